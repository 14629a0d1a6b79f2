/*
 * Implements FollowDao by running a single reusable DELETE statement inside a database
 * transaction.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

@SuppressWarnings("unchecked")
public class FollowDao_Impl implements FollowDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public FollowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FollowEntity";
        return _query;
      }
    };
  }

  @Override
  public void clearTableRows() {
    // acquire hands out the shared compiled statement, and release in the finally block returns it
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was never reached, ending the transaction rolls the delete
      // back.
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }
}
