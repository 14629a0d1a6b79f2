/*
 * Builds SettingsViewModel for Dagger from a Context and a UserRepository. The instance form pulls
 * both from its providers on every get(), while the static helpers either create the factory or
 * construct the ViewModel from ready values. Arguments are passed in the constructor's order,
 * context first.
 */
package com.galsavia.fanlink.viewModels;

import android.content.Context;

import com.galsavia.fanlink.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SettingsViewModel_Factory(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideInstance(contextProvider, userRepositoryProvider);
  }

  public static SettingsViewModel provideInstance(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    // Providers are queried at each call, so every new ViewModel gets whatever instances the
    // providers hand out at that moment.
    return new SettingsViewModel(contextProvider.get(), userRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider) {
    return new SettingsViewModel_Factory(contextProvider, userRepositoryProvider);
  }

  public static SettingsViewModel newSettingsViewModel(
      Context context, UserRepository userRepository) {
    return new SettingsViewModel(context, userRepository);
  }
}
