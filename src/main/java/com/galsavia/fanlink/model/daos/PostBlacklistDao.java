/*
 * Declares Room access to PostBlacklist rows, each pairing a post id with a username. It offers a
 * full read, a lookup by both fields, a replace-on-conflict insert and update, and delete by
 * entity.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.PostBlacklist;

import java.util.List;

@Dao
public interface PostBlacklistDao {

    @Query("SELECT * FROM PostBlacklist")
    List<PostBlacklist> getAll();

    /**
     * Returns null when no row matches both values; a null argument matches nothing, because "=
     * NULL" is never true in SQL.
     */
    @Query("SELECT * FROM PostBlacklist WHERE postId = :postId AND username = :username")
    PostBlacklist findPostBlacklistById(String postId, String username);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPostBlacklist(PostBlacklist... posts);

    @Delete
    void deletePostBlacklist(PostBlacklist... posts);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updatePostBlacklist(PostBlacklist... posts);

}
