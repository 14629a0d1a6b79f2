/*
 * Each row marks one post as reported by one user. The primary key is the pair of post id and
 * username, so a pair is stored once. Rows come from the empty constructor Room uses, from two
 * ids, or from a server report object.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.support.annotation.NonNull;

import org.json.JSONObject;

@Entity(indices = {@Index({"postId", "username"})}, primaryKeys = {"postId", "username"})
public class PostBlacklist {
    @NonNull
    public String postId = "";
    @NonNull
    public String username = "";

    public PostBlacklist() {
    }

    @Ignore
    public PostBlacklist(@NonNull String postId, @NonNull String username) {
        this.postId = postId;
        this.username = username;
    }

    @Ignore
    public PostBlacklist(JSONObject object) {
        // optString without a fallback returns an empty string for a missing key, so neither
        // non-null field ends up null.
        postId = object.optString("post_id");
        username = object.optString("reporter");
    }
}
