/*
 * Joins a room to a member by their two ids. Building one with the public constructor inserts the
 * row through the room-person DAO, while rebuilding from a Parcel does not touch the database. The
 * index on personId supports finding rooms by member, and the composite key lets each pair occur
 * once.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;

@Entity(primaryKeys = {"roomId", "personId"}, indices = @Index(value = {"personId"}))
public class RoomPersonJoinEntity implements Parcelable {
    @NonNull
    public String roomId;
    @NonNull
    public String personId;

    // Every call writes to the database, so create an instance only when the link should be
    // stored.
    public RoomPersonJoinEntity(@NonNull String roomId, @NonNull String personId) {
        this.roomId = roomId;
        this.personId = personId;
        FanLink.getDatabase().roomPersonJoinDao().insert(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.personId);
    }

    // Reads the ids in the order writeToParcel wrote them, room first.
    protected RoomPersonJoinEntity(Parcel in) {
        this.roomId = in.readString();
        this.personId = in.readString();
    }

    public static final Parcelable.Creator<RoomPersonJoinEntity> CREATOR = new Parcelable.Creator<RoomPersonJoinEntity>() {
        @Override
        public RoomPersonJoinEntity createFromParcel(Parcel source) {
            return new RoomPersonJoinEntity(source);
        }

        @Override
        public RoomPersonJoinEntity[] newArray(int size) {
            return new RoomPersonJoinEntity[size];
        }
    };
}
