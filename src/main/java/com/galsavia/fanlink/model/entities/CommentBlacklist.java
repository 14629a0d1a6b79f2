/*
 * Room row recording that a user reported a comment, keyed by the pair of commentId and username,
 * so that pair must be unique. Room uses the no-argument constructor; the other two are marked
 * @Ignore.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import org.json.JSONObject;

@Entity(primaryKeys = {"commentId", "username"}, indices = {
        @Index(value = {"commentId", "username"})
})
public class CommentBlacklist {
    @NonNull
    public String commentId = "";

    @NonNull
    public String username = "";

    public CommentBlacklist() {

    }

    @Ignore
    public CommentBlacklist(@NonNull String commentId, @NonNull String username) {
        this.commentId = commentId;
        this.username = username;
    }

    @Ignore
    public CommentBlacklist(JSONObject object) {
        // Missing keys give empty strings, so the @NonNull key columns are never null.
        this.commentId = object.optString("post_comment_id");
        this.username = object.optString("reporter");
    }
}
