/*
 * Fills a row with a level's picture, name and point count, and always hides the row's info
 * button, whatever the level.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.Level;

public class LevelViewHolder extends RecyclerView.ViewHolder {
    private ImageView levelImageView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private ImageView infoButton;

    public LevelViewHolder(View itemView) {
        super(itemView);
        levelImageView = itemView.findViewById(R.id.levelImageView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
        infoButton = itemView.findViewById(R.id.infoButton);
    }

    public void setLevel(Level level) {
        // The picture is scaled to 50 by 50 pixels.
        FanLink.getPicasso().load(level.pictureUrl)
                .resize(50, 50)
                .into(levelImageView);
        titleTextView.setText(level.name);
        // The number_points string is used as a format pattern, and level.points fills its format
        // specifier.
        subtitleTextView.setText(String.format(itemView.getResources().getString(R.string.number_points), level.points));

        infoButton.setVisibility(View.GONE);
    }
}
