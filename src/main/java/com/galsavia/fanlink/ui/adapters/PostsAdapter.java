/*
 * Feeds a RecyclerView with posts plus two extra rows. An invite-friend row sits at the top when
 * both the stored preference and the constructor flag allow it. A single recommended-people row
 * sits at position 9, or at the end when the list has nine rows or fewer. getItemCount and
 * getItemViewType lay out these rows, and onBindViewHolder maps each adapter position back to an
 * index in mValues by subtracting the rows in front of it. Post rows share one MediaPlayerAdapter,
 * and actions from the recommended row reach the host through onBadgeActionSubject.
 */
package com.galsavia.fanlink.ui.adapters;

import android.arch.lifecycle.Lifecycle;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.aduioplayer.MediaPlayerAdapter;
import com.galsavia.fanlink.ui.aduioplayer.PlaybackInfoListener;
import com.galsavia.fanlink.ui.viewholders.InviteFriendViewHolder;
import com.galsavia.fanlink.ui.viewholders.PostViewHolder;
import com.galsavia.fanlink.ui.viewholders.RecommendedPeopleViewHolder;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackInfoListener {

    /**
     * Handed to every RecommendedPeopleViewHolder so its badge actions are published here. As a
     * PublishSubject, it delivers only to subscribers present when an action is emitted.
     */
    public final PublishSubject<BadgeAction> onBadgeActionSubject = PublishSubject.create();
    private final static int INVITE_FRIEND_TYPE = 100;
    private final static int POST_TYPE = 200;
    private final static int RECOMMENDED_TYPE = 300;
    /**
     * Adapter position of the recommended-people row in lists longer than nine rows; in shorter
     * lists that row goes last instead.
     */
    private final static int RECOMMENDED_TYPE_POSITION = 9;
    private List<PostWithPerson> mValues = new ArrayList<>();
    private List<PersonEntity> recommendedPeople = new ArrayList<>();
    private PostListener postListener;
    private TabBarActivity tabBarActivity;
    private MediaPlayerAdapter mediaPlayer;
    /**
     * Index into mValues of the post that owns mediaPlayer, or -1. It is a post index rather than
     * an adapter position, so it doesn't shift when the invite row is hidden.
     */
    public int curPlayerListItem = -1;
    /**
     * The invite row shows only while both this flag and the stored preference are true.
     */
    private boolean showInviteFriends;

    public PostsAdapter(PostListener listener, TabBarActivity tabBarActivity, boolean showInviteFriends, Lifecycle lifecycle) {
        postListener = listener;
        this.tabBarActivity = tabBarActivity;
        this.showInviteFriends = showInviteFriends;
        mediaPlayer = new MediaPlayerAdapter(lifecycle);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      int viewType) {
        // getItemViewType returns only the three codes below, so every switch branch replaces this
        // null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case POST_TYPE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_post, parent, false);
                holder = new PostViewHolder(view, tabBarActivity);
                break;
            }
            case INVITE_FRIEND_TYPE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_invite_friend, parent, false);
                holder = new InviteFriendViewHolder(view, tabBarActivity);
                break;
            }
            case RECOMMENDED_TYPE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_recommended_people, parent, false);
                holder = new RecommendedPeopleViewHolder(view, tabBarActivity, onBadgeActionSubject);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            // Maps the adapter position to a post index: one is subtracted for the invite row, and
            // one more for rows past the recommended row. Example with the invite row and 20 posts
            // (22 rows): positions 1..8 give posts 0..7, position 9 is the recommended row, and
            // position 10 gives 10 - 1 - 1 = post 8. Without it and with 3 posts (4 rows), no post
            // position exceeds min(4, 9) = 4.
            int postPosition = SharedPrefHelper.getShowInviteFriend() && showInviteFriends ? position - 1 : position;
            if (position > Math.min(getItemCount(), RECOMMENDED_TYPE_POSITION))
                postPosition--;

            final PostWithPerson post = mValues.get(postPosition);
            postViewHolder.setPost(post);
            postViewHolder.profileImage.setOnClickListener(v -> postListener.onPersonClick(post.getPerson()));
            postViewHolder.reactButton.setOnClickListener(v -> postListener.onPostReactClick(post, v));
            // The post index, not the adapter position, is passed, so the player's owner stays the
            // same post when the invite row comes or goes.
            setUpAudioPlayerView(postViewHolder, postPosition);

        } else if (holder instanceof InviteFriendViewHolder) {
            ((InviteFriendViewHolder) holder).hideShareButton.setOnClickListener(v -> {
                // Clearing the preference makes getItemCount drop by one and can move the
                // recommended row, so every row is refreshed.
                SharedPrefHelper.setShowInviteFriend(false);
                notifyDataSetChanged();
            });
        } else if (holder instanceof RecommendedPeopleViewHolder) {
            ((RecommendedPeopleViewHolder) holder).setPeople(recommendedPeople);
        }

    }

    private void setUpAudioPlayerView(final PostViewHolder postViewHolder, final int position) {
        if (postViewHolder.post.audioUrl != null && !postViewHolder.post.audioUrl.trim().isEmpty()) {
            postViewHolder.audioView.setVisibility(View.VISIBLE);
            // The icon is set on every bind because a recycled holder keeps the icon of the post
            // it showed before.
            postViewHolder.playAudioButton.setImageResource(position == curPlayerListItem && mediaPlayer.isPlaying()
                    ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);

            postViewHolder.playAudioButton.setOnClickListener(view -> {
                // A tap on the owning post pauses it or loads it again. A tap on any other post
                // fires the old owner's completion listener to reset that row, then loads this
                // post's audio.
                if (position == curPlayerListItem) {
                    if (mediaPlayer.isPlaying()) {
                        postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        if (position == curPlayerListItem)
                            mediaPlayer.pause();
                    } else {
                        postViewHolder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                        if (curPlayerListItem != -1 && curPlayerListItem != position) {
                            mediaPlayer.seekTo(0);
                        }
                        curPlayerListItem = position;
                        mediaPlayer.setPlaybackInfoListener(this, postViewHolder.seekbarAudio, postViewHolder.timeCode);
                        mediaPlayer.loadMedia(postViewHolder.post.audioUrl);
                        mediaPlayer.setOnCompleteListener(() -> {
                            postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        });
                    }
                } else {
                    if (mediaPlayer.onCompleteListener != null) {
                        mediaPlayer.onCompleteListener.onComplete();
                    }
                    postViewHolder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                    curPlayerListItem = position;
                    mediaPlayer.setPlaybackInfoListener(this, postViewHolder.seekbarAudio, postViewHolder.timeCode);
                    mediaPlayer.loadMedia(postViewHolder.post.audioUrl);
                    mediaPlayer.setOnCompleteListener(() -> {
                        postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        postViewHolder.seekbarAudio.setProgress(0);
                        postViewHolder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                    });
                }
            });
            // Rebinding the owner re-creates its completion listener against the holder now
            // showing it, so the reset on completion reaches the visible row.
            if (curPlayerListItem == position) {
                mediaPlayer.setOnCompleteListener(() -> {
                    postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                    postViewHolder.seekbarAudio.setProgress(0);
                    postViewHolder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                });
            } else {
                // no completion listener is kept while nothing is playing
                if (curPlayerListItem == -1)
                    mediaPlayer.setOnCompleteListener(null);
            }
        } else {
            postViewHolder.audioView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The recommended row is always counted, plus the invite row when shown. An empty feed
        // therefore still has one or two rows.
        return SharedPrefHelper.getShowInviteFriend() && showInviteFriends ? mValues.size() + 2 : mValues.size() + 1;
    }

    /**
     * Adopts the given list as is and resets the player, since curPlayerListItem indexed the old
     * list.
     */
    public void setItems(List<PostWithPerson> posts) {
        this.mValues = posts;
        curPlayerListItem = -1;
        mediaPlayer.reset();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (SharedPrefHelper.getShowInviteFriend() && showInviteFriends && position == 0) {
            return INVITE_FRIEND_TYPE;
        } else {
            // With at most nine rows the recommended row is last; otherwise it sits at position 9.
            // Example: 3 posts and no invite row give 4 rows, with recommended at 3; 20 posts give
            // 21 rows, with recommended at 9.
            if (getItemCount() <= RECOMMENDED_TYPE_POSITION) {
                if (position == getItemCount() - 1) {
                    return RECOMMENDED_TYPE;
                } else {
                    return POST_TYPE;
                }
            } else {
                if (position == RECOMMENDED_TYPE_POSITION) {
                    return RECOMMENDED_TYPE;
                } else {
                    return POST_TYPE;
                }
            }
        }
    }

    public void setRecommendedPeople(List<PersonEntity> recommendedPeople) {
        this.recommendedPeople = recommendedPeople;
        // Rebinds every row, including the recommended row that displays this list.
        notifyDataSetChanged();
    }

    @Override
    public void onLogUpdated(String message) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onPlaybackCompleted(@Nullable ProgressBar progress, @Nullable TextView tv) {

    }

    @Override
    public void onDurationChanged(int duration, @Nullable ProgressBar progress, @Nullable TextView tv) {
        if (progress != null) progress.setMax(duration);
        if (tv != null) tv.setText(DateUtil.millisToTimeCode(duration));
    }

    @Override
    public void onPositionChanged(int position, @Nullable ProgressBar progress, @Nullable TextView tv) {
        if (progress != null) {
            // The animated overload is only available from API 24, so older devices set the
            // progress without animation.
            if (Build.VERSION.SDK_INT < 24)
                progress.setProgress(position);
            else
                progress.setProgress(position, true);
        }
        if (tv != null) tv.setText(DateUtil.millisToTimeCode(position));
    }


    public interface PostListener {
        void onPersonClick(PersonEntity person);

        void onPostReactClick(PostWithPerson postReacted, View v);
    }
}
