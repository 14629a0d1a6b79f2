/*
 * Stores user and app-state values in one private SharedPreferences file reached through the
 * FanLink application object, and each getter supplies a default when its key is absent. Writes
 * use apply(), so they go to disk asynchronously but later reads in the same process see them at
 * once. clearAccount ties the account reset together: it wipes the database, the current person,
 * the invite flag and the user id.
 */
package com.galsavia.fanlink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;

public class SharedPrefHelper {

    /**
     * Built when the class is initialized, so FanLink.get() must already return the application
     * before this class is first used; the real file name also gets ".persist" appended.
     */
    private static final String name = FanLink.get().getPackageName() + "shared_preferences";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String FCM_TOKEN = "FCMToken";
    public static final String INVITE_BOOLEAN_KEY = "booleankey";

    private static final String COOKIE_KEY = "cookie";
    private static final String IS_FIRST_LAUNCH = "isFirstLaunch";
    private static final String IS_STAFF_KEY = "isStaffKey";
    private static final String PROPERTY = "property";

    public static SharedPreferences getPersistentPreferences(Context context) {
        return context.getSharedPreferences(name + ".persist", Context.MODE_PRIVATE);
    }

    /**
     * Returns true until saveIsFirstLaunch stores a value, so a fresh install counts as a first
     * launch.
     */
    public static boolean isFirstLaunch() {
        return getPersistentPreferences(FanLink.get()).getBoolean(IS_FIRST_LAUNCH, true);
    }

    public static void saveIsFirstLaunch(boolean isLaunched) {
        getPersistentPreferences(FanLink.get()).edit().putBoolean(IS_FIRST_LAUNCH, isLaunched).apply();
    }

    /**
     * User Info
     * The user id, email, and image uri are saved here
     */
    private static final String USERID_KEY = "userid";

    /**
     * Passing null acts as a remove on the SharedPreferences editor, so getUserId falls back to
     * null afterwards.
     */
    public static void setUserId(String userid) {
        getPersistentPreferences(FanLink.get()).edit().putString(USERID_KEY, userid).apply();
    }

    @Nullable
    public static String getUserId() {
        return getPersistentPreferences(FanLink.get()).getString(USERID_KEY, null);
    }

    private static final String EMAIL_KEY = "email";
    public static String getEmail() {
        return getPersistentPreferences(FanLink.get()).getString(EMAIL_KEY, null);
    }

    public static void setEmail(String email) {
        getPersistentPreferences(FanLink.get()).edit().putString(EMAIL_KEY, email).apply();
    }

    private static final String USER_IMAGE_URI = "USERIMAGEURI";
    @Nullable
    public static Uri getUserImageUri() {
        String uri = getPersistentPreferences(FanLink.get()).getString(USER_IMAGE_URI, null);
        // A missing key stays null instead of being passed to Uri.parse.
        return uri == null ? null : Uri.parse(uri);
    }
    public static void setUserImageUri(String uri) {
        getPersistentPreferences(FanLink.get()).edit().putString(USER_IMAGE_URI, uri).apply();
    }






    /** Product
     * This will show us what product we are on
     * See Strings.xml for what is passed here
     */
    public static String getProduct() {
        // Read from a string resource, not from preferences, so the value is fixed by the build's
        // resources.
        return FanLink.get().getString(R.string.product_internal_name);

    }


    public static void clearAccount() {
        // The database is wiped first, then the in-memory person is cleared; the invite page is
        // re-enabled for the next user, and removing the user id makes getUserId return null.
        FanLink.deleteDbContents();
        PersonEntity.setCurrentPerson(null);
        setShowInviteFriend(true);
        setUserId(null);
    }

    /**
     * Returns whether or not we should show the invite friends page right now.
     */
    public static boolean getShowInviteFriend() {
        // Defaults to true, so the invite page shows until something stores false.
        return getPersistentPreferences(FanLink.get()).getBoolean(INVITE_BOOLEAN_KEY, true);
    }

    /**
     * Sets whether or not we should show the invite friends page.
     */
    public static void setShowInviteFriend(boolean value) {
        getPersistentPreferences(FanLink.get()).edit().putBoolean(INVITE_BOOLEAN_KEY, value).apply();
    }



}
