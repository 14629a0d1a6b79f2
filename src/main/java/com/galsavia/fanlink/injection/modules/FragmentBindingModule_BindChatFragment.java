/*
 * Wires injection for ChatRoomFragment: the nested subcomponent builds an injector for one
 * fragment instance, and the @Binds method exposes its builder as the map entry for
 * ChatRoomFragment.class among the fragment injector factories.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.ChatRoomFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindChatFragment.ChatRoomFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindChatFragment {

    private FragmentBindingModule_BindChatFragment() {
    }

    /**
     * The binding needs no body because the builder already is an AndroidInjector.Factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(ChatRoomFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ChatRoomFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ChatRoomFragmentSubcomponent extends AndroidInjector<ChatRoomFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatRoomFragment> {
        }
    }
}
