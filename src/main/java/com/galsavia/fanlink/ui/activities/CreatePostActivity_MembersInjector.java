/*
 * Implements Dagger's MembersInjector for CreatePostActivity. create stores the Provider.
 * injectMembers draws one ViewModelFactory per call and hands it to the static
 * injectViewModelFactory, which assigns the activity's field.
 */
package com.galsavia.fanlink.ui.activities;

import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills CreatePostActivity's injected viewModelFactory field. AndroidInjection.inject in
 * CreatePostActivity.onCreate triggers this before the field is used.
 */
public final class CreatePostActivity_MembersInjector implements MembersInjector<CreatePostActivity> {

    /**
     * Asked for a factory on every injectMembers call; whether that is a fresh or shared instance
     * depends on the binding behind it.
     */
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public CreatePostActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<CreatePostActivity> create(
            Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new CreatePostActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CreatePostActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(CreatePostActivity instance,
                                              ViewModelFactory viewModelFactory) {
        // Assigns the field directly, so CreatePostActivity.viewModelFactory has to stay visible
        // within this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
