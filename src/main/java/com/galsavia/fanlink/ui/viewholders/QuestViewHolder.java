/*
 * Shows one quest's picture and name, and opens the quest screen when tapped. setQuest loads
 * pictureUrl scaled to fit within 350x350 without cropping, or clears the image when there is no
 * URL. On click, the quest id goes into a Bundle under "questID", and
 * TabBarActivity.navigateToFragment opens QuestFragment with it.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.customViews.BubbleImageView;
import com.galsavia.fanlink.ui.fragments.QuestFragment;

public class QuestViewHolder extends RecyclerView.ViewHolder {
    private BubbleImageView questPic;

    private TextView titleTextView;

    public QuestViewHolder(View itemView) {
        super(itemView);
        questPic = itemView.findViewById(R.id.questImage);
        titleTextView = itemView.findViewById(R.id.titleTextView);
    }

    public void setQuest(QuestEntity entity) {

        if(entity.pictureUrl != null) {
            FanLink.getPicasso()
                    .load(entity.pictureUrl)
                    .resize(350, 350)
                    .centerInside()
                    .into(questPic);
            // Visibility is only set in this branch; the no-picture branch just clears the
            // drawable.
            questPic.setVisibility(View.VISIBLE);
        }
        else
            questPic.setImageDrawable(null);

        titleTextView.setText(entity.name);

        // The listener is replaced on every bind, so it always captures the quest currently shown.
        // The cast needs the item view's context to be the TabBarActivity itself, or a tap throws
        // ClassCastException.
        itemView.setOnClickListener((view)->{
            Bundle bundle = new Bundle();
            bundle.putString("questID", entity.id);
            ((TabBarActivity)itemView.getContext()).navigateToFragment(QuestFragment.class, bundle);
        });
    }
}
