/*
 * Builds UserRepository instances for Dagger by pulling a Context and an API from the stored
 * providers on each get() call. The static helpers let callers create the factory, or construct
 * the repository directly from arguments that are already resolved.
 */
package com.galsavia.fanlink.data.repository;

import android.content.Context;

import com.galsavia.fanlink.network.API;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<API> apiProvider;

  public UserRepository_Factory(Provider<Context> contextProvider, Provider<API> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(contextProvider, apiProvider);
  }

  public static UserRepository provideInstance(
      Provider<Context> contextProvider, Provider<API> apiProvider) {
    // Each provider's get() is called at construction time, so the providers' own scoping decides
    // whether the Context and API are shared.
    return new UserRepository(contextProvider.get(), apiProvider.get());
  }

  public static UserRepository_Factory create(Provider<Context> contextProvider,
      Provider<API> apiProvider) {
    return new UserRepository_Factory(contextProvider, apiProvider);
  }

  public static UserRepository newUserRepository(Context context, API api) {
    return new UserRepository(context, api);
  }
}
