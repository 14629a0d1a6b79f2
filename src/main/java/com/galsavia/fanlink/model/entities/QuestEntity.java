/*
 * Turns a server quest object into its field values and flattens the quest's steps into activity
 * rows that are saved through the activity DAO. The quest itself is not written by this
 * constructor, only its activities. Step data such as id, status, display number, unlock target
 * and unlock time is copied onto each activity of that step, so activities can be listed without a
 * step table.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Entity
public class QuestEntity {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String productId;
    public String eventId;
    public String name;
    public String description;
    public String pictureUrl;
    public int pictureWidth;
    public int pictureHeight;
    public String status;
    public Date startsAt;
    public Date endsAt;
    public Date createTime;
    public boolean completed;
    public String internalName;
    public String badgeId;
    public String badgeUrl;

    public QuestEntity() {
    }

    /**
     * Dates are read without a fallback, so a missing key passes an empty string to the date
     * parser.
     */
    public QuestEntity(JSONObject object) {
        id = object.optString("id");
        productId = object.optString("product_id", null);
        eventId = object.optString("event_id", null);
        name = object.optString("name", null);
        description = object.optString("description", null);
        pictureUrl = object.optString("picture_url", null);
        pictureWidth = object.optInt("picture_width");
        pictureHeight = object.optInt("picture_height");
        status = object.optString("status", null);
        startsAt = DateUtil.readDateFromApi(object.optString("starts_at"));
        endsAt = DateUtil.readDateFromApi(object.optString("ends_at"));
        createTime = DateUtil.readDateFromApi(object.optString("create_time"));
        // The server key is "complete"; it defaults to false when absent.
        completed = object.optBoolean("complete", false);
        // The badge key only decides whether a badge is built. The quest's badge id and picture
        // come from that badge entity.
        if (object.optJSONObject("badge") != null) {
            BadgeEntity badge = new BadgeEntity(object);
            badgeId = badge.id;
            badgeUrl = badge.pictureUrl;
        }
        JSONArray stepObjects = object.optJSONArray("steps");
        int j;
        JSONObject stepObject;
        if (stepObjects != null) {
            List<ActivityEntity> activities;
            JSONArray activityObjects;
            // Steps are handled one at a time, and each step with an activities array is saved as
            // its own batch.
            for (j = 0; j < stepObjects.length(); j++) {
                stepObject = stepObjects.optJSONObject(j);
                activityObjects = stepObject.optJSONArray("activities");
                if (activityObjects != null) {
                    activities = new ArrayList<>();
                    for (int k = 0; k < activityObjects.length(); k++) {
                        JSONObject activityObject = activityObjects.optJSONObject(k);
                        ActivityEntity activity = new ActivityEntity(activityObject);
                        // Order is the position within the step and restarts at 0 for each step,
                        // so the step number and order together place an activity.
                        activity.order = k;
                        activity.unlocks = stepObject.optString("unlocks", "");
                        // Defaults fill a missing step number with 1, a missing status with
                        // "unlocked", and missing id and unlock target with empty strings.
                        activity.step = stepObject.optInt("display", 1);
                        activity.stepId = stepObject.optString("id", "");
                        activity.stepStatus = stepObject.optString("status", "unlocked");
                        activity.unlocksAt = DateUtil.readDateFromApi(stepObject.optString("unlocks_at"));
                        activities.add(activity);
                    }
                    FanLink.getDatabase().activityDao().insertActivities(activities);
                }
            }
        }
    }
}
