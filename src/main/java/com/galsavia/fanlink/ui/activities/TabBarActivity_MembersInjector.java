/*
 * Dagger members injector that fills TabBarActivity's package-visible viewModelFactory field.
 * injectMembers asks the provider for a value on every call, then delegates to the static
 * injectViewModelFactory, which assigns the field directly. TabBarActivity triggers this through
 * AndroidInjection before it builds its view model.
 */
package com.galsavia.fanlink.ui.activities;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabBarActivity_MembersInjector implements MembersInjector<TabBarActivity> {

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public TabBarActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<TabBarActivity> create(
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new TabBarActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(TabBarActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(TabBarActivity instance,
                                              ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
