/*
 * Dagger members injector for PostsFragment. It keeps a provider of ViewModelFactory, and
 * injectMembers takes one instance from it and assigns it straight to the fragment's
 * viewModelFactory field. That direct assignment from this class is why the field is
 * package-visible rather than private.
 */
package com.galsavia.fanlink.ui.fragments;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostsFragment_MembersInjector implements MembersInjector<PostsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PostsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PostsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PostsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PostsFragment instance) {
    // get() is called on every injection, so whether fragments share a factory depends on the
    // provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PostsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
