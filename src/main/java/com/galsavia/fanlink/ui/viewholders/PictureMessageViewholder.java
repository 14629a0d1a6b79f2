/*
 * Shows one picture chat message with its author's avatar, name and status badge. A tap on the
 * picture opens it full screen, a tap on the avatar opens the author's profile, and a long press
 * opens a popup menu to delete the message, block the author or report the message. bindPicMsg
 * fills the views and then calls setPopupVars, which stores the activity and the person, message
 * and room ids that the menu actions read later. So a row must be bound before its menu is used,
 * or the actions run with null fields. The row layout's id picks the incoming or outgoing menu.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.MessageBlacklist;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.FullScreenPhotoActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.customViews.BubbleImageView;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.SimpleDialog;

public class PictureMessageViewholder extends RecyclerView.ViewHolder{
    public TextView authorUserName;
    public BubbleImageView imageBody;
    public TextView badgeName;
    public TextView hyphen;
    public ImageView profileImage;
    public ImageView badgeImage;

    /**
     * Written only by setPopupVars; the menu lambdas read these fields when an action is
     * confirmed, so they act on whatever message the holder holds at that moment.
     */
    Activity activity;
    String personId;
    String messageId;
    String roomId;
    /**
     * Set only in the constructor, unlike roomId, which each bind overwrites.
     */
    boolean isPrivateRoom;

    public PictureMessageViewholder(View messageView, String roomId, boolean isPrivateRoom) {
        super(messageView);
        this.roomId = roomId;
        this.isPrivateRoom = isPrivateRoom;
        authorUserName = (TextView) messageView.findViewById(R.id.userName);
        imageBody = (BubbleImageView) messageView.findViewById(R.id.chatImage);
        badgeName = (TextView) messageView.findViewById(R.id.badgeName);
        hyphen = (TextView) messageView.findViewById(R.id.hyphen);
        profileImage = (ImageView) messageView.findViewById(R.id.profileImageCircular);
        badgeImage = (ImageView) messageView.findViewById(R.id.badgeImage);
        // A default long-press handler; bindPicMsg replaces or removes it on every bind.
        imageBody.setOnLongClickListener(view2 -> {
            showPopupMenu(view2);
            return true;
        });
    }

    public void bindPicMsg(MessageWithAuthor entity, TabBarActivity activity, String roomId) {
        this.roomId = roomId;
        // Author data always comes from the first element of the author list, so that list must
        // not be empty.
        FanLink.getPicasso().load(entity.author.get(0).pictureUrl)
                .transform(new CircleTransform())
                .skipMemoryCache()
                .resize(100, 100)
                .centerInside()
                .placeholder(R.drawable.profile_placeholder_round)
                .into(profileImage);

        FanLink.getPicasso().load(entity.message.pictureUrl)
                .resize(512, 512)
                .centerCrop()
                .into(imageBody);

        authorUserName.setText(entity.author.get(0).username);
        // A long press is turned off on messages from a product account, unless the viewer is a
        // product account too.
        if (entity.author.get(0).productAccount && !PersonEntity.currentPerson().productAccount) {
            imageBody.setOnLongClickListener(null);
        } else {
            imageBody.setOnLongClickListener(view -> {
                showPopupMenu(view);
                return true;
            });
        }

        // With a status, the hyphen, name and badge image are shown; without one, everything is
        // cleared and any pending badge load is cancelled, so a recycled row keeps no earlier
        // author's badge.
        if(entity.author.get(0).getStatusName()!=null) {

            hyphen.setVisibility(View.VISIBLE);
            badgeName.setText(entity.author.get(0).getStatusName());
            FanLink.getPicasso().load(entity.author.get(0).getStatusPictureUrl())
                    .skipMemoryCache()
                    .resize(100, 100)
                    .centerInside()
                    .into(badgeImage);
        }else {
            hyphen.setVisibility(View.GONE);
            badgeName.setText("");
            FanLink.getPicasso().cancelRequest(badgeImage);
            badgeImage.setImageDrawable(null);
        }

        imageBody.setOnClickListener(view -> {
            // The picture URL reaches the full-screen screen under the "photourlkey" extra.
            Intent intent = new Intent(activity, FullScreenPhotoActivity.class);
            intent.putExtra("photourlkey", entity.message.pictureUrl);
            activity.startActivity(intent);
        });

        profileImage.setOnClickListener(view -> activity.navigateToProfile(entity.author.get(0)));
        // Must run on every bind so that the popup actions target this message and not one from an
        // earlier bind.
        setPopupVars(activity, entity.author.get(0).id, entity.message.id, roomId);
    }

    public void showPopupMenu(View view) {
        Context context = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(context, view);
        // Incoming layouts get the incoming menu, and in a private room that menu has no report
        // item; every other layout gets the outgoing menu.
        if (this.itemView.getId() == R.id.item_chat_image_incoming) {
            popup.getMenuInflater().inflate(R.menu.popup_menu_incoming_message, popup.getMenu());
            if (isPrivateRoom) {
                popup.getMenu().removeItem(R.id.action_report_message);
            }
        } else {
            popup.getMenuInflater().inflate(R.menu.popup_menu_outgoing_message, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_delete_message:
                    SimpleDialog.showSimpleDialog(activity,
                            activity.getString(R.string.delete_msg_confirm),
                            false,
                            (dialog, confirm) -> {
                                // A failure is shown as a long toast; a success does nothing here.
                                FanLink.getAPI().deleteMessage(roomId, messageId, new API.ResponseListener<Boolean>() {
                                    @Override
                                    public void onFailure(Error e) {
                                        Toast.makeText(FanLink.get(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                    }
                                });
                                dialog.dismiss();
                            });
                    break;
                case R.id.action_block_user:
                    SimpleDialog.showSimpleDialog(activity,
                            activity.getString(R.string.block_person_confirm),
                            false,
                            (dialog, confirm) -> {
                                // Passes no listener, so a failed block is not reported here.
                                FanLink.getAPI().blockPerson(personId, null);
                                dialog.dismiss();
                            });
                    break;
                case R.id.action_report_message:
                    final String MESSAGE_TOO_LONG_WARNING = activity.getString(R.string.report_too_long_msg);
                    SimpleDialog.showSimpleDialog(activity,
                            activity.getString(R.string.reason_to_report_message),
                            (dialog, input) -> {
                                // A reason longer than 500 characters shows a toast and leaves the
                                // dialog open for editing; for example, 501 characters is
                                // rejected, while 500 is sent and the dialog is dismissed.
                                if (input.length() > 500) {
                                    Toast.makeText(FanLink.get(), MESSAGE_TOO_LONG_WARNING, Toast.LENGTH_SHORT).show();
                                } else {
                                    // After sending the report, the message id is stored in the
                                    // local blacklist with the current user's username.
                                    FanLink.getAPI().reportMessage(roomId, messageId, input, null);
                                    // Blacklist the reported message locally
                                    FanLink.getDatabase().messageBlacklistDao().insertMessageBlacklist(
                                            new MessageBlacklist(messageId, PersonEntity.currentPerson().username)
                                    );
                                    dialog.dismiss();
                                }
                            });
                    break;
            }
            // Returns true for every item, unknown ones included, which marks the click as
            // handled.
            return true;
        });

        popup.show();
    }

    /**
     * Takes the activity as a plain Activity, so it serves both the dialogs and the string lookups
     * in the menu actions.
     */
    public void setPopupVars(Activity activity, String personId, String messageId, String roomId) {
        this.activity = activity;
        this.personId = personId;
        this.messageId = messageId;
        this.roomId = roomId;
    }
}
