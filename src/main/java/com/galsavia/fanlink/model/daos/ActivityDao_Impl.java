/*
 * Stores and reads ActivityEntity rows in an SQLite table through the Room runtime, implementing
 * ActivityDao. The constructor builds one helper per kind of write: insertion, deletion and update
 * adapters that bind entity fields to numbered placeholders, and shared statements that clear the
 * table, mark one activity completed and unlock a step. Each write method runs its statement
 * inside a database transaction. Each read method runs a query, copies cursor columns onto new
 * ActivityEntity objects, then closes the cursor and releases the query. Booleans are stored as
 * 0/1 integers, and unlocksAt is stored as the Long that DateConverter produces.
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
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.ActivityEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared with raw types, while
 * the objects assigned to them are ActivityEntity-typed anonymous subclasses.
 */
@SuppressWarnings("unchecked")
public class ActivityDao_Impl implements ActivityDao {
  /**
   * The database that every adapter, statement and query in this class runs against. Its
   * transaction calls wrap each write, and its invalidation tracker drives the LiveData query.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insertActivity and insertActivities, so both paths write rows with the same SQL
   * and the same binding order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfActivityEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivityEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfActivityEntity;

  /**
   * Each shared statement holds one fixed SQL string. A method acquires the statement, binds any
   * arguments, executes it and then hands it back with release, so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  private final SharedSQLiteStatement __preparedStmtOfSetActivityCompleted;

  private final SharedSQLiteStatement __preparedStmtOfUnlockStep;

  /**
   * Only builds the helpers and keeps the database reference. No SQL runs until one of the methods
   * below is called.
   */
  public ActivityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityEntity = new EntityInsertionAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the twenty placeholders must stay in the same order as the bind
        // indexes below. With OR REPLACE, a row that conflicts on a unique or primary key
        // constraint is deleted and the new row is inserted, so inserting an entity whose key
        // already exists overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `ActivityEntity`(`id`,`questId`,`stepId`,`description`,`hint`,`pictureUrl`,`beaconId`,`pictureWidth`,`pictureHeight`,`post`,`completed`,`post_pic`,`postDescription`,`step`,`order`,`unlocks`,`stepStatus`,`activityCode`,`activityCodeDescription`,`unlocksAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.questId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.questId);
        }
        if (value.stepId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stepId);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.hint == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hint);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pictureUrl);
        }
        if (value.beaconId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.beaconId);
        }
        // The width, height, step and order fields are bound directly as numbers with no null
        // branch, because the cursor readers below read them back as plain ints.
        stmt.bindLong(8, value.pictureWidth);
        stmt.bindLong(9, value.pictureHeight);
        final int _tmp;
        // A boolean is stored as an integer: true becomes 1 and false becomes 0. The readers below
        // turn any nonzero value back into true.
        _tmp = value.post ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.completed ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.post_pic ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.postDescription == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.postDescription);
        }
        stmt.bindLong(14, value.step);
        stmt.bindLong(15, value.order);
        if (value.unlocks == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.unlocks);
        }
        if (value.stepStatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.stepStatus);
        }
        if (value.activityCode == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.activityCode);
        }
        if (value.activityCodeDescription == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.activityCodeDescription);
        }
        // The date goes through DateConverter. When the converter yields null, the column gets SQL
        // NULL; otherwise it gets the returned Long.
        final Long _tmp_3 = DateConverter.toTimestamp(value.unlocksAt);
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the entity's other fields play no part in choosing
        // which row is deleted.
        return "DELETE FROM `ActivityEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfActivityEntity = new EntityDeletionOrUpdateAdapter<ActivityEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 20 carry the new column values, and placeholder 21 is the id in the
        // WHERE clause. Because id is also one of the SET targets, the row's id is rewritten with
        // the same value. OR REPLACE removes any other row whose unique constraint this update
        // would collide with.
        return "UPDATE OR REPLACE `ActivityEntity` SET `id` = ?,`questId` = ?,`stepId` = ?,`description` = ?,`hint` = ?,`pictureUrl` = ?,`beaconId` = ?,`pictureWidth` = ?,`pictureHeight` = ?,`post` = ?,`completed` = ?,`post_pic` = ?,`postDescription` = ?,`step` = ?,`order` = ?,`unlocks` = ?,`stepStatus` = ?,`activityCode` = ?,`activityCodeDescription` = ?,`unlocksAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.questId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.questId);
        }
        if (value.stepId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.stepId);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.hint == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.hint);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pictureUrl);
        }
        if (value.beaconId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.beaconId);
        }
        stmt.bindLong(8, value.pictureWidth);
        stmt.bindLong(9, value.pictureHeight);
        final int _tmp;
        _tmp = value.post ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.completed ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.post_pic ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (value.postDescription == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.postDescription);
        }
        stmt.bindLong(14, value.step);
        stmt.bindLong(15, value.order);
        if (value.unlocks == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.unlocks);
        }
        if (value.stepStatus == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.stepStatus);
        }
        if (value.activityCode == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.activityCode);
        }
        if (value.activityCodeDescription == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.activityCodeDescription);
        }
        final Long _tmp_3 = DateConverter.toTimestamp(value.unlocksAt);
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        // The id is bound a second time, here for the WHERE clause. An entity whose id matches no
        // stored row changes nothing.
        if (value.id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.id);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed in a single statement.
        final String _query = "DELETE FROM ActivityEntity";
        return _query;
      }
    };
    this.__preparedStmtOfSetActivityCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes 1, which matches the 0/1 encoding used by the insert and update binders, so
        // readers will see completed as true.
        final String _query = "UPDATE ActivityEntity SET completed = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlockStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is a fixed literal. The first placeholder is the quest and the second is
        // the step, which is why unlockStep binds questId before stepId.
        final String _query = "UPDATE ActivityEntity SET stepStatus = 'unlocked' WHERE questId = ? AND stepId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertActivity(ActivityEntity... activities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityEntity.insert(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertActivities(List<ActivityEntity> activities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityEntity.insert(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActivity(ActivityEntity... activities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfActivityEntity.handleMultiple(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateActivity(ActivityEntity... activities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfActivityEntity.handleMultiple(activities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public void setActivityCompleted(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetActivityCompleted.acquire();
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
      __preparedStmtOfSetActivityCompleted.release(_stmt);
    }
  }

  @Override
  public void unlockStep(String stepId, String questId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlockStep.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (questId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questId);
      }
      _argIndex = 2;
      if (stepId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, stepId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnlockStep.release(_stmt);
    }
  }

  @Override
  public List<ActivityEntity> getAll() {
    final String _sql = "SELECT * FROM ActivityEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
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
      // The list is sized to the cursor's row count up front, so adding rows in the loop does not
      // make it grow.
      final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityEntity _item;
        _item = new ActivityEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.questId = _cursor.getString(_cursorIndexOfQuestId);
        _item.stepId = _cursor.getString(_cursorIndexOfStepId);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.hint = _cursor.getString(_cursorIndexOfHint);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.beaconId = _cursor.getString(_cursorIndexOfBeaconId);
        _item.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
        _item.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
        // Any nonzero stored value reads as true, not only 1. For example, a stored 2 in post
        // gives post = true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPost);
        _item.post = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _item.completed = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPostPic);
        _item.post_pic = _tmp_2 != 0;
        _item.postDescription = _cursor.getString(_cursorIndexOfPostDescription);
        _item.step = _cursor.getInt(_cursorIndexOfStep);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _item.unlocks = _cursor.getString(_cursorIndexOfUnlocks);
        _item.stepStatus = _cursor.getString(_cursorIndexOfStepStatus);
        _item.activityCode = _cursor.getString(_cursorIndexOfActivityCode);
        _item.activityCodeDescription = _cursor.getString(_cursorIndexOfActivityCodeDescription);
        final Long _tmp_3;
        // NULL is checked explicitly so that a missing date reaches DateConverter.toDate as null
        // rather than as a number.
        if (_cursor.isNull(_cursorIndexOfUnlocksAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUnlocksAt);
        }
        _item.unlocksAt = DateConverter.toDate(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ActivityEntity findActivityById(String id) {
    final String _sql = "SELECT * FROM ActivityEntity WHERE id = ?";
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
      final ActivityEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ActivityEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.questId = _cursor.getString(_cursorIndexOfQuestId);
        _result.stepId = _cursor.getString(_cursorIndexOfStepId);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.hint = _cursor.getString(_cursorIndexOfHint);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.beaconId = _cursor.getString(_cursorIndexOfBeaconId);
        _result.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
        _result.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPost);
        _result.post = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
        _result.completed = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPostPic);
        _result.post_pic = _tmp_2 != 0;
        _result.postDescription = _cursor.getString(_cursorIndexOfPostDescription);
        _result.step = _cursor.getInt(_cursorIndexOfStep);
        _result.order = _cursor.getInt(_cursorIndexOfOrder);
        _result.unlocks = _cursor.getString(_cursorIndexOfUnlocks);
        _result.stepStatus = _cursor.getString(_cursorIndexOfStepStatus);
        _result.activityCode = _cursor.getString(_cursorIndexOfActivityCode);
        _result.activityCodeDescription = _cursor.getString(_cursorIndexOfActivityCodeDescription);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUnlocksAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfUnlocksAt);
        }
        _result.unlocksAt = DateConverter.toDate(_tmp_3);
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
  public LiveData<List<ActivityEntity>> getActivitesByQuestId(String questId) {
    final String _sql = "SELECT * FROM ActivityEntity WHERE questId = ? ORDER BY step";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (questId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questId);
    }
    return new ComputableLiveData<List<ActivityEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ActivityEntity> compute() {
        // The observer is created and registered lazily, on the first compute. It is registered
        // weakly, so the tracker alone does not keep it alive; this object's _observer field does.
        // Any write to the ActivityEntity table triggers onInvalidated, which calls invalidate()
        // and schedules a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ActivityEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens and closes its own cursor, but it does not release the statement,
        // because later recomputes run that same statement again.
        final Cursor _cursor = __db.query(_statement);
        try {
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
          final List<ActivityEntity> _result = new ArrayList<ActivityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActivityEntity _item;
            _item = new ActivityEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.questId = _cursor.getString(_cursorIndexOfQuestId);
            _item.stepId = _cursor.getString(_cursorIndexOfStepId);
            _item.description = _cursor.getString(_cursorIndexOfDescription);
            _item.hint = _cursor.getString(_cursorIndexOfHint);
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.beaconId = _cursor.getString(_cursorIndexOfBeaconId);
            _item.pictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
            _item.pictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPost);
            _item.post = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCompleted);
            _item.completed = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPostPic);
            _item.post_pic = _tmp_2 != 0;
            _item.postDescription = _cursor.getString(_cursorIndexOfPostDescription);
            _item.step = _cursor.getInt(_cursorIndexOfStep);
            _item.order = _cursor.getInt(_cursorIndexOfOrder);
            _item.unlocks = _cursor.getString(_cursorIndexOfUnlocks);
            _item.stepStatus = _cursor.getString(_cursorIndexOfStepStatus);
            _item.activityCode = _cursor.getString(_cursorIndexOfActivityCode);
            _item.activityCodeDescription = _cursor.getString(_cursorIndexOfActivityCodeDescription);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnlocksAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfUnlocksAt);
            }
            _item.unlocksAt = DateConverter.toDate(_tmp_3);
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
  public int countActivitiesIncompleteInStep(String activityId, String questId) {
    final String _sql = "SELECT COUNT(id) FROM ActivityEntity WHERE questId = ? AND step IN (SELECT step FROM ActivityEntity WHERE id = ?) AND completed = 0 GROUP BY questId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (questId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questId);
    }
    _argIndex = 2;
    if (activityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activityId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Because of GROUP BY, a query with no matching rows returns no row at all, not a row
      // holding 0. That is why the else branch supplies 0, as when every activity in the step is
      // completed.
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

  @Override
  public int activitiesIncompleteInQuest(String id) {
    final String _sql = "SELECT COUNT(*) AS incompletedCount FROM ActivityEntity WHERE questId IN (SELECT questId FROM ActivityEntity WHERE id = ?) AND completed = 0 GROUP BY questId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // If the id matches no activity, or no activity in its quest is incomplete, there are no
      // groups, so the cursor has no first row and the method returns 0.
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
