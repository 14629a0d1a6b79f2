/*
 * Room access to stored interests: a batch upsert, a lookup of the children of one parent id, and
 * a delete by id.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galsavia.fanlink.model.entities.InterestEntity;

import java.util.List;

@Dao
public interface InterestDao {

    /**
     * REPLACE, since the interests are fetched again on every start.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInterest(InterestEntity... interests);

    /**
     * Returns an empty list, not null, when no interest has that parent.
     */
    @Query("SELECT * FROM InterestEntity WHERE parentId = :parentId")
    List<InterestEntity> findInterestsWithParentId(String parentId);

    @Query("DELETE FROM InterestEntity WHERE id = :id")
    void deleteEntityById(String id);

}
