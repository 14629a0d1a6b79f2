/*
 * Lists the sub-interests of one InterestEntity and passes a tapped sub-interest to an
 * OnInterestClickListener.
 */
package com.galsavia.fanlink.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.ui.viewholders.SubInterestViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubInterestsAdapter extends RecyclerView.Adapter<SubInterestViewHolder> {

    private Context context;
    private List<InterestEntity> items = new ArrayList<>();
    private OnInterestClickListener onInterestClickListener;

    public SubInterestsAdapter(Context context) {
        this.context = context;
    }

    public void setOnInterestClickListener(OnInterestClickListener onInterestClickListener) {
        this.onInterestClickListener = onInterestClickListener;
    }

    @NonNull
    @Override
    public SubInterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_interest, parent, false);
        return new SubInterestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubInterestViewHolder holder, int position) {
        holder.setInterest(items.get(position));
        // The listener is dereferenced with no null check, so it must be set before any row is
        // tapped. The item is read at tap time using the position captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            SubInterestsAdapter.this.onInterestClickListener.onInterestClick(items.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setInterest(InterestEntity interestEntity) {
        // Shows the list returned by getSubInterests and replaces whatever was shown before.
        this.items = interestEntity.getSubInterests();
        notifyDataSetChanged();
    }

    public interface OnInterestClickListener {
        void onInterestClick (InterestEntity interest);
    }
}
