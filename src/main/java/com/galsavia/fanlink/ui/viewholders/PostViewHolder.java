/*
 * Binds one feed post row from a PostWithPerson. setPost fills in the author, badge, media, body,
 * date, reactions, comment button and category, and keeps the PostEntity in the post field. The
 * options and share buttons both go to showOptions, which builds a menu based on the clicked
 * view's id. The menu actions (recommend, report, delete) read the post field, so setPost must
 * have bound a post before a menu is used. The TabBarActivity passed in starts the photo and video
 * screens, opens the comment fragment and reports which fragment is visible. Reporting also stores
 * a blacklist row for the post id and the current username.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostBlacklist;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.FullScreenPhotoActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.activities.YouTubeVideoActivity;
import com.galsavia.fanlink.ui.customViews.CircularTextView;
import com.galsavia.fanlink.ui.customViews.CustomTextView;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.ShareUtil;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class PostViewHolder extends RecyclerView.ViewHolder {

    public TextView date;
    public TextView userName;
    public TextView badgeName;
    public TextView feedBody;
    private TextView reactionCount1, reactionCount2, reactionCount3;
    public TextView emojiReaction;
    private TextView reaction1, reaction2, reaction3;
    public ImageView feedImage;
    public ImageView profileImage;
    public ImageView playButton;
    public ImageView badgeImage;
    public ImageView optionsButton;
    public CustomTextView shareButton;
    public TabBarActivity tabBarActivity;
    public LinearLayout reactButton;
    private LinearLayout reactionLayout1, reactionLayout2, reactionLayout3;
    public FrameLayout imageContainer;
    private ConstraintLayout constraintLayout;
    /**
     * Matches '#' followed by one or more word characters, so in "Great #concert!" it matches
     * "#concert" and stops before the '!'; setBodyAndTagLink uses it to build tag links.
     */
    private final Pattern tagPattern = Pattern.compile("#\\w+");
    /**
     * Stays null until setPost succeeds once; the menu actions and the comment click all
     * dereference it.
     */
    public PostEntity post;
    /**
     * Held as a plain View but cast to CustomTextView in setPost, so the layout must use a
     * CustomTextView for this id or binding throws ClassCastException.
     */
    private final View commentButton;
    public LinearLayout audioView;
    public ImageButton playAudioButton;
    public ProgressBar seekbarAudio;
    public TextView timeCode;
    public CircularTextView categoryTextView;

    /**
     * Shown only when the post's author is a product account.
     */
    private View tintView;


    public PostViewHolder(View itemView, TabBarActivity tabBarActivity) {
        super(itemView);

        userName = itemView.findViewById(R.id.userName);
        badgeName = itemView.findViewById(R.id.badgeName);
        feedBody = itemView.findViewById(R.id.feed_body);
        date = itemView.findViewById(R.id.date);
        emojiReaction = itemView.findViewById(R.id.reactEmoji);
        shareButton = itemView.findViewById(R.id.shareButton);
        feedImage = itemView.findViewById(R.id.feed_image);
        optionsButton = itemView.findViewById(R.id.optionsButton);
        badgeImage = itemView.findViewById(R.id.badgeImage);
        profileImage = itemView.findViewById(R.id.profileImage);
        reactButton = itemView.findViewById(R.id.reactButton);
        reactionLayout1 = itemView.findViewById(R.id.reactionLayout1);
        reactionLayout2 = itemView.findViewById(R.id.reactionLayout2);
        reactionLayout3 = itemView.findViewById(R.id.reactionLayout3);
        reaction1 = itemView.findViewById(R.id.reaction1);
        reaction2 = itemView.findViewById(R.id.reaction2);
        reaction3 = itemView.findViewById(R.id.reaction3);
        reactionCount1 = itemView.findViewById(R.id.reactionCount1);
        reactionCount2 = itemView.findViewById(R.id.reactionCount2);
        reactionCount3 = itemView.findViewById(R.id.reactionCount3);
        tintView = itemView.findViewById(R.id.tintView);
        playButton = itemView.findViewById(R.id.play_button);
        imageContainer = itemView.findViewById(R.id.feed_image_container);
        constraintLayout = itemView.findViewById(R.id.constraintLayout);
        commentButton = itemView.findViewById(R.id.commentButton);
        seekbarAudio = itemView.findViewById(R.id.seekbar_audio);
        playAudioButton = itemView.findViewById(R.id.button_play);
        timeCode = itemView.findViewById(R.id.time_code);
        audioView = itemView.findViewById(R.id.v_audio_player_container);
        categoryTextView = itemView.findViewById(R.id.categoryTextView);

        this.tabBarActivity = tabBarActivity;

        // Both buttons share one handler; showOptions tells them apart by view id.
        optionsButton.setOnClickListener(view -> showOptions(view));
        shareButton.setOnClickListener(view -> showOptions(view));
    }

    /**
     * Returns before touching any view when the post or its person is null, so the row keeps
     * whatever an earlier binding left in it.
     */
    public void setPost(PostWithPerson post) {
        if (post == null || post.getPerson() == null)
            return;
        // The click listeners below read this.post when they fire, not when they are set, so they
        // always act on the most recently bound post.
        this.post = post.post;

        ((CustomTextView) commentButton).setText(FanLink.get().getString(R.string.comment, post.post.commentCount));

        // Every visibility set here has a matching else branch, because recycled rows would
        // otherwise keep the state of an earlier post.
        if (post.getPerson().productAccount) {
            tintView.setVisibility(View.VISIBLE);
        } else {
            tintView.setVisibility(View.GONE);
        }

        // With a URL, the picture is loaded at 250x250 and circle-cropped. Without one, the
        // pending Picasso request for this view is cancelled, so a slow load from an earlier
        // binding cannot replace the placeholder.
        if (post.getPerson().pictureUrl != null) {
            FanLink.getPicasso().load(post.getPerson().pictureUrl)
                    .placeholder(R.drawable.profile_placeholder_round)
                    .resize(250, 250)
                    .transform(new CircleTransform())
                    .centerCrop()
                    .into(profileImage);
        } else {
            FanLink.getPicasso().cancelRequest(profileImage);
            profileImage.setImageResource(R.drawable.profile_placeholder_round);
        }

        userName.setText(post.getPerson().username);
        if (post.getPerson().getStatusName() != null) {
            badgeName.setText(post.getPerson().getStatusName());
            badgeName.setVisibility(View.VISIBLE);
        } else {
            badgeName.setVisibility(View.GONE);
        }
        if (post.getPerson().getStatusPictureUrl() != null) {
            // The badge picture is circle-cropped at 100x100; without a URL, its request is
            // cancelled and the view hidden.
            FanLink.getPicasso().load(post.getPerson().getStatusPictureUrl()).transform(new CircleTransform()).resize(100, 100).into(badgeImage);
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            FanLink.getPicasso().cancelRequest(badgeImage);
            badgeImage.setVisibility(View.GONE);
        }

        // A picture is shown only when pictureUrl is set and there is no video id. For example, a
        // post with a picture, videoId "abc" and a null videoUrl fails this test and the next one,
        // so the media area is hidden.
        if (post.post.pictureUrl != null && (post.post.video == null || TextUtils.isEmpty(post.post.video.videoId))) {
            feedImage.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            FanLink.getPicasso().load(post.post.pictureUrl)
                    .resize(600, 600)
                    .centerCrop()
                    .into(feedImage);
            // Tapping opens FullScreenPhotoActivity with the URL under the "photourlkey" extra.
            feedImage.setOnClickListener((view) -> {
                Intent intent = new Intent(tabBarActivity, FullScreenPhotoActivity.class);
                intent.putExtra("photourlkey", post.post.pictureUrl);
                tabBarActivity.startActivity(intent);
            });

            // The current constraints are cloned, changed and applied back. "H,1:1" computes
            // height from width, so the image container is square.
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.setDimensionRatio(R.id.feed_image_container, "H,1:1");
            set.applyTo(constraintLayout);
        } else if (post.post.video != null && post.post.video.videoUrl != null) {
            feedImage.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            FanLink.getPicasso().load(post.post.video.videoThumbnailUrl)
                    .resize(600, 600)
                    .centerCrop()
                    .into(feedImage);
            feedImage.setOnClickListener((view) -> {
                Intent intent = new Intent(tabBarActivity, YouTubeVideoActivity.class);
                intent.putExtra("videoIdKey", post.post.video.videoId);
                tabBarActivity.startActivity(intent);
            });

            // "H,16:9" sets height to width times 9/16, so a 1080 px wide container is about 608
            // px tall.
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.setDimensionRatio(R.id.feed_image_container, "H,16:9");
            set.applyTo(constraintLayout);
        } else {
            // No picture and no playable video: the whole media area is removed from the layout.
            imageContainer.setVisibility(View.GONE);
            feedImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }

        // The text is cleared as well as hidden, so a recycled row shows no earlier body.
        if (StringUtils.isNull(post.post.body)) {
            feedBody.setText(null);
            feedBody.setVisibility(View.GONE);
        } else {
            setBodyAndTagLink(feedBody, post.post.body, tabBarActivity);
            feedBody.setVisibility(View.VISIBLE);
        }

        // The date shows as a relative "time ago" string, built by DateUtil from startDate.
        date.setText(DateUtil.timeAgoFromDate(post.post.startDate));

        // Product-account authors get no options button, so their posts cannot be reported or
        // deleted from this row.
        if (post.getPerson().productAccount) {
            optionsButton.setVisibility(View.GONE);
        } else {
            optionsButton.setVisibility(View.VISIBLE);
        }

        // Shows the current user's reaction code, or "+" when they have not reacted.
        emojiReaction.setText(this.post.reaction != null ? this.post.reaction.code : "+");

        // The first three entries fill the three slots in list order, and any further entries are
        // not shown. Empty slots use INVISIBLE, which keeps their space. For example, two entries
        // make slots 1 and 2 visible and slot 3 invisible.
        List<Reaction> reactionCounts = this.post.getReactionCounts();
        if (reactionCounts.size() >= 1) {
            reactionLayout1.setVisibility(View.VISIBLE);
            reaction1.setText(reactionCounts.get(0).code);
            // Counts are formatted with the device's default locale.
            reactionCount1.setText(String.format(Locale.getDefault(), "%d", reactionCounts.get(0).count));
        } else {
            reactionLayout1.setVisibility(View.INVISIBLE);
        }
        if (reactionCounts.size() >= 2) {
            reactionLayout2.setVisibility(View.VISIBLE);
            reaction2.setText(reactionCounts.get(1).code);
            reactionCount2.setText(String.format(Locale.getDefault(), "%d",reactionCounts.get(1).count));
        } else {
            reactionLayout2.setVisibility(View.INVISIBLE);
        }
        if (reactionCounts.size() >= 3) {
            reactionLayout3.setVisibility(View.VISIBLE);
            reaction3.setText(reactionCounts.get(2).code);
            reactionCount3.setText(String.format(Locale.getDefault(), "%d",reactionCounts.get(2).count));
        } else {
            reactionLayout3.setVisibility(View.INVISIBLE);
        }

        // Inside the comment fragment itself the button is INVISIBLE, keeping its space.
        // Elsewhere, a tap navigates there with this post's id.
        if(!tabBarActivity.getCurVisibleFragmentTag().equals("POSTCOMMENTFRAGMENT")){
            commentButton.setVisibility(View.VISIBLE);
            commentButton.setOnClickListener(view -> tabBarActivity.navigateToFragment("POSTCOMMENTFRAGMENT", this.post.id));
        } else {
            commentButton.setVisibility(View.INVISIBLE);
        }

        CategoryEntity category = post.post.getCategory();
        if (category != null) {
            categoryTextView.setVisibility(View.VISIBLE);
            // Shows the first character of the category name in upper case, so "music" shows "M".
            // An empty name would throw StringIndexOutOfBoundsException.
            categoryTextView.setText(category.name.substring(0,1).toUpperCase());
            categoryTextView.setSolidColor(category.getColor());
        } else {
            categoryTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Views other than the two handled ids fall through the switch and do nothing.
     */
    private void showOptions(View view) {
        switch (view.getId()) {
            case R.id.optionsButton:
                // Only the options popup is themed through a ContextThemeWrapper; the share popup
                // below uses the application context as is.
                Context wrapper = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
                PopupMenu popupMenu = new PopupMenu(wrapper, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_post_edit, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.action_recommend_status:
                            setRecommended();
                            break;
                        case R.id.action_report:
                            reportPost();
                            break;
                        case R.id.action_delete_post:
                            deletePost();
                            break;
                    }
                    return true;
                });

                // Authors can delete their own posts; everyone else can only report them
                if (PersonEntity.currentPerson().id.equals(post.personId)) {
                    // Both checks need PersonEntity.currentPerson() and its id to be non-null, or
                    // the menu throws NullPointerException before it shows.
                    popupMenu.getMenu().removeItem(R.id.action_report);
                }
                if (!PersonEntity.currentPerson().id.equals(post.personId)) {
                    popupMenu.getMenu().removeItem(R.id.action_delete_post);
                }
                // The recommend item stays only for product-account users. Its title toggles on
                // the post's current flag: a recommended post shows the unrecommend label.
                if (!PersonEntity.currentPerson().productAccount) {
                    popupMenu.getMenu().removeItem(R.id.action_recommend_status);
                } else {
                    popupMenu.getMenu().findItem(R.id.action_recommend_status).setTitle(
                            post.recommended ? FanLink.get().getString(R.string.unrecommend_post) : FanLink.get().getString(R.string.recommend_post));
                }
                popupMenu.show();
                break;
            case R.id.shareButton:
                // The share menu does not depend on who wrote the post.
                PopupMenu popupMenu1 = new PopupMenu(FanLink.get(), view);

                popupMenu1.getMenuInflater().inflate(R.menu.menu_share, popupMenu1.getMenu());

                popupMenu1.setOnMenuItemClickListener(item -> {
                    // The chosen menu item and the post id go to ShareUtil, which performs the
                    // share.
                    ShareUtil.sharePost(item, post.id, tabBarActivity);
                    return true;
                });

                popupMenu1.show();
                break;
        }
    }

    /**
     * Sends the opposite of the current flag, with no listener. The local post.recommended is not
     * changed here, so the menu title only updates once a refreshed post is bound.
     */
    private void setRecommended() {
        FanLink.getAPI().setRecommendPostStatus(post.id, !post.recommended, null);
    }

    private void deletePost() {
        // On success, this only closes the comment fragment if it is visible; the feed list is not
        // changed from this holder. On failure, the error message is shown in a short toast.
        FanLink.getAPI().deletePost(post.id, new API.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                if(tabBarActivity.getCurVisibleFragmentTag().equals("POSTCOMMENTFRAGMENT"))
                    tabBarActivity.onBackPressed();
            }
            @Override
            public void onFailure(Error error) {
                Toast.makeText(tabBarActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reportPost() {
        // A reason longer than 500 characters (501 or more) shows a toast and leaves the dialog
        // open for editing. Otherwise the report is sent, the post is blacklisted locally for the
        // current username, and the dialog is closed.
        SimpleDialog.showSimpleDialog(itemView.getContext(), itemView.getResources().getString(R.string.reason_to_report_post), (dialog, text) -> {
            if (text.length() > 500) {
                Toast.makeText(FanLink.get(), itemView.getContext().getString(R.string.report_too_long_msg), Toast.LENGTH_SHORT).show();
            } else {
                FanLink.getAPI().reportPost(post.id, text, null);
                FanLink.getDatabase()
                        .postBlacklistDao()
                        .insertPostBlacklist(new PostBlacklist(post.id, PersonEntity.currentPerson().username));
                dialog.dismiss();
            }
        });
    }

    /**
     * Sets the text, then adds the link spans. LinkMovementMethod is what makes those spans
     * respond to taps.
     */
    private void setBodyAndTagLink(final TextView textView, final String body, final TabBarActivity tabBarActivity) {
        textView.setText(body);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Web URLs are linked first. The next call then links hashtags with a scheme built from
        // product_internal_name, and its transform strips '#', so "#concert" links to
        // "<name>://tags/concert".
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // Turn hashtags into in-app tag links
        Linkify.addLinks(textView, tagPattern, itemView.getResources().getString(R.string.product_internal_name) + "://tags/", null, (match, url) -> url.replace("#", ""));
    }

}
