/*
 * Holds the text view that shows one message recipient, so the adapter that binds it can fill it
 * in.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;

public class MessageRecipientViewHolder extends RecyclerView.ViewHolder {

    public TextView recipient;

    public MessageRecipientViewHolder(View itemView) {
        super(itemView);
        recipient = itemView.findViewById(R.id.recipient);
    }


}
