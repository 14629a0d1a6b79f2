/*
 * Each instance links one person to one interest, keyed by both ids, and constructing one writes
 * that row straight away through the person-interest DAO.
 */
package com.galsavia.fanlink.model.entities;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.FanLink;

@Entity(primaryKeys = {"personId", "interestId"})
public class PersonInterestEntity {
    @NonNull
    public String personId;
    @NonNull
    public String interestId;

    public PersonInterestEntity(@NonNull String personId, @NonNull String interestId) {
        this.personId = personId;
        this.interestId = interestId;
        FanLink.getDatabase().personInterestDao().insert(this);
    }
}
