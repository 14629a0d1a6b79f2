/*
 * Lists the fragments that can receive members injection. For each method, Dagger builds a
 * subcomponent for that fragment type and registers its injector factory under the fragment class.
 * This module is installed in the root component and in four tab activities' subcomponents.
 */
package com.galsavia.fanlink.injection.modules;

import com.galsavia.fanlink.ui.fragments.BadgesFragment;
import com.galsavia.fanlink.ui.fragments.ChatFragment;
import com.galsavia.fanlink.ui.fragments.ChatRoomFragment;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.ui.fragments.PostsFragment;
import com.galsavia.fanlink.ui.fragments.ProductFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;
import com.galsavia.fanlink.ui.fragments.SettingsFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FragmentBindingModule {

    // region Feed

    @ContributesAndroidInjector
    abstract FeedFragment bindFeedFragment();

    // endregion

    // region Profile

    @ContributesAndroidInjector
    abstract ProfileFragment bindProfileFragment();

    /**
     * Each fragment type may appear only once per component, since two injectors under the same
     * class key would clash.
     */
    @ContributesAndroidInjector
    abstract SettingsFragment bindSettingsFragment();

    // endregion

    // region Product

    @ContributesAndroidInjector
    abstract ProductFragment bindTeamFragment();

    // endregion

    // region Chat

    @ContributesAndroidInjector
    abstract ChatFragment bindChatHomeFragment();

    /**
     * Dagger keys each injector by the returned class alone, so method names here play no part in
     * lookup.
     */
    @ContributesAndroidInjector
    abstract ChatRoomFragment bindChatFragment();

    // endregion

    // region Badges

    @ContributesAndroidInjector
    abstract BadgesFragment bindBadgesFragment();

    //endregion

    // region Class

    @ContributesAndroidInjector
    abstract PostsFragment bindPostsFragment();

    // endregion
}
