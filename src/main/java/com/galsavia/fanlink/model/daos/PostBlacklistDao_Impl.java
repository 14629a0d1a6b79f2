/*
 * Implements PostBlacklistDao on a RoomDatabase, storing rows that pair a post id with a username.
 * The constructor builds three statement adapters once: insert-or-replace, delete and
 * update-or-replace. Each write method runs its adapter over the whole varargs array inside one
 * transaction. The two read methods acquire a RoomSQLiteQuery, run it through the database, and
 * copy the postId and username columns onto new PostBlacklist objects. They close the cursor and
 * release the query in finally, so cleanup also happens when mapping throws.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.PostBlacklist;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PostBlacklistDao_Impl implements PostBlacklistDao {
  /**
   * Database handle shared by every adapter and query; each adapter is bound to it when
   * constructed.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPostBlacklist;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPostBlacklist;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPostBlacklist;

  public PostBlacklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPostBlacklist = new EntityInsertionAdapter<PostBlacklist>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint replaces the existing row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `PostBlacklist`(`postId`,`username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostBlacklist value) {
        // A null field is routed to bindNull so it is stored as SQL NULL and never reaches
        // bindString.
        if (value.postId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__deletionAdapterOfPostBlacklist = new EntityDeletionOrUpdateAdapter<PostBlacklist>(__db) {
      @Override
      public String createQuery() {
        // A row matches only when both columns are equal. In SQL `= NULL` is never true, so an
        // entity with a null postId or username deletes nothing.
        return "DELETE FROM `PostBlacklist` WHERE `postId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostBlacklist value) {
        if (value.postId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__updateAdapterOfPostBlacklist = new EntityDeletionOrUpdateAdapter<PostBlacklist>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 and 2 carry the values to write, and 3 and 4 select the row. bind fills
        // both pairs from the same entity fields, so the row is found by and rewritten with the
        // entity's own postId and username.
        return "UPDATE OR REPLACE `PostBlacklist` SET `postId` = ?,`username` = ? WHERE `postId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostBlacklist value) {
        if (value.postId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
        // Indices 3 and 4 repeat the key fields for the WHERE clause, with the same null handling
        // as 1 and 2.
        if (value.postId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.postId);
        }
        if (value.username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.username);
        }
      }
    };
  }

  @Override
  public void insertPostBlacklist(PostBlacklist... posts) {
    // One transaction covers the whole array. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostBlacklist.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePostBlacklist(PostBlacklist... postBlacklists) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element and its affected-row count is discarded
      // here. An empty array leaves the table untouched.
      __deletionAdapterOfPostBlacklist.handleMultiple(postBlacklists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePostBlacklist(PostBlacklist... posts) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing transaction pattern as the insert and delete methods.
      __updateAdapterOfPostBlacklist.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PostBlacklist> getAll() {
    final String _sql = "SELECT * FROM PostBlacklist";
    // acquire is given the placeholder count, 0 here. The release in finally hands the query back
    // once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result.
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      // The list is pre-sized to the row count. An empty table yields an empty list, not null.
      final List<PostBlacklist> _result = new ArrayList<PostBlacklist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PostBlacklist _item;
        _item = new PostBlacklist();
        _item.postId = _cursor.getString(_cursorIndexOfPostId);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, both on normal return and on exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PostBlacklist findPostBlacklistById(String id, String username) {
    // A null id or username binds NULL, and `= NULL` matches no row, so such a call returns null.
    final String _sql = "SELECT * FROM PostBlacklist WHERE postId = ? AND username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final PostBlacklist _result;
      // Only the first matching row is read. With no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new PostBlacklist();
        _result.postId = _cursor.getString(_cursorIndexOfPostId);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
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
