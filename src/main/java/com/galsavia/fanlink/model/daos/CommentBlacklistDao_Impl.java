/*
 * Stores and reads blacklist entries, each a (commentId, username) pair in the CommentBlacklist
 * table, for the CommentBlacklistDao interface. The constructor builds three statement adapters
 * once, each binding an entity's two fields to positional parameters. The insert, delete and
 * update methods each wrap one adapter call in a transaction on the shared database. The two read
 * methods run a RoomSQLiteQuery, copy cursor rows into new CommentBlacklist objects, and close the
 * cursor and release the statement in finally.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.CommentBlacklist;

import java.util.ArrayList;
import java.util.List;

public class CommentBlacklistDao_Impl implements CommentBlacklistDao {
  /**
   * Shared by every adapter and query below; all writes and reads go through this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCommentBlacklist;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCommentBlacklist;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCommentBlacklist;

  public CommentBlacklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommentBlacklist = new EntityInsertionAdapter<CommentBlacklist>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the stored row is replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `CommentBlacklist`(`commentId`,`username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentBlacklist value) {
        // A null field is bound as SQL NULL; parameter 1 is commentId and 2 is username, in the
        // order of the column list.
        if (value.commentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.commentId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__deletionAdapterOfCommentBlacklist = new EntityDeletionOrUpdateAdapter<CommentBlacklist>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match; since "= NULL" is never true in SQL, an entity with a null
        // field deletes nothing.
        return "DELETE FROM `CommentBlacklist` WHERE `commentId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentBlacklist value) {
        if (value.commentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.commentId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__updateAdapterOfCommentBlacklist = new EntityDeletionOrUpdateAdapter<CommentBlacklist>(__db) {
      @Override
      public String createQuery() {
        // The entity holds no separate old key, so parameters 3 and 4 repeat the values bound to 1
        // and 2 and select the row by its current pair.
        return "UPDATE OR REPLACE `CommentBlacklist` SET `commentId` = ?,`username` = ? WHERE `commentId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommentBlacklist value) {
        if (value.commentId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.commentId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
        if (value.commentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.commentId);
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
  public void insertCommentBlacklist(final CommentBlacklist... commentBlacklist) {
    // A batch of several entities commits together: setTransactionSuccessful is reached only if
    // insert returns without throwing, and endTransaction in finally commits if it was marked,
    // otherwise rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentBlacklist.insert(commentBlacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommentBlacklist(final CommentBlacklist... commentBlacklist) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; an empty array deletes nothing and commits
      // an empty transaction.
      __deletionAdapterOfCommentBlacklist.handleMultiple(commentBlacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCommentBlacklist(final CommentBlacklist... commentBlacklist) {
    __db.beginTransaction();
    try {
      // A failure on any entity throws before the transaction is marked, so earlier updates in the
      // same call are rolled back too.
      __updateAdapterOfCommentBlacklist.handleMultiple(commentBlacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CommentBlacklist> getAll() {
    final String _sql = "SELECT * FROM CommentBlacklist";
    // Zero bound arguments, as the SQL has no placeholders; the statement is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<CommentBlacklist> _result = new ArrayList<CommentBlacklist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommentBlacklist _item;
        _item = new CommentBlacklist();
        _item.commentId = _cursor.getString(_cursorIndexOfCommentId);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommentBlacklist findCommentBlacklistById(final String commentId, final String username) {
    final String _sql = "SELECT * FROM CommentBlacklist WHERE commentId = ? AND username = ?";
    // Two placeholders; bind indexes are 1-based, so commentId goes to 1 and username to 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (commentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commentId);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("commentId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final CommentBlacklist _result;
      // Only the first matching row is read; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new CommentBlacklist();
        _result.commentId = _cursor.getString(_cursorIndexOfCommentId);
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
