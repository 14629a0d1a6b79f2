package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;

/**
 * Chat tab. Its root fragment is the room list (ChatFragment).
 */
public class ChatTabActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.getMenu().findItem(R.id.action_chat).setChecked(true);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            navigateToFragment("ChatFragment");
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
