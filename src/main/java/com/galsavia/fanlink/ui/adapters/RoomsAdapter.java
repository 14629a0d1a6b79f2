/*
 * Shows all chat rooms in one list with a fixed layout: position 0 is the public header, 1 is a
 * single row holding a horizontal list of every public room, 2 is the private header, and 3 onward
 * is one row per private room. Private rooms come from roomMemberMap in insertion order, and
 * privateRooms mirrors its keys so a row can find its room by index. setPublicRooms and
 * setRoomMemberMap both go through setItems, which chooses what to update from the argument's
 * runtime type. Later private-room updates are compared by room id with DiffUtil.
 */
package com.galsavia.fanlink.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.viewholders.PrivateRoomViewHolder;
import com.galsavia.fanlink.ui.viewholders.PublicRoomsViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each view type value equals the position it occupies: 0, 1 and 2 for the three fixed rows
     * and 3 for every private room row.
     */
    private static final int PUBLIC_ROOM_GROUP = 0;
    private static final int PUBLIC_ROOM_TYPE = 1;
    private static final int PRIVATE_ROOM_GROUP = PUBLIC_ROOM_TYPE + 1;
    private static final int PRIVATE_ROOM_TYPE = PRIVATE_ROOM_GROUP + 1;
    private List<RoomEntity> publicRooms = new ArrayList<>();
    private Picasso picasso;
    private LinkedHashMap<RoomEntity, List<PersonEntity>> roomMemberMap = new LinkedHashMap<>();
    private OnRoomClickListener onRoomClickListener;
    /**
     * Keys of roomMemberMap in the same order, so the room at adapter position p is privateRooms[p
     * - 3].
     */
    private RoomEntity[] privateRooms;

    public RoomsAdapter(Picasso picasso) {
        this.picasso = picasso;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PUBLIC_ROOM_GROUP:
                // The header needs no bound data, but ViewHolder is abstract, so an empty
                // anonymous subclass wraps the inflated layout.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.public_room_group, parent, false)) {
                };
            case PUBLIC_ROOM_TYPE:
                return new PublicRoomsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_recyclerview, parent, false));
            case PRIVATE_ROOM_GROUP:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.private_room_group, parent, false)) {
                };
            case PRIVATE_ROOM_TYPE:
            default:
                // Any unknown view type also gets a private room row.
                return new PrivateRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_private_room, parent, false), picasso);
        }
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PublicRoomsViewHolder) {
            PublicRoomsViewHolder roomsViewHolder = (PublicRoomsViewHolder) holder;
            // The whole public list goes to the nested horizontal row on each bind.
            roomsViewHolder.setRooms(publicRooms);
            roomsViewHolder.setOnRoomClickListener(onRoomClickListener);
        }
        else if (holder instanceof PrivateRoomViewHolder) {
            // private rooms start after the two group headers and the public rooms row
            final RoomEntity privateRoom = privateRooms[position - 3];
            // The member lookup uses the RoomEntity itself as the key, so it depends on
            // RoomEntity's equals and hashCode.
            final List<PersonEntity> members = roomMemberMap.get(privateRoom);
            if ( members != null && privateRoom != null) {

                PrivateRoomViewHolder viewHolder = ((PrivateRoomViewHolder) holder);
                viewHolder.setRoom(privateRoom, members);
                // Rows alternate colour by adapter position: position 3 gets colorSecondary and
                // position 4 gets white20.
                int colorRes = position %2 == 0 ? R.color.white20 : R.color.colorSecondary;
                holder.itemView.setBackgroundColor(ContextCompat.getColor(FanLink.get(), colorRes));
            }
            // The click handler is attached even when members is null, and it passes that null on.
            holder.itemView.setOnClickListener(view -> {
                if ( onRoomClickListener != null)
                    onRoomClickListener.onPrivateRoomClick(privateRoom, members);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always counted, so with no private rooms the list still has its
        // two headers and the public row.
        return 3 +  roomMemberMap.size();
    }

    public void setOnRoomClickListener(OnRoomClickListener onRoomClickListener) {
        this.onRoomClickListener = onRoomClickListener;
    }
    public void setPublicRooms(List<RoomEntity> entities) {
        setItems(entities);
    }

    /**
     * A Map updates the private rooms and a List updates the public rooms. The unchecked casts
     * need a LinkedHashMap and an ArrayList respectively, or a ClassCastException is thrown.
     */
    private void setItems(@NonNull Object object) {
        if ( object instanceof Map) {
            final LinkedHashMap<RoomEntity, List<PersonEntity>> items = (LinkedHashMap<RoomEntity, List<PersonEntity>>) object;
            // On the first load there is nothing to compare, so the rooms are announced as
            // inserted starting after the three fixed rows.
            if ( roomMemberMap.size() == 0) {
                privateRooms = items.keySet().toArray(new RoomEntity[items.size()]);
                roomMemberMap.clear();
                roomMemberMap.putAll(items);
                notifyItemRangeInserted(3, roomMemberMap.size());
            } else {
                final RoomEntity[] newPrivateRooms = items.keySet().toArray(new RoomEntity[items.size()]);
                // The diff must run before the fields are replaced, because its callbacks read the
                // old privateRooms and roomMemberMap.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return roomMemberMap.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return items.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        RoomEntity oldRoom = privateRooms[oldItemPosition];
                        RoomEntity newRoom = newPrivateRooms[newItemPosition];
                        // Rooms count as the same item when their ids match.
                        return oldRoom.id.equals(newRoom.id);
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        RoomEntity newRoom = newPrivateRooms[newItemPosition];
                        RoomEntity oldRoom = privateRooms[oldItemPosition];

                        // A matching room is unchanged only if its title, built from its member
                        // list, is unchanged.
                        return newRoom.getTitle(items.get(newPrivateRooms[newItemPosition]))
                                .equals(oldRoom.getTitle(roomMemberMap.get(privateRooms[oldItemPosition])));
                    }
                });
                // The new map and key array replace the old ones only after the diff result
                // exists.
                roomMemberMap.clear();
                roomMemberMap.putAll(items);
                privateRooms = newPrivateRooms;
                diffResult.dispatchUpdatesTo(this);
                // The full refresh after the dispatched updates rebinds every row.
                notifyDataSetChanged();
            }
        } else if ( object instanceof List) {
            // Public rooms are copied into the adapter's own list rather than kept by reference.
            final ArrayList<RoomEntity> items = (ArrayList<RoomEntity>) object;
            publicRooms.clear();
            publicRooms.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setRoomMemberMap(LinkedHashMap<RoomEntity, List<PersonEntity>> members) {
        setItems(members);
    }

    /**
     * The switch returns positions 0 to 2 unchanged, and any position of 3 or more is a private
     * room row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case PUBLIC_ROOM_GROUP :
                return PUBLIC_ROOM_GROUP;
            case PUBLIC_ROOM_TYPE :
                return PUBLIC_ROOM_TYPE;
            case PRIVATE_ROOM_GROUP :
                return PRIVATE_ROOM_GROUP;
            default:
                return PRIVATE_ROOM_TYPE;
        }
    }

    /**
     * A public room tap reaches this listener through the nested row, which gets it in
     * onBindViewHolder.
     */
    public interface OnRoomClickListener {
        void onPublicRoomClick(RoomEntity room);
        void onPrivateRoomClick(RoomEntity room, List<PersonEntity> members);
    }
}
