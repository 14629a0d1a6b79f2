package com.galsavia.fanlink.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of every screen whose fragments bring their own toolbar. It does not inject: subclasses
 * that are bound call AndroidInjection themselves (TabBarActivity does), so injecting here would
 * inject them twice.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Installs the given toolbar as this screen's action bar. Fragments call it each time they
     * show their own toolbar.
     */
    public void setMyActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
