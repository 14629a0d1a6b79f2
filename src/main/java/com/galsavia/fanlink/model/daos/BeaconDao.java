/*
 * Room DAO for beacons: replace-on-conflict inserts and updates, entity deletes, a full wipe, and
 * reads of the whole table or of one beacon by id.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.BeaconEntity;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface BeaconDao {
    @Insert(onConflict = REPLACE)
    void insertBeacon(BeaconEntity... beacon);

    @Delete
    void deleteBeacon(BeaconEntity... beacon);

    @Query("DELETE FROM BeaconEntity")
    void clearTableRows();

    /**
     * REPLACE here applies when an update breaks a uniqueness constraint: the conflicting row is
     * deleted instead of the update failing.
     */
    @Update(onConflict = REPLACE)
    void updateBeacon(BeaconEntity... beacon);

    @Query("SELECT * FROM BeaconEntity")
    List<BeaconEntity> getAll();

    @Query("SELECT * FROM BeaconEntity WHERE id = :id")
    BeaconEntity findBeaconById(String id);
}
