/*
 * Room access to per-user message blacklist rows. getAll and a lookup by the messageId and
 * username pair read them, and each of the three write methods takes any number of rows in one
 * call.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.MessageBlacklist;

import java.util.List;

@Dao
public interface MessageBlacklistDao {

    @Query("SELECT * FROM MessageBlacklist")
    List<MessageBlacklist> getAll();

    /**
     * Returns null when no row matches both values.
     */
    @Query("SELECT * FROM MessageBlacklist WHERE messageId = :messageId AND username = :username")
    MessageBlacklist findMessageBlacklistById(String messageId, String username);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageBlacklist(MessageBlacklist... blacklists);

    /**
     * Room matches the rows to delete by their primary key.
     */
    @Delete
    void deleteMessageBlacklist(MessageBlacklist... blacklists);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateMessageBlacklist(MessageBlacklist... blacklists);

}
