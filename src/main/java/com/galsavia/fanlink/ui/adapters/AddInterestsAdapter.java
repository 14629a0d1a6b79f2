/*
 * Binds a list of InterestEntity to item_add_interest rows, one AddInterestViewHolder per row.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.ui.viewholders.AddInterestViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One AddInterestViewHolder row per interest given to setItems, in the given order.
 */
public class AddInterestsAdapter extends RecyclerView.Adapter<AddInterestViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<InterestEntity> items = new ArrayList<>();

    @NonNull
    @Override
    public AddInterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_interest, parent, false);
        return new AddInterestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddInterestViewHolder holder, int position) {
        holder.setInterest(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes the caller makes to that list show
     * up after the next notify.
     */
    public void setItems(List<InterestEntity> items) {
        this.items = items;
        // Every row is rebound, because there is no finer change information.
        notifyDataSetChanged();
    }
}
