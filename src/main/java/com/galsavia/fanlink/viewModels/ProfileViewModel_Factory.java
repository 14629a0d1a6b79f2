/*
 * Supplies ProfileViewModel through Dagger's Factory interface. It keeps a Provider<API> and asks
 * it for an API on every get(), then builds a new view model with it. create() returns a new
 * factory on each call. newProfileViewModel builds the view model straight from an API already in
 * hand.
 */
package com.galsavia.fanlink.viewModels;

import com.galsavia.fanlink.network.API;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<API> apiProvider;

  public ProfileViewModel_Factory(Provider<API> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProfileViewModel get() {
    return provideInstance(apiProvider);
  }

  public static ProfileViewModel provideInstance(Provider<API> apiProvider) {
    // The provider is asked again on each call, so whether view models share one API depends on
    // how that provider is bound.
    return new ProfileViewModel(apiProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<API> apiProvider) {
    return new ProfileViewModel_Factory(apiProvider);
  }

  public static ProfileViewModel newProfileViewModel(API api) {
    return new ProfileViewModel(api);
  }
}
