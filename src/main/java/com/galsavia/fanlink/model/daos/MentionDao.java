package com.galsavia.fanlink.model.daos;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galsavia.fanlink.model.entities.Mention;

import java.util.List;

/**
 * Mentions are read through the relations of CommentWithAuthor and MessageWithAuthor.
 */
@Dao
public interface MentionDao {

    /**
     * REPLACE, since the same mentions come again each time a message or comment is fetched.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMentions(List<Mention> mentions);

    @Query("DELETE FROM Mention")
    void clearTableRows();

}
