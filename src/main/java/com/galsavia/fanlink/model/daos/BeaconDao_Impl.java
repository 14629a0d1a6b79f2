/*
 * Room implementation of BeaconDao over the BeaconEntity table. The constructor prepares three
 * entity adapters and one shared statement, each holding its SQL and, for the adapters, how a
 * BeaconEntity's fields bind to the ? slots; uuid goes through UUIDConverter and createdAt through
 * DateConverter on both write and read. Every write runs inside a beginTransaction,
 * setTransactionSuccessful, endTransaction bracket so each call commits whole or rolls back, and
 * both reads map cursor columns by name into new BeaconEntity objects, closing the cursor and
 * releasing the pooled query in finally.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.UUIDConverter;
import com.galsavia.fanlink.model.entities.BeaconEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BeaconDao_Impl implements BeaconDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter: INSERT OR REPLACE deletes any stored row that clashes with the new one, for
   * example by id, before writing it, so inserting a known beacon overwrites it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBeaconEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBeaconEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBeaconEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public BeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeaconEntity = new EntityInsertionAdapter<BeaconEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BeaconEntity`(`id`,`productId`,`beaconPid`,`uuid`,`minor`,`major`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconEntity value) {
        // bindString takes no null, so each nullable String field binds SQL NULL in its place; the
        // same pattern repeats for every column.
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
        if (value.beaconPid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.beaconPid);
        }
        // uuid is stored as the string UUIDConverter.fromUUID returns, and as NULL whenever the
        // converter returns null.
        final String _tmp;
        _tmp = UUIDConverter.fromUUID(value.uuid);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // minor and major are bound as longs with no null branch; any int fits in SQLite's 64-bit
        // integer.
        stmt.bindLong(5, value.minor);
        stmt.bindLong(6, value.major);
        final Long _tmp_1;
        // createdAt is stored as the Long timestamp DateConverter.toTimestamp returns, or NULL
        // when that is null.
        _tmp_1 = DateConverter.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfBeaconEntity = new EntityDeletionOrUpdateAdapter<BeaconEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so only slot 1 is bound and the entity's other fields play no part
        // in the delete.
        return "DELETE FROM `BeaconEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfBeaconEntity = new EntityDeletionOrUpdateAdapter<BeaconEntity>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 7 carry the new values and slot 8 picks the row; both take value.id, so an
        // update never changes a row's id. OR REPLACE makes a unique-constraint clash remove the
        // other row instead of failing the update.
        return "UPDATE OR REPLACE `BeaconEntity` SET `id` = ?,`productId` = ?,`beaconPid` = ?,`uuid` = ?,`minor` = ?,`major` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconEntity value) {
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
        if (value.beaconPid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.beaconPid);
        }
        final String _tmp;
        _tmp = UUIDConverter.fromUUID(value.uuid);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        stmt.bindLong(5, value.minor);
        stmt.bindLong(6, value.major);
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.createdAt);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row; SharedSQLiteStatement keeps this compiled statement and hands it out
        // through acquire and back through release.
        final String _query = "DELETE FROM BeaconEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertBeacon(BeaconEntity... beacon) {
    __db.beginTransaction();
    try {
      // insert runs the statement once per entity; if one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the call.
      __insertionAdapterOfBeaconEntity.insert(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBeacon(BeaconEntity... beacon) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity; an id with no stored row simply affects
      // zero rows.
      __deletionAdapterOfBeaconEntity.handleMultiple(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBeacon(BeaconEntity... beacon) {
    __db.beginTransaction();
    try {
      // An entity whose id has no stored row changes nothing; the update never adds it.
      __updateAdapterOfBeaconEntity.handleMultiple(beacon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTableRows() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to the shared slot even when the delete throws.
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
  public List<BeaconEntity> getAll() {
    final String _sql = "SELECT * FROM BeaconEntity";
    // A pooled query with zero bound arguments; it is released back to the pool in finally along
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBeaconPid = _cursor.getColumnIndexOrThrow("beaconPid");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
      final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<BeaconEntity> _result = new ArrayList<BeaconEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BeaconEntity _item;
        _item = new BeaconEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.productId = _cursor.getString(_cursorIndexOfProductId);
        _item.beaconPid = _cursor.getString(_cursorIndexOfBeaconPid);
        _item.uuid = UUIDConverter.toUUID(_cursor.getString(_cursorIndexOfUuid));
        _item.minor = _cursor.getInt(_cursorIndexOfMinor);
        _item.major = _cursor.getInt(_cursorIndexOfMajor);
        final Long _tmp;
        // getLong cannot express NULL, so isNull is checked first and DateConverter.toDate
        // receives null for a missing createdAt.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = DateConverter.toDate(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BeaconEntity findBeaconById(String id) {
    final String _sql = "SELECT * FROM BeaconEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so the query then matches no row
    // and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfBeaconPid = _cursor.getColumnIndexOrThrow("beaconPid");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfMinor = _cursor.getColumnIndexOrThrow("minor");
      final int _cursorIndexOfMajor = _cursor.getColumnIndexOrThrow("major");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final BeaconEntity _result;
      // Only the first matching row is read; when none matches, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new BeaconEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.productId = _cursor.getString(_cursorIndexOfProductId);
        _result.beaconPid = _cursor.getString(_cursorIndexOfBeaconPid);
        _result.uuid = UUIDConverter.toUUID(_cursor.getString(_cursorIndexOfUuid));
        _result.minor = _cursor.getInt(_cursorIndexOfMinor);
        _result.major = _cursor.getInt(_cursorIndexOfMajor);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = DateConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
