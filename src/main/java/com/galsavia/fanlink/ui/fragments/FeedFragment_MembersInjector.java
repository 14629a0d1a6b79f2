/*
 * Sets FeedFragment's injected view model factory from a Provider, calling get() on each
 * injectMembers call, so every injection takes whatever the provider supplies at that moment.
 */
package com.galsavia.fanlink.ui.fragments;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public FeedFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new FeedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      FeedFragment instance, ViewModelFactory viewModelFactory) {
    // Writes the field directly, which needs its package-private access, so this class sits in
    // FeedFragment's package.
    instance.viewModelFactory = viewModelFactory;
  }
}
