package com.galsavia.fanlink.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    // Watch, short, embed and mobile links; group 1 is the 11-character video id.
    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([\\w-]{11})(?:[?&#/].*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isYouTubeUrl(String url) {
        return url != null && YOUTUBE_URL.matcher(url.trim()).matches();
    }

    /**
     * The video id of a YouTube link, or null when the text is not one.
     */
    public static String getYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_URL.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }
}
