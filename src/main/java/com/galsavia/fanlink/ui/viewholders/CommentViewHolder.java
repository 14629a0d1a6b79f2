/*
 * Binds one comment and its author into a list row: username, a body whose mentions are coloured
 * and tappable, a round avatar and an optional status badge. It also wires a long-press popup that
 * can report, delete or block. bindComment fills the views and, as its last step, stores the
 * activity, author id, comment id and post id through setPopupVars. showPopupMenu and its dialog
 * callbacks read those fields later, so a row must be bound before its popup opens. The row
 * layout's id picks either the incoming menu, which offers report, or the outgoing menu, which
 * offers delete.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CommentBlacklist;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.CommentWithAuthor;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.customViews.BubbleLayout;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.SimpleDialog;

import java.util.List;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public TextView authorUserName;
    public TextView body;
    public TextView badgeName;
    public TextView hyphen;
    public BubbleLayout messageContent;
    public ImageView profileImage;
    public ImageView badgeImage;

    /**
     * Set by setPopupVars on every bind and read only when a popup item is chosen. Because the
     * holder is reused for other rows, they always describe the last bound comment.
     */
    Activity activity;
    String commentId;
    String postId;
    String personId;

    /**
     * The postId passed here is replaced by the one given to setPopupVars on each bind.
     */
    public CommentViewHolder(View itemView, String postId) {
        super(itemView);
        this.postId = postId;
        authorUserName = itemView.findViewById(R.id.userName);
        body = itemView.findViewById(R.id.body);
        badgeName = itemView.findViewById(R.id.badgeName);
        hyphen = itemView.findViewById(R.id.hyphen);
        messageContent = itemView.findViewById(R.id.message_content);
        profileImage = itemView.findViewById(R.id.profileImageCircular);
        badgeImage = itemView.findViewById(R.id.badgeImage);
    }

    public void bindComment(final CommentWithAuthor commentWithAuthor, final TabBarActivity activity, int mentionedColor) {

        // Author data is always taken from the first element of author, so that list must hold at
        // least one entry.
        authorUserName.setText(commentWithAuthor.author.get(0).username);
        setBodyAndMentionLink(this.body, commentWithAuthor.mentions, commentWithAuthor.comment.body, activity, mentionedColor);

        // The avatar is cropped to a circle at 100 by 100 pixels, and the placeholder shows until
        // the image arrives.
        FanLink.getPicasso().load(commentWithAuthor.author.get(0).pictureUrl)
                .transform(new CircleTransform())
                .skipMemoryCache()
                .resize(100, 100)
                .centerInside()
                .placeholder(R.drawable.profile_placeholder_round)
                .into(profileImage);

        // The hyphen and badge appear only when the author has a status name.
        if (commentWithAuthor.author.get(0).getStatusName() != null) {
            hyphen.setVisibility(View.VISIBLE);
            badgeName.setText(commentWithAuthor.author.get(0).getStatusName());
            FanLink.getPicasso()
                    .load(commentWithAuthor.author.get(0).getStatusPictureUrl())
                    .skipMemoryCache()
                    .resize(100, 100)
                    .centerInside()
                    .into(badgeImage);
        } else {
            hyphen.setVisibility(View.GONE);
            badgeName.setText("");
            // Cancelling stops a badge load started for an earlier comment in this reused row from
            // filling the cleared badge later.
            FanLink.getPicasso().cancelRequest(badgeImage);
            badgeImage.setImageDrawable(null);
        }

        // Long-press does nothing on comments by a product account unless the viewer is also one;
        // in every other case it opens the popup.
        if (commentWithAuthor.author.get(0).productAccount && !PersonEntity.currentPerson().productAccount) {
            messageContent.setOnLongClickListener(null);
        } else {
            messageContent.setOnLongClickListener(v -> {
                showPopupMenu();
                return true;
            });
        }

        profileImage.setOnClickListener(v -> activity.navigateToProfile(commentWithAuthor.author.get(0)));

        // pass the variables you need to the popup menu's event listener
        setPopupVars(activity, commentWithAuthor.author.get(0).id, commentWithAuthor.comment.id, postId);
    }

    /**
     * With no mentions the body is set as plain text. Otherwise each mention gets a clickable span
     * and a colour span over the same range. For example, location 6 and length 4 give start 6 and
     * end 10, which cover characters 6 to 9 because end is exclusive. Every range must lie inside
     * fullText, or setSpan throws.
     */
    private void setBodyAndMentionLink(TextView textView, List<Mention> mentions, String fullText, final TabBarActivity tabBarActivity, int mentionedColor) {
        if (mentions != null && !mentions.isEmpty()) {
            SpannableString link = new SpannableString(fullText);
            for (final Mention mention : mentions) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    public void onClick(View widget) {
                        // The person is looked up in the local database by id when the span is
                        // tapped, not when it is bound.
                        tabBarActivity.navigateToProfile(FanLink.getDatabase().personDao().findPersonById(mention.person_id));
                    }
                };
                int start = Integer.valueOf(mention.location);
                int end = Integer.valueOf(mention.location) + Integer.valueOf(mention.length);
                link.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // mentionedColor is a colour resource id, resolved to a colour value here.
                link.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(), mentionedColor)),
                        start,
                        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(link);
            // Without LinkMovementMethod the clickable spans would not react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(fullText);
        }
    }

    public void showPopupMenu() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, messageContent);

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_report_message:
                    SimpleDialog.showSimpleDialog(activity, activity.getString(R.string.reason_to_report_message), (dialog, reason) -> {
                        // A reason over 500 characters is refused with a toast and the dialog
                        // stays open, so 501 characters fail and 500 pass.
                        if (reason.length() > 500) {
                            Toast.makeText(FanLink.get(), activity.getString(R.string.report_too_long_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            FanLink.getAPI().reportComment(commentId, reason, null);
                            // The comment is blacklisted locally under the current username right
                            // after the report is sent, without waiting for a server response.
                            FanLink.getDatabase().commentBlacklistDao().insertCommentBlacklist(new CommentBlacklist(commentId, PersonEntity.currentPerson().username));
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.action_delete_message:
                    SimpleDialog.showSimpleDialog(activity, activity.getString(R.string.delete_comment_confimr_msg), false, (dialog, reason) -> {
                        // Only a failure reaches the user, as a toast with the error message. The
                        // dialog closes as soon as the request is sent.
                        FanLink.getAPI().deleteComment(postId, commentId, new API.ResponseListener<Boolean>() {
                            @Override
                            public void onFailure(Error error) {
                                Toast.makeText(FanLink.get(), error.getMessage(), Toast.LENGTH_LONG).show();

                            }

                            @Override
                            public void onSuccess(Boolean response) {

                            }
                        });
                        dialog.dismiss();
                    });
                    break;
                case R.id.action_block_user:
                    SimpleDialog.showSimpleDialog(activity, activity.getString(R.string.block_person_confirm), false, (dialog, reason) -> {
                        // personId is the comment author's id, stored at bind time.
                        FanLink.getAPI().blockPerson(personId, null);
                        dialog.dismiss();
                    });
                    break;
            }
            return true;
        });

        // Incoming rows inflate the menu that has report, and outgoing rows the one that has
        // delete. The matching item's title is then switched to the comment wording.
        if (itemView.getId() == R.id.item_chat_text_incoming) {
            popup.inflate(R.menu.popup_menu_incoming_message);
            popup.getMenu().findItem(R.id.action_report_message).setTitle(R.string.report_comment);
        } else {
            popup.inflate(R.menu.popup_menu_outgoing_message);
            popup.getMenu().findItem(R.id.action_delete_message).setTitle(R.string.delete_comment);
        }

        popup.show();
    }

    public void setPopupVars(Activity activity, String personId, String commentId, String postId) {
        this.activity = activity;
        this.personId = personId;
        this.postId = postId;
        this.commentId = commentId;
    }
}
