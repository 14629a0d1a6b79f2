/*
 * Adds ProfileFragment to the fragments dagger-android can inject: a subcomponent typed to
 * ProfileFragment performs the injection, and its builder is entered into the fragment-injector
 * map under ProfileFragment.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.ProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindProfileFragment.ProfileFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindProfileFragment {

    private FragmentBindingModule_BindProfileFragment() {
    }

    /**
     * The parameter type picks the builder that is placed as the map value for this key.
     */
    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ProfileFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}
