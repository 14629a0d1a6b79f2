/*
 * Implements RoomPersonJoinDao on a RoomDatabase. The constructor prepares an insert-or-replace
 * adapter and a reusable DELETE statement. insert writes the whole array in one transaction, and
 * clearTableRows runs the shared DELETE in its own transaction. getAll maps each cursor row
 * through the two-argument RoomPersonJoinEntity constructor and always closes the cursor and
 * releases the query.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.RoomPersonJoinEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class RoomPersonJoinDao_Impl implements RoomPersonJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRoomPersonJoinEntity;

  /**
   * Prepared once and shared: clearTableRows acquires it for each call and hands it back
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public RoomPersonJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomPersonJoinEntity = new EntityInsertionAdapter<RoomPersonJoinEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds roomId to placeholder 1 and personId to 2, with null fields stored as SQL NULL.
        return "INSERT OR REPLACE INTO `RoomPersonJoinEntity`(`roomId`,`personId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomPersonJoinEntity value) {
        if (value.roomId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.roomId);
        }
        if (value.personId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.personId);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoomPersonJoinEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(RoomPersonJoinEntity... entitys) {
    // If any element fails, endTransaction runs without setTransactionSuccessful and the whole
    // batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomPersonJoinEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTableRows() {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which this method ignores.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }

  @Override
  public List<RoomPersonJoinEntity> getAll() {
    final String _sql = "SELECT * FROM RoomPersonJoinEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      // The list is pre-sized to the cursor's row count; an empty table gives an empty list.
      final List<RoomPersonJoinEntity> _result = new ArrayList<RoomPersonJoinEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomPersonJoinEntity _item;
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpPersonId;
        _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
        // Column values are read into locals first because the entity is built through its
        // (roomId, personId) constructor.
        _item = new RoomPersonJoinEntity(_tmpRoomId,_tmpPersonId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
