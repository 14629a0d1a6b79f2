package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.fragments.FeedFragment;

/**
 * Feed tab. Its root fragment is the feed; an intent carrying FeedFragment.POST_ID also opens that
 * single post above the feed.
 */
public class FeedTabActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.getMenu().findItem(R.id.action_feed).setChecked(true);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            navigateToFragment("FeedFragment");

            String postId = getIntent().getStringExtra(FeedFragment.POST_ID);
            if (postId != null) {
                Bundle args = new Bundle();
                args.putString(FeedFragment.POST_ID, postId);
                navigateToFragment(FeedFragment.class, args);
            }
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
