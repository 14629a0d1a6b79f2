/*
 * Shows interests as chips and, when setAddVisible(true) is on, one extra trailing "+" chip. Every
 * holder reports taps by pushing its layout position into a shared subject. observeAddItemClick
 * filters that stream down to taps on the trailing chip.
 */
package com.galsavia.fanlink.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.InterestEntity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class InterestsAdapter extends RecyclerView.Adapter<InterestsAdapter.ViewHolder> {

    private List<InterestEntity> items;
    private Context context;
    private Boolean isAddVisible = false;
    /**
     * Shared by all holders; it receives every chip tap, not only taps on the add chip.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    public InterestsAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public InterestsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_interest, parent, false);
        return new InterestsAdapter.ViewHolder(view, clickSubject);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestsAdapter.ViewHolder holder, int position) {
        // When shown, the add chip occupies the last position, one past the interests. Example: 3
        // interests give a count of 4, with the "+" at position 3.
        if (isAddVisible && position == getItemCount() - 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_stroke_accent));
            holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.titleTextView.setText("+");
            return;
        }

        // Holders are reused, so the filled style and text colour are set again here. Otherwise a
        // holder that last showed the "+" chip would keep its outline style.
        holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_rounded_accent));
        holder.titleTextView.setTextColor(context.getResources().getColor(R.color.colorAccentText));
        InterestEntity interest = items.get(position);
        holder.setInterest(interest);
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        return isAddVisible ? count + 1 : count;
    }

    public void setItems(List<InterestEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setAddVisible(Boolean addVisible) {
        isAddVisible = addVisible;
        notifyDataSetChanged();
    }

    public Observable<Integer> observeAddItemClick() {
        // The filter reads isAddVisible and getItemCount at tap time, so it follows later setItems
        // or setAddVisible calls. With the add chip hidden, no tap passes.
        return clickSubject
                .filter(integer -> isAddVisible && integer == getItemCount() - 1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        ViewHolder(View itemView, PublishSubject<Integer> clickSubject) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            itemView.setOnClickListener(view -> {
                // The layout position is read when the tap happens, so it reflects the current
                // list rather than the position at bind time.
                Integer position = getLayoutPosition();
                clickSubject.onNext(position);
            });
        }

        void setInterest(InterestEntity interest) {
            titleTextView.setText(interest.title);
        }
    }
}
