package com.galsavia.fanlink.ui.aduioplayer;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Receives playback events from MediaPlayerAdapter. The progress bar and time label are the ones
 * handed to MediaPlayerAdapter.setPlaybackInfoListener, so one listener can serve many rows.
 */
public interface PlaybackInfoListener {

    // Values passed to onStateChanged
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_RESET = 3;
    int STATE_COMPLETED = 4;

    void onLogUpdated(String message);

    void onDurationChanged(int duration, @Nullable ProgressBar progress, @Nullable TextView tv);

    void onPositionChanged(int position, @Nullable ProgressBar progress, @Nullable TextView tv);

    void onStateChanged(int state);

    void onPlaybackCompleted(@Nullable ProgressBar progress, @Nullable TextView tv);
}
