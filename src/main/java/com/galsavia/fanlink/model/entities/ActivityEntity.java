/*
 * Room entity for one quest activity, built from server JSON whose "requirements" array sets its
 * beacon, code and posting needs. Parsing a beacon requirement also stores a BeaconEntity row as a
 * side effect and keeps only that beacon's id here, so it can be looked up later through beaconId.
 * Activities sort by step and then by order through compareTo.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Entity()
public class ActivityEntity implements Comparable<ActivityEntity> {
    @PrimaryKey
    @NonNull
    public String id = "";

    public String questId;

    public String hint;

    public String beaconId;

    public String stepId;

    public Date unlocksAt;

    public String unlocks;

    public boolean post;

    public boolean post_pic;

    public boolean completed;

	public String description;

    public String pictureUrl;

    public int pictureWidth;

    public int pictureHeight;

    public String activityCode;

    public String activityCodeDescription;

    @NonNull
    public String postDescription = "";

    public int order;

    public String stepStatus;

    public int step;

    public ActivityEntity() {}

    /**
     * Copies the plain fields: hint, stepId, description and pictureUrl fall back to null, the
     * picture size to 0 and completed to false. post and post_pic start false and only a
     * requirement raises them. The activity itself is not written to the database here.
     */
    public ActivityEntity(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        questId = jsonObject.optString("quest_id");
        hint = jsonObject.optString("hint", null);
        stepId = jsonObject.optString("step_id", null);
        description = jsonObject.optString("description", null);
        pictureUrl = jsonObject.optString("picture_url", null);
        pictureWidth = jsonObject.optInt("picture_width");
        post = false;
        post_pic = false;
        completed = jsonObject.optBoolean("completed", false);
        pictureHeight = jsonObject.optInt("picture_height");

        // Each requirement needs a "type" and a "value" object, and entries without a value object
        // are skipped. Unknown types are ignored, and when two requirements set the same field the
        // later one wins.
        JSONArray requirements = jsonObject.optJSONArray("requirements");
        if (requirements != null) {
            for (int i = 0; i < requirements.length(); i++) {
                JSONObject obj = requirements.optJSONObject(i);

                if (obj != null && obj.optString("type") != null && obj.optJSONObject("value") != null) {
                    switch (obj.optString("type", "")) {
                        case "beacon":
                            BeaconEntity beacon = new BeaconEntity(obj.optJSONObject("value"));
                            beaconId = beacon.id;
                            FanLink.getDatabase().beaconDao().insertBeacon(beacon);
                            break;

                        case "activity_code":
                            activityCode = obj.optJSONObject("value").optString("id", null);
                            activityCodeDescription = obj.optJSONObject("value").optString("description", "");
                            break;

                        case "post":
                            post = true;
                            postDescription = obj.optJSONObject("value").optString("description", "");
                            break;

                        // An image requirement implies a post, so both flags are set; a plain
                        // "post" requirement leaves post_pic false.
                        case "image":
                            post = true;
                            postDescription = obj.optJSONObject("value").optString("description", "");
                            post_pic = true;
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Orders by step first and by order within a step. For example, step 1 order 5 sorts before
     * step 2 order 0 because 1 - 2 is negative, and equal step and order compare as 0.
     */
    @Override
    public int compareTo(@NonNull ActivityEntity activity) {
        if (step != activity.step) {
            return step - activity.step;
        }
        return order - activity.order;
    }
}
