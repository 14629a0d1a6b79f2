/*
 * Static checks on input fields, each returning true only when the value passes. Most of them
 * reject null or empty text through TextUtils.isEmpty before matching a length-bounded regex.
 */
package com.galsavia.fanlink.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

public class Validation {

    // User Validations
    public static boolean validEmail(String email) { return Patterns.EMAIL_ADDRESS.matcher(email).matches(); }

    /**
     * \w allows letters, digits and underscore only: "Al" fails as too short, "Al_1" passes, and
     * any space fails.
     */
    public static boolean validName(String name) { return !TextUtils.isEmpty(name) && name.matches("^[\\w]{3,26}$"); }
    public static boolean validUsername(String username) { return !TextUtils.isEmpty(username) && username.matches("^[\\w]{5,25}$"); }
    /**
     * The lookahead rejects a digit anywhere, so "Paris2" fails even though its length fits 3 to
     * 26.
     */
    public static boolean validCityName(String name) { return !TextUtils.isEmpty(name) && name.matches("^(?!.*[0-9])[\\w\\s-,]{3,26}$"); }
    /**
     * Reports may use spaces, periods and commas, from 3 up to 256 characters.
     */
    public static boolean validReport(String report) { return !TextUtils.isEmpty(report) && report.matches("^[\\w\\s.,]{3,256}$"); }

    /**
     * Only the length is checked: any six characters pass.
     */
    public static boolean validPassword(String password) { return !TextUtils.isEmpty(password) && password.length() >= 6; }

    /**
     * Trimming first makes whitespace-only text fail; a null message throws on trim().
     */
    public static boolean validMessage(String message) { return !TextUtils.isEmpty(message.trim()); }

    /**
     * Null counts as valid; a 499-character bio passes and a 500-character one fails.
     */
    public static boolean validBio(@Nullable String bio) { return bio == null || bio.length() < 500; }
}
