/*
 * Renders a chat room's message stream, choosing for each entry one of six row kinds: date
 * dividers, text or picture messages sent by the signed-in user or by others, and text from
 * product accounts. getItemViewType picks the kind by comparing the first author's id with the
 * stored user id. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * with the room id and host activity. setItems installs the first list directly and diffs every
 * later list against the current one, so only changed rows are redrawn.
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
import com.galsavia.fanlink.ui.viewholders.DateDividerViewHolder;
import com.galsavia.fanlink.ui.viewholders.MessageViewHolder;
import com.galsavia.fanlink.ui.viewholders.PictureMessageViewholder;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int FROM_MSG = 100;
    public static final int TO_MSG = 200;
    public static final int FROM_PIC_MSG = 400;
    public static final int TO_PIC_MSG = 300;
    public static final int DATE_DIVIDER=500;
    public static final int FROM_PRODUCT=600;
    /**
     * Handed to each message holder both at creation and at bind time.
     */
    String roomId;
    List<MessageWithAuthor> items;
    TabBarActivity tabActivity;
    private boolean isPrivateRoom;


    public ChatMessageAdapter(TabBarActivity tabBarActivity, String roomId, boolean isPrivateRoom) {

        tabActivity = tabBarActivity;
        this.roomId = roomId;
        this.isPrivateRoom = isPrivateRoom;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == FROM_MSG) {
            v = inflater.inflate(R.layout.item_chat_text_incoming, parent, false);
            return new MessageViewHolder(v, roomId, isPrivateRoom);
        } else if (viewType == TO_MSG) {
            v = inflater.inflate(R.layout.item_chat_text_outgoing, parent, false);
            return new MessageViewHolder(v, roomId, isPrivateRoom);
        } else if (viewType == FROM_PIC_MSG) {
            v = inflater.inflate(R.layout.item_chat_image_incoming, parent, false);
            return new PictureMessageViewholder(v, roomId, isPrivateRoom);
        }else if(viewType==FROM_PRODUCT){
            v = inflater.inflate(R.layout.item_chat_text_incoming_product, parent, false);
            return new MessageViewHolder(v, roomId, isPrivateRoom);
        } else if(viewType==DATE_DIVIDER){
            v = inflater.inflate(R.layout.item_chat_date_divider, parent, false);
            return new DateDividerViewHolder(v);
        }
        // Any type not matched above, in practice TO_PIC_MSG, falls through to the outgoing
        // picture layout.
        v = inflater.inflate(R.layout.item_chat_image_outgoing, parent, false);
        return new PictureMessageViewholder(v, roomId, isPrivateRoom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MessageViewHolder) {
            // Own text rows and product-account rows are tinted blue, and other incoming text uses
            // the accent color; MessageViewHolder covers FROM_MSG, TO_MSG and FROM_PRODUCT.
            int color = getItemViewType(position) == TO_MSG||items.get(position).author.get(0).productAccount ?
                    android.R.color.holo_blue_dark : R.color.colorAccent;
            ((MessageViewHolder) holder).bindMessage(items.get(position), tabActivity, color, roomId);
        } else if (holder instanceof PictureMessageViewholder) {
            ((PictureMessageViewholder) holder).bindPicMsg(items.get(position), tabActivity, roomId);
        }
        else{
            ((DateDividerViewHolder)holder).setDateTextView(items.get(position).dateDivider);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Checks run in order: a divider wins first, then a non-empty pictureUrl decides picture
        // versus text, then ownership. productAccount only matters for text from others, so a
        // picture from a product account is FROM_PIC_MSG.
        return items.get(position).dateDivider!=null?DATE_DIVIDER:((items.get(position).message.pictureUrl!=null && !items.get(position).message.pictureUrl.isEmpty()) ?
                (items.get(position).author.get(0).id.equals(SharedPrefHelper.getUserId()) ? TO_PIC_MSG : FROM_PIC_MSG) :
                (items.get(position).author.get(0).id.equals(SharedPrefHelper.getUserId()) ? TO_MSG : (items.get(position).author.get(0).productAccount?FROM_PRODUCT:FROM_MSG)));
    }

    public void setItems(@NonNull final List<MessageWithAuthor> newItems) {
        // The first call keeps the caller's list itself as the backing list and announces every
        // row as inserted.
        if(items==null){
            this.items=newItems;
            notifyItemRangeInserted(0,newItems.size());
        }
        else {

            // calculateDiff runs synchronously and its callback reads items, so the diff must
            // finish before items is overwritten below; swapping first would compare the new list
            // with itself and report no changes.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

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
                    //check id of date dividers
                    if(items.get(oldItemPosition).dateDivider==null&&newItems.get(newItemPosition).dateDivider!=null)//if old is message and new item is date divider
                        return false;
                    else if(items.get(oldItemPosition).dateDivider!=null&&newItems.get(newItemPosition).dateDivider==null)//if old item is date divider but new item is message
                        return false;
                    else if (items.get(oldItemPosition).dateDivider!=null&&newItems.get(newItemPosition).dateDivider!=null)    //if both items are date dividers check dates only
                        return items.get(oldItemPosition).dateDivider.equals(newItems.get(newItemPosition).dateDivider);

                    //check id of messages
                    return items.get(oldItemPosition).message.id.equals(newItems.get(newItemPosition).message.id);
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    MessageWithAuthor newMessage = newItems.get(newItemPosition);
                    MessageWithAuthor oldMessage = items.get(oldItemPosition);
                    // DiffUtil asks about contents only for pairs already judged to be the same
                    // item, so here both entries are dividers or both are messages.
                    if(newMessage.dateDivider!=null&&oldMessage.dateDivider!=null)
                        return newMessage.dateDivider.equals(oldMessage.dateDivider);

                    // Author id, message body and username are compared, so a changed username
                    // alone also causes a rebind.
                    return newMessage.author.get(0).id.equals(oldMessage.author.get(0).id)
                            && isSameMsgBody(newMessage.message, oldMessage.message)
                            && newMessage.author.get(0).username.equals(oldMessage.author.get(0).username);
                }
            });


            // Refilling in place keeps the same list object that getItemViewType and
            // onBindViewHolder read.
            items.clear();
            items.addAll(newItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    private boolean isSameMsgBody(MessageEntity m1, MessageEntity m2) {
        // The body is compared when both messages have one, otherwise the picture URL when both
        // have one; if one body is null and neither has a picture URL, the result is false and the
        // row is redrawn.
        if (m1.body != null & m2.body != null)
            return m1.body.equals(m2.body);
        else if (m1.pictureUrl != null & m2.pictureUrl != null)
            return m1.pictureUrl.equals(m2.pictureUrl);
        return false;
    }

    /**
     * Affects holders created or bound after this call; rows already on screen keep the id they
     * were given until they are bound again.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
