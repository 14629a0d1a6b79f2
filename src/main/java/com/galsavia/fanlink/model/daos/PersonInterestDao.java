/*
 * Links people to interests through the PersonInterestEntity join table, with one row per personId
 * and interestId pair. The two reads run the same join: one returns LiveData that refreshes when
 * either table changes, and the other returns a list at once.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonInterestEntity;

import java.util.List;

@Dao
public interface PersonInterestDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PersonInterestEntity... entities);

    /**
     * Removes only the one link; the InterestEntity row itself is untouched.
     */
    @Query("DELETE FROM PersonInterestEntity WHERE personId = :personId AND interestId = :interestId")
    void deletePersonInterest(String personId, String interestId);

    /**
     * Removes every interest link of the person, leaving the InterestEntity rows in place.
     */
    @Query("DELETE FROM PersonInterestEntity WHERE personId = :personId")
    void deletePersonInterests(String personId);

    /**
     * COLLATE NOCASE ignores ASCII letter case, so "apple" sorts before "Banana".
     */
    @Query("SELECT i.* FROM InterestEntity i " +
            "INNER JOIN PersonInterestEntity pi ON i.id = pi.interestId " +
            "WHERE pi.personId = :personId " +
            "ORDER BY i.title COLLATE NOCASE ASC")
    @Transaction
    LiveData<List<InterestEntity>> liveGetInterestsForPersonId(String personId);

    @Query("SELECT i.* FROM InterestEntity i " +
            "INNER JOIN PersonInterestEntity pi ON i.id = pi.interestId " +
            "WHERE pi.personId = :personId " +
            "ORDER BY i.title COLLATE NOCASE ASC")
    List<InterestEntity> getInterestsForPersonId(String personId);

}
