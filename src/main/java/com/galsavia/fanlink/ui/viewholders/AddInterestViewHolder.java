/*
 * Shows one interest with a select toggle and, while it is selected, its sub-interests in a
 * wrapping flexbox list. setInterest derives the starting selection from the current person's
 * interests and setupView redraws from that flag. Tapping the toggle flips only local state, while
 * tapping a sub-interest adds or removes it through the API and then redraws.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.adapters.SubInterestsAdapter;

import java.util.List;

public class AddInterestViewHolder extends RecyclerView.ViewHolder {
    private TextView titleTextView;
    private ImageView selectImageView;
    private RecyclerView recyclerView;
    private InterestEntity interest;
    private SubInterestsAdapter subInterestsAdapter;
    private boolean isSelected;

    public AddInterestViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.interestLabel);
        selectImageView = itemView.findViewById(R.id.selectImageView);
        recyclerView = itemView.findViewById(R.id.subInterestsRecyclerView);

        // Row direction with wrap lets sub-interest items flow onto new lines instead of scrolling
        // sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(itemView.getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        recyclerView.setLayoutManager(layoutManager);

        subInterestsAdapter = new SubInterestsAdapter(itemView.getContext());
        recyclerView.setAdapter(subInterestsAdapter);

        selectImageView.setOnClickListener(v -> toggleInterestSelected());

        // Removes the tapped sub-interest if the current person already has it and adds it
        // otherwise. The null listener means the API result is not observed, and the redraw keeps
        // the current isSelected flag.
        subInterestsAdapter.setOnInterestClickListener(interest -> {
            if(PersonEntity.currentPerson().getInterests().contains(interest)) {
                FanLink.getAPI().removeInterest(interest, null);
            } else {
                FanLink.getAPI().addInterest(interest, null);
            }

            setupView();
        });
    }

    public void setInterest(InterestEntity interest) {
        this.interest = interest;

        // Computed once per bind and kept, so the toggle can flip it without querying the person
        // again.
        isSelected = isSelected();

        setupView();
    }

    /**
     * Reads interest.title, so setInterest must have run first.
     */
    private void setupView() {
        titleTextView.setText(interest.title);

        subInterestsAdapter.setInterest(interest);

        if(isSelected) {
            selectImageView.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_check_circle));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            selectImageView.setImageDrawable(AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_add));
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Selected if the person has the interest itself or any of its sub-interests; for example,
     * holding only one sub-interest still returns true. Membership uses contains, so it depends on
     * InterestEntity's equals.
     */
    private boolean isSelected() {
        List<InterestEntity> personInterests = PersonEntity.currentPerson().getInterests();

        Boolean selected = personInterests.contains(interest);

        for(InterestEntity subInterest: interest.getSubInterests()) {
            if(personInterests.contains(subInterest)) {
                selected = true;
            }
        }

        return selected;
    }

    /**
     * Only the local flag changes and no API call is made, so the next setInterest recomputes it
     * from the person's interests.
     */
    private void toggleInterestSelected() {
        isSelected = !isSelected;

        setupView();
    }
}
