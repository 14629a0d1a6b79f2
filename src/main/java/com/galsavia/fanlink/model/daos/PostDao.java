/*
 * Declares the Room queries over PostEntity. Most reads return PostWithPerson and are marked
 * @Transaction, so the post rows and the relation data that PostWithPerson loads come from one
 * consistent read. LiveData results are delivered again when the tables they read change. Several
 * listing queries drop posts whose id appears in PostBlacklist for the given username, which is
 * how PostBlacklist rows hide posts for one user. Feed membership is a flag on each post.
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

import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;

import java.util.List;

@Dao
public interface PostDao {

    @Query("SELECT * FROM PostEntity")
    List<PostEntity> getAll();

    /**
     * Both getPostById and getPostsById run the same query. The LiveData form delivers the first
     * row or null, and the List form delivers every matching row.
     */
    @Query("SELECT * FROM PostEntity WHERE id = :postId ORDER BY createTime DESC")
    @Transaction
    LiveData<PostWithPerson> getPostById(String postId);

    @Query("SELECT * FROM PostEntity WHERE id = :postId ORDER BY createTime DESC")
    @Transaction
    List<PostWithPerson> getPostsById(String postId);

    /**
     * Matches the tag followed by a space anywhere in body, or the tag at the very end of body.
     * With tagName "#fan", "go #fan now" and "go #fan" match, but "go #fans" does not. Because
     * LIKE treats % and _ as wildcards, those characters inside tagName act as patterns too.
     */
    @Query("SELECT PostEntity.* FROM PostEntity WHERE body LIKE '%' || :tagName || ' %' " +
            "OR body LIKE '%' || :tagName ORDER BY createTime DESC")
    @Transaction
    LiveData<List<PostWithPerson>> getPostsByTag(String tagName);

    /**
     * The NOT IN subquery removes every post blacklisted for curUserName. A null curUserName
     * matches no PostBlacklist rows, so nothing is excluded.
     */
    @Query("SELECT * FROM PostEntity WHERE id NOT IN (SELECT postId FROM PostBlacklist WHERE username = :curUserName) " +
            "ORDER BY createTime DESC")
    @Transaction
    LiveData<List<PostWithPerson>> liveGetPosts(String curUserName);

    /**
     * Adds the author filter on personId to the same blacklist exclusion.
     */
    @Query("SELECT * FROM PostEntity WHERE personId = :id AND id NOT IN (SELECT postId FROM PostBlacklist WHERE username = :curUserName) " +
            "ORDER BY createTime DESC")
    @Transaction
    LiveData<List<PostWithPerson>> liveGetPostsForPersonId(String id, String curUserName);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPost(PostEntity... posts);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updatePost(PostEntity... posts);

    @Delete
    void deletePost(PostEntity... posts);

    @Query("DELETE FROM PostEntity WHERE id = :id")
    void deletePostById(String id);

    @Query("DELETE FROM PostEntity WHERE personId = :id")
    void deletePostForPersonId(String id);

    @Query("SELECT * FROM PostEntity WHERE id = :id")
    PostEntity findPostById(String id);

    /**
     * Only posts flagged recommended = 1, again minus the user's blacklist.
     */
    @Query("SELECT * FROM PostEntity WHERE recommended = 1 AND id NOT IN (" +
            "SELECT postId FROM PostBlacklist WHERE username = :curUserName) ORDER BY createTime DESC")
    @Transaction
    LiveData<List<PostWithPerson>> getRecommendedPosts(String curUserName);

    /**
     * Ordered by startDate rather than createTime, and not filtered by the blacklist.
     */
    @Query("SELECT * FROM PostEntity WHERE inFeed = 1 ORDER BY startDate DESC")
    @Transaction
    LiveData<List<PostWithPerson>> liveGetFeed();

    /**
     * Only resets inFeed on every row; the posts stay in the table.
     */
    @Query("UPDATE PostEntity SET inFeed = 0")
    void clearFeed();

    @Query("DELETE FROM PostEntity WHERE recommended = 1")
    void deleteRecommendedPosts();

    @Query("DELETE FROM PostEntity")
    void clearTableRows();
}
