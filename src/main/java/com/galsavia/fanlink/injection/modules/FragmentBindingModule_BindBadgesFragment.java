/*
 * Creates a Dagger subcomponent that injects BadgesFragment and adds its builder to the multibound
 * map keyed by BadgesFragment.class, where dagger-android looks up the injector factory for a
 * fragment by its class.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.BadgesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindBadgesFragment.BadgesFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindBadgesFragment {

    /**
     * The private constructor blocks instantiation; Dagger uses only the abstract binding.
     */
    private FragmentBindingModule_BindBadgesFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(BadgesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(BadgesFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BadgesFragmentSubcomponent extends AndroidInjector<BadgesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BadgesFragment> {
        }
    }
}
