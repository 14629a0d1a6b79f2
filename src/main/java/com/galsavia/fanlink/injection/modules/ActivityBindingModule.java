/*
 * Declares which activities can receive members injection. For each abstract method, Dagger
 * creates a subcomponent for the returned activity type and stores that subcomponent's injector
 * factory in a map keyed by the activity class. The Android injection dispatcher looks up that map
 * when an activity asks to be injected. None of these methods is ever called directly.
 */
package com.galsavia.fanlink.injection.modules;

import com.galsavia.fanlink.ui.activities.CategoriesActivity;
import com.galsavia.fanlink.ui.activities.ChatTabActivity;
import com.galsavia.fanlink.ui.activities.CompleteProfileActivity;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.DiscoverTabActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.LandingActivity;
import com.galsavia.fanlink.ui.activities.LoginActivity;
import com.galsavia.fanlink.ui.activities.PostsActivity;
import com.galsavia.fanlink.ui.activities.ProductTabActivity;
import com.galsavia.fanlink.ui.activities.ProfileTabActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.activities.SignUpActivity;

import dagger.android.ContributesAndroidInjector;

/**
 * Abstract and never instantiated; the class only hands declarations to Dagger.
 */
@dagger.Module
public abstract class ActivityBindingModule {

    // region Other

    @ContributesAndroidInjector
    abstract LandingActivity bindLandingActivity();

    @ContributesAndroidInjector
    abstract LoginActivity bindLoginActivity();

    @ContributesAndroidInjector
    abstract SignUpActivity bindSignUpActivity();

    /**
     * Activities in this region get subcomponents with no extra modules, so they only see bindings
     * from the root graph.
     */
    @ContributesAndroidInjector
    abstract CompleteProfileActivity bindCompleteProfileActivity();

    //endregion

    // region Tabs

    @ContributesAndroidInjector(modules = {TabsActivityModule.class, FragmentBindingModule.class})
    abstract FeedTabActivity bindFeedTabActivity();

    /**
     * As with the feed tab activity above, each tab activity's subcomponent also installs
     * TabsActivityModule and FragmentBindingModule. This makes TabsActivityModule's bindings and
     * the fragment injectors resolvable from within that activity's subcomponent.
     */
    @ContributesAndroidInjector(modules = {TabsActivityModule.class, FragmentBindingModule.class})
    abstract ProductTabActivity bindProductTabActivity();

    @ContributesAndroidInjector(modules = {TabsActivityModule.class, FragmentBindingModule.class})
    abstract ProfileTabActivity bindProfileabActivity();

    @ContributesAndroidInjector(modules = {TabsActivityModule.class, FragmentBindingModule.class})
    abstract ChatTabActivity bindChatTabActivity();

    /**
     * The discover tab does not install TabsActivityModule or FragmentBindingModule in its own
     * subcomponent, unlike the other four tab activities.
     */
    @ContributesAndroidInjector
    abstract DiscoverTabActivity bindDiscoverTabActivity();

    //endregion

    // region Category

    @ContributesAndroidInjector
    abstract CategoriesActivity bindCategoriesActivity();

    // endregion

    // region Post

    @ContributesAndroidInjector
    abstract CreatePostActivity bindCreatePostActivity();

    /**
     * Dagger keys each injector by the returned class alone; the method name plays no part in
     * lookup.
     */
    @ContributesAndroidInjector
    abstract SelectPhotoActivity bindSelectPhotoActivity();

    // endregion

    // region Class

    @ContributesAndroidInjector
    abstract PostsActivity bindPostsActivity();

    // endregion
}
