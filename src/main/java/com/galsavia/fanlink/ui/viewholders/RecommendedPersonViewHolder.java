/*
 * Binds one recommended person to a card with name, status badge, avatar and a follow button.
 * setPerson fills the views and installs the click handler; toggleFollow then calls the app API to
 * follow or unfollow and, after a successful follow, publishes a badge action on the subject given
 * to the constructor.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.Const;

import io.reactivex.subjects.PublishSubject;

public class RecommendedPersonViewHolder extends RecyclerView.ViewHolder {

    private TextView userName;
    private TextView badgeName;
    public ImageView userProfile;
    public TextView followButton;
    private ImageView badgeProfile;
    /**
     * Receives a "follow_person" action with the person's id each time a follow request succeeds.
     */
    private PublishSubject<BadgeAction> badgeActionSubject;

    public RecommendedPersonViewHolder(View itemView, PublishSubject<BadgeAction> subject){
        super(itemView);

        this.badgeActionSubject = subject;

        userName = itemView.findViewById(R.id.userName);
        badgeName = itemView.findViewById(R.id.badgeName);
        userProfile = itemView.findViewById(R.id.profileImage);
        badgeProfile = itemView.findViewById(R.id.badgeImage);
        followButton = itemView.findViewById(R.id.followButton);
    }

    public void setPerson(PersonEntity person){
        userName.setText(person.username);

        // A non-null followingId means the current user already follows this person, so the button
        // offers Unfollow in primary style; otherwise it offers Follow in accent style. Both
        // branches set text, colour and background because a recycled holder keeps the previous
        // person's look.
        if (person.followingId != null) {
            followButton.setText(FanLink.get().getString(R.string.unfollow));
            followButton.setTextColor(ContextCompat.getColor(FanLink.get(),R.color.colorPrimaryText));
            followButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_primary_button));
        } else {
            followButton.setText(FanLink.get().getString(R.string.follow));
            followButton.setTextColor(ContextCompat.getColor(FanLink.get(),R.color.colorAccentText));
            followButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
        }

        // The badge name becomes INVISIBLE and keeps its space in the layout, while a missing
        // badge image below becomes GONE and frees its space.
        if (person.getStatusName() != null && !TextUtils.isEmpty(person.getStatusName())) {

            badgeName.setText(person.getStatusName());
            badgeName.setVisibility(View.VISIBLE);
        } else {
            badgeName.setVisibility(View.INVISIBLE);
        }

        if (person.getStatusPictureUrl() != null && !TextUtils.isEmpty(person.getStatusPictureUrl())) {

            // Sized to a SMALL_PIC_RESIZE square and fitted inside it, so the whole badge stays
            // visible.
            FanLink.getPicasso().load(person.getStatusPictureUrl())
                    .resize(Const.SMALL_PIC_RESIZE, Const.SMALL_PIC_RESIZE).centerInside()
                    .into(badgeProfile);
            badgeProfile.setVisibility(View.VISIBLE);
        } else {
            badgeProfile.setVisibility(View.GONE);
        }

        if (person.pictureUrl!=null){
            // The avatar is cropped into a circle and shows the round placeholder until loading
            // finishes.
            FanLink.getPicasso().load(person.pictureUrl)
                    .resize(Const.MEDIUM_PIC_RESIZE, Const.MEDIUM_PIC_RESIZE).transform(new CircleTransform()).placeholder(R.drawable.profile_placeholder_round).centerCrop()
                    .into(userProfile);
        } else {
            FanLink.getPicasso().load("www.google.com")
                    .resize(Const.MEDIUM_PIC_RESIZE, Const.MEDIUM_PIC_RESIZE).transform(new CircleTransform()).placeholder(R.drawable.profile_placeholder_round).centerCrop()
                    .into(userProfile);
        }

        // Replaced on every bind, so a tap always acts on the person most recently set on this
        // holder.
        followButton.setOnClickListener((view) -> toggleFollow(person));
    }

    private void toggleFollow(PersonEntity person){

        // Disabled until the request reports back, so repeated taps cannot start overlapping
        // requests; both outcomes of both calls re-enable it.
        followButton.setEnabled(false);

        if (person.followingId != null) {
            FanLink.getAPI().unfollow(person, new API.ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    followButton.setEnabled(true);
                }

                @Override
                public void onFailure(Error error) {
                    followButton.setEnabled(true);
                }
            });
        } else {
            FanLink.getAPI().follow(person, new API.ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {

                    // Only a successful follow emits a badge action; unfollow and failures emit
                    // nothing.
                    badgeActionSubject.onNext(new BadgeAction("follow_person", person.id));

                    followButton.setEnabled(true);
                }

                @Override
                public void onFailure(Error error) {
                    followButton.setEnabled(true);
                }
            });
        }
    }
}
