/*
 * Shows a list of Level objects in a RecyclerView, one item_level row per entry, with alternating
 * row backgrounds. The list starts empty; setItems swaps in a new list and triggers a full redraw,
 * after which onBindViewHolder reads each row by position from the held list.
 */
package com.galsavia.fanlink.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.ui.viewholders.LevelViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LevelsAdapter extends RecyclerView.Adapter<LevelViewHolder> {

    private Context context;
    private List<Level> mValues = new ArrayList<>();

    public LevelsAdapter(Context ctx) {
        this.context = ctx;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        // Even positions get white20 and odd ones colorSecondary, so row 0 is white20, row 1
        // colorSecondary, and row 2 white20 again.
        int colorRes = position % 2 == 0 ? R.color.white20 : R.color.colorSecondary;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(FanLink.get(), colorRes));
        holder.setLevel(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Keeps the caller's list reference rather than copying it, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setItems(List<Level> mValues){
        this.mValues = mValues;
        this.notifyDataSetChanged();
    }
}
