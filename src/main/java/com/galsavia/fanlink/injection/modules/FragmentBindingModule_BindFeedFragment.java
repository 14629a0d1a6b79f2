/*
 * Binds an injector for FeedFragment into the map of fragment injector factories keyed by fragment
 * class; the nested subcomponent and its builder produce that injector, and the key
 * FeedFragment.class is what the lookup matches at injection time.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.FeedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindFeedFragment.FeedFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindFeedFragment {

    /**
     * Private so the module is never instantiated.
     */
    private FragmentBindingModule_BindFeedFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(FeedFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(FeedFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedFragment> {
        }
    }
}
