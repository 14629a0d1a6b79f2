/*
 * Declares one write, which deletes every row of the FollowEntity table.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

@Dao
public interface FollowDao {

    @Query("DELETE FROM FollowEntity")
    void clearTableRows();

}
