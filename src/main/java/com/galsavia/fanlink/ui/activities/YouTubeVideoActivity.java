package com.galsavia.fanlink.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsavia.fanlink.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

/**
 * Plays one YouTube video whose id arrives in the VIDEO_ID_KEY intent extra. The player view is
 * initialized in onCreate, a listener waits until the player reports ready, and then the video is
 * loaded from second 0. The player view is released in onDestroy.
 */
public class YouTubeVideoActivity extends AppCompatActivity {

    public static final String VIDEO_ID_KEY = "videoIdKey";
    private YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_video);
        // null if the extra is absent; the value is captured by the listener and used only once
        // the player is ready.
        String videoId = getIntent().getStringExtra(VIDEO_ID_KEY);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        youTubePlayerView.initialize(initializedPlayer -> initializedPlayer
                .addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // loadVideo runs only after onReady, because the player cannot take a
                        // video before it is initialized.
                        initializedPlayer.loadVideo(videoId, 0);
                    }
                }), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the activity is destroyed.
        youTubePlayerView.release();
    }
}
