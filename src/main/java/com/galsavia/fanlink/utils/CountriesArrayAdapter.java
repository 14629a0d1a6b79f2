/*
 * Country picker adapter that disables index 4, which in CountriesUtil.getCountriesList is the
 * dashed separator following the four popular countries at indexes 0 to 3.
 */
package com.galsavia.fanlink.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public class CountriesArrayAdapter <T> extends HighlightArrayAdapter<T> {
    public CountriesArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean isEnabled(int position) {
        if(position == 4) {
            // The separator after the popular countries can't be selected
            return false;
        } else {
            return true;
        }
    }
}
