/*
 * Declares Room access to RoomPersonJoinEntity, the rows linking a room id to a person id that
 * RoomDao's member queries join through. Inserts replace conflicting rows, and clearTableRows
 * empties the table.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galsavia.fanlink.model.entities.RoomPersonJoinEntity;

import java.util.List;

@Dao
public interface RoomPersonJoinDao {

    @Query("SELECT * FROM RoomPersonJoinEntity")
    List<RoomPersonJoinEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoomPersonJoinEntity... entitys);

    @Query("DELETE FROM RoomPersonJoinEntity")
    void clearTableRows();
}
