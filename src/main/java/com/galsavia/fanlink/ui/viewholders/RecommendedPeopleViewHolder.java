/*
 * Shows recommended people inside a row: the constructor builds one
 * HorizontalRecommendedPeopleAdapter from the given activity and badge-action subject and attaches
 * it to the row's inner RecyclerView, and setPeople forwards each new list to that adapter.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.HorizontalRecommendedPeopleAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class RecommendedPeopleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Built once per holder; rebinding a recycled row only replaces the adapter's people.
     */
    private HorizontalRecommendedPeopleAdapter recommendedPeopleAdapter;

    public RecommendedPeopleViewHolder(View itemView, TabBarActivity activity, PublishSubject<BadgeAction> subject){
        super(itemView);

        RecyclerView recommendedRecyclerView = itemView.findViewById(R.id.recyclerView);

        recommendedPeopleAdapter = new HorizontalRecommendedPeopleAdapter(activity, subject);
        recommendedRecyclerView.setAdapter(recommendedPeopleAdapter);
    }

    public void setPeople(List<PersonEntity> people){
        recommendedPeopleAdapter.setPeople(people);
    }
}
