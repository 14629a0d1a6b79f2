/*
 * Builds the Discover feed as one vertical list of fixed sections followed by posts: a quests
 * title and quest row, a recommended-people title and row, an optional invite-friend card, a
 * recommended-posts title, then one row per post or a single create-a-post placeholder when there
 * are no posts. Each adapter position becomes a logical slot by adding getPositionShift, which
 * skips the two quest rows when the quest list is empty. getItemViewType, getItemCount and
 * onBindViewHolder must all agree on that mapping. Post rows with audio share one
 * MediaPlayerAdapter, with curPlayerListItem recording which post index is loaded. The adapter
 * itself receives the player's position and duration callbacks, and uses them to drive the active
 * row's seek bar and time code.
 */
package com.galsavia.fanlink.ui.adapters;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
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
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.aduioplayer.MediaPlayerAdapter;
import com.galsavia.fanlink.ui.aduioplayer.PlaybackInfoListener;
import com.galsavia.fanlink.ui.viewholders.EmptyDataViewHolder;
import com.galsavia.fanlink.ui.viewholders.HeaderViewHolder;
import com.galsavia.fanlink.ui.viewholders.InviteFriendViewHolder;
import com.galsavia.fanlink.ui.viewholders.PostViewHolder;
import com.galsavia.fanlink.ui.viewholders.QuestsViewHolder;
import com.galsavia.fanlink.ui.viewholders.RecommendedPeopleViewHolder;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackInfoListener {
    /**
     * View-type codes returned by getItemViewType. QUEST_TITLE_TYPE and PEOPLE_TITLE_TYPE have no
     * branch in onCreateViewHolder, so they get a HeaderViewHolder from its fallback, as
     * POST_TITLE_TYPE does explicitly.
     */
    private static final int POST_TITLE_TYPE = 100;
    private static final int RECOMMENDED_POST_TYPE = 200;
    private static final int RECOMMENDED_PEOPLE_TYPE = 300;
    private static final int PEOPLE_TITLE_TYPE = 400;
    private static final int DATA_PLACEHOLDER_TYPE = 500;
    private static final int QUEST_TITLE_TYPE = 600;
    private static final int QUEST_TYPE = 700;
    private static final int INVITE_FRIEND_TYPE = 800;

    /**
     * Posts shown in the feed. setItems replaces this reference, and the indices of this list are
     * what curPlayerListItem and setUpAudioPlayerView's position refer to.
     */
    private List<PostWithPerson> mValues;
    private List<PersonEntity> recommendedPeople;
    private List<QuestEntity> quests;
    private PostListener postListener;
    private TabBarActivity tabBarActivity;
    /**
     * The invite card appears only when this flag and the stored
     * SharedPrefHelper.getShowInviteFriend() setting are both true. Every slot calculation
     * re-reads the preference, so dismissing the card changes the layout at once.
     */
    private boolean showInvite;
    /**
     * Handed to each RecommendedPeopleViewHolder so callers can subscribe to badge actions coming
     * from the people row.
     */
    public final PublishSubject<BadgeAction> onBadgeActionSubject;

    private MediaPlayerAdapter mediaPlayer;
    /**
     * Index into mValues of the post whose audio is loaded in the shared player, or -1 when none
     * is. It is an index into the post list, not an adapter position.
     */
    public int curPlayerListItem = -1;

    public DiscoverPostsAdapter(PostListener postListener,
                                TabBarActivity tabBarActivity,
                                boolean showInvite,
                                Lifecycle lifecycle) {
        this.onBadgeActionSubject = PublishSubject.create();
        this.mValues = new ArrayList<>();
        this.recommendedPeople = new ArrayList<>();
        this.quests = new ArrayList<>();
        this.postListener = postListener;
        this.tabBarActivity = tabBarActivity;
        this.showInvite = showInvite;

        // One player instance serves every audio post in the list.
        mediaPlayer = new MediaPlayerAdapter(lifecycle);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == POST_TITLE_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(view);
        }

        if (viewType == RECOMMENDED_POST_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post, parent, false);
            return new PostViewHolder(view, tabBarActivity);
        }

        if (viewType == RECOMMENDED_PEOPLE_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_recommended_people, parent, false);
            return new RecommendedPeopleViewHolder(view, tabBarActivity, onBadgeActionSubject);
        }

        if (viewType == DATA_PLACEHOLDER_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_placeholder, parent, false);
            return new EmptyDataViewHolder(view);
        }

        if (viewType == QUEST_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_horizontal_recyclerview, parent, false);
            return new QuestsViewHolder(view);
        }

        if (viewType == INVITE_FRIEND_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_invite_friend, parent, false);
            return new InviteFriendViewHolder(view, tabBarActivity);
        }

        // Fallback for QUEST_TITLE_TYPE, PEOPLE_TITLE_TYPE and any other code: a plain header
        // whose text onBindViewHolder picks from its slot.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {
            final PostViewHolder postHolder = (PostViewHolder) holder;
            // Post rows start at logical slot 6 when the invite card is shown and at slot 5
            // otherwise, so the index is slot minus 6, plus one when no invite card occupies slot
            // 4. Example: with quests present and no invite, adapter position 5 gives pos -1 and
            // realPos 0, the first post. With quests empty the same post sits at adapter position
            // 3, because the shift of 2 is added back.
            final int pos = getPositionShift() + position - 6;
            final int realPos = SharedPrefHelper.getShowInviteFriend() && (showInvite) ? pos : pos + 1;
            final PostWithPerson post = mValues.get(realPos);
            postHolder.setPost(post);

            postHolder.profileImage.setOnClickListener(view -> postListener.onPersonClick(post.getPerson()));
            postHolder.reactButton.setOnClickListener(view -> postListener.onPostReactClick(post, view));

            // Audio state is keyed by the index in mValues, which does not change when the quest
            // rows appear or disappear.
            setUpAudioPlayerView(postHolder, realPos);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final int headerPos = position + getPositionShift();

            // Logical slots 0 and 2 are the quest and people titles. The posts title sits at slot
            // 5 behind the invite card, or at slot 4 without it. Any other header slot is hidden
            // with GONE.
            if (headerPos == 0) {
                headerViewHolder.titleTextView.setText(R.string.quests);
            } else if (headerPos == 2) {
                headerViewHolder.titleTextView.setText(R.string.recommended_people_subheader);
            } else if ((SharedPrefHelper.getShowInviteFriend() && (showInvite) && headerPos == 5) ||
                    (((!SharedPrefHelper.getShowInviteFriend() || !showInvite) && headerPos == 4))) {
                headerViewHolder.titleTextView.setText(R.string.recommended_posts);
            } else {
                headerViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (holder instanceof QuestsViewHolder) {
            ((QuestsViewHolder) holder).setQuests(quests);
        } else if (holder instanceof RecommendedPeopleViewHolder) {
            ((RecommendedPeopleViewHolder) holder).setPeople(recommendedPeople);
        } else if (holder instanceof InviteFriendViewHolder) {
            ((InviteFriendViewHolder) holder).hideShareButton.setOnClickListener(view -> {
                // Persisting false makes getItemCount drop by one and turns slot 4 into the posts
                // title. The row at adapter position 4 - shift, where slot 4 lands, is therefore
                // reported as removed without refreshing the whole list.
                SharedPrefHelper.setShowInviteFriend(false);
                notifyItemRemoved(4 - getPositionShift());
            });
        } else if (holder instanceof EmptyDataViewHolder) {
            EmptyDataViewHolder emptyDataHolder = (EmptyDataViewHolder) holder;

            // Placeholder shown in place of posts when mValues is empty. Its button opens
            // CreatePostActivity from the hosting activity.
            emptyDataHolder.placeHolderTitle.setText(R.string.popular_post_title);
            emptyDataHolder.placeHolderMessage.setText(R.string.create_posts_message);
            emptyDataHolder.placeHolderButtonText.setText(R.string.create_a_post);
            emptyDataHolder.placeHolderButtonText.setOnClickListener(v -> {
                Intent intent = new Intent(tabBarActivity, CreatePostActivity.class);
                tabBarActivity.startActivity(intent);
            });
        }
    }

    /**
     * Shows the audio controls only for posts with a non-blank audioUrl and wires the play button
     * to the shared player; position is the post's index in mValues. The icon starts as pause only
     * for the loaded post while it is playing, so a reused holder bound to another post shows
     * play.
     */
    private void setUpAudioPlayerView(final PostViewHolder holder, final int position) {
        if (holder.post.audioUrl != null && !holder.post.audioUrl.trim().isEmpty()) {
            holder.audioView.setVisibility(View.VISIBLE);
            holder.playAudioButton.setImageResource(position == curPlayerListItem && mediaPlayer.isPlaying()
                    ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
            holder.playAudioButton.setOnClickListener(v -> {
                // Clicking the loaded post toggles it. While playing it pauses. Otherwise it
                // re-attaches this holder's seek bar and time code, reloads the URL and installs a
                // completion handler that restores the play icon.
                if (position == curPlayerListItem) {
                    if (mediaPlayer.isPlaying()) {
                        holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        // detect if audio is still loaded for this cell to pause it
                        if (position == curPlayerListItem) {
                            mediaPlayer.pause();
                        }
                    } else {
                        holder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);

                        // seek media to start if changing list items (keep paused)
                        if (curPlayerListItem != -1 && curPlayerListItem != position) {
                            mediaPlayer.seekTo(0);
                        }

                        // set the list item
                        curPlayerListItem = position;

                        // attach media adapter to new player list item
                        mediaPlayer.setPlaybackInfoListener(this,
                                holder.seekbarAudio,
                                holder.timeCode);
                        mediaPlayer.loadMedia(holder.post.audioUrl);

                        // set oncompletelistener
                        mediaPlayer.setOnCompleteListener(
                                () ->
                                        holder.playAudioButton.setImageResource(R.drawable.ic_play_circle));
                    }
                } else {
                    // call the complete listener of most recent prior item because user
                    // clicked a new item while the current one was still running
                    if (mediaPlayer.onCompleteListener != null) {
                        mediaPlayer.onCompleteListener.onComplete();
                    }
                    holder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                    // Take over the player for this post. It becomes the loaded index, its seek
                    // bar and time code receive updates, and its completion handler resets the
                    // icon, the progress and the time code.
                    curPlayerListItem = position;

                    mediaPlayer.setPlaybackInfoListener(this,
                            holder.seekbarAudio,
                            holder.timeCode);
                    mediaPlayer.loadMedia(holder.post.audioUrl);

                    mediaPlayer.setOnCompleteListener(() -> {
                        holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        holder.seekbarAudio.setProgress(0);
                        holder.timeCode.setText(FanLink.get()
                                .getString(R.string._00_00));
                    });
                }
            });
            // The player holds a single completion handler. Rebinding the loaded post's cell
            // points it at this holder's views; binding another audio post clears it only when
            // no post is loaded.
            if (curPlayerListItem == position) {
                // when audio playback normally concludes, reset the view layout (paused state)
                mediaPlayer.setOnCompleteListener(() -> {
                    holder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                    holder.seekbarAudio.setProgress(0);
                    holder.timeCode.setText(FanLink.get()
                            .getString(R.string._00_00));
                });
            } else if (curPlayerListItem == -1) {
                mediaPlayer.setOnCompleteListener(null);
            }
        } else {
            // Posts without audio hide the controls, which matters because holders are reused
            // between posts.
            holder.audioView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Rows are five fixed slots, plus one for the invite card, plus one per post (or one
        // placeholder when there are none), minus the skipped quest rows. Example: quests present,
        // invite shown and 3 posts give 5 + 1 + 3 - 0 = 9. No quests, no invite and no posts give
        // 5 + 0 + 1 - 2 = 4: people title, people row, posts title and placeholder.
        int itemCount = mValues.size();

        if (mValues.size() == 0) {
            itemCount = 1;
        } else {
            itemCount = mValues.size();
        }

        final int shouldShowInvite = (SharedPrefHelper.getShowInviteFriend() && (showInvite) ? 1 : 0);

        return 5 + shouldShowInvite + itemCount - getPositionShift();
    }

    public void setItems(List<PostWithPerson> posts) {
        mValues = posts;
        // curPlayerListItem indexes the old list, so it and the player are cleared before the new
        // posts are shown.
        curPlayerListItem = -1;
        mediaPlayer.reset();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the adapter position to a logical slot. With quests empty, the shift of 2 makes
        // position 0 the people title.
        final int pos = position + getPositionShift();
        if (pos == 0) {
            return QUEST_TITLE_TYPE;
        }

        if (pos == 1) {
            return QUEST_TYPE;
        }

        if (pos == 2) {
            return PEOPLE_TITLE_TYPE;
        }

        if (pos == 3) {
            return RECOMMENDED_PEOPLE_TYPE;
        }

        // Slot 4 is the invite card when it is shown, and the posts title otherwise.
        if (pos == 4) {
            return SharedPrefHelper.getShowInviteFriend() && showInvite ? INVITE_FRIEND_TYPE : POST_TITLE_TYPE;
        }

        // Slot 5 is the posts title after an invite card. Without one it is the first post, or the
        // placeholder when there are no posts.
        if (pos == 5) {
            return SharedPrefHelper.getShowInviteFriend() && showInvite
                    ? POST_TITLE_TYPE
                    : (mValues.size() > 0 ? RECOMMENDED_POST_TYPE : DATA_PLACEHOLDER_TYPE);
        }

        if (pos >= 6) {
            return mValues.size() > 0 ? RECOMMENDED_POST_TYPE : DATA_PLACEHOLDER_TYPE;
        }

        return -1;
    }

    @Override
    public void onLogUpdated(String message) {
        // no op
    }

    @Override
    public void onPlaybackCompleted(@Nullable ProgressBar audioProgressBar,
                                    @Nullable TextView time) {
        // no op.
    }

    @Override
    public void onStateChanged(int state) {
        // no op.
    }

    @Override
    public void onPositionChanged(int newPositionInMillis,
                                  @Nullable ProgressBar audioProgressBar,
                                  @Nullable TextView time) {
        if (audioProgressBar != null) {
            // The animated setProgress overload exists only from API 24 (Nougat), so older devices
            // set the value without animation.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                audioProgressBar.setProgress(newPositionInMillis);
            } else {
                audioProgressBar.setProgress(newPositionInMillis, true);
            }
        }

        if (time != null) {
            // Position and seek-bar progress are both in milliseconds, matching the maximum set in
            // onDurationChanged.
            time.setText(DateUtil.millisToTimeCode(newPositionInMillis));
        }
    }

    @Override
    public void onDurationChanged(int durationInMillis,
                                  @Nullable ProgressBar audioProgressBar,
                                  @Nullable TextView time) {
        if (audioProgressBar != null) {
            // The time code shows the total duration until the next position update replaces it.
            audioProgressBar.setMax(durationInMillis);
        }
        if (time != null) {
            time.setText(DateUtil.millisToTimeCode(durationInMillis));
        }
    }

    public void setRecommendedPeople(List<PersonEntity> recommendedPeople) {
        this.recommendedPeople = recommendedPeople;
        notifyDataSetChanged();
    }

    public void setQuests(List<QuestEntity> quests) {
        // Switching between empty and non-empty quests changes getPositionShift and so every row's
        // slot, which is why the whole list is refreshed.
        this.quests = quests;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for taps inside post rows: the author's profile image, and the react button, which
     * also passes the tapped view.
     */
    public interface PostListener {
        void onPersonClick(PersonEntity personEntity);
        void onPostReactClick(PostWithPerson post, View view);
    }

    /**
     * Two when there are no quests, which hides the quest title and quest row; zero otherwise.
     */
    private int getPositionShift() {
        return quests.isEmpty() ? 2 : 0;
    }
}
