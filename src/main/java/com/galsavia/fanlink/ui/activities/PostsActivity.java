package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.fragments.PostsFragment;

/**
 * Shows a list of posts in the tab bar. The intent's extras are handed to PostsFragment as its
 * arguments, so they must carry PostsFragment.KEY_POST_FILTER (a Parcels-wrapped PostFilter).
 */
public class PostsActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            PostsFragment fragment = new PostsFragment();
            fragment.setArguments(getIntent().getExtras());
            navigateToFragment(fragment);
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
