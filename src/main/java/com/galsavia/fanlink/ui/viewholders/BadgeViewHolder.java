/*
 * Binds one badge: its name, its image loaded with Picasso, an arc progress of actionCount against
 * actionRequirement with matching numbers, its points, and an info button that shows the
 * description in a dialog. The image is fully opaque only when the badge is earned.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.utils.SimpleDialog;

public class BadgeViewHolder extends RecyclerView.ViewHolder {
    private TextView nameTextView, pointsTextView, progressCurrent, progressMax, badgeInfo;
    private ImageView badgeImageView;
    private ArcProgress progressBar;

    public BadgeViewHolder(View itemView) {
        super(itemView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        badgeImageView = itemView.findViewById(R.id.badgeImageView);
        progressBar = itemView.findViewById(R.id.progressBar);
        pointsTextView = itemView.findViewById(R.id.pointsTextView);
        progressCurrent = itemView.findViewById(R.id.progressCurrent);
        progressMax = itemView.findViewById(R.id.progressMax);
        badgeInfo = itemView.findViewById(R.id.badgeInfo);
    }

    public void setBadge(BadgeEntity badge) {
        nameTextView.setText(badge.name);

        FanLink.getPicasso()
                .load(badge.pictureUrl)
                .into(badgeImageView);

        progressBar.setMax(badge.actionRequirement);
        progressBar.setProgress(badge.actionCount);

        pointsTextView.setText(String.format(itemView.getResources().getString(R.string.number_points), badge.pointValue));
        progressCurrent.setText(String.valueOf(badge.actionCount));
        progressMax.setText(String.valueOf(badge.actionRequirement));

        // Earned means the count equals a non-zero requirement, compared with equals so by value.
        // For example, 5 of 5 gives full opacity, while 3 of 5 or 0 of 0 gives one third.
        if (badge.actionCount.equals(badge.actionRequirement) && !badge.actionRequirement.equals(0)) {
            badgeImageView.setAlpha(1f);
        } else {
            badgeImageView.setAlpha(0.333f);
        }

        badgeInfo.setOnClickListener(v -> SimpleDialog.showSimpleDialog(itemView.getContext(), badge.description, false, (dialog, value) -> dialog.dismiss()));
    }
}
