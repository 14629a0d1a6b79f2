/*
 * Reuses a single MediaPlayer for every clip. It resets the player between clips and creates a new
 * one only after release. Together, loadedUrl and prepared decide whether loadMedia resumes or
 * starts a fresh asynchronous prepare. The prepared callback then reports the duration and calls
 * play. A self-rescheduling runnable on the main-thread handler sends positions only while the
 * player is playing. State changes go to the PlaybackInfoListener, and the end of a clip also goes
 * to onCompleteListener.
 */
package com.galsavia.fanlink.ui.aduioplayer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

import timber.log.Timber;

/**
 * Plays one audio URL at a time with android.media.MediaPlayer for the post lists. loadMedia
 * prepares the URL asynchronously and starts it; loading the URL that is already loaded resumes
 * it. While playing, the position goes to the PlaybackInfoListener twice a second together with
 * the progress bar and label it was given. Playback pauses when the lifecycle stops and the player
 * is released when it is destroyed.
 */
public class MediaPlayerAdapter implements LifecycleObserver {

    private static final int POSITION_UPDATE_MS = 500;

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Called when a clip plays to its end. The adapters also call it themselves to reset the row
     * that was playing before another one starts.
     */
    public OnCompleteListener onCompleteListener;

    private MediaPlayer mediaPlayer;
    /**
     * Matched against the requested URL together with prepared. Both are cleared by reset and
     * release.
     */
    private String loadedUrl;
    /**
     * Set to true only in the prepared callback. Until then, seekTo is ignored and a repeated
     * loadMedia prepares again.
     */
    private boolean prepared;

    private PlaybackInfoListener playbackInfoListener;
    private ProgressBar progress;
    private TextView timeCode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while the player is playing, so it stops on its own after a pause or
     * the end of a clip.
     */
    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (playbackInfoListener != null) {
                    playbackInfoListener.onPositionChanged(mediaPlayer.getCurrentPosition(), progress, timeCode);
                }
                handler.postDelayed(this, POSITION_UPDATE_MS);
            }
        }
    };

    /**
     * Registering here routes ON_STOP to onStop and ON_DESTROY to release.
     */
    public MediaPlayerAdapter(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * The bar and label are handed back in every callback. Calling this again points later updates
     * at new views, even for a clip that is already playing.
     */
    public void setPlaybackInfoListener(PlaybackInfoListener listener, ProgressBar progress, TextView timeCode) {
        this.playbackInfoListener = listener;
        this.progress = progress;
        this.timeCode = timeCode;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void loadMedia(String url) {
        // Example: loadMedia(a), then pause, then loadMedia(a) resumes from the paused position.
        // Calling loadMedia(a) again while a is still preparing finds prepared false, so it resets
        // and prepares a again from the start.
        if (mediaPlayer != null && prepared && url.equals(loadedUrl)) {
            play();
            return;
        }
        initializeMediaPlayer();
        loadedUrl = url;
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Timber.e(e);
            logToListener("Could not load " + url);
            return;
        }
        // Returns at once. Playback starts in the prepared callback set in initializeMediaPlayer.
        mediaPlayer.prepareAsync();
    }

    public void pause() {
        // Pausing a player that is idle or already paused sends no state event.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionUpdater);
            if (playbackInfoListener != null) {
                playbackInfoListener.onStateChanged(PlaybackInfoListener.STATE_PAUSED);
            }
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Stops and forgets the loaded clip; the next loadMedia starts from the beginning.
     */
    public void reset() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(positionUpdater);
            mediaPlayer.reset();
            prepared = false;
            loadedUrl = null;
            if (playbackInfoListener != null) {
                playbackInfoListener.onStateChanged(PlaybackInfoListener.STATE_RESET);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void release() {
        handler.removeCallbacks(positionUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        loadedUrl = null;
    }

    private void initializeMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // These listeners are attached only when the player is created, because the same
            // player is reused for later clips.
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (playbackInfoListener != null) {
                    playbackInfoListener.onDurationChanged(mp.getDuration(), progress, timeCode);
                }
                play();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.removeCallbacks(positionUpdater);
                if (playbackInfoListener != null) {
                    playbackInfoListener.onStateChanged(PlaybackInfoListener.STATE_COMPLETED);
                    playbackInfoListener.onPlaybackCompleted(progress, timeCode);
                }
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                logToListener("Playback error " + what + "/" + extra);
                // reset sends STATE_RESET after the log message and forgets the URL, so the next
                // loadMedia starts over.
                reset();
                // Handled: no completion callback follows.
                return true;
            });
        } else {
            // A reused player has to be reset to idle before setDataSource can be called on it
            // again.
            handler.removeCallbacks(positionUpdater);
            mediaPlayer.reset();
            prepared = false;
        }
    }

    private void play() {
        mediaPlayer.start();
        if (playbackInfoListener != null) {
            playbackInfoListener.onStateChanged(PlaybackInfoListener.STATE_PLAYING);
        }
        // Removing the callback first keeps repeated play calls from starting a second update
        // loop.
        handler.removeCallbacks(positionUpdater);
        handler.post(positionUpdater);
    }

    private void logToListener(String message) {
        if (playbackInfoListener != null) {
            playbackInfoListener.onLogUpdated(message);
        }
    }
}
