/*
 * Stand-in for the YouTube player library's AbstractYouTubePlayerListener: a listener whose
 * callbacks do nothing unless overridden.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
