/*
 * Stores and loads PostEntity rows through a Room database and builds PostWithPerson results that
 * carry the posting person. Each write wraps an entity adapter or a shared prepared statement in a
 * transaction, so a multi-row call commits or rolls back as a unit. Each read runs SQL and copies
 * every cursor row into a new PostEntity, with the embedded Reaction and YouTube values spread
 * across their own columns. The PostWithPerson readers work in two passes inside one transaction:
 * the first builds posts and groups them by personId, and the second fills those groups from
 * PersonEntity. The LiveData readers register an invalidation observer, so writes to the tables
 * they watch re-run the query.
 */
package com.galsavia.fanlink.model.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.pojos.Relationship;
import com.galsavia.fanlink.model.pojos.YouTube;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings are suppressed for the whole class: the adapter fields are declared with raw
 * EntityInsertionAdapter and EntityDeletionOrUpdateAdapter types, while the objects stored in them
 * are parameterized with PostEntity.
 */
@SuppressWarnings("unchecked")
public class PostDao_Impl implements PostDao {
  /**
   * The one database behind every adapter, shared statement and query in this class. It also
   * supplies the transactions that group writes and the invalidation tracker that the LiveData
   * readers register with, so all of them must use this instance.
   */
  private final RoomDatabase __db;

  /**
   * Inserts with INSERT OR REPLACE. Inserting a post whose id is already stored replaces the whole
   * existing row with the new values instead of failing on the key conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPostEntity;

  /**
   * Deletes by id alone. Every other field of the PostEntity passed in is ignored, so a stale or
   * partly filled entity still removes the row that has its id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPostEntity;

  /**
   * Overwrites all eighteen columns of the row whose id equals the entity's id. The same id is
   * bound both as a SET value and as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPostEntity;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and lends the compiled statement out through
   * acquire(). Every method that takes one gives it back with release() in a finally block, so a
   * throw cannot leave the statement checked out.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePostById;

  /**
   * Removes every post whose personId equals the bound value. Rows with other authors are not
   * touched.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePostForPersonId;

  /**
   * Takes no parameters. It removes every row whose recommended flag is stored as 1, whatever its
   * feed flag holds.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecommendedPosts;

  /**
   * Resets the feed flag on all rows at once and deletes nothing.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearFeed;

  /**
   * Deletes every PostEntity row and takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  /**
   * Builds every adapter and shared statement against the given database up front. Each SQL string
   * is compiled only when its adapter or statement is first used.
   */
  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind indexes 1 to 18 below must follow the column order in the INSERT text exactly.
    // Adding a PostEntity column means editing that list and moving every later bind index to
    // match.
    this.__insertionAdapterOfPostEntity = new EntityInsertionAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns and eighteen placeholders. The reaction_ prefix sets the embedded
        // Reaction columns apart from the post's own id column, while the video columns are stored
        // without a prefix.
        return "INSERT OR REPLACE INTO `PostEntity`(`id`,`body`,`pictureUrl`,`audioUrl`,`createTime`,`personId`,`reactionCounts`,`commentCount`,`recommended`,`startDate`,`inFeed`,`categoryId`,`reaction_id`,`reaction_code`,`reaction_count`,`videoId`,`videoUrl`,`videoThumbnailUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Each nullable text field goes through bindNull when it is null, because the Android
        // statement rejects a null passed to bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.body);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pictureUrl);
        }
        if (value.audioUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.audioUrl);
        }
        final Long _tmp;
        // Both dates are stored as the Long that DateConverter.toTimestamp returns. When the
        // converter gives null the column gets SQL NULL, and the readers turn that back into a
        // null Date.
        _tmp = DateConverter.toTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.personId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.personId);
        }
        if (value.reactionCounts == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.reactionCounts);
        }
        // commentCount is bound straight as a number and has no NULL branch, unlike the text
        // fields around it.
        stmt.bindLong(8, value.commentCount);
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The readers turn any nonzero value back into true, and
        // the DELETE and UPDATE statements further down test recommended = 1 and set inFeed = 0
        // against this encoding.
        _tmp_1 = value.recommended ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.startDate);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.inFeed ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.categoryId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.categoryId);
        }
        // The embedded Reaction fills columns 13 to 15. A null reaction writes NULL to all three,
        // which is the exact pattern the readers treat as no reaction, so the value round-trips as
        // null.
        final Reaction _tmpReaction = value.reaction;
        if (_tmpReaction != null) {
          if (_tmpReaction.id == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpReaction.id);
          }
          if (_tmpReaction.code == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpReaction.code);
          }
          // count is a boxed number: a null count is stored as NULL and is not turned into 0.
          if (_tmpReaction.count == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpReaction.count);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The embedded YouTube value fills columns 16 to 18. A null video writes three NULLs, and
        // each reader maps that pattern back to a null video.
        final YouTube _tmpVideo = value.video;
        if (_tmpVideo != null) {
          if (_tmpVideo.videoId == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVideo.videoId);
          }
          if (_tmpVideo.videoUrl == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVideo.videoUrl);
          }
          if (_tmpVideo.videoThumbnailUrl == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpVideo.videoThumbnailUrl);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    // Only the id is bound. A PostEntity whose id is null binds NULL, and since id = NULL is never
    // true in SQL, nothing is deleted for it.
    this.__deletionAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PostEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Same null handling as the insert binding, applied to the single key parameter.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // UPDATE OR REPLACE takes nineteen parameters. If the new values break a uniqueness rule,
    // SQLite deletes the row that conflicts and does not abort the statement.
    this.__updateAdapterOfPostEntity = new EntityDeletionOrUpdateAdapter<PostEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `PostEntity` SET `id` = ?,`body` = ?,`pictureUrl` = ?,`audioUrl` = ?,`createTime` = ?,`personId` = ?,`reactionCounts` = ?,`commentCount` = ?,`recommended` = ?,`startDate` = ?,`inFeed` = ?,`categoryId` = ?,`reaction_id` = ?,`reaction_code` = ?,`reaction_count` = ?,`videoId` = ?,`videoUrl` = ?,`videoThumbnailUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PostEntity value) {
        // Parameters 1 to 18 repeat the insert binding one for one, so a column added to the
        // insert must also be added here, at the same index.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.body);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pictureUrl);
        }
        if (value.audioUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.audioUrl);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.personId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.personId);
        }
        if (value.reactionCounts == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.reactionCounts);
        }
        // Same direct numeric bind as in the insert binding. The update writes the count that the
        // entity holds now, so an entity read earlier carries its old count back.
        stmt.bindLong(8, value.commentCount);
        final int _tmp_1;
        _tmp_1 = value.recommended ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.startDate);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.inFeed ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.categoryId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.categoryId);
        }
        // As with the insert, a null reaction clears all three reaction_ columns of the existing
        // row, which removes any stored reaction.
        final Reaction _tmpReaction = value.reaction;
        if (_tmpReaction != null) {
          if (_tmpReaction.id == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpReaction.id);
          }
          if (_tmpReaction.code == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpReaction.code);
          }
          if (_tmpReaction.count == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpReaction.count);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // A null video likewise wipes any stored video columns on this row.
        final YouTube _tmpVideo = value.video;
        if (_tmpVideo != null) {
          if (_tmpVideo.videoId == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpVideo.videoId);
          }
          if (_tmpVideo.videoUrl == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpVideo.videoUrl);
          }
          if (_tmpVideo.videoThumbnailUrl == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpVideo.videoThumbnailUrl);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Parameter 19 is the WHERE key. Since SET id receives the same value, an update never
        // moves a row to a different primary key.
        if (value.id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id);
        }
      }
    };
    // id is the key that the delete adapter uses, so this removes at most one row.
    this.__preparedStmtOfDeletePostById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PostEntity WHERE id = ?";
        return _query;
      }
    };
    // A single call can remove many rows, one for each post by that person.
    this.__preparedStmtOfDeletePostForPersonId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PostEntity WHERE personId = ?";
        return _query;
      }
    };
    // The 1 in the SQL matches the 1 the adapters store for a true recommended flag.
    this.__preparedStmtOfDeleteRecommendedPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PostEntity WHERE recommended = 1";
        return _query;
      }
    };
    // Posts stay stored and keep showing up in the id, person, tag and recommended queries. They
    // leave only liveGetFeed, which filters on inFeed = 1.
    this.__preparedStmtOfClearFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PostEntity SET inFeed = 0";
        return _query;
      }
    };
    // Clears only PostEntity. PersonEntity and PostBlacklist rows are left as they are.
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PostEntity";
        return _query;
      }
    };
  }

  /**
   * All posts in the varargs array are inserted inside one transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back every row of the call. An
   * empty array commits an empty transaction.
   */
  @Override
  public void insertPost(PostEntity... posts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostEntity.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the bound DELETE once for each entity in the array, all inside the one
   * transaction, so a failure part-way leaves no post of the call deleted.
   */
  @Override
  public void deletePost(PostEntity... posts) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPostEntity.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each entity is updated by its own id. An entity whose id has no stored row changes nothing and
   * raises no error, and the count of changed rows is not returned.
   */
  @Override
  public void updatePost(PostEntity... posts) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPostEntity.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins and released after endTransaction,
   * both from the finally path, so it goes back even when the delete throws.
   */
  @Override
  public void deletePostById(String postId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null postId binds NULL. id = NULL matches nothing, so the call commits without deleting
      // anything.
      if (postId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, postId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePostById.release(_stmt);
    }
  }

  /**
   * Deletes every post by one person in a single statement and a single transaction.
   */
  @Override
  public void deletePostForPersonId(String personId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePostForPersonId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null personId binds NULL and matches no row, so posts stored with a NULL personId cannot
      // be removed through this method.
      if (personId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, personId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePostForPersonId.release(_stmt);
    }
  }

  /**
   * The statement has no parameters, so it is run as acquired, with nothing bound.
   */
  @Override
  public void deleteRecommendedPosts() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecommendedPosts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecommendedPosts.release(_stmt);
    }
  }

  /**
   * After commit, the invalidation tracker sees PostEntity change, and any active liveGetFeed
   * LiveData recomputes to an empty list.
   */
  @Override
  public void clearFeed() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFeed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFeed.release(_stmt);
    }
  }

  /**
   * Sets off a recompute of every active PostEntity LiveData here, and each one then yields an
   * empty list, or null for getPostById.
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
   * Runs without a transaction or observer and returns a one-time snapshot. An empty table gives
   * an empty list, and the method never returns null.
   */
  @Override
  public List<PostEntity> getAll() {
    final String _sql = "SELECT * FROM PostEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so a schema mismatch fails here and does
      // not yield silently wrong fields.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
      // getCount sizes the list to the row count before any row is read.
      final List<PostEntity> _result = new ArrayList<PostEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reaction _tmpReaction;
        // A Reaction is built only when at least one of its three columns is non-null. For
        // example, reaction_code set with NULL id and NULL count yields a Reaction whose id and
        // count are null.
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
          _tmpReaction = null;
        } else {
          _tmpReaction = new Reaction();
          _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
          _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
          // count is checked with isNull first, because getInt cannot report NULL and the field is
          // boxed so it can hold null.
          if (_cursor.isNull(_cursorIndexOfCount)) {
            _tmpReaction.count = null;
          } else {
            _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
          }
        }
        final YouTube _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = new YouTube();
          _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
          _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        // A NULL createTime passes null to DateConverter.toDate and is never read through getLong,
        // which has no way to report NULL.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        final boolean _tmpRecommended;
        final int _tmp_1;
        // Any nonzero integer becomes true. For example, a stored 1 gives true and 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
        _tmpRecommended = _tmp_1 != 0;
        final Date _tmpStartDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = DateConverter.toDate(_tmp_2);
        final boolean _tmpInFeed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
        _tmpInFeed = _tmp_3 != 0;
        final PostEntity _item;
        _item = new PostEntity();
        // Text columns are copied with getString, which returns null for a NULL cell, so no isNull
        // check is needed for them.
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
        _item.createTime = _tmpCreateTime;
        _item.personId = _cursor.getString(_cursorIndexOfPersonId);
        _item.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
        _item.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _item.recommended = _tmpRecommended;
        _item.startDate = _tmpStartDate;
        _item.inFeed = _tmpInFeed;
        _item.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        // The embedded objects built above are attached last. A post with no reaction or video
        // columns set keeps those fields null.
        _item.reaction = _tmpReaction;
        _item.video = _tmpVideo;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the RoomSQLiteQuery is released in finally, so the pooled query
      // object goes back to Room even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds posts whose body contains q followed by a space, or ending with q, newest createTime
   * first. Each match comes with the people for its personId.
   */
  @Override
  public LiveData<List<PostWithPerson>> getPostsByTag(final String q) {
    // Worked example with q '#music': 'love #music today' matches the first pattern and 'love
    // #music' matches the second, but '#musical' matches neither, since q must be followed by a
    // space or by the end of the body.
    final String _sql = "SELECT PostEntity.* FROM PostEntity WHERE body LIKE '%' || ? || ' %' OR body LIKE '%' || ? ORDER BY createTime DESC";
    // Two placeholders, because q appears twice in the SQL. Both get the same value, bound
    // separately at index 1 and index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null q binds NULL to both placeholders. Joining NULL with || gives NULL, and LIKE NULL is
    // never true, so the list comes back empty.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    _argIndex = 2;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // ComputableLiveData calls compute off the main thread when the LiveData becomes active and
    // again after each invalidate(). The bound _statement is reused by every recompute, which is
    // why it is released only in finalize.
    return new ComputableLiveData<List<PostWithPerson>>() {
      // Created on the first compute and kept in this field. The tracker holds it only weakly, so
      // this strong reference keeps it registered for as long as the LiveData lives.
      private Observer _observer;

      @Override
      protected List<PostWithPerson> compute() {
        if (_observer == null) {
          // PersonEntity is watched along with PostEntity because each result carries people. A
          // change to either table marks this LiveData invalid.
          _observer = new Observer("PersonEntity","PostEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration lets the observer be collected together with this LiveData, with
          // no explicit removal needed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Both passes run in one transaction, so the posts and the people loaded for them come
        // from the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            // One PostWithPerson is added for each cursor row, so the size of the list equals the
            // number of matching posts.
            final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PostEntity _tmpPost;
              // The post is left null only when every one of the eighteen columns is NULL. Even
              // then the row still adds a PostWithPerson, one whose post is null.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              // people is not set here with data. It gets a list that the second pass fills in.
              final PostWithPerson _item;
              _item = new PostWithPerson();
              _item.post = _tmpPost;
              // All posts that share a personId share one ArrayList from _map. Filling that list
              // once in the second pass therefore updates every one of those posts. A NULL
              // personId leaves people unset and adds no key.
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _item.people = _tmpPeopleCollection;
              }
              _result.add(_item);
            }
            // The second pass has to come after the loop, once _map holds every personId, and
            // before setTransactionSuccessful, so that it reads inside the same transaction.
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
            __db.setTransactionSuccessful();
            // If the person pass throws, setTransactionSuccessful is never reached and
            // endTransaction rolls back. The exception then leaves compute, and no list is
            // returned.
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
        // The statement is returned to Room's pool only when this LiveData object is
        // garbage-collected, because each recompute binds nothing new and reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One person's posts, newest first, leaving out every post id that PostBlacklist lists for the
   * given username. For example, with the blacklist row (postId a, username u) and username u,
   * post a is hidden while the person's other posts stay.
   */
  @Override
  public LiveData<List<PostWithPerson>> liveGetPostsForPersonId(final String userId,
      final String username) {
    final String _sql = "SELECT * FROM PostEntity WHERE personId = ? AND id NOT IN (SELECT postId FROM PostBlacklist WHERE username = ?) ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // userId fills the personId test and username fills the blacklist subquery, at indexes 1 and 2
    // in the order they appear in the SQL.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    return new ComputableLiveData<List<PostWithPerson>>() {
      private Observer _observer;

      @Override
      protected List<PostWithPerson> compute() {
        if (_observer == null) {
          // PostBlacklist is added to the watched tables. Blacklisting or un-blacklisting a post
          // re-runs the query and updates the list without any call from the caller.
          _observer = new Observer("PersonEntity","PostEntity","PostBlacklist") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          // The subquery is evaluated on each execution, so every recompute applies the blacklist
          // as it stands at that moment.
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            // An unknown userId, or a person whose every post is blacklisted, gives an empty list
            // rather than null.
            final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PostEntity _tmpPost;
              // The same all-NULL rule as the tag query. Here every row has personId equal to
              // userId, so the rule cannot fire for a non-null userId.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              final PostWithPerson _item;
              _item = new PostWithPerson();
              _item.post = _tmpPost;
              // Every row here shares the same personId, so _map receives at most one key, and the
              // second pass sends a single query with one placeholder.
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _item.people = _tmpPeopleCollection;
              }
              _result.add(_item);
            }
            // With one key the helper binds a single id. If no PersonEntity row has that id, the
            // shared list stays empty.
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Every post not blacklisted for username, newest createTime first. A null username makes
   * username = NULL in the subquery match no blacklist rows, so the NOT IN excludes nothing and
   * all posts come back.
   */
  @Override
  public LiveData<List<PostWithPerson>> liveGetPosts(final String username) {
    final String _sql = "SELECT * FROM PostEntity WHERE id NOT IN (SELECT postId FROM PostBlacklist WHERE username = ?) ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single placeholder, used only inside the blacklist subquery.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    return new ComputableLiveData<List<PostWithPerson>>() {
      private Observer _observer;

      @Override
      protected List<PostWithPerson> compute() {
        if (_observer == null) {
          // Watches the same three tables as the per-person query, because both read
          // PostBlacklist.
          _observer = new Observer("PersonEntity","PostEntity","PostBlacklist") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            // The list holds every unblacklisted row, in the SQL order, which is createTime
            // descending.
            final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PostEntity _tmpPost;
              // A stored row with at least one non-null column always gets a PostEntity, however
              // sparse it is.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              final PostWithPerson _item;
              _item = new PostWithPerson();
              _item.post = _tmpPost;
              // Example: posts by p1, p2, p1 give _map {p1: list A, p2: list B}. Posts 1 and 3
              // both hold list A, so the single p1 person added later shows up in both.
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _item.people = _tmpPeopleCollection;
              }
              _result.add(_item);
            }
            // For the example above, the helper sends one query, IN (?,?), with p1 and p2 bound in
            // _map key order.
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Only rows whose inFeed is 1, ordered by startDate rather than createTime. The query has no
   * blacklist filter and no parameters, so it is acquired with an argument count of 0.
   */
  @Override
  public LiveData<List<PostWithPerson>> liveGetFeed() {
    final String _sql = "SELECT * FROM PostEntity WHERE inFeed = 1 ORDER BY startDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<PostWithPerson>>() {
      private Observer _observer;

      @Override
      protected List<PostWithPerson> compute() {
        if (_observer == null) {
          // PostBlacklist is not watched here because this query never reads it. Blacklist changes
          // therefore do not refresh the feed.
          _observer = new Observer("PersonEntity","PostEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          // Rows with a NULL startDate are still returned. The ORDER BY places them according to
          // SQLite's NULL ordering.
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PostEntity _tmpPost;
              // The feed shares the same row mapping as the other readers. The feed-only filter
              // works in SQL, not in Java.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                // startDate is the sort key of this query. Its NULL check keeps a missing date
                // null and does not turn it into a zero timestamp.
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              final PostWithPerson _item;
              _item = new PostWithPerson();
              _item.post = _tmpPost;
              // Feed posts by the same person share one people list, exactly as in liveGetPosts.
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _item.people = _tmpPeopleCollection;
              }
              _result.add(_item);
            }
            // Every feed author is resolved in one batch; only a very large number of distinct
            // authors makes the helper split its query.
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Recommended posts, leaving out any that are blacklisted for username, newest createTime first.
   * After deleteRecommendedPosts commits, an active LiveData here recomputes to an empty list.
   */
  @Override
  public LiveData<List<PostWithPerson>> getRecommendedPosts(final String username) {
    final String _sql = "SELECT * FROM PostEntity WHERE recommended = 1 AND id NOT IN (SELECT postId FROM PostBlacklist WHERE username = ?) ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same single binding as liveGetPosts: the one placeholder sits inside the blacklist subquery,
    // and the recommended = 1 test is fixed text in the SQL.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    return new ComputableLiveData<List<PostWithPerson>>() {
      private Observer _observer;

      @Override
      protected List<PostWithPerson> compute() {
        if (_observer == null) {
          // PostBlacklist is watched because the query filters on it, PersonEntity because the
          // result carries people.
          _observer = new Observer("PersonEntity","PostEntity","PostBlacklist") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PostEntity _tmpPost;
              // Every row returned has recommended = 1, so the mapped flag below is always true
              // for this query.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              final PostWithPerson _item;
              _item = new PostWithPerson();
              _item.post = _tmpPost;
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _item.people = _tmpPeopleCollection;
              }
              _result.add(_item);
            }
            // The people pass runs even when no post qualifies. An empty _map makes it return
            // without any query.
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Emits one PostWithPerson, or null while no row has id q. The observer keeps the LiveData live,
   * so inserting that post later turns the null into a value.
   */
  @Override
  public LiveData<PostWithPerson> getPostById(final String q) {
    final String _sql = "SELECT * FROM PostEntity WHERE id = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null q binds NULL and matches no row, so the LiveData emits null.
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    return new ComputableLiveData<PostWithPerson>() {
      private Observer _observer;

      @Override
      protected PostWithPerson compute() {
        if (_observer == null) {
          // Watches PersonEntity and PostEntity. Any write to either table, even to unrelated
          // rows, re-runs this lookup.
          _observer = new Observer("PersonEntity","PostEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // use this map in double step process to get relationship objects
            ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
            final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
            final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
            final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
            final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
            final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
            final PostWithPerson _result;
            // Only the first row is read. Since id is the key used by delete and update, at most
            // one row can match.
            if(_cursor.moveToFirst()) {
              final PostEntity _tmpPost;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                _tmpPost = null;
              } else {
                final Reaction _tmpReaction;
                if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
                  _tmpReaction = null;
                } else {
                  _tmpReaction = new Reaction();
                  _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
                  _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
                  if (_cursor.isNull(_cursorIndexOfCount)) {
                    _tmpReaction.count = null;
                  } else {
                    _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
                  }
                }
                final YouTube _tmpVideo;
                if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
                  _tmpVideo = null;
                } else {
                  _tmpVideo = new YouTube();
                  _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
                  _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                  _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
                }
                final Date _tmpCreateTime;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpCreateTime = DateConverter.toDate(_tmp);
                final boolean _tmpRecommended;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
                _tmpRecommended = _tmp_1 != 0;
                final Date _tmpStartDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_2);
                final boolean _tmpInFeed;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
                _tmpInFeed = _tmp_3 != 0;
                _tmpPost = new PostEntity();
                _tmpPost.id = _cursor.getString(_cursorIndexOfId);
                _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
                _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
                _tmpPost.createTime = _tmpCreateTime;
                _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
                _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
                _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _tmpPost.recommended = _tmpRecommended;
                _tmpPost.startDate = _tmpStartDate;
                _tmpPost.inFeed = _tmpInFeed;
                _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpPost.reaction = _tmpReaction;
                _tmpPost.video = _tmpVideo;
              }
              _result = new PostWithPerson();
              _result.post = _tmpPost;
              // The single result joins _map the same way list items do, so the helper fills
              // result.people with one query.
              if (!_cursor.isNull(_cursorIndexOfPersonId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
                ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
                if (_tmpPeopleCollection == null) {
                  _tmpPeopleCollection = new ArrayList<PersonEntity>();
                  _map.put(_tmpKey, _tmpPeopleCollection);
                }
                _result.people = _tmpPeopleCollection;
              }
            } else {
              // With no matching row the result is null and _map stays empty, so the following
              // call returns without querying.
              _result = null;
            }
            fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * The list-returning, non-observed version of getPostById. It still uses a transaction for its
   * two passes but registers no observer, so it releases its statement as soon as the cursor is
   * done.
   */
  @Override
  public List<PostWithPerson> getPostsById(final String q) {
    final String _sql = "SELECT * FROM PostEntity WHERE id = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (q == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q);
    }
    // The transaction is opened after binding and before the query, so the person pass below reads
    // the same state as the post rows.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // use this map in double step process to get relationship objects
        ArrayMap<String, ArrayList<PersonEntity>> _map = new ArrayMap<String, ArrayList<PersonEntity>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
        final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
        final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
        final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
        final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
        final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
        final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
        final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
        final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
        final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
        final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
        final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
        final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
        final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
        final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
        final List<PostWithPerson> _result = new ArrayList<PostWithPerson>(_cursor.getCount());
        // Because the query matches by id, the list holds zero or one item in practice, yet the
        // loop handles any count.
        while(_cursor.moveToNext()) {
          final PostEntity _tmpPost;
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfReactionCounts) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfRecommended) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfInFeed) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
            _tmpPost = null;
          } else {
            final Reaction _tmpReaction;
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
              _tmpReaction = null;
            } else {
              _tmpReaction = new Reaction();
              _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
              _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
              if (_cursor.isNull(_cursorIndexOfCount)) {
                _tmpReaction.count = null;
              } else {
                _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
              }
            }
            final YouTube _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = new YouTube();
              _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
              _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
              _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
            }
            final Date _tmpCreateTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = DateConverter.toDate(_tmp);
            final boolean _tmpRecommended;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
            _tmpRecommended = _tmp_1 != 0;
            final Date _tmpStartDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = DateConverter.toDate(_tmp_2);
            final boolean _tmpInFeed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
            _tmpInFeed = _tmp_3 != 0;
            _tmpPost = new PostEntity();
            _tmpPost.id = _cursor.getString(_cursorIndexOfId);
            _tmpPost.body = _cursor.getString(_cursorIndexOfBody);
            _tmpPost.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _tmpPost.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
            _tmpPost.createTime = _tmpCreateTime;
            _tmpPost.personId = _cursor.getString(_cursorIndexOfPersonId);
            _tmpPost.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
            _tmpPost.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            _tmpPost.recommended = _tmpRecommended;
            _tmpPost.startDate = _tmpStartDate;
            _tmpPost.inFeed = _tmpInFeed;
            _tmpPost.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
            _tmpPost.reaction = _tmpReaction;
            _tmpPost.video = _tmpVideo;
          }
          final PostWithPerson _item;
          _item = new PostWithPerson();
          _item.post = _tmpPost;
          // Each item with a personId gets the shared list that the helper call fills before the
          // method returns.
          if (!_cursor.isNull(_cursorIndexOfPersonId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
            ArrayList<PersonEntity> _tmpPeopleCollection = _map.get(_tmpKey);
            if (_tmpPeopleCollection == null) {
              _tmpPeopleCollection = new ArrayList<PersonEntity>();
              _map.put(_tmpKey, _tmpPeopleCollection);
            }
            _item.people = _tmpPeopleCollection;
          }
          _result.add(_item);
        }
        // Runs inside the transaction, before the commit mark. A throw here skips
        // setTransactionSuccessful and the release order in the finally blocks.
        fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_map);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The query is released in the inner finally, before endTransaction runs in the outer one,
        // so it goes back to the pool even when the transaction rolls back.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the bare PostEntity, or null when no row matches, and loads no people. Since there is
   * only one query, it runs without a transaction.
   */
  @Override
  public PostEntity findPostById(String id) {
    final String _sql = "SELECT * FROM PostEntity WHERE id = ?";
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
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfAudioUrl = _cursor.getColumnIndexOrThrow("audioUrl");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("personId");
      final int _cursorIndexOfReactionCounts = _cursor.getColumnIndexOrThrow("reactionCounts");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("recommended");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfInFeed = _cursor.getColumnIndexOrThrow("inFeed");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("reaction_id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("reaction_code");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("reaction_count");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("videoUrl");
      final int _cursorIndexOfVideoThumbnailUrl = _cursor.getColumnIndexOrThrow("videoThumbnailUrl");
      final PostEntity _result;
      // moveToFirst returns false on an empty cursor, which leads to the null result branch.
      if(_cursor.moveToFirst()) {
        final Reaction _tmpReaction;
        if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCount)) {
          _tmpReaction = null;
        } else {
          _tmpReaction = new Reaction();
          _tmpReaction.id = _cursor.getString(_cursorIndexOfId_1);
          _tmpReaction.code = _cursor.getString(_cursorIndexOfCode);
          if (_cursor.isNull(_cursorIndexOfCount)) {
            _tmpReaction.count = null;
          } else {
            _tmpReaction.count = _cursor.getInt(_cursorIndexOfCount);
          }
        }
        final YouTube _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideoId) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = new YouTube();
          _tmpVideo.videoId = _cursor.getString(_cursorIndexOfVideoId);
          _tmpVideo.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          _tmpVideo.videoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
        }
        final Date _tmpCreateTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _tmpCreateTime = DateConverter.toDate(_tmp);
        final boolean _tmpRecommended;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRecommended);
        _tmpRecommended = _tmp_1 != 0;
        final Date _tmpStartDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = DateConverter.toDate(_tmp_2);
        final boolean _tmpInFeed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfInFeed);
        _tmpInFeed = _tmp_3 != 0;
        _result = new PostEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.body = _cursor.getString(_cursorIndexOfBody);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.audioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
        _result.createTime = _tmpCreateTime;
        _result.personId = _cursor.getString(_cursorIndexOfPersonId);
        _result.reactionCounts = _cursor.getString(_cursorIndexOfReactionCounts);
        _result.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _result.recommended = _tmpRecommended;
        _result.startDate = _tmpStartDate;
        _result.inFeed = _tmpInFeed;
        _result.categoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.reaction = _tmpReaction;
        // Unlike the PostWithPerson readers, this path never returns a null post for a row it
        // found. A found row always yields a PostEntity.
        _result.video = _tmpVideo;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Second pass for the PostWithPerson readers. Each key in _map is a personId, and each value is
   * the list shared by every result with that personId. Matching PersonEntity rows are appended to
   * those lists in place, and the method returns nothing.
   */
  @SuppressWarnings("unchecked")
  private void fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(
      ArrayMap<String, ArrayList<PersonEntity>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no row had a personId, or no row matched at all, so no SQL is built
    // or run.
    if (__mapKeySet.isEmpty())  {
      return;
    }
    // SQLite limits how many parameters one statement may bind. A larger map is cut into chunks of
    // exactly RoomDatabase.MAX_BIND_PARAMETER_CNT keys plus one remainder chunk, each sent through
    // a recursive call. For example, if the limit were 999, 2100 keys would give chunks of 999,
    // 999 and 102.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<PersonEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk map holds the same list objects as _map, so people appended during the
        // recursive call appear in the caller's PostWithPerson results.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a chunk reaches the limit exactly it is sent and a fresh map is started. Chunks
        // passed to the recursive call never exceed the limit, so they take the unsplit path
        // below.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty chunk is sent.
      if(_tmpIndex > 0) {
        fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_tmpInnerMap);
      }
      // Returning here stops the full oversized map from also being sent as one query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Person columns are named one by one, including the embedded Relationship columns with the
    // relationship_ prefix and the Level columns with the level_ prefix, in the order the reads
    // below expect.
    _stringBuilder.append("SELECT `id`,`email`,`username`,`name`,`designation`,`pictureUrl`,`followingId`,`city`,`countryCode`,`birthday`,`gender`,`bio`,`badgePoints`,`doNotMessageMe`,`pinMessageFrom`,`productAccount`,`isRecommended`,`recommendedByProduct`,`friendRequestCount`,`facebookId`,`relationship_id`,`relationship_status`,`relationship_byPersonId`,`relationship_toPersonId`,`relationship_createTime`,`relationship_updateTime`,`level_id`,`level_name`,`level_pictureUrl`,`level_points`,`level_description` FROM `PersonEntity` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one comma-separated ? for each key. For example, three keys give
    // IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in keySet iteration order starting at index 1, so the k-th key fills the k-th
    // placeholder. The number bound equals _inputSize, which matches _argCount.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      // If the cursor has no id column the method returns early and every list stays empty. The
      // cursor is still closed by the finally block.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      final int _cursorIndexOfRecommended = _cursor.getColumnIndexOrThrow("isRecommended");
      final int _cursorIndexOfRecommendedByProduct = _cursor.getColumnIndexOrThrow("recommendedByProduct");
      final int _cursorIndexOfFriendRequestCount = _cursor.getColumnIndexOrThrow("friendRequestCount");
      final int _cursorIndexOfFacebookId = _cursor.getColumnIndexOrThrow("facebookId");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("relationship_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("relationship_status");
      final int _cursorIndexOfByPersonId = _cursor.getColumnIndexOrThrow("relationship_byPersonId");
      final int _cursorIndexOfToPersonId = _cursor.getColumnIndexOrThrow("relationship_toPersonId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("relationship_createTime");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("relationship_updateTime");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("level_name");
      final int _cursorIndexOfPictureUrl_1 = _cursor.getColumnIndexOrThrow("level_pictureUrl");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("level_points");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("level_description");
      while(_cursor.moveToNext()) {
        // Each person row is routed back to its list by id. A NULL id, or an id with no list in
        // _map, is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<PersonEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Relationship _tmpRelationship;
            // Relationship is null only when all six relationship_ columns are NULL. Its two
            // timestamps go through DateConverter.toDate with NULL kept as null.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfByPersonId) && _cursor.isNull(_cursorIndexOfToPersonId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpRelationship = null;
            } else {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfId_1);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfToPersonId);
              final Date _tmpCreateTime;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
              }
              _tmpCreateTime = DateConverter.toDate(_tmp);
              _tmpRelationship.createTime = _tmpCreateTime;
              final Date _tmpUpdateTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateTime);
              }
              _tmpUpdateTime = DateConverter.toDate(_tmp_1);
              _tmpRelationship.updateTime = _tmpUpdateTime;
            }
            final Level _tmpLevel;
            // Level follows the same all-NULL rule over its five level_ columns. points is checked
            // with isNull, so a missing value stays null and is not read as 0.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPictureUrl_1) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfDescription)) {
              _tmpLevel = null;
            } else {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfId_2);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfName_1);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl_1);
              if (_cursor.isNull(_cursorIndexOfPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpDoNotMessageMe;
            final int _tmp_2;
            // The five flag columns are read as integers, and any nonzero value becomes true,
            // matching the 1 or 0 encoding the post flags use.
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoNotMessageMe);
            _tmpDoNotMessageMe = _tmp_2 != 0;
            final boolean _tmpPinMessageFrom;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPinMessageFrom);
            _tmpPinMessageFrom = _tmp_3 != 0;
            final boolean _tmpProductAccount;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductAccount);
            _tmpProductAccount = _tmp_4 != 0;
            final boolean _tmpRecommended;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfRecommended);
            _tmpRecommended = _tmp_5 != 0;
            final boolean _tmpRecommendedByProduct;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfRecommendedByProduct);
            _tmpRecommendedByProduct = _tmp_6 != 0;
            final PersonEntity _item_1;
            _item_1 = new PersonEntity();
            _item_1.id = _cursor.getString(_cursorIndexOfId);
            _item_1.email = _cursor.getString(_cursorIndexOfEmail);
            _item_1.username = _cursor.getString(_cursorIndexOfUsername);
            _item_1.name = _cursor.getString(_cursorIndexOfName);
            _item_1.designation = _cursor.getString(_cursorIndexOfDesignation);
            _item_1.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            _item_1.followingId = _cursor.getString(_cursorIndexOfFollowingId);
            _item_1.city = _cursor.getString(_cursorIndexOfCity);
            _item_1.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item_1.birthday = _cursor.getString(_cursorIndexOfBirthday);
            _item_1.gender = _cursor.getString(_cursorIndexOfGender);
            _item_1.bio = _cursor.getString(_cursorIndexOfBio);
            // badgePoints and friendRequestCount are read with getInt and have no isNull check.
            _item_1.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            _item_1.doNotMessageMe = _tmpDoNotMessageMe;
            _item_1.pinMessageFrom = _tmpPinMessageFrom;
            _item_1.productAccount = _tmpProductAccount;
            _item_1.isRecommended = _tmpRecommended;
            _item_1.recommendedByProduct = _tmpRecommendedByProduct;
            _item_1.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item_1.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item_1.relationship = _tmpRelationship;
            _item_1.level = _tmpLevel;
            // Appending to the shared list is what ties this person to every post with this
            // personId. Each list gains one entry for each PersonEntity row that has its id.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here. The RoomSQLiteQuery acquired above is not released in this
      // method.
      _cursor.close();
    }
  }
}
