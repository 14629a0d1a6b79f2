/*
 * Lists recommended people with a single item_recommended_profile row type, each row bound to one
 * PersonEntity. A tap on the profile view goes to the tab bar activity's profile navigation. The
 * badge-action subject is shared with every holder, so badge events from all cards arrive on one
 * stream.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.viewholders.RecommendedPersonViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRecommendedPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TabBarActivity tabBarActivity;
    private final PublishSubject<BadgeAction> onBadgeActionSubject;

    /**
     * Replaced as a whole by setPeople, which then refreshes every row.
     */
    private List<PersonEntity> people;

    public HorizontalRecommendedPeopleAdapter(TabBarActivity tabBarActivity, PublishSubject<BadgeAction> onBadgeActionSubject) {
        this.people = new ArrayList<>();
        this.tabBarActivity = tabBarActivity;
        this.onBadgeActionSubject = onBadgeActionSubject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommended_profile, parent, false);
        return new RecommendedPersonViewHolder(view, onBadgeActionSubject);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PersonEntity person = people.get(position);
        final RecommendedPersonViewHolder personViewHolder = (RecommendedPersonViewHolder) holder;
        personViewHolder.setPerson(person);
        // The listener captures this position's person, so a reused holder gets the new person on
        // each bind.
        personViewHolder.userProfile.setOnClickListener(v -> tabBarActivity.navigateToProfile(person));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    public void setPeople(List<PersonEntity> people) {
        this.people = people;
        notifyDataSetChanged();
    }
}
