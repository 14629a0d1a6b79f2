/*
 * Exposes the title view of a section header row so the adapter that binds it can set the text.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleTextView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
    }
}
