/*
 * Displays badges, one holder per BadgeEntity, and opens a BadgeDialog on the host activity for
 * the badge that is tapped. setItems replaces the whole list and redraws every row.
 */
package com.galsavia.fanlink.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.ui.dialogs.BadgeDialog;
import com.galsavia.fanlink.ui.viewholders.BadgeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BadgesAdapter extends RecyclerView.Adapter<BadgeViewHolder> {

    private List<BadgeEntity> mValues = new ArrayList<>();
    Activity activity;

    public BadgesAdapter(Activity activity) {
        this.activity = activity;

    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge, parent, false));
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
        BadgeEntity item = mValues.get(position);
        holder.setBadge(item);
        // The lambda captures this position's badge, so a recycled holder gets a fresh listener
        // for its new badge on each bind.
        holder.itemView.setOnClickListener(v->{
            new BadgeDialog(activity, item).show();
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public void setItems(List<BadgeEntity> items) {
        // The list is kept as given, not copied, and getItemCount reads its size, so it must not
        // be null.
        this.mValues = items;
        notifyDataSetChanged();
    }
}
