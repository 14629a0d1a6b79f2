/*
 * Room result shape that pairs an activity row with the BeaconEntity rows whose id equals the
 * activity's beaconId.
 */
package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.entities.BeaconEntity;

import java.util.List;

public class ActivityWithBeacon {
    /**
     * The activity's columns are read straight into this entity.
     */
    @Embedded
    public ActivityEntity activity;

    // Null when the activity has no beacon.
    @Relation(parentColumn = "beaconId", entityColumn = "id")
    public List<BeaconEntity> beacons;
}
