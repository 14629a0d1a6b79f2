/*
 * Implements MessageDao against a Room database: it writes MessageEntity rows through prepared
 * insert, update and delete adapters and shared statements, reads them back as plain entities, and
 * builds observable lists that pair each message with its author and mentions. Each write method
 * runs in its own transaction that commits only if the adapter or statement call returns without
 * throwing. The two LiveData queries bind their arguments once and reuse that statement on every
 * recompute. Each recompute reads the message rows, collects author ids and message ids into maps
 * of empty lists, and then fills those lists with batched IN queries, all inside one transaction.
 * An invalidation observer, registered on the first compute, triggers a recompute when any watched
 * table changes.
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
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.galsavia.fanlink.model.DateConverter;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.Level;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.model.pojos.Relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared as raw types, so calls such as insert(message) pass the entity
 * arrays unchecked; the annotation keeps those warnings quiet.
 */
@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  /**
   * The database that every statement, query and transaction in this class runs against; it is set
   * once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Binds all six MessageEntity columns in the order of its INSERT column list; because of OR
   * REPLACE, a row whose id already exists is overwritten rather than rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  /**
   * Deletes by primary key alone, so only the id of each entity passed in matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;

  /**
   * Binds seven parameters: the six SET values followed by the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageEntity;

  /**
   * Shared compiled statement that takes a bare id; it must be acquired and released around each
   * use so other callers can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;

  /**
   * Shared compiled statement with no parameters; it follows the same acquire-and-release rule as
   * the delete-by-id statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTableRows;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, re-inserting a message whose id is known replaces the whole row,
        // including columns that are null in the new object.
        return "INSERT OR REPLACE INTO `MessageEntity`(`id`,`roomId`,`createTime`,`body`,`pictureUrl`,`authorId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Positions 1 to 6 follow the column list above; a null field is bound as SQL NULL rather
        // than skipped, so later positions never shift.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.roomId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.roomId);
        }
        final Long _tmp;
        // createTime is a Date kept as a number through DateConverter; when the converter gives
        // null, column 3 is written as NULL.
        _tmp = DateConverter.toTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pictureUrl);
        }
        if (value.authorId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.authorId);
        }
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared; an entity with a null id binds NULL, and `id = NULL` is never
        // true in SQL, so such an entity deletes nothing.
        return "DELETE FROM `MessageEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // The single placeholder is the id; every other field of the entity is ignored for
        // deletion.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id is bound from the same field as the SET id, so the key is written back
        // unchanged; OR REPLACE settles any other constraint conflict by removing the conflicting
        // row.
        return "UPDATE OR REPLACE `MessageEntity` SET `id` = ?,`roomId` = ?,`createTime` = ?,`body` = ?,`pictureUrl` = ?,`authorId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.roomId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.roomId);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.createTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.pictureUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.pictureUrl);
        }
        if (value.authorId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.authorId);
        }
        // Position 7 repeats the id for the WHERE clause and must stay in step with position 1; an
        // entity with a null id matches no row.
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteMessageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter but takes the id directly, so callers need
        // no entity.
        final String _query = "DELETE FROM MessageEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTableRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every message row; other tables such as Mention are
        // not touched here.
        final String _query = "DELETE FROM MessageEntity";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final MessageEntity... message) {
    // The transaction makes a multi-entity insert all-or-nothing: if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final MessageEntity... message) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once for each entity; an id with no matching row affects
      // zero rows and raises no error.
      __deletionAdapterOfMessageEntity.handleMultiple(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final MessageEntity... message) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its own id; entities without a stored row change nothing, and a
      // failure rolls back the whole batch.
      __updateAdapterOfMessageEntity.handleMultiple(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageById(String messageId) {
    // The statement is acquired before the transaction begins and released in the finally block,
    // so it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, which matches no row, so the call then deletes nothing.
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      // The returned count of deleted rows is discarded, so callers cannot tell whether a row
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, once the statement is no longer in use by this call.
      __preparedStmtOfDeleteMessageById.release(_stmt);
    }
  }

  @Override
  public void clearTableRows() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTableRows.acquire();
    __db.beginTransaction();
    try {
      // Deletes all message rows in one statement inside a transaction; an already empty table is
      // not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTableRows.release(_stmt);
    }
  }

  @Override
  public List<MessageEntity> getAll() {
    final String _sql = "SELECT * FROM MessageEntity";
    // No placeholders, so the argument count is 0; the query object comes from a pool and is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if a column is missing instead of reading wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      // Pre-sized to the row count; an empty table gives an empty list, never null.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        final Long _tmp;
        // isNull is checked before getLong so that a missing time stays null instead of becoming
        // whatever getLong returns for NULL.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = DateConverter.toDate(_tmp);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _item.authorId = _cursor.getString(_cursorIndexOfAuthorId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query is returned to its pool; both run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MessageWithAuthor>> getMessagesByRoomId(String roomId,
      String curUserName) {
    // Selects messages in the room, skips those listed in MessageBlacklist for this username, and
    // orders the newest first; if curUserName is null, `username = NULL` matches nothing, so no
    // message is excluded.
    final String _sql = "SELECT * FROM MessageEntity WHERE roomId = ? AND id NOT IN (SELECT messageId FROM MessageBlacklist WHERE username = ?) ORDER BY createTime DESC";
    // Both arguments are bound once here, and the same statement is reused on every recompute, so
    // this LiveData always reflects these roomId and curUserName values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (curUserName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curUserName);
    }
    // ComputableLiveData calls compute() to produce each value; calling invalidate() makes it run
    // compute() again and post the new list to observers.
    return new ComputableLiveData<List<MessageWithAuthor>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageWithAuthor> compute() {
        // The observer is created on the first compute and kept in this field so it is registered
        // only once; the tracker holds it weakly, so the field keeps it alive as long as this
        // LiveData object.
        if (_observer == null) {
          // Watches every table the result depends on: message rows, the blacklist filter, authors
          // and mentions; a change in any of them calls invalidate().
          _observer = new InvalidationTracker.Observer("PersonEntity","Mention","MessageEntity","MessageBlacklist") {
              @Override
              public void onInvalidated(@NonNull Set<String> tables) {
                invalidate();
              }
            };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // One transaction covers the main query and both relation fetches, so authors and mentions
        // are read from the same database state as the messages.
        __db.beginTransaction();
        try {
          List<MessageWithAuthor> _result = null;
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps keyed by authorId and by message id; each value is the list object that gets
            // attached to a MessageWithAuthor now and filled after the loop.
            final ArrayMap<String, ArrayList<PersonEntity>> _collectionPersonEntity = new ArrayMap<String, ArrayList<PersonEntity>>();
            final ArrayMap<String, ArrayList<Mention>> _collectionMention = new ArrayMap<String, ArrayList<Mention>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
            _result = new ArrayList<MessageWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MessageWithAuthor _item;
              String tmpKey = null;
              ArrayList<Mention> _tmpRelationCollection = null;
              ArrayList<PersonEntity> _tmpAuthorCollection = null;
              final MessageEntity _tmpMessage;
              // A MessageEntity is built unless all six columns are NULL; in that case the message
              // is null, but an item is still added to the result.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAuthorId))) {
                _tmpMessage = new MessageEntity();
                _tmpMessage.id = _cursor.getString(_cursorIndexOfId);
                _tmpMessage.roomId = _cursor.getString(_cursorIndexOfRoomId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpMessage.createTime = DateConverter.toDate(_tmp);
                _tmpMessage.body = _cursor.getString(_cursorIndexOfBody);
                _tmpMessage.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpMessage.authorId = _cursor.getString(_cursorIndexOfAuthorId);
              }  else  {
                _tmpMessage = null;
              }
              // Messages by the same author share one list: if two rows both have authorId "a",
              // both items get the list stored under "a", and the single PersonEntity added later
              // shows up as the author of both.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                tmpKey = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpAuthorCollection = _collectionPersonEntity.get(tmpKey);
                if (_tmpAuthorCollection == null) {
                  _tmpAuthorCollection = new ArrayList<PersonEntity>();
                  _collectionPersonEntity.put(tmpKey, _tmpAuthorCollection);
                }
              }  else  {
                // With a NULL authorId there is no map entry, so the author field keeps whatever
                // MessageWithAuthor starts with.
                _tmpAuthorCollection = null;
              }
              // Keyed by message id, so every message gets its own list, which starts empty and is
              // filled by the mention fetch.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                tmpKey = _cursor.getString(_cursorIndexOfId);
                _tmpRelationCollection = _collectionMention.get(tmpKey);
                if (_tmpRelationCollection == null) {
                  _tmpRelationCollection = new ArrayList<Mention>();
                  _collectionMention.put(tmpKey, _tmpRelationCollection);
                }
              }  else  {
                _tmpRelationCollection = null;
              }
              // Fields are assigned only when a list exists, so a NULL key leaves the default
              // value in place.
              _item = new MessageWithAuthor();
              if (_tmpAuthorCollection != null) {
                _item.author = _tmpAuthorCollection;
              }
              if (_tmpRelationCollection != null) {
                _item.mentions = _tmpRelationCollection;
              }
              _item.message = _tmpMessage;
              _result.add(_item);
            }
            // The lists are filled in place after the loop, which works because each item already
            // holds a reference to its list; each fetch issues one IN query per batch of keys.
            __fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_collectionPersonEntity);
            __fetchRelationshipMentionAscomMusictoFanlinkModelEntitiesMention(_collectionMention);
            // Marked successful only after both fetches; if either throws, the finally blocks
            // close the cursor and end the transaction without commit, and the exception leaves
            // compute.
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
          // Returned only after the transaction has been marked successful and the cursor is
          // closed; the relation lists inside it are already filled.
          return _result;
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

  @Override
  public MessageEntity findMessageById(String id) {
    // Looks up a single message by its id; moveToFirst reads only the first matching row.
    final String _sql = "SELECT * FROM MessageEntity WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches nothing, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final MessageEntity _result;
      // If no row matches, the result is null rather than an empty entity, so callers must check
      // for null.
      if(_cursor.moveToFirst()) {
        _result = new MessageEntity();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.createTime = DateConverter.toDate(_tmp);
        _result.body = _cursor.getString(_cursorIndexOfBody);
        _result.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        _result.authorId = _cursor.getString(_cursorIndexOfAuthorId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MessageWithAuthor>> getPinnedMessagesByRoomId(String roomId) {
    // Selects messages in the room whose author has pinMessageFrom stored as 1, newest first;
    // unlike the room query, this one applies no blacklist filter.
    final String _sql = "SELECT * FROM MessageEntity WHERE roomId = ? AND authorId IN (SELECT id FROM PersonEntity WHERE pinMessageFrom = 1) ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    return new ComputableLiveData<List<MessageWithAuthor>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageWithAuthor> compute() {
        if (_observer == null) {
          // PersonEntity is watched because changing a person's pinMessageFrom changes which
          // messages match, even when no message row changes; MessageBlacklist is not watched
          // since this query does not read it.
          _observer = new InvalidationTracker.Observer("PersonEntity","Mention","MessageEntity") {
              @Override
              public void onInvalidated(@NonNull Set<String> tables) {
                invalidate();
              }
            };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Same single-transaction read as the room query: the messages, then the authors and
        // mentions for exactly those messages.
        __db.beginTransaction();
        try {
          List<MessageWithAuthor> _result = null;
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<String, ArrayList<PersonEntity>> _collectionPersonEntity = new ArrayMap<String, ArrayList<PersonEntity>>();
            final ArrayMap<String, ArrayList<Mention>> _collectionMention = new ArrayMap<String, ArrayList<Mention>>();
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("roomId");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfPictureUrl = _cursor.getColumnIndexOrThrow("pictureUrl");
            final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
            _result = new ArrayList<MessageWithAuthor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MessageWithAuthor _item;
              String tmpKey = null;
              ArrayList<Mention> _tmpRelationCollection = null;
              ArrayList<PersonEntity> _tmpAuthorCollection = null;
              final MessageEntity _tmpMessage;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfPictureUrl) && _cursor.isNull(_cursorIndexOfAuthorId))) {
                _tmpMessage = new MessageEntity();
                _tmpMessage.id = _cursor.getString(_cursorIndexOfId);
                _tmpMessage.roomId = _cursor.getString(_cursorIndexOfRoomId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                _tmpMessage.createTime = DateConverter.toDate(_tmp);
                _tmpMessage.body = _cursor.getString(_cursorIndexOfBody);
                _tmpMessage.pictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                _tmpMessage.authorId = _cursor.getString(_cursorIndexOfAuthorId);
              }  else  {
                _tmpMessage = null;
              }
              // Only messages whose author passes the IN filter reach this point, so every key
              // stored here names a person expected to exist with pinMessageFrom set.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                tmpKey = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpAuthorCollection = _collectionPersonEntity.get(tmpKey);
                if (_tmpAuthorCollection == null) {
                  _tmpAuthorCollection = new ArrayList<PersonEntity>();
                  _collectionPersonEntity.put(tmpKey, _tmpAuthorCollection);
                }
              }  else  {
                _tmpAuthorCollection = null;
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                tmpKey = _cursor.getString(_cursorIndexOfId);
                _tmpRelationCollection = _collectionMention.get(tmpKey);
                if (_tmpRelationCollection == null) {
                  _tmpRelationCollection = new ArrayList<Mention>();
                  _collectionMention.put(tmpKey, _tmpRelationCollection);
                }
              }  else  {
                _tmpRelationCollection = null;
              }
              _item = new MessageWithAuthor();
              if (_tmpAuthorCollection != null) {
                _item.author = _tmpAuthorCollection;
              }
              if (_tmpRelationCollection != null) {
                _item.mentions = _tmpRelationCollection;
              }
              _item.message = _tmpMessage;
              _result.add(_item);
            }
            // Fills the author and mention lists gathered above, splitting the keys into batches
            // when needed.
            __fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_collectionPersonEntity);
            __fetchRelationshipMentionAscomMusictoFanlinkModelEntitiesMention(_collectionMention);
            __db.setTransactionSuccessful();
          } finally {
            _cursor.close();
          }
          return _result;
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
   * Fills each list in _map with the PersonEntity rows whose id equals the key. An empty map
   * returns without any query. A map larger than MAX_BIND_PARAMETER_CNT is split into chunks that
   * are handled recursively, so no single query binds more parameters than that limit. With a
   * limit of N and 2N+5 keys, the calls get N, N and then 5 keys.
   */
  private void __fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(
      ArrayMap<String, ArrayList<PersonEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk map is pre-sized to the limit, since it never holds more keys than that before
      // it is flushed.
      ArrayMap<String, ArrayList<PersonEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps share the same list objects as _map, so rows added during a recursive call
        // land in the lists the caller attached to its items.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Once a chunk reaches the limit it is fetched, and a fresh map starts the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PersonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk; when the key count is an exact multiple of the limit,
      // nothing is left and this call is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipPersonEntityAscomMusictoFanlinkModelEntitiesPersonEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names every column explicitly, including the relationship_ and level_ columns that make up
    // the Relationship and Level objects embedded in a person.
    _stringBuilder.append("SELECT `id`,`email`,`username`,`name`,`designation`,`pictureUrl`,`followingId`,`city`,`countryCode`,`birthday`,`gender`,`bio`,`badgePoints`,`doNotMessageMe`,`pinMessageFrom`,`productAccount`,`isRecommended`,`recommendedByProduct`,`friendRequestCount`,`facebookId`,`relationship_id`,`relationship_status`,`relationship_byPersonId`,`relationship_toPersonId`,`relationship_createTime`,`relationship_updateTime`,`level_id`,`level_name`,`level_pictureUrl`,`level_points`,`level_description` FROM `PersonEntity` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, separated by commas; three keys give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the keys, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order; IN ignores order, so any order gives the same rows.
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
      // getColumnIndex returns -1 instead of throwing; if there is no id column, the method
      // returns and no list is filled.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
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
      while(_cursor.moveToNext()) {
        // Rows with a NULL id, or with an id absent from the map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<PersonEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PersonEntity _item_1;
            final Relationship _tmpRelationship;
            // A Relationship is created unless all six relationship_ columns are NULL, so a person
            // with no stored relationship gets null rather than an empty object.
            if (! (_cursor.isNull(_cursorIndexOfRelationshipId) && _cursor.isNull(_cursorIndexOfRelationshipStatus) && _cursor.isNull(_cursorIndexOfRelationshipByPersonId) && _cursor.isNull(_cursorIndexOfRelationshipToPersonId) && _cursor.isNull(_cursorIndexOfRelationshipCreateTime) && _cursor.isNull(_cursorIndexOfRelationshipUpdateTime))) {
              _tmpRelationship = new Relationship();
              _tmpRelationship.id = _cursor.getString(_cursorIndexOfRelationshipId);
              _tmpRelationship.status = _cursor.getString(_cursorIndexOfRelationshipStatus);
              _tmpRelationship.byPersonId = _cursor.getString(_cursorIndexOfRelationshipByPersonId);
              _tmpRelationship.toPersonId = _cursor.getString(_cursorIndexOfRelationshipToPersonId);
              final Long _tmp;
              // Each time column is checked for NULL separately, so createTime and updateTime can
              // each be null on their own.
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
            // A Level is built unless all five level_ columns are NULL; otherwise its missing
            // fields stay null individually.
            if (! (_cursor.isNull(_cursorIndexOfLevelId) && _cursor.isNull(_cursorIndexOfLevelName) && _cursor.isNull(_cursorIndexOfLevelPictureUrl) && _cursor.isNull(_cursorIndexOfLevelPoints) && _cursor.isNull(_cursorIndexOfLevelDescription))) {
              _tmpLevel = new Level();
              _tmpLevel.id = _cursor.getString(_cursorIndexOfLevelId);
              _tmpLevel.name = _cursor.getString(_cursorIndexOfLevelName);
              _tmpLevel.pictureUrl = _cursor.getString(_cursorIndexOfLevelPictureUrl);
              // points is checked for NULL so that a missing value stays null instead of being
              // read as a number.
              if (_cursor.isNull(_cursorIndexOfLevelPoints)) {
                _tmpLevel.points = null;
              } else {
                _tmpLevel.points = _cursor.getInt(_cursorIndexOfLevelPoints);
              }
              _tmpLevel.description = _cursor.getString(_cursorIndexOfLevelDescription);
            }  else  {
              _tmpLevel = null;
            }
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
            // badgePoints and friendRequestCount are read with getInt and no NULL check, so they
            // always get a number.
            _item_1.badgePoints = _cursor.getInt(_cursorIndexOfBadgePoints);
            final int _tmp_2;
            // Flags are stored as integers: 0 reads as false and any other value as true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfDoNotMessageMe);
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
            // Appends to the shared list, so every MessageWithAuthor with this authorId sees the
            // person.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed even if building a person throws, or after the early return when the
      // id column is absent.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with the Mention rows whose messageId equals the key, using the same
   * empty-map return, batching by MAX_BIND_PARAMETER_CNT and recursion as the person fetch.
   */
  private void __fetchRelationshipMentionAscomMusictoFanlinkModelEntitiesMention(
      ArrayMap<String, ArrayList<Mention>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Mention>> _tmpInnerMap = new ArrayMap<String, ArrayList<Mention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps reuse the caller's list objects, so mentions fetched for a chunk appear in
        // the caller's items.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipMentionAscomMusictoFanlinkModelEntitiesMention(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Mention>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the trailing chunk left after the last full batch, if any keys remain.
      if(_tmpIndex > 0) {
        __fetchRelationshipMentionAscomMusictoFanlinkModelEntitiesMention(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects all five Mention columns for the given message ids; the placeholders are appended
    // below.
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
      // Without a messageId column the rows cannot be matched to messages, so the method returns
      // and leaves every list empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("messageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPersonId = _cursor.getColumnIndexOrThrow("person_id");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfLength = _cursor.getColumnIndexOrThrow("length");
      while(_cursor.moveToNext()) {
        // Rows with a NULL messageId, or one not among the keys, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<Mention> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Mention _item_1;
            _item_1 = new Mention();
            _item_1.messageId = _cursor.getString(_cursorIndexOfMessageId);
            _item_1.id = _cursor.getString(_cursorIndexOfId);
            _item_1.person_id = _cursor.getString(_cursorIndexOfPersonId);
            _item_1.location = _cursor.getString(_cursorIndexOfLocation);
            _item_1.length = _cursor.getString(_cursorIndexOfLength);
            // A message with several mentions gets each one appended in cursor order; a message
            // with none keeps the empty list created in the main loop.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed here whether the loop finishes, throws, or returns early because the
      // key column is missing.
      _cursor.close();
    }
  }
}
