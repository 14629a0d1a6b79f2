/*
 * Room entity for a chat message, also Parcelable. The JSON constructor stores the message's
 * mentions and its author as side effects but does not insert the message. authorId comes from the
 * nested "person" object, not from a top-level key.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.utils.DateUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Entity(indices = {
        @Index("authorId")
})
public class MessageEntity implements Parcelable {
    @PrimaryKey
    @NonNull

    public String id = "";

    public String roomId;

    public Date createTime;

    public String body;

    public String pictureUrl;

    public String authorId;

    public MessageEntity(JSONObject jsonObject) {
        // id falls back to an empty string, and body, pictureUrl and roomId fall back to null.
        this.id = jsonObject.optString("id");
        this.createTime = DateUtil.readDateFromApi(jsonObject.optString("create_time"));
        this.body = jsonObject.optString("body", null);
        this.pictureUrl = jsonObject.optString("picture_url", null);
        this.roomId = jsonObject.optString("roomId", null);
        // With no "person" object, or one without an id, authorId stays null.
        this.authorId = jsonObject.optJSONObject("person") != null
                ? jsonObject.optJSONObject("person").optString("id", null) : null;

        // Mentions are saved under this message's id, so id must be set first.
        JSONArray mentionArray = jsonObject.optJSONArray("mentions");
        if (mentionArray != null){
            Mention.saveMentions(mentionArray, id);
        }

        // Constructing the PersonEntity writes the author into the database.
        JSONObject personObject = jsonObject.optJSONObject("person");
        if (personObject != null) {
            new PersonEntity(personObject);
        }
    }

    // Must read in writeToParcel's order: id, roomId, createTime as a long with -1 for null, body,
    // pictureUrl, authorId. Changing one side alone shifts every later field.
    protected MessageEntity(Parcel in) {
        this.id = in.readString();
        this.roomId = in.readString();
        long dateMillis = in.readLong();
        this.createTime = dateMillis == -1 ? null : new Date(dateMillis);
        this.body = in.readString();
        this.pictureUrl = in.readString();
        this.authorId = in.readString();
    }

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    public MessageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.roomId);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeString(this.body);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.authorId);
    }
}
