/*
 * Stores and reads comment rows through Room on the RoomDatabase given to the constructor.
 * Insert-or-replace, delete-by-id and delete-all each run in their own transaction, using
 * statements built once in the constructor and reused. getCommentsByPostId returns LiveData that
 * reruns its query whenever the PersonEntity, Mention, CommentEntity or CommentBlacklist tables
 * change. Each run reads a post's comments, then fills every comment's author list and mention
 * list with batched IN queries keyed by authorId and comment id. findCommentById reads one row
 * synchronously and does not watch for changes.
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
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.CommentWithAuthor;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.Relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The unchecked warnings come from the raw EntityInsertionAdapter field, whose insert call is
 * untyped here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CommentDao_Impl implements CommentDao {
  // Every read and write goes through this database, which also supplies the transactions and the
  // invalidation tracker used by the LiveData query.
  private final RoomDatabase __db;

  // Held as a raw type but always built as an adapter for CommentEntity, binding the seven
  // placeholders of its INSERT statement.
  private final EntityInsertionAdapter __insertionAdapterOfCommentEntity;

  // Shared statements must be paired: each acquire is matched by a release in a finally block so
  // the cached statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentById;

  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public CommentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that conflicts with an existing row on a unique or primary key
    // constraint replaces it instead of raising an error, so reinserting a comment updates it.
    this.__insertionAdapterOfCommentEntity = new EntityInsertionAdapter<CommentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommentEntity`(`id`,`postId`,`authorId`,`body`,`hidden`,`createTime`,`updatedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 7 follow the column order in createQuery; adding or moving a
      // column means changing both in step.
      @Override
      public void bind(SupportSQLiteStatement stmt, CommentEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.postId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.postId);
        }
        if (value.authorId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.authorId);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        final int _tmp;
        // The boolean is stored as 0 or 1, and the readers below turn any nonzero value back into
        // true.
        _tmp = value.hidden ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final Long _tmp_1;
        // Dates go through DateConverter.toTimestamp; when it returns null the column is bound as
        // SQL NULL rather than a number.
        _tmp_1 = DateConverter.toTimestamp(value.createTime);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.updatedAt);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    // The single placeholder is bound per call in deleteCommentById, so one cached statement
    // serves every id.
    this.__preparedStmtOfDeleteCommentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommentEntity WHERE id = ?";
        return _query;
      }
    };
    // Without a WHERE clause this removes every row of CommentEntity; no other table is touched.
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommentEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertComments(CommentEntity... comment) {
    // All the given comments are written in one transaction, so if any insert throws,
    // endTransaction runs without setTransactionSuccessful and none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommentEntity.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCommentById(String id) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it is never handed out while still in use here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentById.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and since "id = NULL" is never true in SQL, such a call deletes
      // nothing.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCommentById.release(_stmt);
    }
  }

  @Override
  public void clearTableRows() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      // Runs inside a transaction so the bulk delete is committed as one step and observers see
      // the table change once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CommentWithAuthor>> getCommentsByPostId(String postId, String username) {
    // Keeps only comments of the given post that are not listed in CommentBlacklist for that
    // username, newest first; a null username binds NULL, the subquery then returns no rows, and
    // nothing is excluded.
    final String _sql = "SELECT * FROM CommentEntity WHERE postId = ? AND id NOT IN (SELECT commentId FROM CommentBlacklist WHERE username = ?) ORDER BY createTime DESC";
    // This query object is bound once and reused on every recompute, so the two arguments are
    // fixed for the life of the returned LiveData; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // compute rebuilds the whole list each time the LiveData is active and has been invalidated;
    // the result replaces the previous list rather than patching it.
    return new ComputableLiveData<List<CommentWithAuthor>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CommentWithAuthor> compute() {
        // The observer is created and registered on the first compute only; it watches all four
        // tables the query and its two relation lookups read, so a change to an author or mention
        // also refreshes the list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonEntity", "Mention", "CommentEntity", "CommentBlacklist") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer does not keep this object alive through the tracker; the _observer
          // field holds the strong reference for as long as the LiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The main query and both relation lookups run in one transaction so they read a
        // consistent set of rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Lists are keyed by authorId and by comment id, and every comment with the same key
            // shares one list object; for example, two comments by author "a" both point to the
            // single list later filled for "a".
            final ArrayMap<String, ArrayList<PersonEntity>> _collectionAuthor = new ArrayMap<>();
            final ArrayMap<String, ArrayList<Mention>> _collectionMentions = new ArrayMap<>();
            final int _indexId = _cursor.getColumnIndexOrThrow("id");
            final int _indexPostId = _cursor.getColumnIndexOrThrow("postId");
            final int _indexAuthorId = _cursor.getColumnIndexOrThrow("authorId");
            final int _indexBody = _cursor.getColumnIndexOrThrow("body");
            final int _indexHidden = _cursor.getColumnIndexOrThrow("hidden");
            final int _indexCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _indexUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
            final List<CommentWithAuthor> _result = new ArrayList<CommentWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CommentWithAuthor _item;
                final CommentEntity _tmpComment;
                // A CommentEntity is built unless all seven columns are NULL, in which case the
                // item keeps a null comment.
                if (!(_cursor.isNull(_indexId) && _cursor.isNull(_indexPostId) && _cursor.isNull(_indexAuthorId) && _cursor.isNull(_indexBody) && _cursor.isNull(_indexHidden) && _cursor.isNull(_indexCreateTime) && _cursor.isNull(_indexUpdatedAt))) {
                  _tmpComment = new CommentEntity();
                  _tmpComment.id = _cursor.getString(_indexId);
                  _tmpComment.postId = _cursor.getString(_indexPostId);
                  _tmpComment.authorId = _cursor.getString(_indexAuthorId);
                  _tmpComment.body = _cursor.getString(_indexBody);
                  final int _tmp;
                  _tmp = _cursor.getInt(_indexHidden);
                  _tmpComment.hidden = _tmp != 0;
                  _tmpComment.createTime = DateConverter.toDate(_cursor.isNull(_indexCreateTime) ? null : _cursor.getLong(_indexCreateTime));
                  _tmpComment.updatedAt = DateConverter.toDate(_cursor.isNull(_indexUpdatedAt) ? null : _cursor.getLong(_indexUpdatedAt));
                }  else  {
                  _tmpComment = null;
                }
                _item = new CommentWithAuthor();
                // When authorId is NULL the author list stays null instead of empty, and no lookup
                // key is registered for it.
                if (!_cursor.isNull(_indexAuthorId)) {
                  final String _tmpKey = _cursor.getString(_indexAuthorId);
                  ArrayList<PersonEntity> _tmpAuthorCollection = _collectionAuthor.get(_tmpKey);
                  if (_tmpAuthorCollection == null) {
                    _tmpAuthorCollection = new ArrayList<PersonEntity>();
                    _collectionAuthor.put(_tmpKey, _tmpAuthorCollection);
                  }
                  // The list is still empty at this point; it is filled in place by the relation
                  // fetch after the loop, so callers see it populated once compute returns.
                  _item.author = _tmpAuthorCollection;
                }
                // Mentions are looked up by this comment's own id, which the Mention table stores
                // in messageId.
                if (!_cursor.isNull(_indexId)) {
                  final String _tmpKey_1 = _cursor.getString(_indexId);
                  ArrayList<Mention> _tmpMentionsCollection = _collectionMentions.get(_tmpKey_1);
                  if (_tmpMentionsCollection == null) {
                    _tmpMentionsCollection = new ArrayList<Mention>();
                    _collectionMentions.put(_tmpKey_1, _tmpMentionsCollection);
                  }
                  _item.mentions = _tmpMentionsCollection;
                }
                _item.comment = _tmpComment;
                _result.add(_item);
            }
            // Both fetches must run after every key has been collected and before returning,
            // otherwise the items would carry empty lists.
            __fetchRelationshipPersonEntity(_collectionAuthor);
            __fetchRelationshipMention(_collectionMentions);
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
        // When the anonymous object is garbage-collected, the shared query is returned to the
        // pool; until then it stays bound to the same arguments.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public CommentEntity findCommentById(String id) {
    final String _sql = "SELECT * FROM CommentEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _indexId = _cursor.getColumnIndexOrThrow("id");
      final int _indexPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _indexAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _indexBody = _cursor.getColumnIndexOrThrow("body");
      final int _indexHidden = _cursor.getColumnIndexOrThrow("hidden");
      final int _indexCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _indexUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final CommentEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new CommentEntity();
        _result.id = _cursor.getString(_indexId);
        _result.postId = _cursor.getString(_indexPostId);
        _result.authorId = _cursor.getString(_indexAuthorId);
        _result.body = _cursor.getString(_indexBody);
        final int _tmp;
        _tmp = _cursor.getInt(_indexHidden);
        _result.hidden = _tmp != 0;
        _result.createTime = DateConverter.toDate(_cursor.isNull(_indexCreateTime) ? null : _cursor.getLong(_indexCreateTime));
        _result.updatedAt = DateConverter.toDate(_cursor.isNull(_indexUpdatedAt) ? null : _cursor.getLong(_indexUpdatedAt));
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills the caller's lists in place: each PersonEntity whose id is a key in the map is appended
  // to that key's list, and keys with no matching row keep an empty list.
  private void __fetchRelationshipPersonEntity(ArrayMap<String, ArrayList<PersonEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound arguments, so large key sets are fetched in chunks of 999
    if(_map.size() > 999) {
      // Above 999 keys the map is split and each part handled by a recursive call; for example,
      // 2500 keys are fetched as 999, 999 and 502.
      ArrayMap<String, ArrayList<PersonEntity>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The chunk map holds the same list objects as the caller's map, so rows added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; without this the final 502 keys in the example above would
      // never be fetched.
      if(_tmpIndex > 0) {
        __fetchRelationshipPersonEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Relationship and Level fields are stored as prefixed columns of PersonEntity and are
    // selected here so both objects can be rebuilt from the same row.
    _stringBuilder.append("SELECT `id`,`email`,`username`,`name`,`designation`,`pictureUrl`,`followingId`,`city`,`countryCode`,`birthday`,`gender`,`bio`,`badgePoints`,`doNotMessageMe`,`pinMessageFrom`,`productAccount`,`isRecommended`,`recommendedByProduct`,`friendRequestCount`,`facebookId`,`relationship_id`,`relationship_status`,`relationship_byPersonId`,`relationship_toPersonId`,`relationship_createTime`,`relationship_updateTime`,`level_id`,`level_name`,`level_pictureUrl`,`level_points`,`level_description` FROM `PersonEntity` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one "?" per key separated by commas, so three keys give "IN
    // (?,?,?)" and match the argument count below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1; order does not matter for an IN list.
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
      // getColumnIndex returns -1 when the column is missing, and then every list is left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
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
      final int _cursorIndexOflevelId = _cursor.getColumnIndexOrThrow("level_id");
      final int _cursorIndexOflevelName = _cursor.getColumnIndexOrThrow("level_name");
      final int _cursorIndexOflevelPictureUrl = _cursor.getColumnIndexOrThrow("level_pictureUrl");
      final int _cursorIndexOflevelPoints = _cursor.getColumnIndexOrThrow("level_points");
      final int _cursorIndexOflevelDescription = _cursor.getColumnIndexOrThrow("level_description");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
          // Rows whose id is not a key in this map are skipped.
          ArrayList<PersonEntity> _tmpAuthorCollection_1 = _map.get(_tmpKey_1);
          if (_tmpAuthorCollection_1 != null) {
            final PersonEntity _item_1;
            final Relationship _tmpRelationship;
            // A Relationship is created unless all six of its columns are NULL; the Level check
            // below does the same for its five columns.
            if (!(_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              _tmpRelationship.createTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfRelationshipCreateTime) ? null : _cursor.getLong(_cursorIndexOfRelationshipCreateTime));
              _tmpRelationship.updateTime = DateConverter.toDate(_cursor.isNull(_cursorIndexOfRelationshipUpdateTime) ? null : _cursor.getLong(_cursorIndexOfRelationshipUpdateTime));
            }  else  {
              _tmpRelationship = null;
            }
            final Level _tmpLevel;
            if (!(_cursor.isNull(_cursorIndexOflevelId) && _cursor.isNull(_cursorIndexOflevelName) && _cursor.isNull(_cursorIndexOflevelPictureUrl) && _cursor.isNull(_cursorIndexOflevelPoints) && _cursor.isNull(_cursorIndexOflevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOflevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOflevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOflevelPictureUrl);
              // points is read as a nullable value so a stored NULL stays null instead of becoming
              // 0.
              if (_cursor.isNull(_cursorIndexOflevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOflevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOflevelDescription);
            }  else  {
              _tmpLevel = null;
            }
            _item_1 = new PersonEntity();
            _item_1.id = _cursor.getString(_cursorIndexOfId_1);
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
            _item_1.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoNotMessageMe);
            // Each flag column holds 0 or 1 and is read back as true for any nonzero value.
            _item_1.doNotMessageMe = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPinMessageFrom);
            _item_1.pinMessageFrom = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProductAccount);
            _item_1.productAccount = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRecommended);
            _item_1.isRecommended = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfRecommendedByProduct);
            _item_1.recommendedByProduct = _tmp_6 != 0;
            _item_1.friendRequestCount = _cursor.getInt(_cursorIndexOfFriendRequestCount);
            _item_1.facebookId = _cursor.getString(_cursorIndexOfFacebookId);
            _item_1.relationship = _tmpRelationship;
            _item_1.level = _tmpLevel;
            // The person is appended to the list shared by every comment with this authorId, so
            // all of them see the same author object.
            _tmpAuthorCollection_1.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like the person fetch but matches Mention.messageId against comment ids, appending each
  // matching Mention to that comment's list.
  private void __fetchRelationshipMention(ArrayMap<String, ArrayList<Mention>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound arguments, so large key sets are fetched in chunks of 999
    if(_map.size() > 999) {
      // Chunks of 999 are sent through recursive calls; a map of exactly 999 keys goes straight to
      // the single query below.
      ArrayMap<String, ArrayList<Mention>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          __fetchRelationshipMention(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipMention(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only these five columns are read, matching the fields set on each Mention in the loop below.
    _stringBuilder.append("SELECT `messageId`,`id`,`person_id`,`location`,`length` FROM `Mention` WHERE `messageId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = _cursor.getColumnIndex("messageId");
      // If messageId is missing from the result, the method returns with every mention list left
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("person_id");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
          // Rows whose messageId is not among the requested comment ids are skipped.
          ArrayList<Mention> _tmpCommentCollection_1 = _map.get(_tmpKey_1);
          if (_tmpCommentCollection_1 != null) {
            final Mention _item_1;
            _item_1 = new Mention();
            _item_1.messageId = _cursor.getString(_cursorIndexOfMessageId);
            _item_1.id = _cursor.getString(_cursorIndexOfId);
            _item_1.person_id = _cursor.getString(_cursorIndexOfPersonId);
            _item_1.location = _cursor.getString(_cursorIndexOfLocation);
            // location and length are both read as strings, as stored in their columns.
            _item_1.length = _cursor.getString(_cursorIndexOfLength);
            _tmpCommentCollection_1.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
