/*
 * Stand-in for the YouTube player library's YouTubePlayerView (a WebView player): a FrameLayout
 * with a TextView child. initialize() hands a player to the init listener and then tells the
 * player's listeners it is ready; the player shows the id of the video it was asked to load.
 * Nothing is fetched from the web.
 */
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    private final TextView videoTextView;
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoTextView = new TextView(context);
        videoTextView.setTextColor(Color.WHITE);
        videoTextView.setBackgroundColor(Color.DKGRAY);
        videoTextView.setGravity(Gravity.CENTER);
        videoTextView.setMinHeight((int) (200 * getResources().getDisplayMetrics().density));
        addView(videoTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        initListener.onInitSuccess(new YouTubePlayer() {
            @Override
            public boolean addListener(YouTubePlayerListener listener) {
                return listeners.add(listener);
            }

            @Override
            public void loadVideo(String videoId, float startSeconds) {
                videoTextView.setText(videoId);
            }
        });
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    public void release() {
        listeners.clear();
    }
}
