/*
 * Stores, reads and deletes quest rows in the QuestEntity table of a Room database, and builds
 * quests bundled with their activities and each activity's beacons. Writes go through adapters and
 * one shared statement built once in the constructor, and each write call runs in its own
 * transaction, so a batch is applied completely or not at all. Plain reads run a query, copy
 * cursor rows into new QuestEntity objects, and close the cursor and release the query in finally.
 * The LiveData reads rerun their query whenever the invalidation tracker reports a change to a
 * table they depend on. The two relation reads collect quest ids into a map, and private helpers
 * then fill the activity lists and, from the activities' beacon ids, the beacon lists in place.
 */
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
import android.support.v4.util.ArrayMap;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.UUIDConverter;
import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.entities.BeaconEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements QuestDao over a single RoomDatabase. The adapters and the shared delete statement are
 * final, built once, and reused by every call. Every query built in a method body is acquired per
 * call, and each cursor is closed before the method returns, so no cursor is kept open between
 * calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class QuestDao_Impl implements QuestDao {
  // Database that every query, compiled statement and transaction in this class goes through; the
  // adapters and the shared statement are also bound to it.
  private final RoomDatabase __db;

  // Writes whole QuestEntity rows with INSERT OR REPLACE; insertQuest uses it for both the varargs
  // and the List overload.
  private final EntityInsertionAdapter __insertionAdapterOfQuestEntity;

  // Deletes rows by matching the entity's id; deleteQuest hands it each entity in turn.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuestEntity;

  // Rewrites every column of the row whose id matches the entity's id; updateQuest uses it.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuestEntity;

  // One reusable statement for emptying the table; clearTableRows must acquire it and release it
  // on every call.
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  // Builds the adapters and the shared statement once. Each bind method must fill exactly the
  // placeholders its query declares, in column order.
  public QuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestEntity = new EntityInsertionAdapter<QuestEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the sixteen placeholders must stay in the same order as the bind
        // indexes below. A new row that conflicts on a unique constraint replaces the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `QuestEntity`(`id`,`productId`,`eventId`,`name`,`internalName`,`description`,`pictureUrl`,`status`,`startsAt`,`endsAt`,`createTime`,`badgeId`,`badgeUrl`,`pictureWidth`,`pictureHeight`,`completed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one entity to placeholders 1 to 16. Nullable strings become SQL NULL, dates go
      // through DateConverter, and the boolean is stored as an integer.
      @Override
      public void bind(SupportSQLiteStatement stmt, QuestEntity value) {
        // The same null check is repeated for every nullable string field: null binds SQL NULL,
        // and any other value binds as text at its position.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.eventId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventId);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.internalName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.internalName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pictureUrl);
        }
        if (value.status == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.status);
        }
        final Long _tmp_1;
        // DateConverter returns a Long. When it yields null the column is bound NULL; otherwise
        // the long value is stored, so the three date columns hold numbers, not text.
        _tmp_1 = DateConverter.toTimestamp(value.startsAt);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.endsAt);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.createTime);
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.badgeId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.badgeId);
        }
        if (value.badgeUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.badgeUrl);
        }
        // The width and height are bound directly as numbers without a null check, so the row
        // always gets the entity's current values, including 0.
        stmt.bindLong(14, value.pictureWidth);
        stmt.bindLong(15, value.pictureHeight);
        final int _tmp_4;
        // SQLite has no boolean column type, so true is stored as 1 and false as 0; the read paths
        // turn any non-zero value back into true.
        _tmp_4 = value.completed ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
      }
    };
    this.__deletionAdapterOfQuestEntity = new EntityDeletionOrUpdateAdapter<QuestEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. Other fields of the entity passed in are ignored, so a
        // stale copy still deletes the stored row.
        return "DELETE FROM `QuestEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestEntity value) {
        // If id is null, the comparison `id = NULL` is never true in SQL, so no row is deleted.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfQuestEntity = new EntityDeletionOrUpdateAdapter<QuestEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 16 set the new column values and placeholder 17 is the WHERE id.
        // Because the id is also rewritten to the same value, the row keeps its key. OR REPLACE
        // resolves a unique-constraint conflict during the update by removing the conflicting row.
        return "UPDATE OR REPLACE `QuestEntity` SET `id` = ?,`productId` = ?,`eventId` = ?,`name` = ?,`internalName` = ?,`description` = ?,`pictureUrl` = ?,`status` = ?,`startsAt` = ?,`endsAt` = ?,`createTime` = ?,`badgeId` = ?,`badgeUrl` = ?,`pictureWidth` = ?,`pictureHeight` = ?,`completed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestEntity value) {
        // Positions 1 to 16 repeat the insertion adapter's binding exactly; a column added to one
        // adapter must be added to the other at the same index.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.productId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productId);
        }
        if (value.eventId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventId);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.internalName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.internalName);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pictureUrl);
        }
        if (value.status == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.status);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.startsAt);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.endsAt);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.createTime);
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.badgeId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.badgeId);
        }
        if (value.badgeUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.badgeUrl);
        }
        stmt.bindLong(14, value.pictureWidth);
        stmt.bindLong(15, value.pictureHeight);
        final int _tmp_4;
        _tmp_4 = value.completed ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        // Placeholder 17 feeds the WHERE clause. A null id matches nothing, so nothing is updated.
        if (value.id == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.id);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every quest row is removed. Related activity or beacon rows are not
        // touched by this statement.
        final String _query = "DELETE FROM QuestEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertQuest(final QuestEntity... quest) {
    // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestEntity.insert(quest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQuest(final List<QuestEntity> quest) {
    // Same all-or-nothing behaviour as the varargs overload, for callers that already hold a List.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestEntity.insert(quest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuest(final QuestEntity... quest) {
    __db.beginTransaction();
    try {
      // Runs the delete once per entity inside one transaction; entities with no matching id are
      // passed over without error.
      __deletionAdapterOfQuestEntity.handleMultiple(quest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuest(final QuestEntity... quest) {
    __db.beginTransaction();
    try {
      // Every entity's update commits together or not at all; an entity whose id matches no row
      // changes nothing.
      __updateAdapterOfQuestEntity.handleMultiple(quest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTableRows() {
    // The shared statement is acquired before the transaction starts, so it is held for the whole
    // delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the shared statement goes back
      // for reuse even when the delete throws.
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }

  @Override
  public List<QuestEntity> getAll() {
    // Loads every quest row once, with no ordering, and returns a new list on each call.
    final String _sql = "SELECT * FROM QuestEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs outside a transaction, unlike the LiveData reads, which wrap their query in
    // one.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow raises if a
      // column is missing, so a schema without one of these columns fails here rather than in the
      // loop.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfInternalName = _cursor.getColumnIndexOrThrow("internalName");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStartsAt = _cursor.getColumnIndexOrThrow("startsAt");
      final int _cursorIndexOfEndsAt = _cursor.getColumnIndexOrThrow("endsAt");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badgeId");
      final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
      final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
      final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      // The list is pre-sized to the row count. An empty table returns an empty list, never null.
      final List<QuestEntity> _result = new ArrayList<QuestEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestEntity _item;
        _item = new QuestEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.internalName = _cursor.getString(_cursorIndexOfInternalName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        // Each date column is checked for NULL first, so DateConverter receives null instead of a
        // 0 from getLong.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartsAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartsAt);
        }
        _item.startsAt = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndsAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndsAt);
        }
        _item.endsAt = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = DateConverter.toDate(_tmp_2);
        _item.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _item.badgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
        _item.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
        _item.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCompleted);
        // Any non-zero integer reads back as true. For example, a stored 1 gives true and a stored
        // 0 gives false.
        _item.completed = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or a conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<QuestEntity>> getAllLive() {
    // The query is acquired once and reused by every recompute, so it cannot be released at the
    // end of compute; finalize releases it instead.
    final String _sql = "SELECT * FROM QuestEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<QuestEntity>>() {
      // Holds the observer strongly. The tracker keeps only a weak reference, so this field keeps
      // the observer alive as long as this LiveData source exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<QuestEntity> compute() {
        // The observer is created on the first compute only. Later recomputes reuse it, so each
        // source registers with the tracker at most once.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("QuestEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // When any write touches QuestEntity, the tracker calls onInvalidated, and invalidate()
          // schedules compute to run again, which delivers a fresh list to observers.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The read runs in a transaction so the row count used for sizing and the rows read come
        // from one consistent state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfInternalName = _cursor.getColumnIndexOrThrow("internalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfStartsAt = _cursor.getColumnIndexOrThrow("startsAt");
            final int _cursorIndexOfEndsAt = _cursor.getColumnIndexOrThrow("endsAt");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badgeId");
            final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
            final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
            final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
            final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
            final List<QuestEntity> _result = new ArrayList<QuestEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final QuestEntity _item;
              _item = new QuestEntity();
              _item.id = _cursor.getString(_cursorIndexOfId);
              _item.productId = _cursor.getString(_cursorIndexOfProductId);
              _item.eventId = _cursor.getString(_cursorIndexOfEventId);
              _item.name = _cursor.getString(_cursorIndexOfName);
              _item.internalName = _cursor.getString(_cursorIndexOfInternalName);
              _item.description = _cursor.getString(_cursorIndexOfDescription);
              _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
              _item.status = _cursor.getString(_cursorIndexOfStatus);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfStartsAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfStartsAt);
              }
              _item.startsAt = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndsAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndsAt);
              }
              _item.endsAt = DateConverter.toDate(_tmp_1);
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
              }
              _item.createTime = DateConverter.toDate(_tmp_2);
              _item.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
              _item.badgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
              _item.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
              _item.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfCompleted);
              _item.completed = _tmp_3 != 0;
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is copied. An exception
            // skips this line, and endTransaction in the outer finally still closes the
            // transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to the pool when this source is garbage-collected, since
        // compute may run many times over its life.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public QuestEntity findQuestById(final String id) {
    // Looks up one quest by id and returns it, or null when no row matches.
    final String _sql = "SELECT * FROM QuestEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` never matches, so a null argument always yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfInternalName = _cursor.getColumnIndexOrThrow("internalName");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStartsAt = _cursor.getColumnIndexOrThrow("startsAt");
      final int _cursorIndexOfEndsAt = _cursor.getColumnIndexOrThrow("endsAt");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badgeId");
      final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
      final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
      final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final QuestEntity _result;
      // Only the first row is read. If several rows shared an id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuestEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.productId = _cursor.getString(_cursorIndexOfProductId);
        _result.eventId = _cursor.getString(_cursorIndexOfEventId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.internalName = _cursor.getString(_cursorIndexOfInternalName);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartsAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartsAt);
        }
        _result.startsAt = DateConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndsAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndsAt);
        }
        _result.endsAt = DateConverter.toDate(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.createTime = DateConverter.toDate(_tmp_2);
        _result.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
        _result.badgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
        _result.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
        _result.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCompleted);
        _result.completed = _tmp_3 != 0;
      } else {
        // No matching row gives null rather than an empty entity, so callers must null-check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<QuestWithActivities> getLiveQuestById(final String id) {
    // Observes one quest with its activities and beacons. The result is null when no quest has
    // this id.
    final String _sql = "SELECT * FROM QuestEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<QuestWithActivities>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected QuestWithActivities compute() {
        if (_observer == null) {
          // Watches all three tables because the result includes activities and their beacons. A
          // change to an activity or beacon row recomputes it even when the quest row is
          // unchanged.
          _observer = new InvalidationTracker.Observer("BeaconEntity", "ActivityEntity", "QuestEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps a quest id to the activity list that the helper fills later. Lists are
            // registered here first, so the helper can add to them in place.
            final ArrayMap<String, ArrayList<ActivityWithBeacon>> _collectionActivities = new ArrayMap<String, ArrayList<ActivityWithBeacon>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfInternalName = _cursor.getColumnIndexOrThrow("internalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfStartsAt = _cursor.getColumnIndexOrThrow("startsAt");
            final int _cursorIndexOfEndsAt = _cursor.getColumnIndexOrThrow("endsAt");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badgeId");
            final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
            final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
            final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
            final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
            final QuestWithActivities _result;
            // Only the first matching row is used; with no row the result is null and the map
            // stays empty.
            if(_cursor.moveToFirst()) {
              final QuestEntity _tmpQuest;
              final boolean _isNull;
              // The quest is treated as absent only when every column is NULL; a single non-null
              // column, such as width 0, builds a QuestEntity.
              _isNull = _cursor.isNull(_cursorIndexOfId)
              && _cursor.isNull(_cursorIndexOfProductId)
              && _cursor.isNull(_cursorIndexOfEventId)
              && _cursor.isNull(_cursorIndexOfName)
              && _cursor.isNull(_cursorIndexOfInternalName)
              && _cursor.isNull(_cursorIndexOfDescription)
              && _cursor.isNull(_cursorIndexOfPictureUrl)
              && _cursor.isNull(_cursorIndexOfStatus)
              && _cursor.isNull(_cursorIndexOfStartsAt)
              && _cursor.isNull(_cursorIndexOfEndsAt)
              && _cursor.isNull(_cursorIndexOfCreateTime)
              && _cursor.isNull(_cursorIndexOfBadgeId)
              && _cursor.isNull(_cursorIndexOfBadgeUrl)
              && _cursor.isNull(_cursorIndexOfPictureWidth)
              && _cursor.isNull(_cursorIndexOfPictureHeight)
              && _cursor.isNull(_cursorIndexOfCompleted);
              if (_isNull) {
                _tmpQuest = null;
              } else {
                _tmpQuest = new QuestEntity();
                _tmpQuest.id = _cursor.getString(_cursorIndexOfId);
                _tmpQuest.productId = _cursor.getString(_cursorIndexOfProductId);
                _tmpQuest.eventId = _cursor.getString(_cursorIndexOfEventId);
                _tmpQuest.name = _cursor.getString(_cursorIndexOfName);
                _tmpQuest.internalName = _cursor.getString(_cursorIndexOfInternalName);
                _tmpQuest.description = _cursor.getString(_cursorIndexOfDescription);
                _tmpQuest.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpQuest.status = _cursor.getString(_cursorIndexOfStatus);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartsAt)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfStartsAt);
                }
                _tmpQuest.startsAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndsAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfEndsAt);
                }
                _tmpQuest.endsAt = DateConverter.toDate(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpQuest.createTime = DateConverter.toDate(_tmp_2);
                _tmpQuest.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
                _tmpQuest.badgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
                _tmpQuest.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
                _tmpQuest.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpQuest.completed = _tmp_3 != 0;
              }
              _result = new QuestWithActivities();
              // When the id column is NULL, no list is registered and activities keeps whatever
              // default QuestWithActivities gives it.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<ActivityWithBeacon> _tmpActivitiesCollection = _collectionActivities.get(_tmpKey);
                if (_tmpActivitiesCollection == null) {
                  _tmpActivitiesCollection = new ArrayList<ActivityWithBeacon>();
                  _collectionActivities.put(_tmpKey, _tmpActivitiesCollection);
                }
                // The empty list is attached now and filled by the helper below. The list object
                // is shared between the map and the result, so it must not be replaced.
                _result.activities = _tmpActivitiesCollection;
              }
              _result.quest = _tmpQuest;
            } else {
              // With no row the result is null, and the helper receives an empty map and returns
              // at once.
              _result = null;
            }
            // Runs after the cursor loop so all quest ids are known, and inside the same
            // transaction, so activities and beacons are read in the same consistent state as the
            // quest.
            __fetchRelationshipActivityEntityAscomMusictoFanlinkModelPojosActivityWithBeacon(_collectionActivities);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public String getQuestNameById(final String id) {
    // Returns only the name column of the first row with this id, or null when there is none.
    final String _sql = "SELECT name FROM QuestEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is safe because the query selects exactly one column.
        _result = _cursor.getString(0);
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
  public LiveData<List<QuestWithActivities>> getQuestsByQuestId(final String id) {
    // Same relation load as getLiveQuestById, but keeps every row matching the id, newest
    // createTime first. Rows with a NULL createTime sort last, since SQLite treats NULL as smaller
    // than any value.
    final String _sql = "SELECT * FROM QuestEntity WHERE id = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<List<QuestWithActivities>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<QuestWithActivities> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("BeaconEntity", "ActivityEntity", "QuestEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<ActivityWithBeacon>> _collectionActivities = new ArrayMap<String, ArrayList<ActivityWithBeacon>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfInternalName = _cursor.getColumnIndexOrThrow("internalName");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfStartsAt = _cursor.getColumnIndexOrThrow("startsAt");
            final int _cursorIndexOfEndsAt = _cursor.getColumnIndexOrThrow("endsAt");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfBadgeId = _cursor.getColumnIndexOrThrow("badgeId");
            final int _cursorIndexOfBadgeUrl = _cursor.getColumnIndexOrThrow("badgeUrl");
            final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
            final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
            final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
            // Sized to the row count; no match gives an empty list, not null.
            final List<QuestWithActivities> _result = new ArrayList<QuestWithActivities>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final QuestWithActivities _item;
              final QuestEntity _tmpQuest;
              final boolean _isNull;
              _isNull = _cursor.isNull(_cursorIndexOfId)
              && _cursor.isNull(_cursorIndexOfProductId)
              && _cursor.isNull(_cursorIndexOfEventId)
              && _cursor.isNull(_cursorIndexOfName)
              && _cursor.isNull(_cursorIndexOfInternalName)
              && _cursor.isNull(_cursorIndexOfDescription)
              && _cursor.isNull(_cursorIndexOfPictureUrl)
              && _cursor.isNull(_cursorIndexOfStatus)
              && _cursor.isNull(_cursorIndexOfStartsAt)
              && _cursor.isNull(_cursorIndexOfEndsAt)
              && _cursor.isNull(_cursorIndexOfCreateTime)
              && _cursor.isNull(_cursorIndexOfBadgeId)
              && _cursor.isNull(_cursorIndexOfBadgeUrl)
              && _cursor.isNull(_cursorIndexOfPictureWidth)
              && _cursor.isNull(_cursorIndexOfPictureHeight)
              && _cursor.isNull(_cursorIndexOfCompleted);
              if (_isNull) {
                _tmpQuest = null;
              } else {
                _tmpQuest = new QuestEntity();
                _tmpQuest.id = _cursor.getString(_cursorIndexOfId);
                _tmpQuest.productId = _cursor.getString(_cursorIndexOfProductId);
                _tmpQuest.eventId = _cursor.getString(_cursorIndexOfEventId);
                _tmpQuest.name = _cursor.getString(_cursorIndexOfName);
                _tmpQuest.internalName = _cursor.getString(_cursorIndexOfInternalName);
                _tmpQuest.description = _cursor.getString(_cursorIndexOfDescription);
                _tmpQuest.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpQuest.status = _cursor.getString(_cursorIndexOfStatus);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartsAt)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfStartsAt);
                }
                _tmpQuest.startsAt = DateConverter.toDate(_tmp);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndsAt)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getLong(_cursorIndexOfEndsAt);
                }
                _tmpQuest.endsAt = DateConverter.toDate(_tmp_1);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpQuest.createTime = DateConverter.toDate(_tmp_2);
                _tmpQuest.badgeId = _cursor.getString(_cursorIndexOfBadgeId);
                _tmpQuest.badgeUrl = _cursor.getString(_cursorIndexOfBadgeUrl);
                _tmpQuest.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
                _tmpQuest.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpQuest.completed = _tmp_3 != 0;
              }
              _item = new QuestWithActivities();
              // Rows with the same id share one list. For example, two rows with id q1 both point
              // at the single list stored under q1, and the helper fills it once.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<ActivityWithBeacon> _tmpActivitiesCollection = _collectionActivities.get(_tmpKey);
                if (_tmpActivitiesCollection == null) {
                  _tmpActivitiesCollection = new ArrayList<ActivityWithBeacon>();
                  _collectionActivities.put(_tmpKey, _tmpActivitiesCollection);
                }
                _item.activities = _tmpActivitiesCollection;
              }
              _item.quest = _tmpQuest;
              _result.add(_item);
            }
            // One helper call covers every collected id, so the activities for all rows are loaded
            // together rather than one query per row.
            __fetchRelationshipActivityEntityAscomMusictoFanlinkModelPojosActivityWithBeacon(_collectionActivities);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public boolean isQuestCompleted(final String id) {
    // Reads the completed flag of the first row with this id.
    final String _sql = "SELECT completed FROM QuestEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // An unknown id, or a null id that matches nothing, reports false, the same as a quest
        // stored as not completed.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteQuestsNotInIds(final List<String> ids) {
    // Deletes every quest whose id is not in the given list, keeping only the listed quests.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM QuestEntity WHERE id NOT IN (");
    // The list must not be null: size() is called on it directly.
    final int _inputSize = ids.size();
    // One placeholder per id. For example, three ids build `DELETE FROM QuestEntity WHERE id NOT
    // IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call, because the SQL text changes with the number of
    // ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element binds NULL, and in SQL `NOT
    // IN` with a NULL in the list is never true, so then no row is deleted.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction, so it commits or rolls back as a whole.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Fills each list in the map with the beacons whose id is that list's key. The caller owns the
  // lists and reads them after this returns.
  private void __fetchRelationshipBeaconEntityAscomMusictoFanlinkModelEntitiesBeaconEntity(
      ArrayMap<String, ArrayList<BeaconEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no query at all; this is the normal outcome when no activity had a beacon
    // id.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // split large key sets into batches of 999 to stay within SQLite's bound variable limit
    if(_map.size() > 999) {
        // Example: 2500 keys are sent as batches of 999, 999 and 502 by recursive calls, and each
        // batch is small enough to reach the query path below.
        ArrayMap<String, ArrayList<BeaconEntity>> _tmpInnerMap =  new ArrayMap<String, ArrayList<BeaconEntity>>(999);
        int _tmpIndex = 0;
        int _mapIndex = 0;
        final int _limit = _map.size();
        while(_mapIndex < _limit) {
            _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            // A full batch is flushed and a new map started. The values are the caller's own
            // lists, so results land there directly.
            if(_tmpIndex == 999) {
                __fetchRelationshipBeaconEntityAscomMusictoFanlinkModelEntitiesBeaconEntity(_tmpInnerMap);
                _tmpInnerMap =  new ArrayMap<String, ArrayList<BeaconEntity>>(999);
                _tmpIndex = 0;
            }
        }
        // Sends the remainder that did not fill a whole batch; with exactly 1998 keys, both
        // batches flush in the loop and this is skipped.
        if(_tmpIndex > 0) {
            __fetchRelationshipBeaconEntityAscomMusictoFanlinkModelEntitiesBeaconEntity(_tmpInnerMap);
        }
        return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects beacons whose id is in the key set; one placeholder is added per key.
    _stringBuilder.append("SELECT `id`,`productId`,`beaconPid`,`uuid`,`minor`,`major`,`createdAt` FROM `BeaconEntity` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, since no other parameters are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndex returns -1 rather than throwing, so a result without an id column leaves
      // every list empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBeaconPid = _cursor.getColumnIndexOrThrow("beaconPid");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
      final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL id, or whose id has no list in the map, are skipped.
        if (_tmpKey != null) {
          final ArrayList<BeaconEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final BeaconEntity _item_1;
            _item_1 = new BeaconEntity();
            _item_1.id = _cursor.getString(_cursorIndexOfId);
            _item_1.productId = _cursor.getString(_cursorIndexOfProductId);
            _item_1.beaconPid = _cursor.getString(_cursorIndexOfBeaconPid);
            // The uuid is read as text and converted by UUIDConverter; createdAt is read as a
            // nullable long and converted like the quest dates.
            _item_1.uuid = UUIDConverter.toUUID(_cursor.getString(_cursorIndexOfUuid));
            _item_1.minor = _cursor.getInt(_cursorIndexOfMinor);
            _item_1.major = _cursor.getInt(_cursorIndexOfMajor);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item_1.createdAt = DateConverter.toDate(_tmp);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in the map, keyed by quest id, with that quest's activities and then the
  // activities' beacons. It must run after the caller has registered every list.
  private void __fetchRelationshipActivityEntityAscomMusictoFanlinkModelPojosActivityWithBeacon(
      ArrayMap<String, ArrayList<ActivityWithBeacon>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // split large key sets into batches of 999 to stay within SQLite's bound variable limit
    if(_map.size() > 999) {
        // Batching works as in the beacon helper. Example: 1000 quest ids give a batch of 999
        // inside the loop and a batch of 1 after it.
        ArrayMap<String, ArrayList<ActivityWithBeacon>> _tmpInnerMap =  new ArrayMap<String, ArrayList<ActivityWithBeacon>>(999);
        int _tmpIndex = 0;
        int _mapIndex = 0;
        final int _limit = _map.size();
        while(_mapIndex < _limit) {
            _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
            _mapIndex++;
            _tmpIndex++;
            if(_tmpIndex == 999) {
                __fetchRelationshipActivityEntityAscomMusictoFanlinkModelPojosActivityWithBeacon(_tmpInnerMap);
                _tmpInnerMap =  new ArrayMap<String, ArrayList<ActivityWithBeacon>>(999);
                _tmpIndex = 0;
            }
        }
        if(_tmpIndex > 0) {
            __fetchRelationshipActivityEntityAscomMusictoFanlinkModelPojosActivityWithBeacon(_tmpInnerMap);
        }
        return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Activities are matched by questId, not by id, so each quest's list gets every activity row
    // that points to it.
    _stringBuilder.append("SELECT `id`,`questId`,`stepId`,`description`,`hint`,`pictureUrl`,`beaconId`,`pictureWidth`,`pictureHeight`,`post`,`completed`,`post_pic`,`postDescription`,`step`,`order`,`unlocks`,`stepStatus`,`activityCode`,`activityCodeDescription`,`unlocksAt` FROM `ActivityEntity` WHERE `questId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Without a questId column the rows cannot be grouped, so the method returns with every list
      // empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("questId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Collects beacon ids from the activities, so one later query can load every beacon needed
      // in this batch.
      final ArrayMap<String, ArrayList<BeaconEntity>> _collectionBeacons = new ArrayMap<String, ArrayList<BeaconEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuestId = _cursor.getColumnIndexOrThrow("questId");
      final int _cursorIndexOfStepId = _cursor.getColumnIndexOrThrow("stepId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfHint = _cursor.getColumnIndexOrThrow("hint");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfBeaconId = _cursor.getColumnIndexOrThrow("beaconId");
      final int _cursorIndexOfPictureWidth = _cursor.getColumnIndexOrThrow("pictureWidth");
      final int _cursorIndexOfPictureHeight = _cursor.getColumnIndexOrThrow("pictureHeight");
      final int _cursorIndexOfPost = _cursor.getColumnIndexOrThrow("post");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfPostPic = _cursor.getColumnIndexOrThrow("post_pic");
      final int _cursorIndexOfPostDescription = _cursor.getColumnIndexOrThrow("postDescription");
      final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfUnlocks = _cursor.getColumnIndexOrThrow("unlocks");
      final int _cursorIndexOfStepStatus = _cursor.getColumnIndexOrThrow("stepStatus");
      final int _cursorIndexOfActivityCode = _cursor.getColumnIndexOrThrow("activityCode");
      final int _cursorIndexOfActivityCodeDescription = _cursor.getColumnIndexOrThrow("activityCodeDescription");
      final int _cursorIndexOfUnlocksAt = _cursor.getColumnIndexOrThrow("unlocksAt");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Activities whose questId has no list in the map, or is NULL, are skipped.
          final ArrayList<ActivityWithBeacon> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ActivityWithBeacon _item_1;
            final ActivityEntity _tmpActivity;
            final boolean _isNull;
            // An activity is left null only when every column is NULL; an ActivityWithBeacon is
            // still added even in that case.
            _isNull = _cursor.isNull(_cursorIndexOfId)
            && _cursor.isNull(_cursorIndexOfQuestId)
            && _cursor.isNull(_cursorIndexOfStepId)
            && _cursor.isNull(_cursorIndexOfDescription)
            && _cursor.isNull(_cursorIndexOfHint)
            && _cursor.isNull(_cursorIndexOfPictureUrl)
            && _cursor.isNull(_cursorIndexOfBeaconId)
            && _cursor.isNull(_cursorIndexOfPictureWidth)
            && _cursor.isNull(_cursorIndexOfPictureHeight)
            && _cursor.isNull(_cursorIndexOfPost)
            && _cursor.isNull(_cursorIndexOfCompleted)
            && _cursor.isNull(_cursorIndexOfPostPic)
            && _cursor.isNull(_cursorIndexOfPostDescription)
            && _cursor.isNull(_cursorIndexOfStep)
            && _cursor.isNull(_cursorIndexOfOrder)
            && _cursor.isNull(_cursorIndexOfUnlocks)
            && _cursor.isNull(_cursorIndexOfStepStatus)
            && _cursor.isNull(_cursorIndexOfActivityCode)
            && _cursor.isNull(_cursorIndexOfActivityCodeDescription)
            && _cursor.isNull(_cursorIndexOfUnlocksAt);
            if (_isNull) {
              _tmpActivity = null;
            } else {
              _tmpActivity = new ActivityEntity();
              _tmpActivity.id = _cursor.getString(_cursorIndexOfId);
              _tmpActivity.questId = _cursor.getString(_cursorIndexOfQuestId);
              _tmpActivity.stepId = _cursor.getString(_cursorIndexOfStepId);
              _tmpActivity.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpActivity.hint = _cursor.getString(_cursorIndexOfHint);
              _tmpActivity.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
              _tmpActivity.beaconId = _cursor.getString(_cursorIndexOfBeaconId);
              _tmpActivity.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
              _tmpActivity.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPost);
              _tmpActivity.post = _tmp != 0;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpActivity.completed = _tmp_1 != 0;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfPostPic);
              _tmpActivity.post_pic = _tmp_2 != 0;
              _tmpActivity.postDescription = _cursor.getString(_cursorIndexOfPostDescription);
              _tmpActivity.step = _cursor.getInt(_cursorIndexOfStep);
              _tmpActivity.order = _cursor.getInt(_cursorIndexOfOrder);
              _tmpActivity.unlocks = _cursor.getString(_cursorIndexOfUnlocks);
              _tmpActivity.stepStatus = _cursor.getString(_cursorIndexOfStepStatus);
              _tmpActivity.activityCode = _cursor.getString(_cursorIndexOfActivityCode);
              _tmpActivity.activityCodeDescription = _cursor.getString(_cursorIndexOfActivityCodeDescription);
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfUnlocksAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfUnlocksAt);
              }
              _tmpActivity.unlocksAt = DateConverter.toDate(_tmp_3);
            }
            _item_1 = new ActivityWithBeacon();
            // Beacon lists are registered only for a non-null beaconId; otherwise beacons keeps
            // the default of ActivityWithBeacon.
            if (!_cursor.isNull(_cursorIndexOfBeaconId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfBeaconId);
              ArrayList<BeaconEntity> _tmpBeaconsCollection = _collectionBeacons.get(_tmpKey_1);
              if (_tmpBeaconsCollection == null) {
                _tmpBeaconsCollection = new ArrayList<BeaconEntity>();
                _collectionBeacons.put(_tmpKey_1, _tmpBeaconsCollection);
              }
              // Activities with the same beaconId share one list. For example, two activities with
              // beacon b7 both get the list stored under b7.
              _item_1.beacons = _tmpBeaconsCollection;
            }
            _item_1.activity = _tmpActivity;
            _tmpRelation.add(_item_1);
          }
        }
      }
      // Runs after every activity row is read, while the cursor is still open, to fill all the
      // registered beacon lists in one pass.
      __fetchRelationshipBeaconEntityAscomMusictoFanlinkModelEntitiesBeaconEntity(_collectionBeacons);
    } finally {
      _cursor.close();
    }
  }
}
