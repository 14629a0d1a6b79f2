/*
 * Room entity for a badge and the user's progress toward it. The JSON constructor reads a wrapper
 * holding a "badge" object and a "badge_awarded" flag, then inserts itself, so building a badge
 * from JSON also persists it.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;

import org.json.JSONObject;

@Entity
public class BadgeEntity {
    @PrimaryKey
    @NonNull
    public String id = "";

    public String name;

    public String pictureUrl;

    public String description;

    public Integer pointValue;

    public Integer actionRequirement = 0;

    public Integer actionCount = 0;

    public Boolean awarded;

    public BadgeEntity() {
    }

    /**
     * The wrapper must contain a "badge" object, and id keeps its initial value when absent. An
     * awarded badge sets actionCount to actionRequirement so progress reads as full, e.g. a
     * requirement of 5 gives a count of 5; otherwise actionCount stays 0.
     */
    public BadgeEntity(JSONObject jsonObject) {
        JSONObject badgeJsonObject = jsonObject.optJSONObject("badge");
        id = badgeJsonObject.optString("id", this.id);
        name = badgeJsonObject.optString("name", null);
        pictureUrl = badgeJsonObject.optString("picture_url", null);
        description = badgeJsonObject.optString("description", null);
        pointValue = badgeJsonObject.optInt("point_value", 0);
        actionRequirement = badgeJsonObject.optInt("action_requirement", 0);
        awarded = jsonObject.optBoolean("badge_awarded", false);
        if (awarded) {
            actionCount = actionRequirement;
        }
        FanLink.getDatabase().badgeDao().insertBadge(this);
    }


}
