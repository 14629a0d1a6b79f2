/*
 * Registers seven ViewModel implementations into a multibound map keyed by each one's class
 * through @ViewModelKey, so the component can offer a map that looks up ViewModels by class. The
 * @Binds methods are abstract and never called. They only tell the component that each concrete
 * type, built by the graph, fills the ViewModel slot under its key.
 */
package com.galsavia.fanlink.injection.modules;

import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.injection.ViewModelKey;
import com.galsavia.fanlink.viewModels.FeedViewModel;
import com.galsavia.fanlink.viewModels.MessagesViewModel;
import com.galsavia.fanlink.viewModels.PostCreationViewModel;
import com.galsavia.fanlink.viewModels.ProfileCreationViewModel;
import com.galsavia.fanlink.viewModels.ProfileViewModel;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class ViewModelModule {

    /**
     * A new ViewModel needs one more method of this shape. Two methods with the same key class
     * make the component fail to build with a duplicate map key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedViewModel.class)
    abstract ViewModel bindFeedViewModel(FeedViewModel feedViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProfileCreationViewModel.class)
    abstract ViewModel bindProfileCreationViewModel(ProfileCreationViewModel profileCreationViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PostCreationViewModel.class)
    abstract ViewModel bindPostCreationViewModel(PostCreationViewModel postCreationViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel.class)
    abstract ViewModel bindProfileViewModel(ProfileViewModel profileViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MessagesViewModel.class)
    abstract ViewModel bindMessagesViewModel(MessagesViewModel messagesViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TabBarViewModel.class)
    abstract ViewModel bindTabBarViewModel(TabBarViewModel tabBarViewModel);

    /**
     * The parameter type must be a ViewModel subtype that the graph can construct, or component
     * generation fails at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel.class)
    abstract ViewModel bindSettingsViewModel(SettingsViewModel settingsViewModel);
}
