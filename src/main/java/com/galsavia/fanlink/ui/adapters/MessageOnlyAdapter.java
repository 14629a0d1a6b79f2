/*
 * Renders the messages of one chat room, choosing one of five row layouts per message. The choice
 * depends on whether the message has a picture, whether its first author's id matches the stored
 * user id, and whether that author is a product account. getItemViewType picks the type code,
 * onCreateViewHolder maps that code to a layout and holder class, and onBindViewHolder fills the
 * holder with the message, hosting activity and room id. setItems adopts the first list it
 * receives and afterwards diffs each new list against the current one by message id.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.viewholders.MessageViewHolder;
import com.galsavia.fanlink.ui.viewholders.PictureMessageViewholder;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.List;

public class MessageOnlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TabBarActivity tabActivity;
    /**
     * Stays null until the first setItems call, and getItemCount reports 0 in the meantime.
     */
    List<MessageWithAuthor> items;
    String roomId;
    private boolean isPrivateRoom;

    public MessageOnlyAdapter(TabBarActivity tabActivity, String roomId, boolean isPrivateRoom) {
        this.tabActivity = tabActivity;
        this.roomId = roomId;
        this.isPrivateRoom = isPrivateRoom;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Of the codes getItemViewType can return, only TO_PIC_MSG falls through all four checks
        // to the outgoing image layout in the final branch.
        if (viewType == FROM_MSG){
            View view = inflater.inflate(R.layout.item_chat_text_incoming, parent, false);
            return new MessageViewHolder(view, roomId, isPrivateRoom);
        }
        else if (viewType == TO_MSG){
            View view = inflater.inflate(R.layout.item_chat_text_outgoing, parent, false);
            return new MessageViewHolder(view, roomId, isPrivateRoom);
        }
        else if (viewType == FROM_PIC_MSG) {
            View view = inflater.inflate(R.layout.item_chat_image_incoming, parent, false);
            return new PictureMessageViewholder(view, roomId, isPrivateRoom);
        }
        // Product messages reuse MessageViewHolder but get their own incoming layout.
        if (viewType == FROM_PRODUCT){
            View view = inflater.inflate(R.layout.item_chat_text_incoming_product, parent, false);
            return new MessageViewHolder(view, roomId, isPrivateRoom);
        }
        else {
            View view = inflater.inflate(R.layout.item_chat_image_outgoing, parent, false);
            return new PictureMessageViewholder(view, roomId, isPrivateRoom);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder){
            // Text rows sent by the current user or by a product account are coloured
            // holo_blue_dark, and other incoming text rows get colorAccent; picture holders
            // receive no colour.
            int colorRes = getItemViewType(position) == TO_MSG || items.get(position).author.get(0).productAccount ?
                    android.R.color.holo_blue_dark : R.color.colorAccent;
            ((MessageViewHolder) holder).bindMessage(items.get(position), tabActivity, colorRes, roomId);
        }
        else if (holder instanceof PictureMessageViewholder){
            ((PictureMessageViewholder) holder).bindPicMsg(items.get(position), tabActivity, roomId);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A message counts as a picture only when pictureUrl is non-null and non-empty, so an
        // empty URL falls through to the text types; only the first author entry is examined.
        if (items.get(position).message.pictureUrl != null && !items.get(position).message.pictureUrl.isEmpty()){
            return items.get(position).author.get(0).id.equals(SharedPrefHelper.getUserId()) ?
                    TO_PIC_MSG : FROM_PIC_MSG;
        }
        else {
            // The user-id check runs before productAccount, so the current user's own text is
            // TO_MSG even from a product account; another user's product-account text gives
            // FROM_PRODUCT (500), and a plain incoming text gives FROM_MSG (100).
            return items.get(position).author.get(0).id.equals(SharedPrefHelper.getUserId()) ?
                    TO_MSG : items.get(position).author.get(0).productAccount ? FROM_PRODUCT : FROM_MSG;
        }
    }

    public void setItems(@NonNull List<MessageWithAuthor> newItems){
        // On the first call the given list itself becomes the backing list, and every row is
        // announced as inserted from 0; for example, five messages become insertions at positions
        // 0 to 4.
        if (items == null){
            items = newItems;
            notifyItemRangeInserted(0, newItems.size());
        }
        else {
            // calculateDiff runs synchronously while items still holds the old rows, so the
            // callback compares old rows through items against new rows through newItems.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return items.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return items.get(oldItemPosition).message.id
                            .equals(newItems.get(newItemPosition).message.id);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    MessageWithAuthor newMsg = newItems.get(newItemPosition);
                    MessageWithAuthor oldMsg = items.get(oldItemPosition);
                    // Rows count as unchanged only when the author id, author username and message
                    // body or picture all match, so a renamed author makes the row rebind.
                    return newMsg.author.get(0).id.equals(oldMsg.author.get(0).id) &&
                            isSameMsgBody(newMsg.message, oldMsg.message) &&
                            newMsg.author.get(0).username.equals(oldMsg.author.get(0).username);
                }
            });
            // The backing list is refilled in place after the diff is computed, and
            // dispatchUpdatesTo then sends the insert, remove, move and change notifications that
            // turn the old rows into the new ones.
            items.clear();
            items.addAll(newItems);
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * Compares bodies when both are non-null, otherwise compares picture URLs when both are
     * non-null; any other pairing, such as one text message and one picture message, returns
     * false.
     */
    private boolean isSameMsgBody(MessageEntity newMsg, MessageEntity oldMsg){
        if (newMsg.body != null & oldMsg.body != null){
            return newMsg.body.equals(oldMsg.body);
        }
        else if (newMsg.pictureUrl != null & oldMsg.pictureUrl != null){
            return newMsg.pictureUrl.equals(oldMsg.pictureUrl);
        }
        else return false;
    }


    /**
     * View type codes returned by getItemViewType; they only need to be distinct from one another.
     */
    public static final int FROM_MSG = 100;
    public static final int TO_MSG = 200;
    public static final int TO_PIC_MSG = 300;
    public static final int FROM_PIC_MSG = 400;
    public static final int FROM_PRODUCT = 500;
}
