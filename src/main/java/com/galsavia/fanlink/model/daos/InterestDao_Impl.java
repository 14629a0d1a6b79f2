/*
 * Implements InterestDao with Room helpers. An insertion adapter binds each InterestEntity into an
 * INSERT OR REPLACE, a pooled statement deletes by id, and a pooled query maps cursor rows back to
 * entities by column name. Each write runs inside a transaction that ends in a finally block, so a
 * write that throws is rolled back.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.InterestEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class InterestDao_Impl implements InterestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfInterestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntityById;

  public InterestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterestEntity = new EntityInsertionAdapter<InterestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InterestEntity`(`id`,`title`,`parentId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InterestEntity value) {
        // Placeholders 1 to 3 follow the column order id, title, parentId of the query above, and
        // a null field is stored as SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.parentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.parentId);
        }
      }
    };
    this.__preparedStmtOfDeleteEntityById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InterestEntity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertInterest(InterestEntity... interests) {
    // All given interests go in one transaction, so if any insert throws, none of them is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInterestEntity.insert(interests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntityById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntityById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and since id = NULL is never true in SQL, nothing is deleted.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntityById.release(_stmt);
    }
  }

  @Override
  public List<InterestEntity> findInterestsWithParentId(String parentId) {
    final String _sql = "SELECT * FROM InterestEntity WHERE parentId = ?";
    // The query object comes from a pool sized for one argument and goes back to it in the finally
    // block through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so a result missing one of them throws instead of reading
      // the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      // The list is presized to the row count, and with no rows the result is an empty list.
      final List<InterestEntity> _result = new ArrayList<InterestEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InterestEntity _item;
        _item = new InterestEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query returns to the pool, also when mapping a row throws.
      _statement.release();
    }
  }
}
