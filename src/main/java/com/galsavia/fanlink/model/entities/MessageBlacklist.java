/*
 * Room row recording that a user reported a message, keyed by the pair of messageId and username.
 * Room uses the no-argument constructor; the @Ignore constructors build rows from values or from
 * report JSON, where a missing "message_id" or "reporter" becomes an empty string.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import org.json.JSONObject;

@Entity(primaryKeys = {"messageId", "username"}, indices = {
        @Index(value = {"messageId", "username"})
})
public class MessageBlacklist {
	@NonNull

	public String messageId = "";

	@NonNull

	public String username = "";

	public MessageBlacklist() {

	}

	@Ignore
	public MessageBlacklist(@NonNull String messageId, @NonNull String username) {
		this.messageId = messageId;
		this.username = username;
	}

	@Ignore
	public MessageBlacklist(JSONObject object) {
		this.messageId = object.optString("message_id");
		this.username = object.optString("reporter");
	}
}
