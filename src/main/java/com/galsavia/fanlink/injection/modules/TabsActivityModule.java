/*
 * Binds FragmentManager to the injected ChatTabActivity's support fragment manager.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.FragmentManager;

import com.galsavia.fanlink.ui.activities.ChatTabActivity;

import dagger.Provides;

@dagger.Module
public class TabsActivityModule {
    @Provides
    static FragmentManager providesMethod(ChatTabActivity activity) {
        return activity.getSupportFragmentManager();
    }
}
