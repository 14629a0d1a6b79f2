/*
 * Room data access for per-user comment blacklist rows. getAll and a lookup by the commentId and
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

import com.galsavia.fanlink.model.entities.CommentBlacklist;

import java.util.List;

@Dao
public interface CommentBlacklistDao {

    @Query("SELECT * FROM CommentBlacklist")
    List<CommentBlacklist> getAll();

    /**
     * Returns null when no row matches both values.
     */
    @Query("SELECT * FROM CommentBlacklist WHERE commentId = :commentId AND username = :username")
    CommentBlacklist findCommentBlacklistById(String commentId, String username);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCommentBlacklist(CommentBlacklist... commentBlacklist);

    @Delete
    void deleteCommentBlacklist(CommentBlacklist... commentBlacklist);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCommentBlacklist(CommentBlacklist... commentBlacklist);

}
