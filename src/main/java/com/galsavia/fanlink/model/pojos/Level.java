/*
 * Value holder for a level, filled either by Room through the no-arg constructor or from an API
 * object.
 */
package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Ignore;

import org.json.JSONObject;

/**
 * A badge-points level. Stored embedded in PersonEntity with the prefix "level_".
 */
public class Level {
    public String id;

    public String name;

    public String pictureUrl;

    public Integer points;

    public String description;

    public Level() {
    }

    @Ignore
    public Level(JSONObject jsonObject) {
        // With no fallback given, a missing id becomes an empty string rather than null.
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name", null);
        this.pictureUrl = jsonObject.optString("picture_url", null);
        // A missing or non-numeric points value reads as 0, so points set here is never null.
        this.points = jsonObject.optInt("points", 0);
        this.description = jsonObject.optString("description", null);
    }
}
