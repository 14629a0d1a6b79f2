/*
 * Declares Room access to PersonEntity rows, where each row holds a person's friendship state in
 * relationship_ columns and a recommendation flag. Inserts and updates replace on conflict. The
 * LiveData queries emit again whenever PersonEntity changes.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.PersonEntity;

import java.util.List;

@Dao
public interface PersonDao {

    @Query("SELECT * FROM PersonEntity")
    List<PersonEntity> getAll();

    @Query("SELECT * FROM PersonEntity WHERE id = :id")
    PersonEntity findPersonById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPerson(PersonEntity... people);

    /**
     * Same replace-on-conflict insert as the varargs form, for callers that hold a List.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPerson(List<PersonEntity> people);

    @Delete
    void deletePerson(PersonEntity... people);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updatePerson(PersonEntity... people);

    /**
     * Clears the flag on every row, so liveRecommendedPeople emits an empty list until rows are
     * flagged again.
     */
    @Query("UPDATE PersonEntity SET isRecommended = 0")
    void clearRecommendedPeople();

    /**
     * Product accounts (productAccount = 1) are left out even when they are flagged as
     * recommended.
     */
    @Query("SELECT * FROM PersonEntity WHERE isRecommended = 1 AND productAccount = 0 ORDER BY id")
    LiveData<List<PersonEntity>> liveRecommendedPeople();

    @Query("SELECT * FROM PersonEntity WHERE id = :id")
    LiveData<PersonEntity> liveFindPersonById(String id);

    /**
     * A person matches on either side of the friendship; for example, a row with byPersonId A and
     * toPersonId B appears for both A and B.
     */
    @Query("SELECT * FROM PersonEntity WHERE relationship_status = 'friended' AND " +
            "(relationship_byPersonId = :personId OR " +
            "relationship_toPersonId = :personId) ORDER BY relationship_updateTime DESC")
    LiveData<List<PersonEntity>> liveGetFriendsForPersonId(String personId);

    /**
     * Only incoming requests are returned: rows where the given person is the receiver.
     */
    @Query("SELECT * FROM PersonEntity WHERE relationship_status = 'requested' AND " +
            "relationship_toPersonId = :personId ORDER BY relationship_updateTime DESC")
    LiveData<List<PersonEntity>> liveGetFriendRequestsForPersonId(String personId);

    @Query("UPDATE PersonEntity SET friendRequestCount = :count WHERE id = :id")
    void updateFriendRequestCountForPersonId(Integer count, String id);

    @Query("DELETE FROM PersonEntity")
    void clearTableRows();

    /**
     * Nulls the relationship on every row, which drops everyone from both friend queries, since
     * NULL never equals 'friended' or 'requested'.
     */
    @Query("UPDATE PersonEntity SET relationship_id = null, relationship_status = null")
    void deleteRelationships();

}
