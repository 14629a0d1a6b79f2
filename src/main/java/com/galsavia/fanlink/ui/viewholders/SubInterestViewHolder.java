/*
 * Shows one interest as a chip whose style marks whether the current person has chosen it.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;

public class SubInterestViewHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;

    public SubInterestViewHolder(View itemView){
        super(itemView);

        titleTextView = itemView.findViewById(R.id.titleTextView);
    }

    public void setInterest(InterestEntity interest){
        titleTextView.setText(interest.title);

        // contains relies on InterestEntity's equals; a match gets a filled accent background with
        // accent-text colour, otherwise an accent outline with accent-coloured text. Both branches
        // set both values because recycled holders keep the last style.
        if (PersonEntity.currentPerson().getInterests().contains(interest)) {
            itemView.setBackgroundResource(R.drawable.shape_rounded_accent);
            titleTextView.setTextColor(itemView.getResources().getColor(R.color.colorAccentText));
        } else {
            itemView.setBackgroundResource(R.drawable.shape_rounded_stroke_accent);
            titleTextView.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
        }
    }
}
