package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.MembersOfRoom;
import com.galsavia.fanlink.model.pojos.Relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for RoomEntity rows and their member joins. Every write runs in its own transaction,
 * and reads map cursor columns by name.
 */
@SuppressWarnings("unchecked")
public class RoomDao_Impl implements RoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRoomEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRoomEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRoomEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNewMessageCountForRoomId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPublic;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrivate;

  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  /**
   * Each adapter and shared statement holds its own SQL. The bind positions in each must match the
   * placeholder order of its query.
   */
  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomEntity = new EntityInsertionAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row with the same id and writes the new one, so every column takes
        // the new value, newMessageCount included. Bind positions 1 to 7 must follow the column
        // order listed here.
        return "INSERT OR REPLACE INTO `RoomEntity`(`id`,`name`,`owned`,`isPublic`,`pictureUrl`,`newMessageCount`,`description`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final Integer _tmp;
        // A Boolean is stored as 1, 0 or NULL. A null owned stays NULL in the column rather than
        // becoming false.
        _tmp = value.owned == null ? null : (value.owned ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.isPublic == null ? null : (value.isPublic ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pictureUrl);
        }
        stmt.bindLong(6, value.newMessageCount);
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
      }
    };
    this.__deletionAdapterOfRoomEntity = new EntityDeletionOrUpdateAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. A null id binds NULL, which equals nothing, so that entity
        // deletes nothing.
        return "DELETE FROM `RoomEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfRoomEntity = new EntityDeletionOrUpdateAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // id is bound twice from the same field, at position 1 in SET and position 8 in WHERE, so
        // this update never changes a row's id. An entity whose id has no matching row updates
        // nothing.
        return "UPDATE OR REPLACE `RoomEntity` SET `id` = ?,`name` = ?,`owned` = ?,`isPublic` = ?,`pictureUrl` = ?,`newMessageCount` = ?,`description` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final Integer _tmp;
        _tmp = value.owned == null ? null : (value.owned ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.isPublic == null ? null : (value.isPublic ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pictureUrl);
        }
        stmt.bindLong(6, value.newMessageCount);
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        // Position 8 is the WHERE id and must stay last, matching the query.
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
      }
    };
    this.__preparedStmtOfUpdateNewMessageCountForRoomId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RoomEntity SET newMessageCount=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoomById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoomEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPublic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with isPublic exactly 1 are removed. Rows with NULL isPublic are removed by
        // neither this statement nor deleteAllPrivate, only by clearTableRows.
        final String _query = "DELETE FROM RoomEntity WHERE isPublic = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPrivate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoomEntity WHERE isPublic = 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoomEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertRoom(RoomEntity... room) {
    // Each write runs in its own transaction. setTransactionSuccessful is reached only if the
    // write returns, so an exception leaves the transaction unmarked and endTransaction rolls it
    // back. All entities in the array commit together or not at all.
    __db.beginTransaction();
    try {
      // Because of OR REPLACE, a duplicate id never fails. Within one call, a later entity in the
      // array replaces an earlier one with the same id.
      __insertionAdapterOfRoomEntity.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(RoomEntity... room) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomEntity.handleMultiple(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRoom(RoomEntity... room) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRoomEntity.handleMultiple(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNewMessageCountForRoomId(Integer newMessageCount, String roomId) {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction. That way it is handed back to its holder even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewMessageCountForRoomId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null count is written as NULL, not 0.
      if (newMessageCount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, newMessageCount);
      }
      _argIndex = 2;
      // A null roomId binds NULL, and id = NULL matches no row.
      if (roomId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, roomId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNewMessageCountForRoomId.release(_stmt);
    }
  }

  @Override
  public void deleteRoomById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomById.release(_stmt);
    }
  }

  @Override
  public void deleteAllPublic() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPublic.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPublic.release(_stmt);
    }
  }

  @Override
  public void deleteAllPrivate() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrivate.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrivate.release(_stmt);
    }
  }

  @Override
  public void clearTableRows() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }

  @Override
  public List<RoomEntity> getAll() {
    final String _sql = "SELECT * FROM RoomEntity";
    // Columns are looked up by name, so the table's column order does not matter. A missing column
    // throws instead of reading the wrong one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwned = _cursor.getColumnIndexOrThrow("owned");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("isPublic");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfNewMessageCount = _cursor.getColumnIndexOrThrow("newMessageCount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      // The list is sized from the row count up front. An empty table gives an empty list, never
      // null.
      final List<RoomEntity> _result = new ArrayList<RoomEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomEntity _item;
        _item = new RoomEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfOwned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfOwned);
        }
        // Any non-zero stored value reads back as true, and NULL reads back as null.
        _item.owned = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        _item.isPublic = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.newMessageCount = _cursor.getInt(_cursorIndexOfNewMessageCount);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RoomEntity>> getPublicRooms() {
    // Only isPublic = 1 is listed. Rows with NULL isPublic appear in neither this list nor
    // getPrivateRooms.
    final String _sql = "SELECT * FROM RoomEntity WHERE isPublic = 1";
    // The statement is kept for the life of the LiveData because compute may run many times. It is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RoomEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RoomEntity> compute() {
        // The observer is registered on the first compute, not when the LiveData is created. It is
        // added weakly, so the _observer field is what keeps it reachable while this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("RoomEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to RoomEntity marks the data stale and triggers a recompute, including
              // writes to private rows that this query filters out.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfOwned = _cursor.getColumnIndexOrThrow("owned");
          final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("isPublic");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfNewMessageCount = _cursor.getColumnIndexOrThrow("newMessageCount");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final List<RoomEntity> _result = new ArrayList<RoomEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomEntity _item;
            _item = new RoomEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfOwned)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfOwned);
            }
            _item.owned = _tmp == null ? null : _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            _item.isPublic = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.newMessageCount = _cursor.getInt(_cursorIndexOfNewMessageCount);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<RoomEntity>> getPrivateRooms() {
    // Rooms come back in descending id order, the same room order as getLiveMembersOfPrivateRoom.
    final String _sql = "SELECT * FROM RoomEntity WHERE isPublic = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RoomEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RoomEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("RoomEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfOwned = _cursor.getColumnIndexOrThrow("owned");
          final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("isPublic");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfNewMessageCount = _cursor.getColumnIndexOrThrow("newMessageCount");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final List<RoomEntity> _result = new ArrayList<RoomEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RoomEntity _item;
            _item = new RoomEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfOwned)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfOwned);
            }
            _item.owned = _tmp == null ? null : _tmp != 0;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsPublic)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
            }
            _item.isPublic = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.newMessageCount = _cursor.getInt(_cursorIndexOfNewMessageCount);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<MembersOfRoom>> getLiveMembersOfPrivateRoom() {
    // r.id is renamed roomId because p.* brings its own id column. Without the alias the cursor
    // would hold two columns named id, and the lookup of "id" below could not tell the person from
    // the room. Sorting by room first keeps each room's rows contiguous, ordered by person id
    // within the room.
    final String _sql = "SELECT r.id AS roomId, p.* FROM RoomEntity AS r INNER JOIN RoomPersonJoinEntity AS rpj ON rpj.roomId = r.id AND r.isPublic = 0 LEFT JOIN PersonEntity AS p ON rpj.personId = p.id ORDER BY r.id DESC, p.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MembersOfRoom>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MembersOfRoom> compute() {
        if (_observer == null) {
          // The observer names all three joined tables, since a write to any of them can change
          // the result. Dropping one would leave this LiveData stale after writes to that table.
          _observer = new InvalidationTracker.Observer("RoomEntity","RoomPersonJoinEntity","PersonEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
          final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
          final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
          final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
          final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
          final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
          final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
          final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("relationship_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("relationship_status");
          final int _cursorIndexOfByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
          final int _cursorIndexOfToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("level_name");
          final int _cursorIndexOfPictureUrl_1 = _cursor.getColumnIndexOrThrow("level_pictureUrl");
          final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("level_points");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("level_description");
          final List<MembersOfRoom> _result = new ArrayList<MembersOfRoom>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MembersOfRoom _item;
            final Relationship _tmpRelationship;
            // A Relationship is built only if at least one relationship_ column is non-NULL. A
            // person with all six columns NULL gets a null relationship, not an empty object.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfByPersonId) && _cursor.isNull(_cursorIndexOfToPersonId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfId_1);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfToPersonId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
              }
              _tmpRelationship.createTime = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
              }
              _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            // Level follows the same rule over its five level_ columns.
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPictureUrl_1) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfId_2);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfName_1);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl_1);
              // points is checked for NULL before reading, so a stored NULL stays null instead of
              // becoming a number.
              if (_cursor.isNull(_cursorIndexOfPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfDescription);
            }  else  {
              _tmpLevel = null;
            }
            _item = new MembersOfRoom();
            // The person table is LEFT JOINed, so a join row whose personId has no PersonEntity
            // still yields an item. That item has roomId set and its person columns come from the
            // NULLs the join produced.
            _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.username = _cursor.getString(_cursorIndexOfUsername);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.designation = _cursor.getString(_cursorIndexOfDesignation);
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.gender = _cursor.getString(_cursorIndexOfGender);
            _item.bio = _cursor.getString(_cursorIndexOfBio);
            _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final boolean _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
            _item.doNotMessageMe = _tmp_2;
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
            _item.pinMessageFrom = _tmp_3;
            final boolean _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
            _item.productAccount = _tmp_4;
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
            _item.isRecommended = _tmp_5;
            final boolean _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
            _item.recommendedByProduct = _tmp_6;
            _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item.relationship = _tmpRelationship;
            _item.level = _tmpLevel;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<PersonEntity> getMembersOfPrivateRoom(String id) {
    // The room filter sits in the ON clause of an INNER JOIN, where it acts like WHERE. A null id,
    // an unknown id or a public room's id all give an empty list. There is no ORDER BY, so row
    // order is not fixed.
    final String _sql = "SELECT p.* FROM RoomEntity AS r INNER JOIN RoomPersonJoinEntity AS rpj ON rpj.roomId = r.id AND r.isPublic = 0 AND r.id = ? LEFT JOIN PersonEntity AS p ON rpj.personId = p.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
      final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
      final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
      final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
      final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
      final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
      final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
      final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
      final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("relationship_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("relationship_status");
      final int _cursorIndexOfByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
      final int _cursorIndexOfToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("level_name");
      final int _cursorIndexOfPictureUrl_1 = _cursor.getColumnIndexOrThrow("level_pictureUrl");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("level_points");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("level_description");
      final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PersonEntity _item;
        final Relationship _tmpRelationship;
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfByPersonId) && _cursor.isNull(_cursorIndexOfToPersonId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
          _tmpRelationship = new Relationship();
          _tmpRelationship.id = _cursor.getString(_cursorIndexOfId_1);
          _tmpRelationship.status = _cursor.getString(_cursorIndexOfStatus);
          _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfByPersonId);
          _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfToPersonId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCreateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
          }
          _tmpRelationship.createTime = DateConverter.toDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
          }
          _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
        }  else  {
          _tmpRelationship = null;
        }
        final Level _tmpLevel;
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPictureUrl_1) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfDescription))) {
          _tmpLevel = new Level();
          _tmpLevel.id = _cursor.getString(_cursorIndexOfId_2);
          _tmpLevel.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl_1);
          if (_cursor.isNull(_cursorIndexOfPoints)) {
            _tmpLevel.points = null;
          } else {
            _tmpLevel.points = _cursor.getInt(_cursorIndexOfPoints);
          }
          _tmpLevel.description = _cursor.getString(_cursorIndexOfDescription);
        }  else  {
          _tmpLevel = null;
        }
        _item = new PersonEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.designation = _cursor.getString(_cursorIndexOfDesignation);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.gender = _cursor.getString(_cursorIndexOfGender);
        _item.bio = _cursor.getString(_cursorIndexOfBio);
        _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
        _item.doNotMessageMe = _tmp_2;
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
        _item.pinMessageFrom = _tmp_3;
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
        _item.productAccount = _tmp_4;
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
        _item.isRecommended = _tmp_5;
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
        _item.recommendedByProduct = _tmp_6;
        _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
        _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
        _item.relationship = _tmpRelationship;
        _item.level = _tmpLevel;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomEntity findRoomById(String roomId) {
    final String _sql = "SELECT * FROM RoomEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwned = _cursor.getColumnIndexOrThrow("owned");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("isPublic");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfNewMessageCount = _cursor.getColumnIndexOrThrow("newMessageCount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final RoomEntity _result;
      // Only the first row is read. A null or unknown roomId gives null.
      if(_cursor.moveToFirst()) {
        _result = new RoomEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfOwned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfOwned);
        }
        _result.owned = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        _result.isPublic = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.newMessageCount = _cursor.getInt(_cursorIndexOfNewMessageCount);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomEntity findRoomByMemberIds(List<String> ids, int membersCount) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Finds a room holding every listed person plus exactly one member outside the list. With ids
    // = [a, b] and membersCount = 2 there are four placeholders: positions 1 and 2 take a and b,
    // and positions 3 and 4 both take 2. A room then qualifies only if both a and b are members
    // and it has 3 distinct members in total.
    _stringBuilder.append("SELECT * FROM RoomEntity WHERE id IN (SELECT DISTINCT roomId FROM (SELECT u.roomId, COUNT(DISTINCT u.personId), COUNT(DISTINCT r.personId) FROM (SELECT * FROM RoomPersonJoinEntity WHERE personId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // COUNT(DISTINCT) counts a repeated id once, so membersCount has to equal the number of
    // distinct ids. For ids = [a, a] with membersCount 2, no room can ever match.
    _stringBuilder.append(")) AS u LEFT JOIN RoomPersonJoinEntity AS r ON r.roomId = u.roomId GROUP BY u.roomId HAVING COUNT(DISTINCT u.personId) = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND COUNT(DISTINCT r.personId) - 1 = ");
    _stringBuilder.append("?");
    // No ORDER BY comes before LIMIT 1, so when several rooms qualify the query does not fix which
    // one is returned. When no room qualifies, the method returns null.
    _stringBuilder.append(")) LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // One slot per list element plus the two HAVING parameters gives ids.size() + 2 in total. This
    // must stay in step with the placeholders appended above.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, and personId IN (..., NULL) never matches on that element, so it
    // adds nothing to the distinct count.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The two counts follow the list, so their positions move with its size: n + 1 and n + 2 for n
    // ids.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, membersCount);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, membersCount);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfOwned = _cursor.getColumnIndexOrThrow("owned");
      final int _cursorIndexOfIsPublic = _cursor.getColumnIndexOrThrow("isPublic");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfNewMessageCount = _cursor.getColumnIndexOrThrow("newMessageCount");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final RoomEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new RoomEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfOwned)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfOwned);
        }
        _result.owned = _tmp == null ? null : _tmp != 0;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsPublic)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublic);
        }
        _result.isPublic = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.newMessageCount = _cursor.getInt(_cursorIndexOfNewMessageCount);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNewMessageCount() {
    // SUM skips rows whose newMessageCount is NULL, so a count cleared to NULL by
    // updateNewMessageCountForRoomId adds nothing to the total.
    final String _sql = "SELECT SUM(newMessageCount) FROM RoomEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate without GROUP BY always returns one row, so on an empty table the row exists
      // and holds NULL. The else branch covers only a cursor with no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
