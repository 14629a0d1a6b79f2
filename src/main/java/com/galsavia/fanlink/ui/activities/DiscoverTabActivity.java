package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.fragments.DiscoverFragment;

/**
 * Discover tab. Its root fragment is DiscoverFragment, which has no string id in
 * navigateToFragment, so the instance is passed.
 */
public class DiscoverTabActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.getMenu().findItem(R.id.action_discover).setChecked(true);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            navigateToFragment(DiscoverFragment.newInstance());
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
