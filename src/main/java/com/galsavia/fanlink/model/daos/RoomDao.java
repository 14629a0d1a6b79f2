/*
 * Declares Room access to chat rooms in RoomEntity, split into public and private by the isPublic
 * flag. Membership lives in RoomPersonJoinEntity, and the member queries join through it to
 * PersonEntity. findRoomByMemberIds searches those membership rows for a private conversation with
 * an exact set of members. newMessageCount is kept per room and summed for a total.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.MembersOfRoom;

import java.util.List;

@Dao
public interface RoomDao {

    @Query("SELECT * FROM RoomEntity")
    List<RoomEntity> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRoom(RoomEntity... rooms);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateRoom(RoomEntity... rooms);

    @Delete
    void deleteRoom(RoomEntity... rooms);

    @Query("DELETE FROM RoomEntity WHERE id = :roomId")
    void deleteRoomById(String roomId);

    /**
     * Removes only public rooms, matched by isPublic = 1; deleteAllPrivate below removes the
     * isPublic = 0 rows.
     */
    @Query("DELETE FROM RoomEntity WHERE isPublic = 1")
    void deleteAllPublic();

    @Query("DELETE FROM RoomEntity WHERE isPublic = 0")
    void deleteAllPrivate();

    @Query("SELECT * FROM RoomEntity WHERE isPublic = 0 ORDER BY id DESC")
    LiveData<List<RoomEntity>> getPrivateRooms();

    /**
     * Produces one row per private room and member pair, ordered by room id descending and then
     * person id. The LEFT JOIN keeps a membership row even when the person is absent from
     * PersonEntity, leaving the person columns null.
     */
    @Query("SELECT r.id AS roomId, p.* FROM RoomEntity AS r " +
            "INNER JOIN RoomPersonJoinEntity AS rpj ON rpj.roomId = r.id AND r.isPublic = 0 " +
            "LEFT JOIN PersonEntity AS p ON rpj.personId = p.id " +
            "ORDER BY r.id DESC, p.id")
    LiveData<List<MembersOfRoom>> getLiveMembersOfPrivateRoom();

    /**
     * Same join restricted to one room. A public roomId gives an empty list because the join
     * requires isPublic = 0.
     */
    @Query("SELECT p.* FROM RoomEntity AS r " +
            "INNER JOIN RoomPersonJoinEntity AS rpj ON rpj.roomId = r.id AND r.isPublic = 0 AND r.id = :roomId " +
            "LEFT JOIN PersonEntity AS p ON rpj.personId = p.id")
    List<PersonEntity> getMembersOfPrivateRoom(String roomId);

    @Query("SELECT * FROM RoomEntity WHERE isPublic=1")
    LiveData<List<RoomEntity>> getPublicRooms();

    /**
     * A null count stores NULL in newMessageCount.
     */
    @Query("UPDATE RoomEntity SET newMessageCount=:count WHERE id = :id")
    void updateNewMessageCountForRoomId(Integer count, String id);

    @Query("SELECT * FROM RoomEntity WHERE id = :id")
    RoomEntity findRoomById(String id);

    /**
     * Picks a room holding every listed person plus exactly one other member. u is the listed
     * persons' memberships and r is all memberships of those rooms. Example: personIds [a, b] with
     * memberCount 2 matches a room of a, b and c, because the counts are 2 and 3, and 3 − 1 = 2.
     * It rejects a room of just a and b (2 − 1 ≠ 2) and a room of a, b, c and d (4 − 1 ≠ 2). LIMIT
     * 1 returns one room if several qualify.
     */
    @Query("SELECT * FROM RoomEntity WHERE id IN (" +
            "SELECT DISTINCT roomId FROM (" +
            "   SELECT u.roomId, COUNT(DISTINCT u.personId), COUNT(DISTINCT r.personId)" +
            "   FROM (SELECT * FROM RoomPersonJoinEntity WHERE personId IN (:personIds)) AS u" +
            "   LEFT JOIN RoomPersonJoinEntity AS r ON r.roomId = u.roomId " +
            "   GROUP BY u.roomId HAVING COUNT(DISTINCT u.personId) = :memberCount " +
            "   AND COUNT(DISTINCT r.personId) - 1 = :memberCount" +
            ")) LIMIT 1")
    RoomEntity findRoomByMemberIds(List<String> personIds, int memberCount);

    /**
     * In SQL, SUM yields NULL when the table is empty or every count is NULL.
     */
    @Query("SELECT SUM(newMessageCount) FROM RoomEntity")
    int getNewMessageCount();

    @Query("DELETE FROM RoomEntity")
    void clearTableRows();
}
