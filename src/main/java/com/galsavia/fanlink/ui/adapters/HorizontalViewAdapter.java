/*
 * Horizontal list adapter whose constructor layout id picks one item type for the whole list.
 * row_public_room shows RoomEntity items in PublicRoomViewHolder, and item_quest shows QuestEntity
 * items in QuestViewHolder. The untyped item list must hold the entity that matches that layout,
 * or the cast in onBindViewHolder throws ClassCastException.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.viewholders.PublicRoomViewHolder;
import com.galsavia.fanlink.ui.viewholders.QuestViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HorizontalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The element type is not checked by setItems; it is only cast at bind time according to
     * itemLayoutResId.
     */
    private List<?> items;
    private int itemLayoutResId;
    private RoomsAdapter.OnRoomClickListener onRoomClickListener;

    public HorizontalViewAdapter(int itemLayoutResId) {
        this.items = new ArrayList<>();
        this.itemLayoutResId = itemLayoutResId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation and binding both switch on the same fixed layout id, so every row uses the
        // default view type.
        switch (itemLayoutResId) {
            case R.layout.row_public_room:
                return new PublicRoomViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(itemLayoutResId, parent, false));
            case R.layout.item_quest:
                return new QuestViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(itemLayoutResId, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);

        switch (itemLayoutResId) {
            case R.layout.row_public_room:
                final RoomEntity room = (RoomEntity) item;
                ((PublicRoomViewHolder) holder).setRoom(room);
                // Room taps are forwarded only when a listener has been set. Quest rows get no
                // click handling here.
                holder.itemView.setOnClickListener(v -> {
                    if (onRoomClickListener != null) {
                        onRoomClickListener.onPublicRoomClick(room);
                    }
                });
                break;

            case R.layout.item_quest:
                final QuestEntity quest = (QuestEntity) item;
                ((QuestViewHolder) holder).setQuest(quest);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnRoomClickListener(RoomsAdapter.OnRoomClickListener onRoomClickListener) {
        this.onRoomClickListener = onRoomClickListener;
    }
}
