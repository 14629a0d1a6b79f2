/*
 * Static helpers for converting units, setting margins, reading screen size, hiding the soft
 * keyboard and detecting tablets.
 */
package com.galsavia.fanlink.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class DisplayUtil {

    public static int dpToPx(int dp) {
        // Uses the system display density, not an activity's, and rounds: at density 2.0, 16dp
        // gives 32px; at 1.5, 15dp gives 22.5, rounded to 23.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setMargins(@Nullable View v, int lPx, int tPx, int rPx, int bPx) {
        // Does nothing for null or for layout params without margins; requestLayout makes the new
        // margins take effect.
        if(v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(lPx, tPx, rPx, bPx);
            v.requestLayout();
        }
    }

    public static int getScreenWidth(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void hideKeyboard(@Nullable Activity activity) {
        if( activity != null ) {
            View view = activity.getCurrentFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            if (view != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isTablet(Activity activity){
        // smallestScreenWidthDp does not change with rotation, so a device counts as a tablet in
        // both orientations.
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= Const.TABLET_SMALLEST_WIDTH;
    }
}
