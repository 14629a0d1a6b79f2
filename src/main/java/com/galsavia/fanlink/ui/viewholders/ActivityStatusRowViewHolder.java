package com.galsavia.fanlink.ui.viewholders;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.ui.customViews.CircularTextView;
import com.galsavia.fanlink.utils.CircleTransform;

/**
 * One entry of the quest status strip: the step number in a circle (a check once the step is
 * completed, dimmed while it is locked), followed by the dash that joins it to the next entry. The
 * reward row shows the quest's badge instead, or nothing when the quest has no badge.
 */
public class ActivityStatusRowViewHolder extends RecyclerView.ViewHolder {
    public View dash;
    private CircularTextView stepTextView;
    private ImageView statusImageView;

    public ActivityStatusRowViewHolder(View itemView) {
        super(itemView);
        dash = itemView.findViewById(R.id.dash);
        stepTextView = itemView.findViewById(R.id.stepTextView);
        statusImageView = itemView.findViewById(R.id.statusImageView);
    }

    public void setItem(@Nullable ActivityEntity activity, String badgeId, String badgeUrl, boolean isRewardRow) {
        if (isRewardRow) {
            stepTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(badgeId) && !TextUtils.isEmpty(badgeUrl)) {
                statusImageView.setVisibility(View.VISIBLE);
                FanLink.getPicasso().load(badgeUrl)
                        .transform(new CircleTransform())
                        .resize(100, 100)
                        .centerCrop()
                        .into(statusImageView);
            } else {
                statusImageView.setImageDrawable(null);
                statusImageView.setVisibility(View.GONE);
            }
            return;
        }

        // Cleared so a recycled reward row drops its badge.
        FanLink.getPicasso().cancelRequest(statusImageView);

        if ("completed".equals(activity.stepStatus) || activity.completed) {
            stepTextView.setVisibility(View.GONE);
            statusImageView.setVisibility(View.VISIBLE);
            statusImageView.setImageResource(R.drawable.ic_check);
        } else {
            statusImageView.setVisibility(View.GONE);
            stepTextView.setVisibility(View.VISIBLE);
            stepTextView.setText(String.valueOf(activity.step));
            if ("locked".equals(activity.stepStatus)) {
                stepTextView.setSolidColor(ContextCompat.getColor(itemView.getContext(), R.color.step_locked));
            } else {
                stepTextView.setSolidColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
            }
        }
    }
}
