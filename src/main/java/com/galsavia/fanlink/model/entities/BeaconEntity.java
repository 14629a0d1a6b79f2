/*
 * Room entity for a beacon parsed from server JSON. ActivityEntity creates and stores one when an
 * activity has a beacon requirement, and uuid, major and minor hold the beacon's identifying
 * values.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.utils.DateUtil;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

@Entity
public class BeaconEntity {
    @PrimaryKey
    @NonNull

    public String id = "";

    public Date createdAt;

    public String productId;

    public String beaconPid;

    public UUID uuid;

    public int major;

    public int minor;

    public BeaconEntity() {}

    public BeaconEntity(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");

        this.createdAt = DateUtil.readDateFromApi(jsonObject.optString("created_at"));

        this.productId = jsonObject.optString("product_id", null);

        this.beaconPid = jsonObject.optString("beacon_pid", null);

        // When "uuid" is absent, the fixed default string is parsed instead. UUID.fromString
        // throws IllegalArgumentException on a malformed value, which ends the constructor.
        String uuid = jsonObject.optString("uuid", "4ce263c1-4d66-40de-9add-0ad6141b34f1");
        if (uuid != null) {
            this.uuid = UUID.fromString(uuid);
        }
        // The key "lower" fills minor and "upper" fills major, and missing keys give 0.
        this.minor = jsonObject.optInt("lower");

        this.major = jsonObject.optInt("upper");
    }
}
