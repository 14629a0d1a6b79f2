/*
 * Stand-in for the YouTube player library's YouTubePlayerListener
 * (com.pierfrancescosoffritti.youtubeplayer): told when the player is ready.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {

    void onReady();
}
