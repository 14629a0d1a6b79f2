package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;

/**
 * Product tab. Its root fragment is the product web page (ProductFragment, id "TEAMFRAGMENT").
 */
public class ProductTabActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.getMenu().findItem(R.id.action_product).setChecked(true);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            navigateToFragment("TEAMFRAGMENT");
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
