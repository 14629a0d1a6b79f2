/*
 * Implements Dagger's MembersInjector for CompleteProfileActivity. create wraps a Provider. Each
 * injectMembers call takes one ViewModelFactory from that provider and passes it to the static
 * injectViewModelFactory, which writes the activity's field.
 */
package com.galsavia.fanlink.ui.activities;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CompleteProfileActivity's injected viewModelFactory field. AndroidInjection.inject in
 * CompleteProfileActivity.onCreate triggers this before the field is used.
 */
public final class CompleteProfileActivity_MembersInjector implements MembersInjector<CompleteProfileActivity> {

    /**
     * Queried once per injectMembers call; whether each call yields a new factory depends on the
     * binding behind the provider.
     */
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public CompleteProfileActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<CompleteProfileActivity> create(
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new CompleteProfileActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CompleteProfileActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(CompleteProfileActivity instance,
                                              ViewModelFactory viewModelFactory) {
        // A plain field write, so the activity's viewModelFactory must be visible within this
        // package.
        instance.viewModelFactory = viewModelFactory;
    }
}
