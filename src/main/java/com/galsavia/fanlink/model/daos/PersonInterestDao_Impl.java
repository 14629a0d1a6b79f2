/*
 * Implements PersonInterestDao over a RoomDatabase. Inserts use an insert-or-replace adapter, the
 * two deletes reuse pooled prepared statements, and both reads join InterestEntity with
 * PersonInterestEntity. Each write runs in its own transaction, so it commits fully or not at all.
 * The LiveData read binds its argument once, then re-runs that same query whenever either joined
 * table is reported changed. It keeps the query until the LiveData's computing object is
 * finalized.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonInterestEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class PersonInterestDao_Impl implements PersonInterestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPersonInterestEntity;

  /**
   * Compiled delete statement shared across calls; acquire hands it out and it must be given back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePersonInterest;

  private final SharedSQLiteStatement __preparedStmtOfDeletePersonInterests;

  public PersonInterestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonInterestEntity = new EntityInsertionAdapter<PersonInterestEntity>(__db) {
      @Override
      public String createQuery() {
        // On a clash with a uniqueness constraint the existing row is replaced, so inserting a
        // link that already exists is not an error.
        return "INSERT OR REPLACE INTO `PersonInterestEntity`(`personId`,`interestId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonInterestEntity value) {
        if (value.personId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.personId);
        }
        if (value.interestId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.interestId);
        }
      }
    };
    this.__preparedStmtOfDeletePersonInterest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PersonInterestEntity WHERE personId = ? AND interestId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePersonInterests = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PersonInterestEntity WHERE personId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(PersonInterestEntity... entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonInterestEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePersonInterest(String personId, String interestId) {
    // Acquired before the transaction and released only after endTransaction in the finally block,
    // so the statement returns to the pool even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonInterest.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound again on every call because the same statement object is reused
      // between calls.
      int _argIndex = 1;
      // A null argument binds SQL NULL, which matches no row, so a null personId or interestId
      // deletes nothing.
      if (personId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, personId);
      }
      _argIndex = 2;
      if (interestId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, interestId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePersonInterest.release(_stmt);
    }
  }

  @Override
  public void deletePersonInterests(String personId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonInterests.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (personId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, personId);
      }
      // Deletes all of the person's links in one statement; the removed-row count that
      // executeUpdateDelete returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePersonInterests.release(_stmt);
    }
  }

  @Override
  public List<InterestEntity> getInterestsForPersonId(String personId) {
    final String _sql = "SELECT i.* FROM InterestEntity i INNER JOIN PersonInterestEntity pi ON i.id = pi.interestId WHERE pi.personId = ? ORDER BY i.title COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      // Presized to the row count; a person with no links gives an empty list, never null.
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
      _statement.release();
    }
  }

  @Override
  public LiveData<List<InterestEntity>> liveGetInterestsForPersonId(String personId) {
    final String _sql = "SELECT i.* FROM InterestEntity i INNER JOIN PersonInterestEntity pi ON i.id = pi.interestId WHERE pi.personId = ? ORDER BY i.title COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    // compute runs on a background executor, first when the LiveData becomes active and again
    // after each invalidate(); every run reuses the _statement bound above.
    return new ComputableLiveData<List<InterestEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<InterestEntity> compute() {
        // Created on the first compute only and registered weakly on both joined tables, so a
        // change to either one calls invalidate() and queues a recompute. The _observer field
        // keeps it reachable while this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("InterestEntity", "PersonInterestEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reading inside a transaction gives the cursor one consistent view of both tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final List<InterestEntity> _result = new ArrayList<InterestEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final InterestEntity _item;
              _item = new InterestEntity();
              _item.id = _cursor.getString(_cursorIndexOfId);
              _item.title = _cursor.getString(_cursorIndexOfTitle);
              _item.parentId = _cursor.getString(_cursorIndexOfParentId);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; if mapping throws, this is skipped
            // and endTransaction rolls back.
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
        // Every recompute reuses the bound statement, so it can go back to the pool only once this
        // object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
