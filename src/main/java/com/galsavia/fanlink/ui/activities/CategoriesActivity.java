package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.ui.fragments.CategoriesFragment;

import dagger.android.AndroidInjection;

/**
 * Hosts CategoriesFragment. Started for a result (CreatePostActivity, Const.SELECT_CATEGORY), the
 * fragment is in selection mode and returns the picked id under "category_id".
 */
public class CategoriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        // A restored fragment comes back by itself, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.categories_container, new CategoriesFragment())
                    .commit();
        }
    }
}
