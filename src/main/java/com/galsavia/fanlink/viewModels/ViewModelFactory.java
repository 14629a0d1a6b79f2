/*
 * Creates view models by looking up the requested class in an injected map of providers and
 * returning whatever that provider yields. Each create call goes to the provider again, so any
 * sharing of view model instances is decided by the providers themselves.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates view models from the providers that ViewModelModule binds, keyed by class.
 */
@Singleton
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup uses the exact class, so a subclass or any class not bound in the map gets no
        // creator.
        Provider<ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("Unknown view model class " + modelClass);
        }
        // This unchecked cast holds only while each key is bound to a provider of that same class.
        return (T) creator.get();
    }
}
