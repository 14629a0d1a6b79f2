/*
 * Room DAO for badges: inserts that replace any row sharing a primary key, a full wipe, and reads
 * of all badges or of one by id, which yields null when no row matches.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.galsavia.fanlink.model.entities.BadgeEntity;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface BadgeDao {
    @Insert(onConflict = REPLACE)
    void insertBadge(BadgeEntity... badges);

    @Query("DELETE FROM BadgeEntity")
    void clearTableRows();

    @Query("SELECT * FROM BadgeEntity")
    List<BadgeEntity> getAll();

    @Query("SELECT * FROM BadgeEntity WHERE id = :id")
    BadgeEntity getBadge(String id);
}
