/*
 * Supplies dagger-android with the injector factory for PostsFragment: the module declares
 * PostsFragmentSubcomponent as its child and binds that subcomponent's builder under the key
 * PostsFragment.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.PostsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindPostsFragment.PostsFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindPostsFragment {

    private FragmentBindingModule_BindPostsFragment() {
    }

    /**
     * Only one map entry may exist per key, so PostsFragment.class must not be bound by another
     * module in the same graph.
     */
    @Binds
    @IntoMap
    @FragmentKey(PostsFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PostsFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface PostsFragmentSubcomponent extends AndroidInjector<PostsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PostsFragment> {
        }
    }
}
