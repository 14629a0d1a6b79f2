package com.galsavia.fanlink.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.adapters.OnBoardingPagerAdapter;
import com.galsavia.fanlink.utils.SharedPrefHelper;

/**
 * The launcher. A signed-in person goes straight on to the feed tab. Anyone else gets the ways to
 * log in or sign up, above the onboarding pages on the first launch.
 */
public class LandingActivity extends BaseActivity {

    private static final String SHOW_ON_BOARDING_KEY = "showOnBoardingKey";

    private boolean showOnBoarding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PersonEntity.currentPerson() != null) {
            startActivity(new Intent(this, FeedTabActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_landing);

        // The first launch is recorded as soon as the pages are shown; a recreated screen keeps
        // showing them.
        if (savedInstanceState != null) {
            showOnBoarding = savedInstanceState.getBoolean(SHOW_ON_BOARDING_KEY, false);
        } else {
            showOnBoarding = SharedPrefHelper.isFirstLaunch();
            SharedPrefHelper.saveIsFirstLaunch(false);
        }

        ViewPager onBoardingPager = findViewById(R.id.onBoardingPager);
        if (showOnBoarding) {
            onBoardingPager.setAdapter(new OnBoardingPagerAdapter(getSupportFragmentManager()));
        } else {
            onBoardingPager.setVisibility(View.GONE);
        }

        findViewById(R.id.loginButton).setOnClickListener(v ->
                startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.signUpButton).setOnClickListener(v ->
                startActivity(new Intent(this, SignUpActivity.class)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOW_ON_BOARDING_KEY, showOnBoarding);
    }
}
