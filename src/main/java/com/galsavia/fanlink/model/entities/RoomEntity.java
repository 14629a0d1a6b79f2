/*
 * Stores a chat room and, when built from server JSON, saves the room and each listed member. Each
 * member becomes a person entity and a room-person link row. The room title comes from its name
 * or, failing that, from the other members' usernames. Equality, hashing and ordering all use only
 * the id, so copies of one room match in sets and sorted lists. Parcel support carries id,
 * ownership, visibility, name and picture.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Entity
public class RoomEntity implements Parcelable, Comparable<RoomEntity> {
    @PrimaryKey
    @NonNull
    public String id = "";
    /**
     * These are boxed Booleans; writeToParcel unboxes them, so each must be non-null when
     * parcelled.
     */
    public Boolean owned = false;
    public Boolean isPublic = false;
    public int newMessageCount = 0;
    public String name;
    public String pictureUrl;
    public String description;

    public RoomEntity() {
    }

    public RoomEntity(@NonNull String inputId) {
        id = inputId;
    }

    /**
     * The room row is written before the members are read, and each member then gets a join row
     * through the join entity's constructor.
     */
    public RoomEntity(JSONObject object) {
        id = object.optString("id", id);
        name = object.optString("name", null);
        isPublic = object.optBoolean("public", false);
        owned = object.optBoolean("owned", false);
        pictureUrl = object.optString("picture_url", null);
        description = object.optString("description", null);
        // A refetched room keeps the unread count last read from message_counts.
        newMessageCount = FanLink.get().getNewMessageCount(id);
        FanLink.getDatabase().roomDao().insertRoom(this);
        JSONArray personObjects = object.optJSONArray("members");
        if (personObjects != null) {
            for (int j = 0; j < personObjects.length(); j++) {
                JSONObject personObject = personObjects.optJSONObject(j);
                PersonEntity person = new PersonEntity(personObject);
                // Constructing the join entity inserts it, so the new object is not kept here.
                new RoomPersonJoinEntity(id, person.id);
            }
        }
    }

    /**
     * Uses the name if set. Otherwise it joins the usernames of members other than the signed-in
     * user. For members me, u1 and u2 it returns "u1, u2", and with no others it returns "Empty
     * Room".
     */
    public String getTitle(List<PersonEntity> people) {
        if (name != null)
            return name;
        else {
            if (people == null || people.isEmpty()) {
                return "Empty Room";
            } else {
                // Unnamed rooms are titled by the other members' usernames
                StringBuilder title = new StringBuilder();
                for (PersonEntity person : people) {
                    if (!person.id.equals(SharedPrefHelper.getUserId())) {
                        title.append(person.username).append(", ");
                    }
                }
                if (title.length() == 0)
                    return "Empty Room";
                // Drops the trailing ", " left after the last username.
                return title.toString().substring(0, title.length() - 2);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the same order that the Parcel constructor reads them. Description and
     * newMessageCount are not written, so they keep their defaults after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte((byte) (this.owned ? 1 : 0));
        dest.writeByte((byte) (this.isPublic ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.pictureUrl);
    }

    protected RoomEntity(Parcel in) {
        this.id = in.readString();
        this.owned = in.readByte() != 0;
        this.isPublic = in.readByte() != 0;
        this.name = in.readString();
        this.pictureUrl = in.readString();
    }

    public static final Parcelable.Creator<RoomEntity> CREATOR = new Parcelable.Creator<RoomEntity>() {
        @Override
        public RoomEntity createFromParcel(Parcel source) {
            return new RoomEntity(source);
        }

        @Override
        public RoomEntity[] newArray(int size) {
            return new RoomEntity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof RoomEntity) {
            return ((RoomEntity) obj).id.equals(id);
        } else return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull RoomEntity roomEntity) {
        return id.compareTo(roomEntity.id);
    }
}
