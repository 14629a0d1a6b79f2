/*
 * Room row linking a follower id to a followed id. Indexes on each column and on the pair serve
 * lookups by either side or by both, and all three columns default to empty strings.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(indices = {
        @Index(value = "follower"),
        @Index(value = "followed"),
        @Index(value = {"follower", "followed"})
})
public class FollowEntity {
    @PrimaryKey
    @NonNull
    public String id = "";

    @NonNull
    public String follower = "";

    @NonNull
    public String followed = "";
}
