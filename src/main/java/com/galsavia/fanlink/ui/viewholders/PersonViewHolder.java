/*
 * Binds one person into a list row: the avatar, the status badge and name, and either a follow or
 * an unfollow button. setPerson fills the views and picks the visible button, and the click
 * handlers call the shared API, swapping the buttons before the request returns. A successful
 * follow pushes a "follow_person" BadgeAction into the subject passed in by the row's owner.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.CircleTransform;

import io.reactivex.subjects.PublishSubject;

public class PersonViewHolder extends RecyclerView.ViewHolder {
    private ImageView personImageView;
    private ImageView levelImageView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView unfollowButton;
    private TextView followButton;

    /**
     * The person last bound by setPerson, which the follow and unfollow handlers act on; it stays
     * null until the first bind.
     */
    private PersonEntity person;

    private PublishSubject<BadgeAction> badgeActionSubject;

    public PersonViewHolder(final View view, PublishSubject<BadgeAction> badgeSubject) {
        super(view);
        this.badgeActionSubject = badgeSubject;
        personImageView = (ImageView) view.findViewById(R.id.personImageView);
        levelImageView = (ImageView) view.findViewById(R.id.levelImageView);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) view.findViewById(R.id.subtitleTextView);
        unfollowButton = (TextView) view.findViewById(R.id.unfollowButton);
        followButton = (TextView) view.findViewById(R.id.followButton);

        unfollowButton.setOnClickListener(v -> unfollow());
        followButton.setOnClickListener(v -> follow());
    }

    public void setPerson(PersonEntity person){
        this.person = person;
        // A recycled holder may still have this button disabled from a follow that was pending for
        // an earlier person.
        unfollowButton.setEnabled(true);

        if (person.pictureUrl != null) {
            FanLink.getPicasso().load(person.pictureUrl)
                    .placeholder(R.drawable.profile_placeholder_round)
                    .resize(250, 250)
                    .transform(new CircleTransform())
                    .into(personImageView);
        } else {
            // Cancelling stops an earlier load for a recycled row from later replacing the
            // placeholder with another person's picture.
            FanLink.getPicasso().cancelRequest(personImageView);
            personImageView.setImageResource(R.drawable.profile_placeholder_round);
        }

        FanLink.getPicasso().load(person.getStatusPictureUrl())
                .resize(50, 50)
                .into(levelImageView);
        titleTextView.setText(person.username);
        if (person.getStatusName() != null) {
            subtitleTextView.setText(person.getStatusName());
            subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        // Neither button is shown for the signed-in user's own row or for a product account.
        if (PersonEntity.currentPerson().id.equals(person.id) || person.productAccount) {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.GONE);
        } else {
            // A non-null followingId is read as an existing follow, so only unfollow is offered.
            if (person.followingId != null) {
                followButton.setVisibility(View.GONE);
                unfollowButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                unfollowButton.setVisibility(View.GONE);
            }
        }
    }

    private void follow() {
        // Buttons swap at once; unfollow stays disabled until the request ends, so an unfollow
        // cannot be sent before the follow it would undo.
        followButton.setVisibility(View.GONE);
        unfollowButton.setVisibility(View.VISIBLE);
        unfollowButton.setEnabled(false);
        // Captured because the holder can be rebound to another person while the request runs.
        final PersonEntity followed = person;
        FanLink.getAPI().follow(followed, new API.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                unfollowButton.setEnabled(true);

                // The badge event is emitted only while the row's view still has a context.
                if (itemView.getContext() != null) {
                    badgeActionSubject.onNext(new BadgeAction("follow_person", followed.id));
                }
            }

            @Override
            public void onFailure(Error e) {
                unfollowButton.setEnabled(true);
                // The row is reverted only if it still shows the person the failed request was
                // for, so a recycled row's new state is left alone.
                if (person == followed) {
                    followButton.setVisibility(View.VISIBLE);
                    unfollowButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Swaps the buttons at once and passes no listener, so nothing here restores them if the
     * request fails.
     */
    private void unfollow() {
        followButton.setVisibility(View.VISIBLE);
        unfollowButton.setVisibility(View.GONE);
        FanLink.getAPI().unfollow(person, null);
    }
}
