package com.galsavia.fanlink.ui.viewholders;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.utils.threading.CircleWithBorderTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.ListIterator;

/**
 * Row for a private room, showing up to three other members' pictures and the unread message
 * count.
 */
public class PrivateRoomViewHolder extends RecyclerView.ViewHolder {
    private ImageView badgeView, profileImage, profileImage2, profileImage3;
    private TextView titleTextView, subtitleTextView, badgeTextView;
    private List<PersonEntity> members;
    private RoomEntity room;
    Picasso picasso;

    public PrivateRoomViewHolder(View itemView, Picasso picasso) {
        super(itemView);
        this.picasso = picasso;
        badgeView = itemView.findViewById(R.id.badgeView);
        profileImage = itemView.findViewById(R.id.profileImage1);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        profileImage2 = itemView.findViewById(R.id.profileImage2);
        profileImage3 = itemView.findViewById(R.id.profileImage3);
        badgeTextView = itemView.findViewById(R.id.badgeTextView);
    }

    /**
     * members is edited in place and must support remove(). The current user is dropped from it,
     * and the title is computed from what remains.
     */
    public void setRoom(RoomEntity room, List<PersonEntity> members) {
        this.room = room;
        this.members = members;

        // Leave the current user out of the displayed members
        ListIterator<PersonEntity> i = this.members.listIterator();
        while (i.hasNext()) {
            PersonEntity currentPerson = i.next();
            if (currentPerson.id.equals(SharedPrefHelper.getUserId()))
                i.remove();
        }

        titleTextView.setText(room.getTitle(members));
        subtitleTextView.setVisibility(View.GONE);

        // Each slot has three states from getIthPictureUrl. null hides the slot. "" clears the
        // image and shows the placeholder as background. Any other value loads that picture. With
        // two other members, slot 3 is hidden.
        String pictureUrl3 = getIthPictureUrl(2);
        if (pictureUrl3 != null) {
            if (!pictureUrl3.equals("")) {
                picasso.load(pictureUrl3)
                        .transform(new CircleWithBorderTransform())
                        .resize(100, 100)
                        .placeholder(R.drawable.profile_placeholder_round)
                        .into(profileImage3);
            } else {
                // Cancel so an earlier load does not draw over the placeholder.
                picasso.cancelRequest(profileImage3);
                profileImage3.setImageDrawable(null);
                profileImage3.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.profile_placeholder_round));
            }
            profileImage3.setVisibility(View.VISIBLE);
        } else {
            profileImage3.setImageDrawable(null);
            profileImage3.setVisibility(View.GONE);
        }

        String pictureUrl2 = getIthPictureUrl(1);
        if (pictureUrl2 != null) {
            if (!pictureUrl2.equals("")) {
                picasso.load(pictureUrl2)
                        .transform(new CircleWithBorderTransform())
                        .resize(100, 100)
                        .placeholder(R.drawable.profile_placeholder_round)
                        .into(profileImage2);
            } else {
                picasso.cancelRequest(profileImage2);
                profileImage2.setImageDrawable(null);
                profileImage2.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.profile_placeholder_round));
            }
            profileImage2.setVisibility(View.VISIBLE);
        } else {
            profileImage2.setImageDrawable(null);
            profileImage2.setVisibility(View.GONE);
        }

        String pictureUrl = getIthPictureUrl(0);
        if (pictureUrl != null) {
            if (!pictureUrl.equals("")) {
                picasso.load(pictureUrl)
                        .transform(new CircleWithBorderTransform())
                        .resize(100, 100)
                        .placeholder(R.drawable.profile_placeholder_round)
                        .into(profileImage);
            } else {
                picasso.cancelRequest(profileImage);
                profileImage.setImageDrawable(null);
                profileImage.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.profile_placeholder_round));
            }
            profileImage.setVisibility(View.VISIBLE);
        } else {
            profileImage.setImageDrawable(null);
            profileImage.setVisibility(View.GONE);
            // With no other members at all, the badge view is hidden too.
            badgeView.setVisibility(View.GONE);
        }

        int unreadMsg = FanLink.get().getNewMessageCount(this.room.id);
        // A zero or negative count hides the unread badge.
        if (unreadMsg > 0) {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setText(String.valueOf(unreadMsg));
        } else {
            badgeTextView.setVisibility(View.GONE);
        }
    }

    /** Picture URL of the i-th member, "" if that member has none, null if there is no such member. */
    @Nullable
    private String getIthPictureUrl(int i) {
        if (members.size() > i) {
            return members.get(i).pictureUrl == null ? "" : members.get(i).pictureUrl;
        } else {
            return null;
        }
    }

}
