/*
 * Lets dagger-android inject ChatFragment: the builder of ChatFragmentSubcomponent is bound into
 * the fragment-injector map under ChatFragment.class, and each injection builds a subcomponent
 * from it whose members-injection fills the fragment's fields.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.ChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindChatHomeFragment.ChatFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindChatHomeFragment {

    private FragmentBindingModule_BindChatHomeFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(ChatFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {

        /**
         * The abstract builder extends AndroidInjector.Builder, which receives the fragment
         * instance before build() is called.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatFragment> {
        }
    }
}
