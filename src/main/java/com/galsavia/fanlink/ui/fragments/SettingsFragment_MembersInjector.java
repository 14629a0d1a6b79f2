/*
 * Dagger members injector for SettingsFragment: injectMembers takes a ViewModelFactory from the
 * provider and passes it to the static injectViewModelFactory, which stores it in the fragment;
 * create only wraps a provider.
 */
package com.galsavia.fanlink.ui.fragments;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingsFragment's package-private viewModelFactory field, calling provider.get() on every
 * injection. SettingsFragment.onAttach therefore injects before the factory is read.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelFactory viewModelFactory) {
    // A direct field write, so viewModelFactory has to stay non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
