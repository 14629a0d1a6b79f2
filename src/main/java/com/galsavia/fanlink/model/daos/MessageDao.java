/*
 * Declares the Room queries and writes for MessageEntity rows. These include a room message list
 * that leaves out what a user has blacklisted and a list limited to authors marked for pinning.
 * Room re-runs the LiveData queries when the tables they read change.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;

import java.util.List;

@Dao
public interface MessageDao {

    @Query("SELECT * FROM MessageEntity")
    List<MessageEntity> getAll();

    @Query("SELECT * FROM MessageEntity WHERE roomId = :roomId AND id NOT IN (SELECT messageId " +
            "FROM MessageBlacklist WHERE username = :curUserName) ORDER BY createTime DESC")
    @Transaction
    LiveData<List<MessageWithAuthor>> getMessagesByRoomId(String roomId, String curUserName);

    /**
     * Only messages whose author's PersonEntity row has pinMessageFrom = 1 are kept.
     */
    @Query("SELECT * FROM MessageEntity WHERE roomId = :roomId AND authorId IN " +
            "(SELECT id FROM PersonEntity WHERE pinMessageFrom = 1) ORDER BY createTime DESC")
    @Transaction
    LiveData<List<MessageWithAuthor>> getPinnedMessagesByRoomId(String roomId);

    @Query("SELECT * FROM MessageEntity WHERE id = :id ")
    MessageEntity findMessageById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(MessageEntity... messages);

    @Delete
    void deleteMessage(MessageEntity... messages);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateMessage(MessageEntity... message);

    /**
     * Empties the whole table; deleteMessageById below removes a single row and does nothing when
     * the id is absent.
     */
    @Query("DELETE FROM MessageEntity")
    void clearTableRows();

    @Query("DELETE FROM MessageEntity WHERE id = :messageId")
    void deleteMessageById(String messageId);

}
