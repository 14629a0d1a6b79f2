/*
 * Stores PersonEntity objects in the PersonEntity SQLite table through Room and reads them back.
 * The nested Relationship and Level values are flattened into columns prefixed relationship_ and
 * level_. Writes use statement objects built once in the constructor: three entity adapters for
 * insert, delete and update, and four fixed statements for bulk changes. Each write method runs
 * inside a transaction that commits only if no exception escapes. One-shot reads build a fresh
 * RoomSQLiteQuery, map each row column by column and release it. The live reads keep their bound
 * query and rerun it whenever Room reports a change to the PersonEntity table.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.Relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements PersonDao against one RoomDatabase. Every field is final and assigned once in the
 * constructor, so all calls on an instance share the same statement objects. The write methods
 * pair each acquire with a release in finally, so the statement goes back for reuse whether the
 * write succeeds or throws. The column order in the SQL strings is the only link between the bind
 * code and the table. Adding or moving a column therefore means changing the SQL, both full bind
 * blocks and every read mapping in step.
 */
@SuppressWarnings("unchecked")
public class PersonDao_Impl implements PersonDao {
  /**
   * The database every statement and query runs against. It also supplies the transaction calls
   * around each write and the invalidation tracker that the live queries register with.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 31 columns of a PersonEntity into one INSERT OR REPLACE statement; both insertPerson
   * overloads use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPersonEntity;

  /**
   * Matches one row by id, binding only that field of the entity.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPersonEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPersonEntity;

  /**
   * Clears only the relationship id and status columns, on every row; used by deleteRelationships.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelationships;

  /**
   * Two parameters: the new count first, then the id of the row to change.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFriendRequestCountForPersonId;

  /**
   * Unconditional delete of all rows; used by clearTableRows.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  /**
   * Unconditional reset of the recommendation flag; used by clearRecommendedPeople.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearRecommendedPeople;

  /**
   * Only wires each adapter and statement object to __db and supplies its SQL through createQuery;
   * nothing is read or written here.
   */
  public PersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind must agree on placeholder positions. Position n
    // in bind fills the n-th ? in the column list below.
    this.__insertionAdapterOfPersonEntity = new EntityInsertionAdapter<PersonEntity>(__db) {
      @Override
      public String createQuery() {
        // The 31 placeholders follow the column list from left to right. Positions 1 to 20 are the
        // person's own fields, 21 to 26 the Relationship and 27 to 31 the Level. With OR REPLACE,
        // if the new row breaks a uniqueness constraint, such as an existing row with the same
        // key, SQLite deletes the clashing row and writes the new one. Inserting a person who is
        // already stored therefore overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `PersonEntity`(`id`,`email`,`username`,`name`,`designation`,`pictureUrl`,`followingId`,`city`,`countryCode`,`birthday`,`gender`,`bio`,`badgePoints`,`doNotMessageMe`,`pinMessageFrom`,`productAccount`,`isRecommended`,`recommendedByProduct`,`friendRequestCount`,`facebookId`,`relationship_id`,`relationship_status`,`relationship_byPersonId`,`relationship_toPersonId`,`relationship_createTime`,`relationship_updateTime`,`level_id`,`level_name`,`level_pictureUrl`,`level_points`,`level_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity for each insert; fills all 31 positions so no stale value from a
      // previous entity can stay bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, PersonEntity value) {
        // Each nullable text field uses the same pattern: a null field binds SQL NULL, any other
        // value binds as text.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.designation == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.designation);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pictureUrl);
        }
        if (value.followingId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.followingId);
        }
        if (value.city == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.city);
        }
        if (value.countryCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.countryCode);
        }
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.gender == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.gender);
        }
        if (value.bio == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.bio);
        }
        // badgePoints goes straight into column 13 with no null check, unlike the text fields
        // above.
        stmt.bindLong(13, value.badgePoints);
        final int _tmp;
        // Booleans are stored as integers, with true as 1 and false as 0. The read methods turn
        // any nonzero value back into true, and liveRecommendedPeople filters on exactly 1 and 0.
        _tmp = value.doNotMessageMe ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.pinMessageFrom ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.productAccount ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecommended ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.recommendedByProduct ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        // friendRequestCount is bound without a null check, the same way as badgePoints.
        stmt.bindLong(19, value.friendRequestCount);
        if (value.facebookId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.facebookId);
        }

        // The six Relationship fields share the person's row in columns 21 to 26. Reading
        // value.relationship once into a local means all six binds use the same object.
        final Relationship _relationshipObj = value.relationship;
        if (_relationshipObj != null) {
          if (_relationshipObj.id == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _relationshipObj.id);
          }
          if (_relationshipObj.status == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _relationshipObj.status);
          }
          if (_relationshipObj.byPersonId == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _relationshipObj.byPersonId);
          }
          if (_relationshipObj.toPersonId == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _relationshipObj.toPersonId);
          }
          // toTimestamp may return null, which is bound as NULL. Any other result is stored as a
          // long in column 25.
          final Long _tmp_5 = DateConverter.toTimestamp(_relationshipObj.createTime);
          if (_tmp_5 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmp_5);
          }
          // The update time is handled the same way as the create time, into column 26.
          final Long _tmp_6 = DateConverter.toTimestamp(_relationshipObj.updateTime);
          if (_tmp_6 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_6);
          }
        } else {
          // With no Relationship, all six relationship columns are bound to NULL. The read methods
          // then find every one of them NULL and leave relationship as null, so a missing
          // Relationship round-trips as null.
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }

        // The Level fields occupy columns 27 to 31 and follow the same null rules as the
        // Relationship.
        final Level _levelObj = value.level;
        if (_levelObj != null) {
          if (_levelObj.id == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _levelObj.id);
          }
          if (_levelObj.name == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _levelObj.name);
          }
          if (_levelObj.pictureUrl == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _levelObj.pictureUrl);
          }
          // points is the only nullable number here. Null binds NULL; any other value is unboxed
          // into bindLong.
          if (_levelObj.points == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _levelObj.points);
          }
          if (_levelObj.description == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _levelObj.description);
          }
        } else {
          // A missing Level leaves all five level columns NULL, which the reads turn back into a
          // null level.
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Deletes by id alone and ignores every other field of the entity. A PersonEntity with only
    // its id set is enough to remove the stored row.
    this.__deletionAdapterOfPersonEntity = new EntityDeletionOrUpdateAdapter<PersonEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PersonEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PersonEntity value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so such an entity deletes
        // nothing and raises no error.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // Matches by the entity's own id and overwrites all 31 columns from the entity. A field left
    // null on the entity clears the stored value rather than keeping it.
    this.__updateAdapterOfPersonEntity = new EntityDeletionOrUpdateAdapter<PersonEntity>(__db) {
      @Override
      public String createQuery() {
        // Has 32 placeholders: the 31 SET values in the insert's order, then the id for the WHERE
        // clause. With OR REPLACE, if the new values clash with a uniqueness constraint, SQLite
        // deletes the clashing row instead of aborting the update.
        return "UPDATE OR REPLACE `PersonEntity` SET `id` = ?,`email` = ?,`username` = ?,`name` = ?,`designation` = ?,`pictureUrl` = ?,`followingId` = ?,`city` = ?,`countryCode` = ?,`birthday` = ?,`gender` = ?,`bio` = ?,`badgePoints` = ?,`doNotMessageMe` = ?,`pinMessageFrom` = ?,`productAccount` = ?,`isRecommended` = ?,`recommendedByProduct` = ?,`friendRequestCount` = ?,`facebookId` = ?,`relationship_id` = ?,`relationship_status` = ?,`relationship_byPersonId` = ?,`relationship_toPersonId` = ?,`relationship_createTime` = ?,`relationship_updateTime` = ?,`level_id` = ?,`level_name` = ?,`level_pictureUrl` = ?,`level_points` = ?,`level_description` = ? WHERE `id` = ?";
      }

      // Positions 1 to 31 repeat the insertion adapter's bind exactly. Only position 32 is extra.
      @Override
      public void bind(SupportSQLiteStatement stmt, PersonEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.designation == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.designation);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pictureUrl);
        }
        if (value.followingId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.followingId);
        }
        if (value.city == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.city);
        }
        if (value.countryCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.countryCode);
        }
        if (value.birthday == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.birthday);
        }
        if (value.gender == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.gender);
        }
        if (value.bio == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.bio);
        }
        stmt.bindLong(13, value.badgePoints);
        final int _tmp;
        _tmp = value.doNotMessageMe ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.pinMessageFrom ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.productAccount ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRecommended ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.recommendedByProduct ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindLong(19, value.friendRequestCount);
        if (value.facebookId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.facebookId);
        }

        final Relationship _relationshipObj = value.relationship;
        if (_relationshipObj != null) {
          if (_relationshipObj.id == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _relationshipObj.id);
          }
          if (_relationshipObj.status == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _relationshipObj.status);
          }
          if (_relationshipObj.byPersonId == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _relationshipObj.byPersonId);
          }
          if (_relationshipObj.toPersonId == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _relationshipObj.toPersonId);
          }
          final Long _tmp_5 = DateConverter.toTimestamp(_relationshipObj.createTime);
          if (_tmp_5 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmp_5);
          }
          final Long _tmp_6 = DateConverter.toTimestamp(_relationshipObj.updateTime);
          if (_tmp_6 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_6);
          }
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }

        final Level _levelObj = value.level;
        if (_levelObj != null) {
          if (_levelObj.id == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _levelObj.id);
          }
          if (_levelObj.name == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _levelObj.name);
          }
          if (_levelObj.pictureUrl == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _levelObj.pictureUrl);
          }
          if (_levelObj.points == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _levelObj.points);
          }
          if (_levelObj.description == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _levelObj.description);
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // Position 32 gets the same id as position 1, so SET `id` = ? keeps the key unchanged. A
        // null id matches no row and the update does nothing.
        if (value.id == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.id);
        }
      }
    };
    // Leaves relationship_byPersonId, relationship_toPersonId and both timestamps as they were. A
    // row that still has, say, relationship_toPersonId afterwards reads back as a Relationship
    // with null id and null status. It does not read back as a null relationship, because the
    // reads build the object whenever any relationship column is non-null.
    this.__preparedStmtOfDeleteRelationships = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PersonEntity SET relationship_id = null, relationship_status = null";
        return _query;
      }
    };
    // No other column changes. A row that does not match the id keeps its count.
    this.__preparedStmtOfUpdateFriendRequestCountForPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PersonEntity SET friendRequestCount = ? WHERE id = ?";
        return _query;
      }
    };
    // With no WHERE clause, every person row is removed, including any relationship and level data
    // stored in it.
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PersonEntity";
        return _query;
      }
    };
    // Only the flag is touched. recommendedByProduct and productAccount keep their stored values.
    this.__preparedStmtOfClearRecommendedPeople = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PersonEntity SET isRecommended = 0";
        return _query;
      }
    };
  }

  /**
   * Inserts all given entities in one transaction. If binding or inserting any entity throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the earlier inserts of the
   * same call. The batch is therefore all or nothing. An empty array opens and commits a
   * transaction with no writes.
   */
  @Override
  public void insertPerson(PersonEntity... persons) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonEntity.insert(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs overload but iterates a List in order. If the list holds two entities with
   * the same key, the later one replaces the earlier through OR REPLACE inside the same
   * transaction.
   */
  @Override
  public void insertPerson(List<PersonEntity> persons) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonEntity.insert(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id delete once per entity inside one transaction. handleMultiple returns the number
   * of rows removed, but that count is dropped here. Callers cannot tell whether any id existed,
   * and missing rows are not an error.
   */
  @Override
  public void deletePerson(PersonEntity... persons) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPersonEntity.handleMultiple(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the full-row update once per entity inside one transaction. An entity whose id is not
   * stored changes nothing and is not inserted, so use insertPerson to add new people. The
   * affected-row count is discarded.
   */
  @Override
  public void updatePerson(PersonEntity... persons) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPersonEntity.handleMultiple(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears relationship id and status on every row. The statement is acquired before the
   * transaction and released in finally after endTransaction, so it is returned even if the update
   * throws.
   */
  @Override
  public void deleteRelationships() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelationships.acquire();
    __db.beginTransaction();
    try {
      // Runs the UPDATE without a WHERE clause, so every row in the table is touched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelationships.release(_stmt);
    }
  }

  /**
   * Writes one person's friend request count without loading or rewriting the rest of the row. A
   * null count binds NULL into friendRequestCount. A null id matches no row because id = NULL is
   * never true.
   */
  @Override
  public void updateFriendRequestCountForPersonId(Integer friendRequestCount, String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriendRequestCountForPersonId.acquire();
    __db.beginTransaction();
    try {
      // _argIndex follows the order of the ? marks in the SQL: the count is 1 and the id is 2.
      // Swapping them would write into the wrong column or match the wrong row.
      int _argIndex = 1;
      if (friendRequestCount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, friendRequestCount);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // executeUpdateDelete reports how many rows changed, but the result is ignored. Nothing
      // signals that the id was absent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFriendRequestCountForPersonId.release(_stmt);
    }
  }

  /**
   * Empties the table inside a transaction. Every live query built by this class then sees the
   * table change and recomputes to null or an empty list.
   */
  @Override
  public void clearTableRows() {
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

  /**
   * Sets isRecommended to 0 everywhere, so afterwards no row passes liveRecommendedPeople's
   * isRecommended = 1 filter until rows are written with the flag set again.
   */
  @Override
  public void clearRecommendedPeople() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecommendedPeople.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRecommendedPeople.release(_stmt);
    }
  }

  /**
   * Reads the whole table synchronously. There is no ORDER BY, so list order is whatever SQLite
   * returns. An empty table gives an empty list, never null. The cursor and the pooled query are
   * both released in finally, even if mapping a row throws.
   */
  @Override
  public List<PersonEntity> getAll() {
    final String _sql = "SELECT * FROM PersonEntity";
    // 0 is the number of bind arguments; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query, not per row. getColumnIndexOrThrow
      // throws if a name is missing from the result, so a renamed column fails here before any row
      // is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
      final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
      final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
      final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
      final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
      final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
      final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
      final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
      final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
      final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
      final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
      final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
      final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
      final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
      final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
      final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
      final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
      final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
      // Sized from the cursor's row count so adding the mapped rows needs no regrowth.
      final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Relationship _tmpRelationship;
        // Builds a Relationship only if at least one of its six columns is non-null; when all six
        // are NULL the field stays null. For example, a row holding only relationship_status =
        // 'friended' still gets a Relationship with status set and the other five fields null.
        if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
          _tmpRelationship = new Relationship();
          _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
          _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
          _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
          _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
          final Long _tmp;
          // getLong returns a primitive and cannot give null, so a NULL timestamp is checked first
          // and passed to toDate as a null Long.
          if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
          }
          _tmpRelationship.createTime = DateConverter.toDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
          }
          _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
        }  else  {
          _tmpRelationship = null;
        }
        final Level _tmpLevel;
        // Applies the same rule to Level: any non-null level column produces a Level object, and
        // five NULLs produce none.
        if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
          _tmpLevel = new Level();
          _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
          _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
          _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
          // Keeps a NULL points value as null instead of the number that getInt would return.
          if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
            _tmpLevel.points = null;
          } else {
            _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
          }
          _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
        }  else  {
          _tmpLevel = null;
        }
        final PersonEntity _item;
        _item = new PersonEntity();
        // The person's own columns are copied one to one in the order of the insert's column list.
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.username = _cursor.getString(_cursorIndexOfUsername);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.designation = _cursor.getString(_cursorIndexOfDesignation);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.gender = _cursor.getString(_cursorIndexOfGender);
        _item.bio = _cursor.getString(_cursorIndexOfBio);
        // badgePoints and friendRequestCount are read with getInt and no null check, matching how
        // they were written.
        _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
        final boolean _tmpDoNotMessageMe;
        // Any nonzero stored value reads as true: 1, and also 2, give true; only 0 gives false.
        _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
        _item.doNotMessageMe = _tmpDoNotMessageMe;
        final boolean _tmpPinMessageFrom;
        _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
        _item.pinMessageFrom = _tmpPinMessageFrom;
        final boolean _tmpProductAccount;
        _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
        _item.productAccount = _tmpProductAccount;
        final boolean _tmpIsRecommended;
        _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
        _item.isRecommended = _tmpIsRecommended;
        final boolean _tmpRecommendedByProduct;
        _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
        _item.recommendedByProduct = _tmpRecommendedByProduct;
        _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
        _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
        // The nested objects built at the top of the loop are attached last, null where their
        // columns were all NULL.
        _item.relationship = _tmpRelationship;
        _item.level = _tmpLevel;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both steps run
      // even if a lookup above throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of the person with this id. The id is bound once here, and the same
   * statement is re-executed on every recompute. It goes back to the pool only when finalize runs,
   * after the ComputableLiveData has been garbage-collected.
   */
  @Override
  public LiveData<PersonEntity> liveFindPersonById(String id) {
    final String _sql = "SELECT * FROM PersonEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // ComputableLiveData runs compute() on a background executor when the LiveData becomes active
    // and again after invalidate(). Its result becomes the LiveData value.
    return new ComputableLiveData<PersonEntity>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PersonEntity compute() {
        // The observer is created on the first compute rather than when the LiveData is built. The
        // null check keeps later computes from registering it again.
        if (_observer == null) {
          // Watches the whole PersonEntity table. A change to any row, not only the one with this
          // id, calls invalidate() and triggers a full re-query.
          _observer = new InvalidationTracker.Observer("PersonEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer only weakly. The _observer field is the strong
          // reference that keeps it registered while this ComputableLiveData is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Only the cursor is closed in finally. _statement must stay usable for the next
        // recompute.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
          final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
          final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
          final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
          final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
          final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
          final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
          final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
          final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
          final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
          final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
          final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
          final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
          final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
          final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
          final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
          final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
          final PersonEntity _result;
          // Maps only the first row. If several rows share the id, the rest are ignored. No row at
          // all leads to the null branch below.
          if(_cursor.moveToFirst()) {
            final Relationship _tmpRelationship;
            // Relationship and Level are rebuilt from their columns with the same
            // any-column-non-null rule as in getAll.
            if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
              }
              _tmpRelationship.createTime = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
              }
              _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
              if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
            }  else  {
              _tmpLevel = null;
            }
            // A fresh PersonEntity is built on every recompute, so each emitted value is a
            // separate object from the previous one.
            _result = new PersonEntity();
            _result.id = _cursor.getString(_cursorIndexOfId);
            _result.email = _cursor.getString(_cursorIndexOfEmail);
            _result.username = _cursor.getString(_cursorIndexOfUsername);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.designation = _cursor.getString(_cursorIndexOfDesignation);
            _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _result.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _result.city = _cursor.getString(_cursorIndexOfCity);
            _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.gender = _cursor.getString(_cursorIndexOfGender);
            _result.bio = _cursor.getString(_cursorIndexOfBio);
            _result.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final boolean _tmpDoNotMessageMe;
            _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
            _result.doNotMessageMe = _tmpDoNotMessageMe;
            final boolean _tmpPinMessageFrom;
            _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
            _result.pinMessageFrom = _tmpPinMessageFrom;
            final boolean _tmpProductAccount;
            _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
            _result.productAccount = _tmpProductAccount;
            final boolean _tmpIsRecommended;
            _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
            _result.isRecommended = _tmpIsRecommended;
            final boolean _tmpRecommendedByProduct;
            _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
            _result.recommendedByProduct = _tmpRecommendedByProduct;
            _result.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _result.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _result.relationship = _tmpRelationship;
            _result.level = _tmpLevel;
          } else {
            // If the person is absent, the LiveData value becomes null, so observers must check
            // for null. This also happens after the row is deleted.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query when this object is finalized. When that happens depends on
      // garbage collection, not on observer lifecycle.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous counterpart of liveFindPersonById. It binds the id, maps the first matching row
   * and returns null when there is none. A null id matches nothing, because id = NULL is never
   * true, and so also gives null.
   */
  @Override
  public PersonEntity findPersonById(String id) {
    final String _sql = "SELECT * FROM PersonEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs on the calling thread; the result reflects the table at this moment and is not updated
    // later.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
      final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
      final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
      final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
      final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
      final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
      final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
      final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
      final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
      final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
      final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
      final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
      final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
      final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
      final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
      final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
      final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
      final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
      final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
      final PersonEntity _result;
      // Only the first matching row is mapped; further rows with the same id would be skipped.
      if(_cursor.moveToFirst()) {
        final Relationship _tmpRelationship;
        if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
          _tmpRelationship = new Relationship();
          _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
          _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
          _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
          _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
          }
          _tmpRelationship.createTime = DateConverter.toDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
          }
          _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
        }  else  {
          _tmpRelationship = null;
        }
        final Level _tmpLevel;
        // Level columns that are all NULL leave level null on the returned person.
        if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
          _tmpLevel = new Level();
          _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
          _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
          _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
          if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
            _tmpLevel.points = null;
          } else {
            _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
          }
          _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
        }  else  {
          _tmpLevel = null;
        }
        _result = new PersonEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.email = _cursor.getString(_cursorIndexOfEmail);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.designation = _cursor.getString(_cursorIndexOfDesignation);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.followingId = _cursor.getString(_cursorIndexOfFollowingId);
        _result.city = _cursor.getString(_cursorIndexOfCity);
        _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.gender = _cursor.getString(_cursorIndexOfGender);
        _result.bio = _cursor.getString(_cursorIndexOfBio);
        _result.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
        final boolean _tmpDoNotMessageMe;
        _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
        _result.doNotMessageMe = _tmpDoNotMessageMe;
        final boolean _tmpPinMessageFrom;
        _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
        _result.pinMessageFrom = _tmpPinMessageFrom;
        final boolean _tmpProductAccount;
        _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
        _result.productAccount = _tmpProductAccount;
        final boolean _tmpIsRecommended;
        _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
        _result.isRecommended = _tmpIsRecommended;
        final boolean _tmpRecommendedByProduct;
        _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
        _result.recommendedByProduct = _tmpRecommendedByProduct;
        _result.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
        _result.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
        _result.relationship = _tmpRelationship;
        _result.level = _tmpLevel;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the query are released here because this query is never reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists people with a 'friended' relationship in which the given id is on either side, ordered
   * by newest update first. The list updates live on every change to the table.
   */
  @Override
  public LiveData<List<PersonEntity>> liveGetFriendsForPersonId(String personId) {
    // personId fills both placeholders, once for byPersonId and once for toPersonId. The status
    // must equal 'friended' exactly, including case. SQLite sorts NULL below every value, so under
    // DESC rows with a NULL relationship_updateTime come last. For example, update times 300, NULL
    // and 500 come out as 500, 300, NULL.
    final String _sql = "SELECT * FROM PersonEntity WHERE relationship_status = 'friended' AND (relationship_byPersonId = ? OR relationship_toPersonId = ?) ORDER BY relationship_updateTime DESC";
    // 2 is the number of placeholders filled below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null personId binds NULL to both placeholders. Since = NULL is never true, the result is
    // an empty list, not an error.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    // The second placeholder gets the same value, so a friendship matches whichever side the
    // person is stored on.
    _argIndex = 2;
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    return new ComputableLiveData<List<PersonEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PersonEntity> compute() {
        // Registers the table observer lazily on first compute, as in liveFindPersonById.
        // Friendships on any row, not only this person's, trigger a recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Weakly held by the tracker and kept alive by the _observer field for the life of this
          // object.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement with both ids bound is reused across recomputes; only the cursor is
        // per-run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
          final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
          final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
          final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
          final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
          final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
          final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
          final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
          final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
          final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
          final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
          final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
          final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
          final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
          final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
          final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
          final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
          // This live query always produces a list; no match gives an empty list rather than null.
          final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
          // Rows are mapped in the order the SQL produced, so the newest-first ordering carries
          // through to the list.
          while(_cursor.moveToNext()) {
            final Relationship _tmpRelationship;
            // Every row here passed the status filter, so relationship_status is non-null and a
            // Relationship object is always built for these rows.
            if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
              }
              _tmpRelationship.createTime = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
              }
              _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
              if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
            }  else  {
              _tmpLevel = null;
            }
            final PersonEntity _item;
            _item = new PersonEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.username = _cursor.getString(_cursorIndexOfUsername);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.designation = _cursor.getString(_cursorIndexOfDesignation);
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.gender = _cursor.getString(_cursorIndexOfGender);
            _item.bio = _cursor.getString(_cursorIndexOfBio);
            _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final boolean _tmpDoNotMessageMe;
            _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
            _item.doNotMessageMe = _tmpDoNotMessageMe;
            final boolean _tmpPinMessageFrom;
            _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
            _item.pinMessageFrom = _tmpPinMessageFrom;
            final boolean _tmpProductAccount;
            _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
            _item.productAccount = _tmpProductAccount;
            final boolean _tmpIsRecommended;
            _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
            _item.isRecommended = _tmpIsRecommended;
            final boolean _tmpRecommendedByProduct;
            _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
            _item.recommendedByProduct = _tmpRecommendedByProduct;
            _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item.relationship = _tmpRelationship;
            _item.level = _tmpLevel;
            _result.add(_item);
          }
          // The returned list is a new ArrayList on each recompute and becomes the next LiveData
          // value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument query when the LiveData object is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists pending requests sent to the given id. Only rows whose status is 'requested' and whose
   * relationship_toPersonId equals id qualify. Requests the person sent, recorded in byPersonId,
   * are not included. Newest update comes first.
   */
  @Override
  public LiveData<List<PersonEntity>> liveGetFriendRequestsForPersonId(String id) {
    // As in the friends query, rows with a NULL relationship_updateTime sort after all dated ones
    // under DESC.
    final String _sql = "SELECT * FROM PersonEntity WHERE relationship_status = 'requested' AND relationship_toPersonId = ? ORDER BY relationship_updateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row and leaves the list empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<List<PersonEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PersonEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Any write to PersonEntity, including updateFriendRequestCountForPersonId, causes this
          // list to be recomputed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Re-executes the statement bound once with the recipient id.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
          final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
          final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
          final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
          final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
          final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
          final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
          final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
          final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
          final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
          final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
          final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
          final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
          final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
          final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
          final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
          final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
          // An empty list, not null, is emitted when there are no pending requests.
          final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Relationship _tmpRelationship;
            // Rows passing the 'requested' filter always have a non-null status, so relationship
            // is never null in this result.
            if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
              }
              _tmpRelationship.createTime = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
              }
              _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
              if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
            }  else  {
              _tmpLevel = null;
            }
            final PersonEntity _item;
            _item = new PersonEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.username = _cursor.getString(_cursorIndexOfUsername);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.designation = _cursor.getString(_cursorIndexOfDesignation);
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.gender = _cursor.getString(_cursorIndexOfGender);
            _item.bio = _cursor.getString(_cursorIndexOfBio);
            _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final boolean _tmpDoNotMessageMe;
            _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
            _item.doNotMessageMe = _tmpDoNotMessageMe;
            final boolean _tmpPinMessageFrom;
            _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
            _item.pinMessageFrom = _tmpPinMessageFrom;
            final boolean _tmpProductAccount;
            _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
            _item.productAccount = _tmpProductAccount;
            final boolean _tmpIsRecommended;
            _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
            _item.isRecommended = _tmpIsRecommended;
            final boolean _tmpRecommendedByProduct;
            _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
            _item.recommendedByProduct = _tmpRecommendedByProduct;
            _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item.relationship = _tmpRelationship;
            _item.level = _tmpLevel;
            _result.add(_item);
          }
          // Each recompute hands a new list to the LiveData.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The one-argument query stays bound until this object is garbage-collected and finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists people who are flagged as recommended and are not product accounts, ordered by id. The
   * list updates on every table change. It has no parameters, so every observer of this LiveData
   * sees the same query.
   */
  @Override
  public LiveData<List<PersonEntity>> liveRecommendedPeople() {
    // The filter compares with the 1 and 0 that this class writes for true and false. A row with
    // isRecommended set but productAccount also set is excluded. clearRecommendedPeople empties
    // this result by setting isRecommended to 0 on every row.
    final String _sql = "SELECT * FROM PersonEntity WHERE isRecommended = 1 AND productAccount = 0 ORDER BY id";
    // No placeholders, so nothing is bound before the LiveData is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<PersonEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PersonEntity> compute() {
        // The observer is attached on first compute, as in the other live queries. An insert that
        // adds or changes a recommended person therefore triggers a fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Weak registration; the _observer field keeps it alive while this LiveData object is
          // reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same unbound statement object is executed on every recompute.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDesignation = _cursor.getColumnIndexOrThrow("designation");
          final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
          final int _cursorIndexOfFollowingId = _cursor.getColumnIndexOrThrow("followingId");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("bio");
          final int _cursorIndexOfBadgePoints = _cursor.getColumnIndexOrThrow("badgePoints");
          final int _cursorIndexOfDoNotMessageMe = _cursor.getColumnIndexOrThrow("doNotMessageMe");
          final int _cursorIndexOfPinMessageFrom = _cursor.getColumnIndexOrThrow("pinMessageFrom");
          final int _cursorIndexOfProductAccount = _cursor.getColumnIndexOrThrow("productAccount");
          final int _cursorIndexOfIsRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
          final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
          final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
          final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
          final int _cursorIndexOfRelationshipId = _cursor.getColumnIndexOrThrow("relationship_id");
          final int _cursorIndexOfRelationshipStatus = _cursor.getColumnIndexOrThrow("relationship_status");
          final int _cursorIndexOfRelationshipByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
          final int _cursorIndexOfRelationshipToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
          final int _cursorIndexOfRelationshipCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
          final int _cursorIndexOfRelationshipUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
          final int _cursorIndexOfLevelId = _cursor.getColumnIndexOrThrow("level_id");
          final int _cursorIndexOfLevelName = _cursor.getColumnIndexOrThrow("level_name");
          final int _cursorIndexOfLevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
          final int _cursorIndexOfLevelPoints = _cursor.getColumnIndexOrThrow("level_points");
          final int _cursorIndexOfLevelDescription = _cursor.getColumnIndexOrThrow("level_description");
          // An empty list is emitted when no row passes the filter.
          final List<PersonEntity> _result = new ArrayList<PersonEntity>(_cursor.getCount());
          // Rows arrive already sorted by id, and the list keeps that order.
          while(_cursor.moveToNext()) {
            final Relationship _tmpRelationship;
            if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfRelationshipCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfRelationshipCreateTime);
              }
              _tmpRelationship.createTime = DateConverter.toDate(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRelationshipUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfRelationshipUpdateTime);
              }
              _tmpRelationship.updateTime = DateConverter.toDate(_tmp_1);
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            if (!(_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
              if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
            }  else  {
              _tmpLevel = null;
            }
            final PersonEntity _item;
            _item = new PersonEntity();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.email = _cursor.getString(_cursorIndexOfEmail);
            _item.username = _cursor.getString(_cursorIndexOfUsername);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.designation = _cursor.getString(_cursorIndexOfDesignation);
            _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _item.city = _cursor.getString(_cursorIndexOfCity);
            _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.gender = _cursor.getString(_cursorIndexOfGender);
            _item.bio = _cursor.getString(_cursorIndexOfBio);
            _item.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final boolean _tmpDoNotMessageMe;
            _tmpDoNotMessageMe = _cursor.getInt(_cursorIndexOfDoNotMessageMe) != 0;
            _item.doNotMessageMe = _tmpDoNotMessageMe;
            final boolean _tmpPinMessageFrom;
            _tmpPinMessageFrom = _cursor.getInt(_cursorIndexOfPinMessageFrom) != 0;
            _item.pinMessageFrom = _tmpPinMessageFrom;
            final boolean _tmpProductAccount;
            _tmpProductAccount = _cursor.getInt(_cursorIndexOfProductAccount) != 0;
            _item.productAccount = _tmpProductAccount;
            final boolean _tmpIsRecommended;
            // isRecommended reads true for every row here because the SQL only selected rows
            // storing 1.
            _tmpIsRecommended = _cursor.getInt(_cursorIndexOfIsRecommended) != 0;
            _item.isRecommended = _tmpIsRecommended;
            final boolean _tmpRecommendedByProduct;
            _tmpRecommendedByProduct = _cursor.getInt(_cursorIndexOfRecommendedByProduct) != 0;
            _item.recommendedByProduct = _tmpRecommendedByProduct;
            _item.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item.relationship = _tmpRelationship;
            _item.level = _tmpLevel;
            _result.add(_item);
          }
          // The completed list replaces the previous LiveData value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the parameterless query to the pool once this object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
