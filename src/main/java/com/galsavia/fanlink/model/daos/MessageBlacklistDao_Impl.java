/*
 * Stores and reads MessageBlacklist rows, each pairing a message id with a username, on the
 * supplied RoomDatabase. The constructor builds three statement adapters once: insert-or-replace,
 * delete and update. Each write method runs its adapter over all the given entities inside one
 * transaction, so a failure part way through leaves none of them applied. The two reads take a
 * pooled RoomSQLiteQuery and map cursor rows into new MessageBlacklist objects by column name.
 * They close the cursor and release the query whether the mapping succeeds or throws.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.galsavia.fanlink.model.entities.MessageBlacklist;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageBlacklistDao_Impl implements MessageBlacklistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessageBlacklist;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageBlacklist;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageBlacklist;

  public MessageBlacklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageBlacklist = new EntityInsertionAdapter<MessageBlacklist>(__db) {
      @Override
      public String createQuery() {
        // If the new row clashes with a uniqueness constraint, SQLite deletes the old row and
        // inserts this one instead of failing, so inserting an existing pair is not an error.
        return "INSERT OR REPLACE INTO `MessageBlacklist`(`messageId`,`username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBlacklist value) {
        // A null field is bound as SQL NULL; positions 1 and 2 must follow the column order
        // written in the INSERT text.
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__deletionAdapterOfMessageBlacklist = new EntityDeletionOrUpdateAdapter<MessageBlacklist>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on both columns, and NULL never equals anything in SQL, so an entity
        // with a null messageId or username deletes no row.
        return "DELETE FROM `MessageBlacklist` WHERE `messageId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBlacklist value) {
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
      }
    };
    this.__updateAdapterOfMessageBlacklist = new EntityDeletionOrUpdateAdapter<MessageBlacklist>(__db) {
      @Override
      public String createQuery() {
        // The WHERE values at positions 3 and 4 are bound from the same fields as the SET values,
        // so a row is found only by the entity's current messageId and username, and those same
        // values are written back.
        return "UPDATE OR REPLACE `MessageBlacklist` SET `messageId` = ?,`username` = ? WHERE `messageId` = ? AND `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageBlacklist value) {
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
        if (value.messageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.messageId);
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
  public void insertMessageBlacklist(MessageBlacklist... blacklists) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole call; for example, with three entities where the third fails, the first two are undone
    // as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageBlacklist.insert(blacklists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageBlacklist(MessageBlacklist... blacklists) {
    __db.beginTransaction();
    try {
      // handleMultiple executes the delete once per entity; an entity with no matching row is
      // passed over without error.
      __deletionAdapterOfMessageBlacklist.handleMultiple(blacklists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessageBlacklist(MessageBlacklist... blacklists) {
    __db.beginTransaction();
    try {
      // As with insert, all the given updates commit together or none do.
      __updateAdapterOfMessageBlacklist.handleMultiple(blacklists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageBlacklist> getAll() {
    final String _sql = "SELECT * FROM MessageBlacklist";
    // The 0 is the number of bound arguments; the query object comes from a shared pool and must
    // be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, by name, before the loop; getColumnIndexOrThrow
      // throws IllegalArgumentException if the result lacks the column.
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<MessageBlacklist> _result = new ArrayList<MessageBlacklist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageBlacklist _item;
        _item = new MessageBlacklist();
        _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, both on success and when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageBlacklist findMessageBlacklistById(String messageId, String username) {
    final String _sql = "SELECT * FROM MessageBlacklist WHERE messageId = ? AND username = ?";
    // Two placeholders are bound in order: messageId to 1 and username to 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final MessageBlacklist _result;
      // Only the first row is read. When nothing matches, including when either argument is null
      // because "= NULL" matches no row, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new MessageBlacklist();
        _result.messageId = _cursor.getString(_cursorIndexOfMessageId);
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
