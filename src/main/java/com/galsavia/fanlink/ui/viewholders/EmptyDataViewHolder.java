/*
 * Looks up the title, message and button-label views of an empty-list placeholder row and exposes
 * them, so the adapter that creates it can fill them in; it sets no text or listeners of its own.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;

public class EmptyDataViewHolder extends RecyclerView.ViewHolder {
    public TextView placeHolderButtonText;
    public TextView placeHolderMessage;
    public TextView placeHolderTitle;

    public EmptyDataViewHolder(View itemView) {
        super(itemView);
        placeHolderButtonText = itemView.findViewById(R.id.placeHolderButtonText);
        placeHolderMessage = itemView.findViewById(R.id.placeHolderMessage);
        placeHolderTitle = itemView.findViewById(R.id.placeHolderTitle);
    }
}
