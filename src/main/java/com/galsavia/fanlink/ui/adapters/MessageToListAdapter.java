/*
 * Lists the chosen message recipients by username, one text_view_recipient row each, reading
 * directly from the list given to the constructor. Every row shares a single click listener
 * supplied by the caller, and that listener receives the clicked view.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.viewholders.MessageRecipientViewHolder;

import java.util.List;

public class MessageToListAdapter extends RecyclerView.Adapter<MessageRecipientViewHolder> {

    private View.OnClickListener recipientRemoveClick;
    private List<PersonEntity> users;

    /**
     * The recipient list is held by reference, so the caller edits that list and then notifies the
     * adapter itself.
     */
    public MessageToListAdapter(List<PersonEntity> recipients, View.OnClickListener onSelectedRecipientClickListener) {
        this.users = recipients;
        this.recipientRemoveClick = onSelectedRecipientClickListener;
    }

    @NonNull
    @Override
    public MessageRecipientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.text_view_recipient, parent, false);

        // The listener is attached once per created view rather than on each bind, so a recycled
        // view keeps it whatever recipient is bound later.
        view.setOnClickListener(recipientRemoveClick);

        return new MessageRecipientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageRecipientViewHolder holder, int position) {
        // When the list is empty, no username is set.
        if (!users.isEmpty()){
            holder.recipient.setText(users.get(position).username);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
