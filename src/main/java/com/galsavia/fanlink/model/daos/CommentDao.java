/*
 * Declares the database operations on CommentEntity rows: a replacing bulk insert, lookup and
 * deletion by id, a full clear, and a LiveData list of a post's comments with their authors,
 * newest first, leaving out comments blacklisted for the given user.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.pojos.CommentWithAuthor;

import java.util.List;

@Dao
public interface CommentDao {

    /**
     * A comment whose key already exists overwrites the stored row, so saving fetched comments
     * again updates them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertComments(CommentEntity... comments);

    /**
     * Reminder: Filtered out content from those blocked (blacklisted by current logged-in user)
     */
    @Transaction
    @Query("SELECT * FROM CommentEntity WHERE postId = :postId " +
            "AND id NOT IN (SELECT commentId FROM CommentBlacklist " +
            "WHERE username = :curUserName) ORDER BY createTime DESC")
    LiveData<List<CommentWithAuthor>> getCommentsByPostId(String postId, String curUserName);

    /**
     * Matching CommentBlacklist rows are not touched by this delete.
     */
    @Query("DELETE FROM CommentEntity WHERE id = :commentId")
    void deleteCommentById(String commentId);

    @Query("DELETE FROM CommentEntity")
    void clearTableRows();

    /**
     * Returns null when no comment has the given id.
     */
    @Query("SELECT * FROM CommentEntity WHERE id = :id")
    CommentEntity findCommentById(String id);
}
