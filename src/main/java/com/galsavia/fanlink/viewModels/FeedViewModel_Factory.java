/*
 * Dagger factory for FeedViewModel: a stateless singleton whose get, provideInstance and
 * newFeedViewModel each build a new instance. Every call therefore also runs the constructor's
 * first feed load and Firebase setup.
 */
package com.galsavia.fanlink.viewModels;

import dagger.internal.Factory;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private static final FeedViewModel_Factory INSTANCE = new FeedViewModel_Factory();

  @Override
  public FeedViewModel get() {
    return provideInstance();
  }

  public static FeedViewModel provideInstance() {
    return new FeedViewModel();
  }

  public static FeedViewModel_Factory create() {
    return INSTANCE;
  }

  public static FeedViewModel newFeedViewModel() {
    return new FeedViewModel();
  }
}
