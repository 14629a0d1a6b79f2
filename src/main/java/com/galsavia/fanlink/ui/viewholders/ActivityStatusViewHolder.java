package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;
import com.galsavia.fanlink.ui.adapters.ActivityStatusAdapter;
import com.galsavia.fanlink.utils.IntClickListener;

/**
 * The quest's status row: a horizontal strip with one entry per step and the reward badge at the
 * end. Tapping a step hands its position to the clicker.
 */
public class ActivityStatusViewHolder extends RecyclerView.ViewHolder {
    private ActivityStatusAdapter adapter;

    public ActivityStatusViewHolder(View itemView, IntClickListener clicker) {
        super(itemView);
        RecyclerView recyclerView = itemView.findViewById(R.id.statusRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ActivityStatusAdapter(clicker);
        recyclerView.setAdapter(adapter);
    }

    public void setStatusItems(QuestWithActivities items) {
        adapter.setItems(items);
    }
}
