/*
 * Implements BadgeDao on a RoomDatabase by binding each BadgeEntity field to SQL parameters and
 * reading rows back column by column. The constructor builds two reusable pieces tied to the
 * database passed in: an insertion adapter for INSERT OR REPLACE and a shared DELETE statement.
 * Writes run inside a transaction that is marked successful only after the statement completes.
 * Reads acquire a pooled query, walk a cursor, and release both in finally, so every exit path
 * closes the cursor and returns the statement.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.BadgeEntity;

import java.util.ArrayList;
import java.util.List;

public class BadgeDao_Impl implements BadgeDao {
  /**
   * Database that every statement and query runs against; its transactions also wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE and binds one BadgeEntity per execution; it is reused for
   * every insertBadge call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBadgeEntity;

  /**
   * Single DELETE statement shared across calls; acquire and release are paired so the compiled
   * statement is handed back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public BadgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadgeEntity = new EntityInsertionAdapter<BadgeEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based parameter numbers used in bind below; reordering
        // one without the other would store values in the wrong columns.
        return "INSERT OR REPLACE INTO `BadgeEntity`(`id`,`name`,`pictureUrl`,`description`,`awarded`,`actionRequirement`,`pointValue`,`actionCount`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BadgeEntity value) {
        // Null fields are bound as SQL NULL explicitly, because bindString cannot carry a null
        // value.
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
        if (value.pictureUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pictureUrl);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        final Integer _tmp;
        // The Boolean awarded is stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL, so all three states survive the round trip.
        _tmp = value.awarded == null ? null : (value.awarded ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.actionRequirement == null) {
          stmt.bindNull(6);
        } else {
          // Integer fields are unboxed into bindLong only after the null check, since unboxing
          // null would throw NullPointerException.
          stmt.bindLong(6, value.actionRequirement);
        }
        if (value.pointValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.pointValue);
        }
        if (value.actionCount == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.actionCount);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BadgeEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertBadge(BadgeEntity... badges) {
    // All entities passed in one call are written in one transaction; if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadgeEntity.insert(badges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTableRows() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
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
  public List<BadgeEntity> getAll() {
    final String _sql = "SELECT * FROM BadgeEntity";
    // The query has zero bind arguments; the pooled query object is released in finally once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow fails
      // immediately if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfAwarded = _cursor.getColumnIndexOrThrow("awarded");
      final int _cursorIndexOfActionRequirement = _cursor.getColumnIndexOrThrow("actionRequirement");
      final int _cursorIndexOfPointValue = _cursor.getColumnIndexOrThrow("pointValue");
      final int _cursorIndexOfActionCount = _cursor.getColumnIndexOrThrow("actionCount");
      // The list is presized to the cursor's row count; an empty table returns an empty list,
      // never null.
      final List<BadgeEntity> _result = new ArrayList<BadgeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BadgeEntity _item;
        _item = new BadgeEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        final Integer _tmp;
        // isNull is checked first because getInt returns 0 for NULL, which would turn an unknown
        // awarded into false.
        if (_cursor.isNull(_cursorIndexOfAwarded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAwarded);
        }
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _item.awarded = _tmp == null ? null : _tmp != 0;
        // The same null guard is applied to each Integer column so that a NULL stays null rather
        // than becoming 0.
        if (_cursor.isNull(_cursorIndexOfActionRequirement)) {
          _item.actionRequirement = null;
        } else {
          _item.actionRequirement = _cursor.getInt(_cursorIndexOfActionRequirement);
        }
        if (_cursor.isNull(_cursorIndexOfPointValue)) {
          _item.pointValue = null;
        } else {
          _item.pointValue = _cursor.getInt(_cursorIndexOfPointValue);
        }
        if (_cursor.isNull(_cursorIndexOfActionCount)) {
          _item.actionCount = null;
        } else {
          _item.actionCount = _cursor.getInt(_cursorIndexOfActionCount);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BadgeEntity getBadge(String id) {
    final String _sql = "SELECT * FROM BadgeEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so such a call always returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfAwarded = _cursor.getColumnIndexOrThrow("awarded");
      final int _cursorIndexOfActionRequirement = _cursor.getColumnIndexOrThrow("actionRequirement");
      final int _cursorIndexOfPointValue = _cursor.getColumnIndexOrThrow("pointValue");
      final int _cursorIndexOfActionCount = _cursor.getColumnIndexOrThrow("actionCount");
      final BadgeEntity _result;
      // Only the first matching row is mapped; if there is none, the result is null.
      if (_cursor.moveToFirst()) {
        _result = new BadgeEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAwarded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAwarded);
        }
        _result.awarded = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfActionRequirement)) {
          _result.actionRequirement = null;
        } else {
          _result.actionRequirement = _cursor.getInt(_cursorIndexOfActionRequirement);
        }
        if (_cursor.isNull(_cursorIndexOfPointValue)) {
          _result.pointValue = null;
        } else {
          _result.pointValue = _cursor.getInt(_cursorIndexOfPointValue);
        }
        if (_cursor.isNull(_cursorIndexOfActionCount)) {
          _result.actionCount = null;
        } else {
          _result.actionCount = _cursor.getInt(_cursorIndexOfActionCount);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool on every exit, including
      // exceptions thrown while mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
