/*
 * Supplies four onboarding pages to a pager, each an OnBoardingFragment built with a fixed integer
 * chosen by page position. getCount returns 4, matching cases 0 to 3 in getItem; getItem returns
 * null for any other position.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galsavia.fanlink.ui.fragments.OnBoardingFragment;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Page order follows case order, with position 0 as the first page shown.
        switch (position) {
            case 0:
                return OnBoardingFragment.newInstance(100);
            case 1:
                return OnBoardingFragment.newInstance(649);
            case 2:
                return OnBoardingFragment.newInstance(578);
            case 3:
                return OnBoardingFragment.newInstance(172);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
