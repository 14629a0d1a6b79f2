/*
 * Room entity for a comment on a post, also Parcelable so it can be passed between components. The
 * JSON constructor stores the comment's mentions and its embedded person as side effects but does
 * not insert the comment itself. The Parcel constructor and writeToParcel must keep the same field
 * order.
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
        @Index("postId"),
        @Index("authorId")
})
public class CommentEntity implements Parcelable {
    @PrimaryKey
    @NonNull

    public String id = "";

    public String postId;

    public String authorId;

	public String body;

    public Date createTime;

    public boolean hidden;

    public Date updatedAt;

    public CommentEntity() {}


    // A missing id or person_id becomes an empty string, and the other text fields become null.
    public CommentEntity(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");

        this.createTime = DateUtil.readDateFromApi(jsonObject.optString("create_time"));

		this.body = jsonObject.optString("body", null);

        this.postId = jsonObject.optString("post_id", null);

        this.authorId = jsonObject.optString("person_id");

        this.hidden = jsonObject.optBoolean("hidden");

        // Mentions are saved with this comment's id as their messageId, so id must already be
        // read.
        JSONArray mentionArray = jsonObject.optJSONArray("mentions");
        if (mentionArray != null){
            Mention.saveMentions(mentionArray, id);
        }

        // Constructing the PersonEntity writes that person to the database. Its id fills authorId
        // only when person_id was absent or empty.
        JSONObject personObject = jsonObject.optJSONObject("person");
        if (personObject != null) {
            PersonEntity person = new PersonEntity(personObject);
            if (authorId == null || authorId.equals("")) {
                this.authorId = person.id;
            }
        }
    }

    // Reads in writeToParcel's exact order: id, postId, authorId, body, the hidden byte, then both
    // dates as millisecond longs, where -1 means null.
    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.postId = in.readString();
        this.authorId = in.readString();
        this.body = in.readString();
        this.hidden = in.readByte() != 0;
        long dateMillis = in.readLong();
        this.createTime = dateMillis == -1 ? null : new Date(dateMillis);
        dateMillis = in.readLong();
        this.updatedAt = dateMillis != -1 ? new Date(dateMillis) : null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.postId);
        dest.writeString(this.authorId);
        dest.writeString(this.body);
        dest.writeByte(this.hidden ? (byte)1 : (byte)0);
        // A null date is written as -1 so that the reader restores null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
    }

	public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
		public CommentEntity createFromParcel(Parcel source) {
			return new CommentEntity(source);
		}

		public CommentEntity[] newArray(int size) {
			return new CommentEntity[size];
		}
	};
}
