/*
 * Declares Room access to QuestEntity. Inserts and updates replace on conflict. Lookups by id
 * return the entity, the QuestWithActivities relation as LiveData under @Transaction, or a single
 * column. deleteQuestsNotInIds removes every stored quest whose id is missing from a given list.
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

import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;

import java.util.List;

@Dao
public interface QuestDao {

    @Query("SELECT * FROM QuestEntity")
    List<QuestEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuest(QuestEntity... quests);

    /**
     * List overload of insertQuest with the same REPLACE behaviour as the varargs form.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuest(List<QuestEntity> quests);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateQuest(QuestEntity... quests);

    @Delete
    void deleteQuest(QuestEntity... quests);

    /**
     * Keeps only quests whose id appears in currentIds; the list is expanded into one placeholder
     * per element.
     */
    @Query("DELETE FROM QuestEntity WHERE id NOT IN (:currentIds)")
    void deleteQuestsNotInIds(List<String> currentIds);

    @Query("SELECT * FROM QuestEntity WHERE id = :id")
    QuestEntity findQuestById(String id);

    /**
     * Filters on a single id, so createTime ordering only matters if several rows share that id.
     */
    @Query("SELECT * FROM QuestEntity WHERE id = :questId ORDER BY createTime DESC")
    @Transaction
    LiveData<List<QuestWithActivities>> getQuestsByQuestId(String questId);

    @Query("SELECT * FROM QuestEntity WHERE id = :id")
    @Transaction
    LiveData<QuestWithActivities> getLiveQuestById(String id);

    @Query("SELECT name FROM QuestEntity WHERE id = :id")
    String getQuestNameById(String id);

    @Query("DELETE FROM QuestEntity")
    void clearTableRows();

    @Query("SELECT * FROM QuestEntity")
    @Transaction
    LiveData<List<QuestEntity>> getAllLive();

    /**
     * Reads the completed column of the quest with that id.
     */
    @Query("SELECT completed FROM QuestEntity WHERE id = :questId")
    boolean isQuestCompleted(String questId);
}
