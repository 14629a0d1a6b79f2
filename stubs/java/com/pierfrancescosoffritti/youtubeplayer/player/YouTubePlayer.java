/*
 * Stand-in for the YouTube player library's YouTubePlayer: no web player. loadVideo records the
 * video id and shows it in the view's text.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {

    boolean addListener(YouTubePlayerListener listener);

    void loadVideo(String videoId, float startSeconds);
}
