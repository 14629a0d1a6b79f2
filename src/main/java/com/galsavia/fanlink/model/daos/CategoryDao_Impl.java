/*
 * Room implementation of CategoryDao over the CategoryEntity table. The constructor builds an
 * INSERT OR IGNORE adapter, one UPDATE OR REPLACE adapter used by both updateCategories and
 * insertCategory, and a shared DELETE-all statement; the Boolean selected flag is stored as 1, 0
 * or NULL and read back the same way. Writes run inside a transaction that commits only once
 * setTransactionSuccessful is reached, and reads map cursor columns by name into new
 * CategoryEntity objects, closing the cursor and releasing the pooled query in finally.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips any category whose row would clash with a stored one, for example by id,
        // so the stored row keeps all its values, selected included.
        return "INSERT OR IGNORE INTO `CategoryEntity`(`id`,`colorHex`,`name`,`personId`,`selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.colorHex == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.colorHex);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.personId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.personId);
        }
        final Integer _tmp;
        // The Boolean selected maps true to 1, false to 0 and null to a NULL column.
        _tmp = value.selected == null ? null : (value.selected ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Slot 6 finds the row by the entity's own id and slot 1 writes the same id back; OR
        // REPLACE lets a unique-constraint clash remove the other row.
        return "UPDATE OR REPLACE `CategoryEntity` SET `id` = ?,`colorHex` = ?,`name` = ?,`personId` = ?,`selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.colorHex == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.colorHex);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.personId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.personId);
        }
        final Integer _tmp;
        _tmp = value.selected == null ? null : (value.selected ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertCategories(List<CategoryEntity> categories) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction: an exception from any of them rolls back the whole list.
      __insertionAdapterOfCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCategories(List<CategoryEntity> categories) {
    __db.beginTransaction();
    try {
      // Each entity runs the UPDATE once; one whose id is not stored changes nothing.
      __updateAdapterOfCategoryEntity.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategory(CategoryEntity... categories) {
    __db.beginTransaction();
    try {
      // Runs the same update adapter as updateCategories, so an entity whose id has no stored row
      // is not written.
      __updateAdapterOfCategoryEntity.handleMultiple(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteCategoriesNotIn(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CategoryEntity WHERE id NOT IN (");
    // The SQL is built anew per call with one ? per id, for example three ids give NOT IN (?,?,?);
    // a null list throws on size.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each time, since the placeholder count follows the list size; no shared
    // statement can serve it.
    SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, and x NOT IN (..., NULL) is never true in SQL, so a list holding
      // null deletes no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution is inside the transaction; compiling and binding happen before it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryEntity> getCategoriesForPersonId(String personId) {
    final String _sql = "SELECT * FROM CategoryEntity WHERE personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null personId binds NULL, so personId = NULL matches no row and an empty list comes back.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once per query; getColumnIndexOrThrow throws if a
      // column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfColorHex = _cursor.getColumnIndexOrThrow("colorHex");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      // Presized to the row count; no matches give an empty list, never null.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        _item = new CategoryEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.colorHex = _cursor.getString(_cursorIndexOfColorHex);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.personId = _cursor.getString(_cursorIndexOfPersonId);
        final Integer _tmp;
        // getInt cannot express NULL, so isNull is checked first; selected comes back null for
        // NULL, false for 0 and true for any other int, for example 2.
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        _item.selected = _tmp == null ? null : _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled RoomSQLiteQuery
      // even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryEntity findCategoryById(String id) {
    final String _sql = "SELECT * FROM CategoryEntity WHERE id = ?";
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
      final int _cursorIndexOfColorHex = _cursor.getColumnIndexOrThrow("colorHex");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
      final CategoryEntity _result;
      // Reads only the first matching row; null when none matches, including for a null id.
      if(_cursor.moveToFirst()) {
        _result = new CategoryEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.colorHex = _cursor.getString(_cursorIndexOfColorHex);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.personId = _cursor.getString(_cursorIndexOfPersonId);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSelected);
        }
        _result.selected = _tmp == null ? null : _tmp != 0;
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
