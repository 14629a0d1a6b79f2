/*
 * Shows a list of posts and plays the audio attached to any of them through one shared
 * MediaPlayerAdapter. Each row is a PostViewHolder, and onBindViewHolder wires its avatar and
 * react taps to the PostListener. curPlayerListItem records which row's audio is loaded, so only
 * one row shows a pause icon. The adapter is also the PlaybackInfoListener: the player reports
 * duration and position back with the seek bar and time code of the row last handed to
 * setPlaybackInfoListener. setItems clears that state and resets the player before the list is
 * redrawn.
 */
package com.galsavia.fanlink.ui.adapters;

import android.arch.lifecycle.Lifecycle;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.aduioplayer.MediaPlayerAdapter;
import com.galsavia.fanlink.ui.aduioplayer.PlaybackInfoListener;
import com.galsavia.fanlink.ui.viewholders.PostViewHolder;
import com.galsavia.fanlink.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PostsOnlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackInfoListener {

    private List<PostWithPerson> mValues = new ArrayList<>();
    private PostListener postListener;
    /**
     * Adapter position of the post whose audio is loaded in the player, or -1 when none is; a row
     * compares its own position with this to choose its icon and click behaviour.
     */
    public int curPlayerListItem = -1;
    /**
     * A single player for the whole list, created with the given lifecycle, so starting one post's
     * audio replaces whatever was loaded before.
     */
    private MediaPlayerAdapter mediaPlayer;
    private TabBarActivity tabBarActivity;

    public PostsOnlyAdapter(PostListener postListener, TabBarActivity tabBarActivity, Lifecycle lifecycle) {
        this.postListener = postListener;
        this.tabBarActivity = tabBarActivity;
        mediaPlayer = new MediaPlayerAdapter(lifecycle);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is a post layout inflated without being
        // attached to the parent yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
        return new PostViewHolder(view, tabBarActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        if (holder0 instanceof PostViewHolder) {
            PostViewHolder viewHolder = (PostViewHolder) holder0;
            // The post is captured at bind time, so the two click lambdas below report this row's
            // post and person.
            final PostWithPerson post = mValues.get(position);
            viewHolder.setPost(post);
            // Runs after setPost because setUpAudioPlayerView reads holder.post.audioUrl.
            setUpAudioPlayerView(viewHolder, position);

            viewHolder.profileImage.setOnClickListener(view -> PostsOnlyAdapter.this.postListener.onPersonClick(post.getPerson()));
            viewHolder.reactButton.setOnClickListener(view -> PostsOnlyAdapter.this.postListener.onPostReactClick(post, view));
        }
    }

    private void setUpAudioPlayerView(PostViewHolder holder, int position) {
        // Audio controls appear only for a non-blank URL; the else branch hides them again because
        // a recycled view may still show them from an earlier post.
        if ( holder.post.audioUrl != null && !holder.post.audioUrl.trim().isEmpty()) {
            holder.audioView.setVisibility(View.VISIBLE);
            // The icon is rebuilt from shared state on every bind: pause only when this row is the
            // loaded one and the player is playing, play otherwise.
            holder.playAudioButton.setImageResource(position == curPlayerListItem && mediaPlayer.isPlaying()
                    ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
            holder.playAudioButton.setOnClickListener(v -> {
                // Tapping the row that is already loaded toggles between pause and playing again.
                if (position == curPlayerListItem) {
                    if (mediaPlayer.isPlaying()) {
                        holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        if (position == curPlayerListItem)
                            mediaPlayer.pause();
                    } else {
                        holder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                        if (curPlayerListItem != -1 && curPlayerListItem != position)
                            mediaPlayer.seekTo(0);
                        // Resuming points the progress callbacks at this holder's views and loads
                        // the same URL again.
                        curPlayerListItem = position;
                        mediaPlayer.setPlaybackInfoListener(PostsOnlyAdapter.this, holder.seekbarAudio, holder.timeCode);
                        mediaPlayer.loadMedia(holder.post.audioUrl);
                        mediaPlayer.setOnCompleteListener(() -> {
                            holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        });
                    }
                } else {
                    // Tapping another row first runs the previous row's completion listener, so
                    // that row's button goes back to the play icon before this row takes over the
                    // player.
                    if (mediaPlayer.onCompleteListener != null)
                        mediaPlayer.onCompleteListener.onComplete();
                    holder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                    curPlayerListItem = position;
                    mediaPlayer.setPlaybackInfoListener(PostsOnlyAdapter.this, holder.seekbarAudio, holder.timeCode);
                    mediaPlayer.loadMedia(holder.post.audioUrl);
                    mediaPlayer.setOnCompleteListener(() -> {
                        holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        holder.seekbarAudio.setProgress(0);
                        holder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                    });
                }
            });
            // When the loaded row is bound again, possibly into a new holder, the completion
            // listener is moved to this holder's views. When nothing is loaded, the listener is
            // cleared, and any other row leaves it alone.
            if (curPlayerListItem == position)
                mediaPlayer.setOnCompleteListener(() -> {
                    holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                    holder.seekbarAudio.setProgress(0);
                    holder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                });
            else if (curPlayerListItem == -1) mediaPlayer.setOnCompleteListener(null);
        } else
            holder.audioView.setVisibility(View.GONE);
    }

     @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy. Stored positions are meaningless for new
     * data, so the loaded item is forgotten and the player is reset before the full redraw.
     */
    public void setItems(List <PostWithPerson> posts) {
        mValues = posts;
        curPlayerListItem = -1;
        mediaPlayer.reset();
        notifyDataSetChanged();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onPlaybackCompleted(@Nullable ProgressBar progressBar, @Nullable TextView timeCode) {

    }

    /**
     * The duration becomes the seek bar's maximum and is also shown as the time code until
     * position updates replace it.
     */
    @Override
    public void onDurationChanged(int duration, @Nullable ProgressBar progressBar, @Nullable TextView timeCode) {
        if ( progressBar != null)
            progressBar.setMax(duration);
        if ( timeCode != null)
            timeCode.setText(DateUtil.millisToTimeCode(duration));
    }

    /**
     * Android N and later use the animated setProgress(int, boolean), which is not available on
     * older API levels.
     */
    @Override
    public void onPositionChanged(int position, @Nullable ProgressBar progressBar, @Nullable TextView timeCode) {
        if ( progressBar != null)
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                progressBar.setProgress(position);
            else
                progressBar.setProgress(position, true);
        if ( timeCode != null)
            timeCode.setText(DateUtil.millisToTimeCode(position));
    }

    @Override
    public void onLogUpdated(String message) {

    }

    /**
     * Callbacks for a tap on a post's profile image and on its react button.
     */
    public interface PostListener {
        void onPostReactClick(PostWithPerson postWithPerson, View view);

        void onPersonClick (PersonEntity person);
    }
}
