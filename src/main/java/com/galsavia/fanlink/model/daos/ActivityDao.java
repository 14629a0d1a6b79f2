/*
 * Room DAO for quest activities: inserts that overwrite rows sharing a primary key, deletes, a
 * full table wipe, lookups, and the queries behind quest progress. setActivityCompleted, the two
 * incomplete-count queries and unlockStep all read or write the completed and stepStatus columns
 * of rows within one quest, so progress is tracked per activity row.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.ActivityEntity;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface ActivityDao {
    @Insert(onConflict = REPLACE)
    void insertActivities(List<ActivityEntity> activities);

    @Insert(onConflict = REPLACE)
    void insertActivity(ActivityEntity... activity);

    @Delete
    void deleteActivity(ActivityEntity... activity);

    @Query("DELETE FROM ActivityEntity")
    void clearTableRows();

    @Update(onConflict = REPLACE)
    void updateActivity(ActivityEntity... activity);

    @Query("SELECT * FROM ActivityEntity")
    List<ActivityEntity> getAll();

    @Query("SELECT * FROM ActivityEntity WHERE id = :id")
    ActivityEntity findActivityById(String id);

    /**
     * Returned as LiveData, so observers receive a fresh list, ordered by step, whenever the
     * ActivityEntity table changes.
     */
    @Query("SELECT * FROM ActivityEntity WHERE questId = :questId ORDER BY step")
    LiveData<List<ActivityEntity>> getActivitesByQuestId(String questId);

   /**
    * Counts incomplete activities in the same quest and the same step as activityId: with a1 (step
    * 1, open), a2 (step 1, done) and a3 (step 2, open), passing a2 gives 1. Because of GROUP BY,
    * when there are no incomplete rows there is no result row at all rather than a row holding
    * zero.
    */
   @Query("SELECT COUNT(id) FROM ActivityEntity WHERE questId = :questId AND step IN " +
           "(SELECT step FROM ActivityEntity WHERE id = :activityId) AND completed = 0 GROUP BY questId")
    int countActivitiesIncompleteInStep(String questId, String activityId);

   /**
    * Same count across the whole quest that owns activityId; in the example above it gives 2.
    */
   @Query("SELECT COUNT(*) AS incompletedCount FROM ActivityEntity WHERE questId IN " +
           "(SELECT questId FROM ActivityEntity WHERE id = :activityId) AND completed = 0 GROUP BY questId")
    int activitiesIncompleteInQuest(String activityId);

   @Query("UPDATE ActivityEntity SET completed = 1 WHERE id = :activityId")
    void setActivityCompleted(String activityId);

   /**
    * Sets the literal 'unlocked' only on rows matching both questId and stepId; activities in
    * other steps keep their status.
    */
   @Query("UPDATE ActivityEntity SET stepStatus = 'unlocked' WHERE questId = :questId AND stepId = :stepId")
    void unlockStep(String questId, String stepId);
}
