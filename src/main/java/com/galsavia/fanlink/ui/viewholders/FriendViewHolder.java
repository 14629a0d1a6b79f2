/*
 * Shows one person in a friend list row: avatar, status image, username and an optional status
 * subtitle, plus accept and decline buttons that appear only while a friend request is pending.
 * The button listeners are created once in the constructor and read the person field, which
 * setPerson replaces on each bind, so they always act on the last bound person.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.utils.CircleTransform;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    private ImageView personImageView;
    private ImageView levelImageView;

    private TextView titleTextView;
    private TextView subtitleTextView;
    private LinearLayout respondLayout;

    private PersonEntity person;

    public FriendViewHolder(View itemView) {
        super(itemView);
        personImageView = itemView.findViewById(R.id.personImageView);
        levelImageView = itemView.findViewById(R.id.levelImageView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        respondLayout = itemView.findViewById(R.id.respondLayout);

        TextView declineButton = itemView.findViewById(R.id.declineButton);
        TextView acceptButton = itemView.findViewById(R.id.acceptButton);

        declineButton.setOnClickListener(v ->
                FanLink.getAPI().denyFriend(person, null)
        );
        acceptButton.setOnClickListener(v -> {
            // Accepting also follows the person. Both requests are sent with no response listener,
            // so their results are not shown here.
            FanLink.getAPI().acceptFriend(person, null);
            FanLink.getAPI().follow(person, null);
        });
    }

    public void setPerson(PersonEntity person) {
        this.person = person;

        if (person.pictureUrl != null) {
            FanLink.getPicasso()
                    .load(person.pictureUrl)
                    .placeholder(R.drawable.profile_placeholder_round)
                    .resize(250, 250)
                    .transform(new CircleTransform())
                    .into(personImageView);
        } else {
            // With no picture URL, any pending load for a previous person is cancelled, so it
            // cannot later overwrite the placeholder in this reused row.
            FanLink.getPicasso().cancelRequest(personImageView);
            personImageView.setImageResource(R.drawable.profile_placeholder_round);
        }

        FanLink.getPicasso().load(person.getStatusPictureUrl())
                .resize(50, 50)
                .into(levelImageView);

        titleTextView.setText(person.username);

        // Without a status name the subtitle is removed from the layout rather than left empty.
        if (person.getStatusName() != null) {
            subtitleTextView.setText(person.getStatusName());
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        // A null relationship is treated the same as having no pending request, so the respond
        // buttons are hidden.
        if (person.relationship != null && person.relationship.isRequested()) {
            respondLayout.setVisibility(View.VISIBLE);
        } else {
            respondLayout.setVisibility(View.GONE);
        }
    }
}
