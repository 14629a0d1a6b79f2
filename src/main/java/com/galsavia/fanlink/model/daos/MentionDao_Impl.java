/*
 * Implements MentionDao. An insertion adapter writes each Mention with INSERT OR REPLACE, and a
 * shared DELETE statement empties the table, both inside transactions that roll back if a step
 * throws.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.galsavia.fanlink.model.entities.Mention;

import java.util.List;

@SuppressWarnings("unchecked")
public class MentionDao_Impl implements MentionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMention;

  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public MentionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMention = new EntityInsertionAdapter<Mention>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order follows this column list: messageId, id, person_id, location, length.
        return "INSERT OR REPLACE INTO `Mention`(`messageId`,`id`,`person_id`,`location`,`length`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Mention value) {
        if (value.messageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageId);
        }
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.person_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.person_id);
        }
        if (value.location == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.location);
        }
        // location and length are bound as strings, so they are stored as text, and null fields
        // become SQL NULL.
        if (value.length == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.length);
        }
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Mention";
        return _query;
      }
    };
  }

  @Override
  public void insertMentions(List<Mention> mentions) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failing row also discards the rows
      // written before it. An empty list writes nothing.
      __insertionAdapterOfMention.insert(mentions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTableRows() {
    // The statement is taken from the shared slot and returned in the finally block so later calls
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction without the success mark undoes the delete.
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }
}
