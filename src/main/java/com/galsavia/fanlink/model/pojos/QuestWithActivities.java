/*
 * Room result shape for a quest with its activities, each loaded with its beacons, and sorted when
 * read.
 */
package com.galsavia.fanlink.model.pojos;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestWithActivities {
    @Embedded
    public QuestEntity quest;

    /**
     * entity names the table to query, because the list element is a result shape and not an
     * entity.
     */
    @Relation(parentColumn = "id", entityColumn = "questId", entity = ActivityEntity.class)
    public List<ActivityWithBeacon> activities;

    /**
     * The activities in step order, then by order within a step (sorted in place). Never null.
     */
    public List<ActivityWithBeacon> getActivities() {
        if (activities == null) {
            // The new list is stored back into the field, so later calls return this same list.
            activities = new ArrayList<>();
        }
        Collections.sort(activities, (first, second) -> first.activity.compareTo(second.activity));
        return activities;
    }
}
