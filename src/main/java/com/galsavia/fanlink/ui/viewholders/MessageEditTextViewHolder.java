/*
 * Holds the recipient input field of a message compose row, so the adapter can read or set its
 * text.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galsavia.fanlink.R;

public class MessageEditTextViewHolder extends RecyclerView.ViewHolder {
    public EditText toEditText;

    public MessageEditTextViewHolder(View itemView) {
        super(itemView);
        toEditText = itemView.findViewById(R.id.to_edit_text);
    }
}
