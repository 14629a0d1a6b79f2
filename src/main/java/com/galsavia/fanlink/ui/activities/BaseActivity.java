package com.galsavia.fanlink.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.galsavia.fanlink.ui.dialogs.ProgressDialog;

/**
 * Base of every screen whose fragments bring their own toolbar. It does not inject: subclasses
 * that are bound call AndroidInjection themselves (TabBarActivity does), so injecting here would
 * inject them twice. Screens that wait on the server show its progress dialog.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * Installs the given toolbar as this screen's action bar. Fragments call it each time they
     * show their own toolbar.
     */
    public void setMyActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance(false, false);
            getSupportFragmentManager().beginTransaction().add(progressDialog, ProgressDialog.TAG)
                    .commitAllowingStateLoss();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
