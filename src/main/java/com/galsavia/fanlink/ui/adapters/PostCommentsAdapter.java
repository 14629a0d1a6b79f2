/*
 * Shows one post followed by its comments in a RecyclerView, with the post at index 0 when
 * present. Each comment is drawn as an outgoing bubble if its first author is the signed-in user
 * and as an incoming one otherwise. setPost and setComments each build a fresh list from the
 * current one and hand it to setItems, which either adopts it on first use or diffs it against the
 * current list and applies only the changes. Post rows share one MediaPlayerAdapter, and
 * curPlayerListItem records which adapter position owns it. Playback progress comes back through
 * the PlaybackInfoListener callbacks, which write into the seek bar and time label last handed to
 * the player.
 */
package com.galsavia.fanlink.ui.adapters;

import android.arch.lifecycle.Lifecycle;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.CommentWithAuthor;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.aduioplayer.MediaPlayerAdapter;
import com.galsavia.fanlink.ui.aduioplayer.PlaybackInfoListener;
import com.galsavia.fanlink.ui.viewholders.CommentViewHolder;
import com.galsavia.fanlink.ui.viewholders.PostViewHolder;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;

public class PostCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackInfoListener {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: FROM_MSG is a
     * comment by someone else, TO_MSG is one by the signed-in user, and POST is the post row.
     */
    public static final int FROM_MSG = 100;
    public static final int TO_MSG = 200;
    public static final int POST = 300;
    /**
     * Mixed list: an optional PostWithPerson at index 0, then CommentWithAuthor items. It stays
     * null until the first setItems call, and getItemCount maps that to zero rows; after that,
     * setItems refills this same list in place.
     */
    List<Object> postAndComments;

    PostListener postListener;
    String postId;
    TabBarActivity tabActivity;
    private MediaPlayerAdapter mediaPlayer;
    /**
     * Adapter position of the post row that owns mediaPlayer, or -1 when none does; setPost resets
     * it because the post's row may have changed.
     */
    public int curPlayerListItem = -1;

