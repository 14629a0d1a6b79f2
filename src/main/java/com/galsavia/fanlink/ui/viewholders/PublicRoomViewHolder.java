package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.customViews.BubbleImageView;

public class PublicRoomViewHolder extends RecyclerView.ViewHolder {
    private BubbleImageView roomPic;

    private TextView titleTextView;

    public PublicRoomViewHolder(View itemView) {
        super(itemView);
        roomPic = itemView.findViewById(R.id.roomImage);
        titleTextView = itemView.findViewById(R.id.titleTextView);
    }

    /**
     * A room with a picture loads it into roomPic; without one, roomPic is cleared.
     * centerInside fits the image within 350x350 and keeps its aspect ratio.
     */
    public void setRoom(RoomEntity room) {

        if(room.pictureUrl != null) {
            FanLink.getPicasso()
                    .load(room.pictureUrl)
                    .resize(350, 350)
                    .centerInside()
                    .into(roomPic);
            roomPic.setVisibility(View.VISIBLE);
        } else {
            FanLink.getPicasso().cancelRequest(roomPic);
            roomPic.setImageDrawable(null);
        }

        titleTextView.setText(room.name);
    }
}
