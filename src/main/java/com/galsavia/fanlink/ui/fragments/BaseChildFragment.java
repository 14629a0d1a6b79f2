/*
 * Base for fragments that provide their own toolbar and title. In onStart, the subclass's toolbar
 * is installed as the activity's action bar and given the title, and a collapsing toolbar is
 * titled as well when the subclass returns one. The options menu is turned on in onStart and off
 * in onStop, so menu items appear only while the fragment is started.
 */
package com.galsavia.fanlink.ui.fragments;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.galsavia.fanlink.ui.activities.BaseActivity;

public abstract class BaseChildFragment extends Fragment {

    abstract String setToolbarTitleString();
    abstract Toolbar setToolbar();

    /**
     * Returns null by default, which skips the collapsing-toolbar title; subclasses override it to
     * supply a layout.
     */
    CollapsingToolbarLayout setCollapsingToolbarLayout() {
        return null;
    }

    @Override
    public void onStart() {

        if (setCollapsingToolbarLayout() != null) {
            CollapsingToolbarLayout collapsingToolbarLayout = setCollapsingToolbarLayout();
            if (setCollapsingToolbarLayout() != null) {
                collapsingToolbarLayout.setTitle(setToolbarTitleString());
            }
        }

        // setToolbar is read in onStart, after onCreateView has bound it, and the host activity
        // must extend BaseActivity.
        BaseActivity baseActivity = (BaseActivity)getActivity();
        if (baseActivity != null) {
            baseActivity.setMyActionBar(setToolbar());
            ActionBar actionBar = baseActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(setToolbarTitleString());
            }
        }
        super.onStart();

        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        setHasOptionsMenu(false);
        super.onStop();
    }

}
