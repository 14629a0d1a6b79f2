/*
 * Shows a horizontally scrolling list of rooms inside one row. The constructor creates a single
 * HorizontalViewAdapter with the row_public_room layout and attaches it through a horizontal
 * LinearLayoutManager. setRooms and setOnRoomClickListener both pass straight through to that
 * adapter.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.adapters.HorizontalViewAdapter;
import com.galsavia.fanlink.ui.adapters.RoomsAdapter;

import java.util.List;

public class PublicRoomsViewHolder extends RecyclerView.ViewHolder {

    private HorizontalViewAdapter roomsAdapter;

    public PublicRoomsViewHolder(View itemView) {
        super(itemView);

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        // The adapter is created once per holder, so rebinding with setRooms reuses it rather than
        // building a new one.
        roomsAdapter = new HorizontalViewAdapter(R.layout.row_public_room);
        recyclerView.setAdapter(roomsAdapter);
        // With reverseLayout false, the first room appears at the starting edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setRooms(List<RoomEntity> rooms) {
        // The adapter decides how the new list replaces the old one.
        roomsAdapter.setItems(rooms);
    }

    public void setOnRoomClickListener(RoomsAdapter.OnRoomClickListener listener) {
        roomsAdapter.setOnRoomClickListener(listener);
    }
}