    public PostCommentsAdapter(TabBarActivity tabActivity, String postId, PostListener postListener, Lifecycle lifecycle) {
        this.tabActivity = tabActivity;
        this.postId = postId;
        this.postListener = postListener;
        // One player is built here and shared by every post row, so only one clip is driven at a
        // time.
        mediaPlayer = new MediaPlayerAdapter(lifecycle);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Both comment layouts use CommentViewHolder and differ only in the inflated bubble
        // layout; any other type, which here can only be POST, gets the post layout.
        if (viewType == FROM_MSG) {
            View view = inflater.inflate(R.layout.item_chat_text_incoming, viewGroup, false);
            return new CommentViewHolder(view, postId);
        } else if (viewType == TO_MSG) {
            View view = inflater.inflate(R.layout.item_chat_text_outgoing, viewGroup, false);
            return new CommentViewHolder(view, postId);
        } else {
            View view = inflater.inflate(R.layout.item_post, viewGroup, false);
            return new PostViewHolder(view, tabActivity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CommentViewHolder) {
            final CommentWithAuthor post = (CommentWithAuthor) postAndComments.get(position);
            // Own comments get the holo blue label colour and everyone else's get the accent
            // colour; the type is looked up again because the holder class alone doesn't tell
            // incoming from outgoing.
            int labelColor = getItemViewType(position) == TO_MSG ? android.R.color.holo_blue_dark : R.color.colorAccent;
            ((CommentViewHolder) viewHolder).bindComment(post, tabActivity, labelColor);
        } else if (viewHolder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
            final PostWithPerson post = (PostWithPerson) postAndComments.get(position);
            postViewHolder.setPost(post);
            // The post must be set on the holder first, since setUpAudioPlayerView reads
            // postViewHolder.post.
            setUpAudioPlayerView(postViewHolder, position);

            // Listeners are reassigned on every bind so a recycled holder reports the post it now
            // shows, not the one it showed before.
            postViewHolder.profileImage.setOnClickListener(v -> postListener.onPersonClick(post.getPerson()));
            postViewHolder.reactButton.setOnClickListener(v -> postListener.onPostReactClick(post, v));
        }
    }

    @Override
    public int getItemCount() {
        return postAndComments == null ? 0 : postAndComments.size();
    }

    @Override
    public int getItemViewType(int posion) {
        // Only index 0 can be the post. Every other row is cast to CommentWithAuthor and
        // classified by its first author's id, so each comment needs at least one author.
        if (posion == 0 && postAndComments.get(0) instanceof PostWithPerson) {
            return POST;
        } else {
            return ((CommentWithAuthor) postAndComments.get(posion)).author.get(0).id.equals(SharedPrefHelper.getUserId())
                    ? TO_MSG
                    : FROM_MSG;
        }
    }

    /**
     * On first use the given list becomes the backing list and every row is reported as inserted.
     * Later calls compute the DiffUtil result while the current list is still unchanged, and only
     * then copy the new items in. The callback reads postAndComments, so copying first would
     * compare the new list with itself.
     */
    private void setItems(@NonNull final List<Object> newPostComments) {
        if (postAndComments == null) {
            this.postAndComments = newPostComments;
            notifyItemRangeInserted(0, newPostComments.size());
        } else {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return postAndComments.size();
                }

                @Override
                public int getNewListSize() {
                    return newPostComments.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Rows match only when both are posts with equal post ids or both are comments
                    // with equal comment ids. A post never matches a comment, so putting a post
                    // ahead of existing comments shows up as an insertion at 0.
                    if (postAndComments.get(oldItemPosition) instanceof PostWithPerson &&
                            newPostComments.get(newItemPosition) instanceof PostWithPerson) {
                        return ((PostWithPerson) postAndComments.get(oldItemPosition)).post.id.equals(((PostWithPerson)
                                newPostComments.get(newItemPosition)).post.id);
                    } else if (postAndComments.get(oldItemPosition) instanceof CommentWithAuthor &&
                            newPostComments.get(newItemPosition) instanceof CommentWithAuthor) {
                        return ((CommentWithAuthor) postAndComments.get(oldItemPosition)).comment.id
                                .equals(((CommentWithAuthor) newPostComments.get(newItemPosition)).comment.id);
                    }

                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // A post counts as unchanged only when the usernames match and the level,
                    // author picture, body, post picture, reaction and reaction counts are
                    // non-null on both sides and equal. A null in any of these counts as changed
                    // and forces a rebind.
                    if (postAndComments.get(oldItemPosition) instanceof PostWithPerson &&
                            newPostComments.get(newItemPosition) instanceof PostWithPerson)
                        return !(!((PostWithPerson) newPostComments.get(newItemPosition)).getPerson().username.equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).getPerson().username)
                                || ((PostWithPerson) newPostComments.get(newItemPosition)).getPerson().level == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).getPerson().level == null || !((PostWithPerson) newPostComments.get(newItemPosition)).getPerson().level.equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).getPerson().level)

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).getPerson().pictureUrl == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).getPerson().pictureUrl == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).getPerson().pictureUrl.equals(
                                ((PostWithPerson) postAndComments.get(oldItemPosition)).getPerson().pictureUrl)

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).post.body == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).post.body == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).post.body.equals(
                                ((PostWithPerson) postAndComments.get(oldItemPosition)).post.body)

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).post.pictureUrl == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).post.pictureUrl == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).post.pictureUrl.equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).post.pictureUrl)

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).post.reaction == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).post.reaction == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).post.reaction.equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).post.reaction)

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).post.getReactionCounts() == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).post.getReactionCounts() == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).post.getReactionCounts().equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).post.getReactionCounts())

                                || ((PostWithPerson) newPostComments.get(newItemPosition)).post.body == null
                                || ((PostWithPerson) postAndComments.get(oldItemPosition)).post.body == null
                                || !((PostWithPerson) newPostComments.get(newItemPosition)).post.body.equals(((PostWithPerson)
                                postAndComments.get(oldItemPosition)).post.body));
                    else if (postAndComments.get(oldItemPosition) instanceof CommentWithAuthor &&
                            newPostComments.get(newItemPosition) instanceof CommentWithAuthor) {
                        // A comment is unchanged when its first author's id and username and its
                        // body all match; the body goes through isSameBody, so a missing body on
                        // either side counts as changed.
                        return !(!((CommentWithAuthor) newPostComments.get(newItemPosition)).author.get(0).id.equals(((CommentWithAuthor)
                                postAndComments.get(oldItemPosition)).author.get(0).id)
                                || !isSameBody(((CommentWithAuthor) newPostComments.get(newItemPosition)).comment,
                                ((CommentWithAuthor) postAndComments.get(oldItemPosition)).comment)
                                || !((CommentWithAuthor) newPostComments.get(newItemPosition)).author.get(0).username.equals(
                                ((CommentWithAuthor) postAndComments.get(oldItemPosition)).author.get(0).username));
                    }
                    return false;
                }
            });
            // setPost and setComments pass freshly built lists, so clearing the backing list here
            // doesn't empty newPostComments before it is copied.
            this.postAndComments.clear();
            this.postAndComments.addAll(newPostComments);
            // Dispatching after the copy means the rebinds triggered by these notifications read
            // the new items.
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * Shows the audio controls only for posts with a non-blank audioUrl and wires the play button
     * to the shared player. The click lambda captures the adapter position from bind time and
     * compares it with curPlayerListItem. A match means the tap toggles this row; otherwise the
     * tap takes the player over from another row.
     */
    private void setUpAudioPlayerView(final PostViewHolder postViewHolder, final int position) {
        if (postViewHolder.post.audioUrl != null && !postViewHolder.post.audioUrl.trim().isEmpty()) {
            postViewHolder.audioView.setVisibility(View.VISIBLE);

            postViewHolder.playAudioButton.setOnClickListener(view -> {
                // A tap on the row that owns the player pauses it when playing; otherwise it loads
                // this row's audio again and shows the pause icon.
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
                        // Progress callbacks are pointed at this holder's seek bar and time label
                        // before the media is loaded, so the updates land in the row being played.
                        mediaPlayer.setPlaybackInfoListener(this, postViewHolder.seekbarAudio, postViewHolder.timeCode);
                        mediaPlayer.loadMedia(postViewHolder.post.audioUrl);
                        mediaPlayer.setOnCompleteListener(() -> {
                            postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        });
                    }
                } else {
                    // When taking over from another row, the old owner's completion listener is
                    // fired by hand. That puts the old row back to its play icon, zero progress
                    // and reset time text before this row starts.
                    if (mediaPlayer.onCompleteListener != null) {
                        mediaPlayer.onCompleteListener.onComplete();
                    }
                    postViewHolder.playAudioButton.setImageResource(R.drawable.ic_pause_circle);
                    curPlayerListItem = position;
                    mediaPlayer.setPlaybackInfoListener(this, postViewHolder.seekbarAudio, postViewHolder.timeCode);
                    mediaPlayer.loadMedia(postViewHolder.post.audioUrl);
                    // This listener also clears the seek bar and time label, which makes it the
                    // one a later takeover fires to reset this row.
                    mediaPlayer.setOnCompleteListener(() -> {
                        postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                        postViewHolder.seekbarAudio.setProgress(0);
                        postViewHolder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                    });
                }
            });
            // Binding the owner row again re-creates its completion listener so it targets the
            // holder now showing that row, since holders are recycled.
            if (curPlayerListItem == position) {
                mediaPlayer.setOnCompleteListener(() -> {
                    postViewHolder.playAudioButton.setImageResource(R.drawable.ic_play_circle);
                    postViewHolder.seekbarAudio.setProgress(0);
                    postViewHolder.timeCode.setText(FanLink.get().getString(R.string._00_00));
                });
            } else {
                // only the item that is currently playing keeps a completion listener
                mediaPlayer.setOnCompleteListener(null);
            }
        } else {
            postViewHolder.audioView.setVisibility(View.GONE);
        }
    }

    /**
     * A null body on either side gives false, so two missing bodies still count as different.
     */
    private boolean isSameBody(CommentEntity newComment, CommentEntity oldComment) {
        if (newComment.body != null & oldComment.body != null) {
            return newComment.body.equals(oldComment.body);
        } else {
            return false;
        }
    }

    /**
     * Puts the post at index 0, either replacing an existing post or pushing the comments down.
     * The player is reset first because curPlayerListItem may no longer point at the same row.
     * Example: [c1, c2] becomes [post, c1, c2], and [oldPost, c1] becomes [post, c1].
     */
    public void setPost(PostWithPerson post) {
        curPlayerListItem = -1;
        mediaPlayer.reset();
        if (postAndComments == null || postAndComments.size() == 0) {
            List<Object> newPostComments = new ArrayList<>();
            newPostComments.add(post);
            setItems(newPostComments);
        } else {
            Object currentPost = postAndComments.get(0);
            List<Object> newPostComments = new ArrayList<>(postAndComments);
            if (currentPost instanceof PostWithPerson) {
                newPostComments.set(0, post);
            } else {
                newPostComments.add(0, post);
            }
            setItems(newPostComments);
        }
    }

    /**
     * Replaces all comments and keeps any post already at index 0. Example: [post, c1, c2] with
     * [c3] gives [post, c3], and a list with no post gives just [c3]. The post keeps its row, so
     * the player state is left alone.
     */
    public void setComments(List<CommentWithAuthor> commentWithAuthors) {
        if (postAndComments == null || postAndComments.size() == 0) {
            setItems(new ArrayList<>(commentWithAuthors));
        } else {
            Object currentPost = postAndComments.get(0);

            if (currentPost instanceof PostWithPerson) {
                List<Object> postAndComments1 = new ArrayList<>();
                postAndComments1.add(currentPost);
                // Inserting at index 1 is the same as appending here, because the list holds only
                // the post at this point.
                postAndComments1.addAll(1, commentWithAuthors);
                setItems(postAndComments1);
            } else {
                setItems(new ArrayList<>(commentWithAuthors));
            }
        }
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

    /**
     * The duration becomes the seek bar's maximum, so later positions from onPositionChanged fill
     * it proportionally; the label shows the same value as a time code.
     */
    @Override
    public void onDurationChanged(int duration, @Nullable ProgressBar progress, @Nullable TextView tv) {
        if (progress != null) progress.setMax(duration);
        if (tv != null) tv.setText(DateUtil.millisToTimeCode(duration));
    }

    @Override
    public void onPositionChanged(int position, @Nullable ProgressBar progress, @Nullable TextView tv) {
        if (progress != null) {
            // The animated setProgress(int, boolean) overload exists only from API 24, so older
            // devices jump straight to the position.
            if (Build.VERSION.SDK_INT < 24)
                progress.setProgress(position);
            else
                progress.setProgress(position, true);
        }
        if (tv != null) tv.setText(DateUtil.millisToTimeCode(position));
    }

    /**
     * Implemented by the hosting screen to handle taps on the post author's picture and on the
     * react button; the react callback also receives the tapped view.
     */
    public interface PostListener {
        void onPersonClick(PersonEntity person);

        void onPostReactClick(PostWithPerson postReacted, View view);
    }
}
