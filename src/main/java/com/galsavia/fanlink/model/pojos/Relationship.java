package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Ignore;

import com.galsavia.fanlink.utils.DateUtil;

import org.json.JSONObject;

import java.util.Date;

/**
 * A friend relationship between two people. Stored embedded in PersonEntity with the prefix
 * "relationship_".
 */
public class Relationship {
    public String id;

    // "requested" or "friended"
    public String status;

    public String byPersonId;

    public String toPersonId;

    public Date createTime;

    public Date updateTime;

    public Relationship() {
    }

    /**
     * Reads id, status, create_time, updated_time and the ids of the requested_by and
     * requested_to people. A null object (an empty "relationships" array) leaves every field null.
     */
    @Ignore
    public Relationship(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.id = jsonObject.optString("id", null);
        this.status = jsonObject.optString("status", null);
        JSONObject requestedBy = jsonObject.optJSONObject("requested_by");
        if (requestedBy != null) {
            this.byPersonId = requestedBy.optString("id", null);
        }
        JSONObject requestedTo = jsonObject.optJSONObject("requested_to");
        if (requestedTo != null) {
            this.toPersonId = requestedTo.optString("id", null);
        }
        this.createTime = DateUtil.readDateFromApi(jsonObject.optString("create_time"));
        this.updateTime = DateUtil.readDateFromApi(jsonObject.optString("updated_time"));
    }

    public boolean isRequested() {
        return "requested".equals(status);
    }

    public boolean isFriended() {
        return "friended".equals(status);
    }
}
