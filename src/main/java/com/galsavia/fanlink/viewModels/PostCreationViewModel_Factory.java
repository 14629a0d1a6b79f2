/*
 * Supplies PostCreationViewModel through Dagger's Factory interface. One static factory instance
 * is shared because the view model needs no dependencies. Each get(), provideInstance() or
 * newPostCreationViewModel() call builds a new view model.
 */
package com.galsavia.fanlink.viewModels;

import dagger.internal.Factory;

public final class PostCreationViewModel_Factory implements Factory<PostCreationViewModel> {
  private static final PostCreationViewModel_Factory INSTANCE = new PostCreationViewModel_Factory();

  @Override
  public PostCreationViewModel get() {
    return provideInstance();
  }

  public static PostCreationViewModel provideInstance() {
    return new PostCreationViewModel();
  }

  public static PostCreationViewModel_Factory create() {
    return INSTANCE;
  }

  public static PostCreationViewModel newPostCreationViewModel() {
    return new PostCreationViewModel();
  }
}
