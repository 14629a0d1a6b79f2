/*
 * Builds a row with an invite share button and a hide button, whose click handling is left to the
 * caller. The share button's text and action are chosen once, in the constructor, from whether the
 * current profile is complete at that moment. An incomplete profile sends the user to the settings
 * screen; a complete one starts the invite share flow.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.fragments.SettingsFragment;
import com.galsavia.fanlink.utils.ShareUtil;

public class InviteFriendViewHolder extends RecyclerView.ViewHolder {
    public TextView hideShareButton;
    public InviteFriendViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);

        TextView shareButton = itemView.findViewById(R.id.shareAppButton);
        hideShareButton = itemView.findViewById(R.id.cancelButton);

        if (!PersonEntity.isProfileComplete()) {
            shareButton.setText(R.string.tap_here_to_invite_your_friends_andcomplete);
            // This click casts activity to TabBarActivity, so the activity passed in must be one.
            shareButton.setOnClickListener(v -> ((TabBarActivity) activity).navigateToFragment(SettingsFragment.class,null));
        } else {
            shareButton.setText(R.string.tap_here_to_invite_your_friends);
            shareButton.setOnClickListener(v -> ShareUtil.inviteFriends(shareButton,activity));
        }
    }
}
