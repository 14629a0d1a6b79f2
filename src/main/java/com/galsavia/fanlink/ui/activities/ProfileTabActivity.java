package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;

/**
 * Profile tab. Its root fragment is the signed-in person's own profile, so it is only reached
 * while someone is signed in.
 */
public class ProfileTabActivity extends TabBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.getMenu().findItem(R.id.action_profile).setChecked(true);

        // Restored fragments come back with the back stack, so the root is added only once.
        if (savedInstanceState == null) {
            navigateToFragment(ProfileFragment.newInstance(PersonEntity.currentPerson().id));
        }
    }

    @Override
    int fragmentContainerId() {
        return R.id.fragment_container;
    }
}
