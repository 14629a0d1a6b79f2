package com.galsavia.fanlink.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Date helpers. The API sends and takes dates as ISO-8601 in UTC, e.g. 2018-05-04T13:07:21.000Z.
 */
public class DateUtil {

    private static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    // One plain, readable date format for every style code passed to dateToString.
    private static final String DISPLAY_DATE_FORMAT = "MMMM d, yyyy";

    private static SimpleDateFormat apiDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Null or empty text, or text that does not parse, gives null.
     */
    public static Date readDateFromApi(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return apiDateFormat().parse(date);
        } catch (ParseException e) {
            Timber.e(e, "Unreadable API date: %s", date);
            return null;
        }
    }

    public static String getApiFormatedDate(Date date) {
        return apiDateFormat().format(date);
    }

    public static Date dateByAddingMonths(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Media position or duration as m:ss, or h:mm:ss from one hour up.
     */
    public static String millisToTimeCode(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Time left as "N Days hh:mm:ss", or "hh:mm:ss" under one day.
     */
    public static String countdownTimeInterval(long millis) {
        long totalSeconds = millis / 1000;
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        if (days > 0) {
            return days + (days == 1 ? " Day " : " Days ") + time;
        }
        return time;
    }

    /**
     * The style code is not interpreted: every code gives the same plain date, e.g. "May 4, 2018",
     * in the device's time zone.
     */
    public static CharSequence dateToString(Date date, int style) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * Relative time such as "5 minutes ago".
     */
    public static CharSequence timeAgoFromDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Same calendar day in the device's time zone. Two nulls count as the same day.
     */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return first == second;
        }
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
