/*
 * Binds one chat message and its author into a row: username, a body whose mentions are coloured
 * and tappable, a round avatar and an optional status badge. It also adds a long-press popup to
 * report, delete, block or mention the author. bindMessage fills the views and, as its last step,
 * stores the activity, author id, message id and room id through setPopupVars, which the popup
 * callbacks read later. The menu depends on the row layout and on whether the room is private. The
 * mention action publishes the author on a subject shared by every instance.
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
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageBlacklist;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.customViews.BubbleLayout;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.SimpleDialog;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import timber.log.Timber;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so it is shared by every holder. Choosing the mention action on any row emits that
     * message's author here. A PublishSubject delivers only to observers that subscribed before
     * the emission.
     */
    public static final PublishSubject<PersonEntity> mentionSubject = PublishSubject.create();

    private TextView authorUserName;
    public TextView body;
    public TextView badgeName;
    public TextView hyphen;
    private BubbleLayout messageContent;
    public ImageView profileImage;
    public ImageView badgeImage;

    /**
     * These fields are set on bind and read by the popup callbacks, so a reused row always holds
     * the values of the last bound message.
     */
    private String roomId;
    private Activity activity;
    private String personId;
    private String messageId;
    private MessageWithAuthor message;
    private boolean isPrivateRoom;

    /**
     * The roomId given here is replaced by the one passed to each bind. isPrivateRoom stays fixed
     * for the life of the holder.
     */
    public MessageViewHolder(View itemView, String roomId, boolean isPrivateRoom) {
        super(itemView);
        this.roomId = roomId;
        this.isPrivateRoom = isPrivateRoom;
        authorUserName = itemView.findViewById(R.id.userName);
        body = itemView.findViewById(R.id.body);
        badgeName = itemView.findViewById(R.id.badgeName);
        hyphen = itemView.findViewById(R.id.hyphen);
        messageContent = itemView.findViewById(R.id.message_content);
        profileImage = itemView.findViewById(R.id.profileImageCircular);
        badgeImage = itemView.findViewById(R.id.badgeImage);
    }

    public void bindMessage(final MessageWithAuthor message, final TabBarActivity activity, int mentionedColor, String roomId) {
        this.roomId = roomId;
        // Stored so the mention action, which runs later, can reach the author.
        this.message = message;

        // Author data is always read from the first element of author, so that list must hold at
        // least one entry.
        authorUserName.setText(message.author.get(0).username);
        setBodyAndMentionLink(this.body, message.mentions, message.message.body, activity, mentionedColor);
        // The avatar is cropped to a circle at 100 by 100 pixels, and the placeholder shows until
        // the image arrives.
        FanLink.getPicasso()
                .load(message.author.get(0).pictureUrl)
                .transform(new CircleTransform())
                .skipMemoryCache()
                .resize(100, 100)
                .centerInside()
                .placeholder(R.drawable.profile_placeholder_round)
                .into(profileImage);

        if (message.author.get(0).getStatusName() != null) {
            hyphen.setVisibility(View.VISIBLE);
            badgeName.setText(message.author.get(0).getStatusName());
            FanLink.getPicasso()
                    .load(message.author.get(0).getStatusPictureUrl())
                    .skipMemoryCache()
                    .resize(100, 100)
                    .centerInside()
                    .into(badgeImage);
        } else {
            hyphen.setVisibility(View.GONE);
            badgeName.setText("");
            // Cancelling stops a badge load started for an earlier message in this reused row from
            // filling the cleared badge later.
            FanLink.getPicasso().cancelRequest(badgeImage);
            badgeImage.setImageDrawable(null);
        }

        // Long-press does nothing on messages by a product account unless the viewer is also one;
        // in every other case it opens the popup.
        if (message.author.get(0).productAccount && !PersonEntity.currentPerson().productAccount) {
            messageContent.setOnLongClickListener(null);
        } else {
            messageContent.setOnLongClickListener(v -> {
                // The long-pressed bubble is passed on as the popup's anchor.
                showPopupMenu(v);
                return true;
            });
        }

        profileImage.setOnClickListener(view -> activity.navigateToProfile(message.author.get(0)));

        // pass the variables you need to the popup menu's event listener
        setPopupVars(activity, message.author.get(0).id, message.message.id, roomId);
    }

    /**
     * With no mentions the body is set as plain text. Otherwise each mention gets a clickable span
     * and a colour span over the same range. For example, location 6 and length 4 give start 6 and
     * end 10, covering characters 6 to 9. Any exception while building spans, such as a range
     * outside the text, is logged, and the whole body falls back to plain text with no links at
     * all.
     */
    private void setBodyAndMentionLink(TextView textView, List<Mention> mentions, String fullText, final TabBarActivity tabBarActivity, int mentionedColor) {
        if (mentions != null && !mentions.isEmpty()) {
            try {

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

            } catch (Exception e) {
                Timber.e(e);
                textView.setText(fullText);
            }
        } else {
            textView.setText(fullText);
        }
    }

    private void showPopupMenu(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);

        // The row layout's id decides whether the incoming menu, with report, block and similar
        // items, or the outgoing menu is used.
        if (itemView.getId() == R.id.item_chat_text_incoming) {
            // Inflate menu from XML resource
            popup.getMenuInflater()
                    .inflate(R.menu.popup_menu_incoming_message, popup.getMenu());
            if (isPrivateRoom) {
                // private messages dont get reported, so remove it in this case
                popup.getMenu().removeItem(R.id.action_report_message);
            }
        } else {
            popup.getMenuInflater()
                    .inflate(R.menu.popup_menu_outgoing_message, popup.getMenu());
        }

        // Setup menu item selection
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_report_message:
                    SimpleDialog.showSimpleDialog(activity, activity.getString(R.string.reason_to_report_message), (dialog, reason) -> {
                        // A reason over 500 characters is refused with a toast and the dialog
                        // stays open, so 501 characters fail and 500 pass.
                        if (reason.length() > 500) {
                            Toast.makeText(FanLink.get(), activity.getString(R.string.report_too_long_msg), Toast.LENGTH_SHORT).show();
                        } else {
                            FanLink.getAPI().reportMessage(roomId, messageId, reason, null);
                            // The message is blacklisted locally under the current username right
                            // after the report is sent, without waiting for a response.
                            FanLink.getDatabase().messageBlacklistDao().insertMessageBlacklist(new MessageBlacklist(messageId, PersonEntity.currentPerson().username));
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.action_delete_message:
                    SimpleDialog.showSimpleDialog(activity, activity.getString(R.string.delete_msg_confirm), false, (dialog, reason) -> {
                        // Only a failure reaches the user, as a toast with the error message. The
                        // dialog closes as soon as the request is sent.
                        FanLink.getAPI().deleteMessage(roomId, messageId, new API.ResponseListener<Boolean>() {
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
                        // personId is the message author's id, stored at bind time.
                        FanLink.getAPI().blockPerson(personId, null);
                        dialog.dismiss();
                    });
                    break;
                case R.id.action_mention_user:
                    // This uses the message field from the last bind and emits its first author at
                    // once, with no dialog.
                    mentionSubject.onNext(message.author.get(0));
                    break;
            }
            return true;
        });

        // Show menu
        popup.show();
    }

    /**
     * Called at the end of every bind, so a reused row's popup always acts on the current message
     * and room.
     */
    private void setPopupVars(Activity activity, String personId, String messageId, String roomId) {
        this.activity = activity;
        this.personId = personId;
        this.messageId = messageId;
        this.roomId = roomId;
    }

}
