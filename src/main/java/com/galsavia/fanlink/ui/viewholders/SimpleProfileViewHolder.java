/*
 * Looks up the views of a profile row (picture, badge image, name, badge name and the container)
 * once and exposes them as public fields; it binds no data, so whoever holds it sets their content
 * and click handling.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.R;

public class SimpleProfileViewHolder extends RecyclerView.ViewHolder {

    public ImageView profilePic;
    public ImageView badgeView;
    public TextView userName;
    public TextView badgeName;
    public ConstraintLayout profileRow;

    public SimpleProfileViewHolder(View itemView){
        super(itemView);

        profilePic = itemView.findViewById(R.id.profileImage1);
        badgeView = itemView.findViewById(R.id.badgeView);
        userName = itemView.findViewById(R.id.titleTextView);
        badgeName = itemView.findViewById(R.id.subtitleTextView);

        profileRow = itemView.findViewById(R.id.profileContainer);
    }
}
