/*
 * Registers SettingsFragment for dagger-android injection by pairing the key
 * SettingsFragment.class with the builder of a subcomponent that injects that fragment's members.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.SettingsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here attaches it as a child of whatever component installs this module,
 * so it can use that parent's bindings.
 */
@Module(subcomponents = FragmentBindingModule_BindSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindSettingsFragment {

    private FragmentBindingModule_BindSettingsFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(SettingsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
