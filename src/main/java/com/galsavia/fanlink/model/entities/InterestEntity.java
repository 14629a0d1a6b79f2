/*
 * Room entity for a tree of interests in which each row points at its parent through parentId, and
 * getSubInterests queries children by that column. Building one from JSON recurses through
 * "sub_interests", storing each child under this id before inserting this row, so one call
 * persists a whole subtree.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(indices = {
        @Index("parentId")
})
public class InterestEntity {
	@PrimaryKey
	@NonNull

	public String id = "";

	public String title;

	public String parentId;

	public InterestEntity(JSONObject jsonObject) {
		this.id = jsonObject.optString("id");
		this.title = jsonObject.optString("title", null);
		this.parentId = jsonObject.optString("parent_id", null);

		// Each child gets parent_id written into its JSON before construction, and its own
		// constructor recurses further. A JSONException from put is printed and that child is
		// skipped.
		JSONArray subInterestJsonArray = jsonObject.optJSONArray("sub_interests");
		if (subInterestJsonArray != null) {
			for (int i = 0; i < subInterestJsonArray.length(); i++) {
				JSONObject subInterestJsonObject = subInterestJsonArray.optJSONObject(i);
				try {
					subInterestJsonObject.put("parent_id", id);
					// The constructor stores the sub interest in the database
					new InterestEntity(subInterestJsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		FanLink.getDatabase().interestDao().insertInterest(this);
	}

	public InterestEntity() { }

	// Equality and hashing use only id, so copies of one interest loaded separately match in sets
	// and lists.
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof  InterestEntity) && ((InterestEntity)obj).id.equals(this.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	// Returns an empty list rather than null when the query finds nothing.
	public List<InterestEntity> getSubInterests() {
		List<InterestEntity> interests = FanLink.getDatabase().interestDao().findInterestsWithParentId(this.id);
		return interests == null ? new ArrayList<>() : interests;
	}
}
