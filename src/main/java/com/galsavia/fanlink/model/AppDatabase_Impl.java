/*
 * Defines the SQLite schema behind AppDatabase and supplies one lazily built DAO per table group.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop and verify
 * eighteen tables, then builds the platform helper through the factory carried in the
 * DatabaseConfiguration. Each time the database opens, the delegate stores the connection, turns
 * on foreign keys and starts the invalidation tracker, which watches the same eighteen table names
 * listed in createInvalidationTracker. clearAllTables empties every table in one transaction and
 * then compacts the file. The table list appears again in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables, so adding, removing or renaming
 * a table or column means editing all of them together.
 */
package com.galsavia.fanlink.model;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.galsavia.fanlink.model.daos.ActivityDao;
import com.galsavia.fanlink.model.daos.ActivityDao_Impl;
import com.galsavia.fanlink.model.daos.BadgeDao;
import com.galsavia.fanlink.model.daos.BadgeDao_Impl;
import com.galsavia.fanlink.model.daos.BeaconDao;
import com.galsavia.fanlink.model.daos.BeaconDao_Impl;
import com.galsavia.fanlink.model.daos.CategoryDao;
import com.galsavia.fanlink.model.daos.CategoryDao_Impl;
import com.galsavia.fanlink.model.daos.CommentBlacklistDao;
import com.galsavia.fanlink.model.daos.CommentBlacklistDao_Impl;
import com.galsavia.fanlink.model.daos.CommentDao;
import com.galsavia.fanlink.model.daos.CommentDao_Impl;
import com.galsavia.fanlink.model.daos.FollowDao;
import com.galsavia.fanlink.model.daos.FollowDao_Impl;
import com.galsavia.fanlink.model.daos.InterestDao;
import com.galsavia.fanlink.model.daos.InterestDao_Impl;
import com.galsavia.fanlink.model.daos.MentionDao;
import com.galsavia.fanlink.model.daos.MentionDao_Impl;
import com.galsavia.fanlink.model.daos.MessageBlacklistDao;
import com.galsavia.fanlink.model.daos.MessageBlacklistDao_Impl;
import com.galsavia.fanlink.model.daos.MessageDao;
import com.galsavia.fanlink.model.daos.MessageDao_Impl;
import com.galsavia.fanlink.model.daos.PersonDao;
import com.galsavia.fanlink.model.daos.PersonDao_Impl;
import com.galsavia.fanlink.model.daos.PersonInterestDao;
import com.galsavia.fanlink.model.daos.PersonInterestDao_Impl;
import com.galsavia.fanlink.model.daos.PostBlacklistDao;
import com.galsavia.fanlink.model.daos.PostBlacklistDao_Impl;
import com.galsavia.fanlink.model.daos.PostDao;
import com.galsavia.fanlink.model.daos.PostDao_Impl;
import com.galsavia.fanlink.model.daos.QuestDao;
import com.galsavia.fanlink.model.daos.QuestDao_Impl;
import com.galsavia.fanlink.model.daos.RoomDao;
import com.galsavia.fanlink.model.daos.RoomDao_Impl;
import com.galsavia.fanlink.model.daos.RoomPersonJoinDao;
import com.galsavia.fanlink.model.daos.RoomPersonJoinDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements the abstract DAO getters of AppDatabase and the schema hooks of its Room base class;
 * every getter locks on this same instance, so DAO creation for all tables is serialized through
 * one monitor.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is written once, inside synchronized(this), by its getter.
   * Because the field is volatile, the unlocked first read in the getter sees either null or a
   * fully constructed DAO published by another thread, never a half-built one.
   */
  private volatile PersonDao _personDao;

  private volatile RoomDao _roomDao;

  private volatile MessageDao _messageDao;

  private volatile RoomPersonJoinDao _roomPersonJoinDao;

  private volatile PostDao _postDao;

  private volatile FollowDao _followDao;

  private volatile BadgeDao _badgeDao;

  private volatile MentionDao _mentionDao;

  private volatile CommentDao _commentDao;

  private volatile QuestDao _questDao;

  private volatile ActivityDao _activityDao;

  private volatile BeaconDao _beaconDao;

  private volatile PostBlacklistDao _postBlacklistDao;

  private volatile MessageBlacklistDao _messageBlacklistDao;

  private volatile CommentBlacklistDao _commentBlacklistDao;

  private volatile CategoryDao _categoryDao;

  private volatile InterestDao _interestDao;

  private volatile PersonInterestDao _personInterestDao;

  /**
   * Room calls this while initializing the database to get the helper that owns the connection.
   * Nothing is opened here; the delegate's callbacks run later, when the helper first opens the
   * file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate receives 78, the version the helper compares with the version stored in the
    // file to decide between create, migrate or open. The two strings passed after the delegate
    // are compared with the row in room_master_table, so a file whose schema differs at the same
    // version number is detected rather than silently used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(78) {
      // Runs on a brand-new file and again after dropAllTables when the helper rebuilds the
      // schema. Statements run in order, and each index statement follows the table it belongs to.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id and the seven INTEGER counters and flags are NOT NULL. validateMigration repeats
        // each flag: badgePoints is NOT NULL here and Column("badgePoints", "INTEGER", true, 0)
        // there, so changing one side alone makes every migrated database fail verification.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PersonEntity` (`id` TEXT NOT NULL, `email` TEXT, `username` TEXT, `name` TEXT, `designation` TEXT, `pictureUrl` TEXT, `followingId` TEXT, `city` TEXT, `countryCode` TEXT, `birthday` TEXT, `gender` TEXT, `bio` TEXT, `badgePoints` INTEGER NOT NULL, `doNotMessageMe` INTEGER NOT NULL, `pinMessageFrom` INTEGER NOT NULL, `productAccount` INTEGER NOT NULL, `isRecommended` INTEGER NOT NULL, `recommendedByProduct` INTEGER NOT NULL, `friendRequestCount` INTEGER NOT NULL, `facebookId` TEXT, `relationship_id` TEXT, `relationship_status` TEXT, `relationship_byPersonId` TEXT, `relationship_toPersonId` TEXT, `relationship_createTime` INTEGER, `relationship_updateTime` INTEGER, `level_id` TEXT, `level_name` TEXT, `level_pictureUrl` TEXT, `level_points` INTEGER, `level_description` TEXT, PRIMARY KEY(`id`))");
        // Only id and newMessageCount reject null. owned and isPublic are nullable INTEGER
        // columns, so a read can return null for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomEntity` (`id` TEXT NOT NULL, `name` TEXT, `owned` INTEGER, `isPublic` INTEGER, `pictureUrl` TEXT, `newMessageCount` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // The composite key lets each (roomId, personId) pair appear once; inserting a duplicate
        // pair violates the key. The key's own index serves lookups that start with roomId, and
        // the separate index below serves lookups by personId alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomPersonJoinEntity` (`roomId` TEXT NOT NULL, `personId` TEXT NOT NULL, PRIMARY KEY(`roomId`, `personId`))");
        // Index statements lack IF NOT EXISTS. In SQLite, dropping a table also drops its indices,
        // so the createAllTables call that follows dropAllTables does not meet an existing index
        // name.
        _db.execSQL("CREATE  INDEX `index_RoomPersonJoinEntity_personId` ON `RoomPersonJoinEntity` (`personId`)");
        // roomId and authorId are plain TEXT columns with no foreign key. Deleting a room or a
        // person therefore leaves that person's messages in this table untouched.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`id` TEXT NOT NULL, `roomId` TEXT, `createTime` INTEGER, `body` TEXT, `pictureUrl` TEXT, `authorId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_MessageEntity_authorId` ON `MessageEntity` (`authorId`)");
        // categoryId refers to CategoryEntity even though that table is created further down.
        // SQLite resolves the parent table only when rows change, so creation order does not
        // matter. With foreign keys on (see onOpen), deleting category "c1" sets categoryId to
        // NULL in each post that held "c1". Inserting a post whose non-null categoryId has no
        // matching category fails the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PostEntity` (`id` TEXT NOT NULL, `body` TEXT, `pictureUrl` TEXT, `audioUrl` TEXT, `createTime` INTEGER, `personId` TEXT, `reactionCounts` TEXT, `commentCount` INTEGER NOT NULL, `recommended` INTEGER NOT NULL, `startDate` INTEGER, `inFeed` INTEGER NOT NULL, `categoryId` TEXT, `reaction_id` TEXT, `reaction_code` TEXT, `reaction_count` INTEGER, `videoId` TEXT, `videoUrl` TEXT, `videoThumbnailUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`categoryId`) REFERENCES `CategoryEntity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // SQLite does not index child key columns by itself. This index lets the SET NULL action
        // locate the posts of a deleted category without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_PostEntity_categoryId` ON `PostEntity` (`categoryId`)");
        // messageId comes first but id is the primary key. Column order in this statement does not
        // affect validateMigration, which matches columns by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mention` (`messageId` TEXT, `id` TEXT NOT NULL, `person_id` TEXT, `location` TEXT, `length` TEXT, PRIMARY KEY(`id`))");
        // hidden is the only NOT NULL column besides id, so a null hidden value cannot be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentEntity` (`id` TEXT NOT NULL, `postId` TEXT, `authorId` TEXT, `body` TEXT, `hidden` INTEGER NOT NULL, `createTime` INTEGER, `updatedAt` INTEGER, PRIMARY KEY(`id`))");
        // Two separate single-column indices, one for postId and one for authorId;
        // validateMigration expects exactly these two names.
        _db.execSQL("CREATE  INDEX `index_CommentEntity_postId` ON `CommentEntity` (`postId`)");
        _db.execSQL("CREATE  INDEX `index_CommentEntity_authorId` ON `CommentEntity` (`authorId`)");
        // follower and followed are NOT NULL, but only id is the key. Nothing in the schema stops
        // two rows from holding the same follower and followed pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FollowEntity` (`id` TEXT NOT NULL, `follower` TEXT NOT NULL, `followed` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_FollowEntity_follower` ON `FollowEntity` (`follower`)");
        _db.execSQL("CREATE  INDEX `index_FollowEntity_followed` ON `FollowEntity` (`followed`)");
        // The composite index has no UNIQUE keyword, which matches the false unique flag given for
        // it in validateMigration; its column order, follower then followed, must also match.
        _db.execSQL("CREATE  INDEX `index_FollowEntity_follower_followed` ON `FollowEntity` (`follower`, `followed`)");
        // All columns other than id are nullable here, including the INTEGER counters, so reads
        // can return null for awarded or pointValue.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BadgeEntity` (`id` TEXT NOT NULL, `name` TEXT, `pictureUrl` TEXT, `description` TEXT, `awarded` INTEGER, `actionRequirement` INTEGER, `pointValue` INTEGER, `actionCount` INTEGER, PRIMARY KEY(`id`))");
        // pictureWidth, pictureHeight and completed are the NOT NULL columns besides id; startsAt,
        // endsAt and createTime may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuestEntity` (`id` TEXT NOT NULL, `productId` TEXT, `eventId` TEXT, `name` TEXT, `internalName` TEXT, `description` TEXT, `pictureUrl` TEXT, `status` TEXT, `startsAt` INTEGER, `endsAt` INTEGER, `createTime` INTEGER, `badgeId` TEXT, `badgeUrl` TEXT, `pictureWidth` INTEGER NOT NULL, `pictureHeight` INTEGER NOT NULL, `completed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // `order` is an SQL keyword, so it works as a column name only because it is quoted; any
        // hand-written query on this column must quote it as well. postDescription is the one
        // non-key TEXT column here declared NOT NULL, so storing an activity with a null
        // postDescription fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityEntity` (`id` TEXT NOT NULL, `questId` TEXT, `stepId` TEXT, `description` TEXT, `hint` TEXT, `pictureUrl` TEXT, `beaconId` TEXT, `pictureWidth` INTEGER NOT NULL, `pictureHeight` INTEGER NOT NULL, `post` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `post_pic` INTEGER NOT NULL, `postDescription` TEXT NOT NULL, `step` INTEGER NOT NULL, `order` INTEGER NOT NULL, `unlocks` TEXT, `stepStatus` TEXT, `activityCode` TEXT, `activityCodeDescription` TEXT, `unlocksAt` INTEGER, PRIMARY KEY(`id`))");
        // minor and major are NOT NULL INTEGER columns; createdAt may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BeaconEntity` (`id` TEXT NOT NULL, `productId` TEXT, `beaconPid` TEXT, `uuid` TEXT, `minor` INTEGER NOT NULL, `major` INTEGER NOT NULL, `createdAt` INTEGER, PRIMARY KEY(`id`))");
        // The pair (postId, username) is the key, so the same user can list a post once; a second
        // insert of that pair violates the key. The index on the same two columns is what
        // validateMigration expects to find.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PostBlacklist` (`postId` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`postId`, `username`))");
        _db.execSQL("CREATE  INDEX `index_PostBlacklist_postId_username` ON `PostBlacklist` (`postId`, `username`)");
        // Same shape as PostBlacklist, keyed on (messageId, username) with a matching index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageBlacklist` (`messageId` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`messageId`, `username`))");
        _db.execSQL("CREATE  INDEX `index_MessageBlacklist_messageId_username` ON `MessageBlacklist` (`messageId`, `username`)");
        // Same shape again, keyed on (commentId, username) with a matching index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentBlacklist` (`commentId` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`commentId`, `username`))");
        _db.execSQL("CREATE  INDEX `index_CommentBlacklist_commentId_username` ON `CommentBlacklist` (`commentId`, `username`)");
        // Parent table of the PostEntity foreign key: deleting a row here clears categoryId in the
        // posts that point to it. selected is a nullable INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`id` TEXT NOT NULL, `colorHex` TEXT, `name` TEXT, `personId` TEXT, `selected` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_CategoryEntity_personId` ON `CategoryEntity` (`personId`)");
        // parentId is indexed but has no foreign key, so a parentId naming an absent interest is
        // accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InterestEntity` (`id` TEXT NOT NULL, `title` TEXT, `parentId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE  INDEX `index_InterestEntity_parentId` ON `InterestEntity` (`parentId`)");
        // The composite key (personId, interestId) stops a duplicate pair; no further index is
        // declared, matching the empty index set in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PersonInterestEntity` (`personId` TEXT NOT NULL, `interestId` TEXT NOT NULL, PRIMARY KEY(`personId`, `interestId`))");
        // room_master_table appears in none of the drop, delete or tracker lists, so it survives
        // both dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row key is always 42, so INSERT OR REPLACE overwrites a single row instead of adding
        // another. The hash written here is the same string passed as identity hash when the
        // helper is built, and the helper checks the stored value against it on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"61d481202ad3e4c5901273f93631621b\")");
      }

      // Drops the eighteen entity tables but not room_master_table. IF EXISTS lets it run against
      // a file in which some of the tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PersonEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RoomPersonJoinEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PostEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `Mention`");
        _db.execSQL("DROP TABLE IF EXISTS `CommentEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FollowEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BadgeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `QuestEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `BeaconEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PostBlacklist`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageBlacklist`");
        _db.execSQL("DROP TABLE IF EXISTS `CommentBlacklist`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `InterestEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PersonInterestEntity`");
      }

      // Runs once after createAllTables on a new file and forwards the event to each registered
      // callback in list order; mCallbacks is null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the database before the setup below, all of which runs
        // against this same connection.
        mDatabase = _db;
        // The foreign_keys setting is per connection and off by default in SQLite, so it has to be
        // set on each open. Without it the PostEntity to CategoryEntity constraint and its SET
        // NULL action are ignored.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection before user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // The helper calls this after running migrations. Each table's expected TableInfo is built
      // and compared with the live table; the first mismatch throws, so the tables after it are
      // not checked in that run. A migration that added `bio` as NOT NULL would yield notNull true
      // against the expected false here and fail.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity matches the column count of 31. Each Column takes the name, the
        // declared type, the not-null flag and the column's position in the primary key, where 0
        // means the column is not part of it.
        final HashMap<String, TableInfo.Column> _columnsPersonEntity = new HashMap<String, TableInfo.Column>(31);
        // id is the only key column, so its position is 1.
        _columnsPersonEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPersonEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsPersonEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsPersonEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPersonEntity.put("designation", new TableInfo.Column("designation", "TEXT", false, 0));
        _columnsPersonEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsPersonEntity.put("followingId", new TableInfo.Column("followingId", "TEXT", false, 0));
        _columnsPersonEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsPersonEntity.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsPersonEntity.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsPersonEntity.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsPersonEntity.put("bio", new TableInfo.Column("bio", "TEXT", false, 0));
        _columnsPersonEntity.put("badgePoints", new TableInfo.Column("badgePoints", "INTEGER", true, 0));
        _columnsPersonEntity.put("doNotMessageMe", new TableInfo.Column("doNotMessageMe", "INTEGER", true, 0));
        _columnsPersonEntity.put("pinMessageFrom", new TableInfo.Column("pinMessageFrom", "INTEGER", true, 0));
        _columnsPersonEntity.put("productAccount", new TableInfo.Column("productAccount", "INTEGER", true, 0));
        _columnsPersonEntity.put("isRecommended", new TableInfo.Column("isRecommended", "INTEGER", true, 0));
        _columnsPersonEntity.put("recommendedByProduct", new TableInfo.Column("recommendedByProduct", "INTEGER", true, 0));
        _columnsPersonEntity.put("friendRequestCount", new TableInfo.Column("friendRequestCount", "INTEGER", true, 0));
        _columnsPersonEntity.put("facebookId", new TableInfo.Column("facebookId", "TEXT", false, 0));
        _columnsPersonEntity.put("relationship_id", new TableInfo.Column("relationship_id", "TEXT", false, 0));
        _columnsPersonEntity.put("relationship_status", new TableInfo.Column("relationship_status", "TEXT", false, 0));
        _columnsPersonEntity.put("relationship_byPersonId", new TableInfo.Column("relationship_byPersonId", "TEXT", false, 0));
        _columnsPersonEntity.put("relationship_toPersonId", new TableInfo.Column("relationship_toPersonId", "TEXT", false, 0));
        _columnsPersonEntity.put("relationship_createTime", new TableInfo.Column("relationship_createTime", "INTEGER", false, 0));
        _columnsPersonEntity.put("relationship_updateTime", new TableInfo.Column("relationship_updateTime", "INTEGER", false, 0));
        _columnsPersonEntity.put("level_id", new TableInfo.Column("level_id", "TEXT", false, 0));
        _columnsPersonEntity.put("level_name", new TableInfo.Column("level_name", "TEXT", false, 0));
        _columnsPersonEntity.put("level_pictureUrl", new TableInfo.Column("level_pictureUrl", "TEXT", false, 0));
        _columnsPersonEntity.put("level_points", new TableInfo.Column("level_points", "INTEGER", false, 0));
        _columnsPersonEntity.put("level_description", new TableInfo.Column("level_description", "TEXT", false, 0));
        // An empty foreign-key set and an empty index set are expected for PersonEntity; the live
        // table must match them as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonEntity = new TableInfo("PersonEntity", _columnsPersonEntity, _foreignKeysPersonEntity, _indicesPersonEntity);
        // TableInfo.read queries SQLite for the live table's columns, foreign keys and indices so
        // they can be compared with the expected values above.
        final TableInfo _existingPersonEntity = TableInfo.read(_db, "PersonEntity");
        // On a mismatch the exception message carries both descriptions, which shows the differing
        // column, key or index; opening does not complete.
        if (! _infoPersonEntity.equals(_existingPersonEntity)) {
          throw new IllegalStateException("Migration didn't properly handle PersonEntity(com.galsavia.fanlink.model.entities.PersonEntity).\n"
                  + " Expected:\n" + _infoPersonEntity + "\n"
                  + " Found:\n" + _existingPersonEntity);
        }
        // The capacity of 7 equals the number of RoomEntity columns put below.
        final HashMap<String, TableInfo.Column> _columnsRoomEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsRoomEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRoomEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRoomEntity.put("owned", new TableInfo.Column("owned", "INTEGER", false, 0));
        _columnsRoomEntity.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", false, 0));
        _columnsRoomEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        // newMessageCount is the only non-key column expected to be NOT NULL, mirroring the CREATE
        // statement.
        _columnsRoomEntity.put("newMessageCount", new TableInfo.Column("newMessageCount", "INTEGER", true, 0));
        _columnsRoomEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomEntity = new TableInfo("RoomEntity", _columnsRoomEntity, _foreignKeysRoomEntity, _indicesRoomEntity);
        final TableInfo _existingRoomEntity = TableInfo.read(_db, "RoomEntity");
        if (! _infoRoomEntity.equals(_existingRoomEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RoomEntity(com.galsavia.fanlink.model.entities.RoomEntity).\n"
                  + " Expected:\n" + _infoRoomEntity + "\n"
                  + " Found:\n" + _existingRoomEntity);
        }
        // Two columns, both part of the key.
        final HashMap<String, TableInfo.Column> _columnsRoomPersonJoinEntity = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 mirror PRIMARY KEY(`roomId`, `personId`); a table keyed as (personId,
        // roomId) would give positions 2 and 1 and fail the comparison.
        _columnsRoomPersonJoinEntity.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1));
        _columnsRoomPersonJoinEntity.put("personId", new TableInfo.Column("personId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomPersonJoinEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomPersonJoinEntity = new HashSet<TableInfo.Index>(1);
        // unique is false because the CREATE INDEX statement has no UNIQUE keyword.
        _indicesRoomPersonJoinEntity.add(new TableInfo.Index("index_RoomPersonJoinEntity_personId", false, Arrays.asList("personId")));
        final TableInfo _infoRoomPersonJoinEntity = new TableInfo("RoomPersonJoinEntity", _columnsRoomPersonJoinEntity, _foreignKeysRoomPersonJoinEntity, _indicesRoomPersonJoinEntity);
        final TableInfo _existingRoomPersonJoinEntity = TableInfo.read(_db, "RoomPersonJoinEntity");
        if (! _infoRoomPersonJoinEntity.equals(_existingRoomPersonJoinEntity)) {
          throw new IllegalStateException("Migration didn't properly handle RoomPersonJoinEntity(com.galsavia.fanlink.model.entities.RoomPersonJoinEntity).\n"
                  + " Expected:\n" + _infoRoomPersonJoinEntity + "\n"
                  + " Found:\n" + _existingRoomPersonJoinEntity);
        }
        // Six columns, with id as the sole key column.
        final HashMap<String, TableInfo.Column> _columnsMessageEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMessageEntity.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0));
        _columnsMessageEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsMessageEntity.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsMessageEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsMessageEntity.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageEntity = new HashSet<TableInfo.Index>(1);
        // The authorId index must exist under exactly this name for the check to pass.
        _indicesMessageEntity.add(new TableInfo.Index("index_MessageEntity_authorId", false, Arrays.asList("authorId")));
        final TableInfo _infoMessageEntity = new TableInfo("MessageEntity", _columnsMessageEntity, _foreignKeysMessageEntity, _indicesMessageEntity);
        final TableInfo _existingMessageEntity = TableInfo.read(_db, "MessageEntity");
        if (! _infoMessageEntity.equals(_existingMessageEntity)) {
          throw new IllegalStateException("Migration didn't properly handle MessageEntity(com.galsavia.fanlink.model.entities.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageEntity + "\n"
                  + " Found:\n" + _existingMessageEntity);
        }
        // Eighteen columns, matching the PostEntity CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPostEntity = new HashMap<String, TableInfo.Column>(18);
        _columnsPostEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPostEntity.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsPostEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsPostEntity.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0));
        _columnsPostEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsPostEntity.put("personId", new TableInfo.Column("personId", "TEXT", false, 0));
        _columnsPostEntity.put("reactionCounts", new TableInfo.Column("reactionCounts", "TEXT", false, 0));
        // commentCount, recommended and inFeed are the non-key columns expected NOT NULL.
        _columnsPostEntity.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0));
        _columnsPostEntity.put("recommended", new TableInfo.Column("recommended", "INTEGER", true, 0));
        _columnsPostEntity.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0));
        _columnsPostEntity.put("inFeed", new TableInfo.Column("inFeed", "INTEGER", true, 0));
        _columnsPostEntity.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
        _columnsPostEntity.put("reaction_id", new TableInfo.Column("reaction_id", "TEXT", false, 0));
        _columnsPostEntity.put("reaction_code", new TableInfo.Column("reaction_code", "TEXT", false, 0));
        _columnsPostEntity.put("reaction_count", new TableInfo.Column("reaction_count", "INTEGER", false, 0));
        _columnsPostEntity.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsPostEntity.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0));
        _columnsPostEntity.put("videoThumbnailUrl", new TableInfo.Column("videoThumbnailUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the delete action "SET NULL", the update action
        // "NO ACTION", the child columns and the parent columns. They must equal the FOREIGN KEY
        // clause in createAllTables, or migrated databases fail here.
        _foreignKeysPostEntity.add(new TableInfo.ForeignKey("CategoryEntity", "SET NULL", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPostEntity = new HashSet<TableInfo.Index>(1);
        // The categoryId index is expected alongside the foreign key.
        _indicesPostEntity.add(new TableInfo.Index("index_PostEntity_categoryId", false, Arrays.asList("categoryId")));
        final TableInfo _infoPostEntity = new TableInfo("PostEntity", _columnsPostEntity, _foreignKeysPostEntity, _indicesPostEntity);
        final TableInfo _existingPostEntity = TableInfo.read(_db, "PostEntity");
        if (! _infoPostEntity.equals(_existingPostEntity)) {
          throw new IllegalStateException("Migration didn't properly handle PostEntity(com.galsavia.fanlink.model.entities.PostEntity).\n"
                  + " Expected:\n" + _infoPostEntity + "\n"
                  + " Found:\n" + _existingPostEntity);
        }
        // Five columns for Mention.
        final HashMap<String, TableInfo.Column> _columnsMention = new HashMap<String, TableInfo.Column>(5);
        _columnsMention.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0));
        // id is the key column at position 1 even though it is declared second in the table.
        _columnsMention.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMention.put("person_id", new TableInfo.Column("person_id", "TEXT", false, 0));
        _columnsMention.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsMention.put("length", new TableInfo.Column("length", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMention = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMention = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMention = new TableInfo("Mention", _columnsMention, _foreignKeysMention, _indicesMention);
        final TableInfo _existingMention = TableInfo.read(_db, "Mention");
        if (! _infoMention.equals(_existingMention)) {
          throw new IllegalStateException("Migration didn't properly handle Mention(com.galsavia.fanlink.model.entities.Mention).\n"
                  + " Expected:\n" + _infoMention + "\n"
                  + " Found:\n" + _existingMention);
        }
        // Seven columns, two expected indices.
        final HashMap<String, TableInfo.Column> _columnsCommentEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsCommentEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCommentEntity.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
        _columnsCommentEntity.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0));
        _columnsCommentEntity.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        // hidden is the only non-key column expected NOT NULL.
        _columnsCommentEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0));
        _columnsCommentEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsCommentEntity.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentEntity = new HashSet<TableInfo.Index>(2);
        // Both CommentEntity indices are expected, one on postId and one on authorId.
        _indicesCommentEntity.add(new TableInfo.Index("index_CommentEntity_postId", false, Arrays.asList("postId")));
        _indicesCommentEntity.add(new TableInfo.Index("index_CommentEntity_authorId", false, Arrays.asList("authorId")));
        final TableInfo _infoCommentEntity = new TableInfo("CommentEntity", _columnsCommentEntity, _foreignKeysCommentEntity, _indicesCommentEntity);
        final TableInfo _existingCommentEntity = TableInfo.read(_db, "CommentEntity");
        if (! _infoCommentEntity.equals(_existingCommentEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CommentEntity(com.galsavia.fanlink.model.entities.CommentEntity).\n"
                  + " Expected:\n" + _infoCommentEntity + "\n"
                  + " Found:\n" + _existingCommentEntity);
        }
        // Three columns for FollowEntity.
        final HashMap<String, TableInfo.Column> _columnsFollowEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsFollowEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        // follower and followed are NOT NULL yet have key position 0, since only id forms the key.
        _columnsFollowEntity.put("follower", new TableInfo.Column("follower", "TEXT", true, 0));
        _columnsFollowEntity.put("followed", new TableInfo.Column("followed", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowEntity = new HashSet<TableInfo.Index>(3);
        // Three non-unique indices are expected; a migration that omitted any of them fails the
        // check.
        _indicesFollowEntity.add(new TableInfo.Index("index_FollowEntity_follower", false, Arrays.asList("follower")));
        _indicesFollowEntity.add(new TableInfo.Index("index_FollowEntity_followed", false, Arrays.asList("followed")));
        // The list order of the columns, follower before followed, is part of the comparison.
        _indicesFollowEntity.add(new TableInfo.Index("index_FollowEntity_follower_followed", false, Arrays.asList("follower", "followed")));
        final TableInfo _infoFollowEntity = new TableInfo("FollowEntity", _columnsFollowEntity, _foreignKeysFollowEntity, _indicesFollowEntity);
        final TableInfo _existingFollowEntity = TableInfo.read(_db, "FollowEntity");
        if (! _infoFollowEntity.equals(_existingFollowEntity)) {
          throw new IllegalStateException("Migration didn't properly handle FollowEntity(com.galsavia.fanlink.model.entities.FollowEntity).\n"
                  + " Expected:\n" + _infoFollowEntity + "\n"
                  + " Found:\n" + _existingFollowEntity);
        }
        // Eight columns, all nullable except id.
        final HashMap<String, TableInfo.Column> _columnsBadgeEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsBadgeEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBadgeEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBadgeEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsBadgeEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBadgeEntity.put("awarded", new TableInfo.Column("awarded", "INTEGER", false, 0));
        _columnsBadgeEntity.put("actionRequirement", new TableInfo.Column("actionRequirement", "INTEGER", false, 0));
        _columnsBadgeEntity.put("pointValue", new TableInfo.Column("pointValue", "INTEGER", false, 0));
        _columnsBadgeEntity.put("actionCount", new TableInfo.Column("actionCount", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadgeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadgeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadgeEntity = new TableInfo("BadgeEntity", _columnsBadgeEntity, _foreignKeysBadgeEntity, _indicesBadgeEntity);
        final TableInfo _existingBadgeEntity = TableInfo.read(_db, "BadgeEntity");
        if (! _infoBadgeEntity.equals(_existingBadgeEntity)) {
          throw new IllegalStateException("Migration didn't properly handle BadgeEntity(com.galsavia.fanlink.model.entities.BadgeEntity).\n"
                  + " Expected:\n" + _infoBadgeEntity + "\n"
                  + " Found:\n" + _existingBadgeEntity);
        }
        // Sixteen columns for QuestEntity.
        final HashMap<String, TableInfo.Column> _columnsQuestEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsQuestEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsQuestEntity.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsQuestEntity.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0));
        _columnsQuestEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsQuestEntity.put("internalName", new TableInfo.Column("internalName", "TEXT", false, 0));
        _columnsQuestEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsQuestEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsQuestEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsQuestEntity.put("startsAt", new TableInfo.Column("startsAt", "INTEGER", false, 0));
        _columnsQuestEntity.put("endsAt", new TableInfo.Column("endsAt", "INTEGER", false, 0));
        _columnsQuestEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsQuestEntity.put("badgeId", new TableInfo.Column("badgeId", "TEXT", false, 0));
        _columnsQuestEntity.put("badgeUrl", new TableInfo.Column("badgeUrl", "TEXT", false, 0));
        // pictureWidth, pictureHeight and completed are the non-key columns expected NOT NULL.
        _columnsQuestEntity.put("pictureWidth", new TableInfo.Column("pictureWidth", "INTEGER", true, 0));
        _columnsQuestEntity.put("pictureHeight", new TableInfo.Column("pictureHeight", "INTEGER", true, 0));
        _columnsQuestEntity.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestEntity = new TableInfo("QuestEntity", _columnsQuestEntity, _foreignKeysQuestEntity, _indicesQuestEntity);
        final TableInfo _existingQuestEntity = TableInfo.read(_db, "QuestEntity");
        if (! _infoQuestEntity.equals(_existingQuestEntity)) {
          throw new IllegalStateException("Migration didn't properly handle QuestEntity(com.galsavia.fanlink.model.entities.QuestEntity).\n"
                  + " Expected:\n" + _infoQuestEntity + "\n"
                  + " Found:\n" + _existingQuestEntity);
        }
        // Twenty columns for ActivityEntity.
        final HashMap<String, TableInfo.Column> _columnsActivityEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsActivityEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsActivityEntity.put("questId", new TableInfo.Column("questId", "TEXT", false, 0));
        _columnsActivityEntity.put("stepId", new TableInfo.Column("stepId", "TEXT", false, 0));
        _columnsActivityEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsActivityEntity.put("hint", new TableInfo.Column("hint", "TEXT", false, 0));
        _columnsActivityEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0));
        _columnsActivityEntity.put("beaconId", new TableInfo.Column("beaconId", "TEXT", false, 0));
        _columnsActivityEntity.put("pictureWidth", new TableInfo.Column("pictureWidth", "INTEGER", true, 0));
        _columnsActivityEntity.put("pictureHeight", new TableInfo.Column("pictureHeight", "INTEGER", true, 0));
        _columnsActivityEntity.put("post", new TableInfo.Column("post", "INTEGER", true, 0));
        _columnsActivityEntity.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        _columnsActivityEntity.put("post_pic", new TableInfo.Column("post_pic", "INTEGER", true, 0));
        // postDescription is expected as TEXT NOT NULL, matching its declaration in
        // createAllTables.
        _columnsActivityEntity.put("postDescription", new TableInfo.Column("postDescription", "TEXT", true, 0));
        _columnsActivityEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0));
        // Here "order" is a plain map key and column name; the backtick quoting is needed only
        // inside SQL text.
        _columnsActivityEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsActivityEntity.put("unlocks", new TableInfo.Column("unlocks", "TEXT", false, 0));
        _columnsActivityEntity.put("stepStatus", new TableInfo.Column("stepStatus", "TEXT", false, 0));
        _columnsActivityEntity.put("activityCode", new TableInfo.Column("activityCode", "TEXT", false, 0));
        _columnsActivityEntity.put("activityCodeDescription", new TableInfo.Column("activityCodeDescription", "TEXT", false, 0));
        _columnsActivityEntity.put("unlocksAt", new TableInfo.Column("unlocksAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityEntity = new TableInfo("ActivityEntity", _columnsActivityEntity, _foreignKeysActivityEntity, _indicesActivityEntity);
        final TableInfo _existingActivityEntity = TableInfo.read(_db, "ActivityEntity");
        if (! _infoActivityEntity.equals(_existingActivityEntity)) {
          throw new IllegalStateException("Migration didn't properly handle ActivityEntity(com.galsavia.fanlink.model.entities.ActivityEntity).\n"
                  + " Expected:\n" + _infoActivityEntity + "\n"
                  + " Found:\n" + _existingActivityEntity);
        }
        // Seven columns for BeaconEntity.
        final HashMap<String, TableInfo.Column> _columnsBeaconEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsBeaconEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBeaconEntity.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsBeaconEntity.put("beaconPid", new TableInfo.Column("beaconPid", "TEXT", false, 0));
        _columnsBeaconEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        // minor and major are expected NOT NULL, as declared in createAllTables.
        _columnsBeaconEntity.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0));
        _columnsBeaconEntity.put("major", new TableInfo.Column("major", "INTEGER", true, 0));
        _columnsBeaconEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeaconEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeaconEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeaconEntity = new TableInfo("BeaconEntity", _columnsBeaconEntity, _foreignKeysBeaconEntity, _indicesBeaconEntity);
        final TableInfo _existingBeaconEntity = TableInfo.read(_db, "BeaconEntity");
        if (! _infoBeaconEntity.equals(_existingBeaconEntity)) {
          throw new IllegalStateException("Migration didn't properly handle BeaconEntity(com.galsavia.fanlink.model.entities.BeaconEntity).\n"
                  + " Expected:\n" + _infoBeaconEntity + "\n"
                  + " Found:\n" + _existingBeaconEntity);
        }
        // Two key columns for PostBlacklist.
        final HashMap<String, TableInfo.Column> _columnsPostBlacklist = new HashMap<String, TableInfo.Column>(2);
        // postId at position 1 and username at position 2 follow the PRIMARY KEY(`postId`,
        // `username`) order.
        _columnsPostBlacklist.put("postId", new TableInfo.Column("postId", "TEXT", true, 1));
        _columnsPostBlacklist.put("username", new TableInfo.Column("username", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostBlacklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostBlacklist = new HashSet<TableInfo.Index>(1);
        // The redundant-looking index on the same pair is still part of the expected state and
        // must be present.
        _indicesPostBlacklist.add(new TableInfo.Index("index_PostBlacklist_postId_username", false, Arrays.asList("postId", "username")));
        final TableInfo _infoPostBlacklist = new TableInfo("PostBlacklist", _columnsPostBlacklist, _foreignKeysPostBlacklist, _indicesPostBlacklist);
        final TableInfo _existingPostBlacklist = TableInfo.read(_db, "PostBlacklist");
        if (! _infoPostBlacklist.equals(_existingPostBlacklist)) {
          throw new IllegalStateException("Migration didn't properly handle PostBlacklist(com.galsavia.fanlink.model.entities.PostBlacklist).\n"
                  + " Expected:\n" + _infoPostBlacklist + "\n"
                  + " Found:\n" + _existingPostBlacklist);
        }
        // Same layout as PostBlacklist with messageId in the first key position.
        final HashMap<String, TableInfo.Column> _columnsMessageBlacklist = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageBlacklist.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1));
        _columnsMessageBlacklist.put("username", new TableInfo.Column("username", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBlacklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageBlacklist = new HashSet<TableInfo.Index>(1);
        _indicesMessageBlacklist.add(new TableInfo.Index("index_MessageBlacklist_messageId_username", false, Arrays.asList("messageId", "username")));
        final TableInfo _infoMessageBlacklist = new TableInfo("MessageBlacklist", _columnsMessageBlacklist, _foreignKeysMessageBlacklist, _indicesMessageBlacklist);
        final TableInfo _existingMessageBlacklist = TableInfo.read(_db, "MessageBlacklist");
        if (! _infoMessageBlacklist.equals(_existingMessageBlacklist)) {
          throw new IllegalStateException("Migration didn't properly handle MessageBlacklist(com.galsavia.fanlink.model.entities.MessageBlacklist).\n"
                  + " Expected:\n" + _infoMessageBlacklist + "\n"
                  + " Found:\n" + _existingMessageBlacklist);
        }
        // Same layout again with commentId in the first key position.
        final HashMap<String, TableInfo.Column> _columnsCommentBlacklist = new HashMap<String, TableInfo.Column>(2);
        _columnsCommentBlacklist.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 1));
        _columnsCommentBlacklist.put("username", new TableInfo.Column("username", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentBlacklist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentBlacklist = new HashSet<TableInfo.Index>(1);
        _indicesCommentBlacklist.add(new TableInfo.Index("index_CommentBlacklist_commentId_username", false, Arrays.asList("commentId", "username")));
        final TableInfo _infoCommentBlacklist = new TableInfo("CommentBlacklist", _columnsCommentBlacklist, _foreignKeysCommentBlacklist, _indicesCommentBlacklist);
        final TableInfo _existingCommentBlacklist = TableInfo.read(_db, "CommentBlacklist");
        if (! _infoCommentBlacklist.equals(_existingCommentBlacklist)) {
          throw new IllegalStateException("Migration didn't properly handle CommentBlacklist(com.galsavia.fanlink.model.entities.CommentBlacklist).\n"
                  + " Expected:\n" + _infoCommentBlacklist + "\n"
                  + " Found:\n" + _existingCommentBlacklist);
        }
        // Five columns for CategoryEntity.
        final HashMap<String, TableInfo.Column> _columnsCategoryEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsCategoryEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCategoryEntity.put("colorHex", new TableInfo.Column("colorHex", "TEXT", false, 0));
        _columnsCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsCategoryEntity.put("personId", new TableInfo.Column("personId", "TEXT", false, 0));
        // selected is expected as a nullable INTEGER.
        _columnsCategoryEntity.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryEntity = new HashSet<TableInfo.Index>(1);
        // The personId index is expected; CategoryEntity declares no foreign keys of its own.
        _indicesCategoryEntity.add(new TableInfo.Index("index_CategoryEntity_personId", false, Arrays.asList("personId")));
        final TableInfo _infoCategoryEntity = new TableInfo("CategoryEntity", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity);
        final TableInfo _existingCategoryEntity = TableInfo.read(_db, "CategoryEntity");
        if (! _infoCategoryEntity.equals(_existingCategoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CategoryEntity(com.galsavia.fanlink.model.entities.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryEntity + "\n"
                  + " Found:\n" + _existingCategoryEntity);
        }
        // Three columns for InterestEntity.
        final HashMap<String, TableInfo.Column> _columnsInterestEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsInterestEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsInterestEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsInterestEntity.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInterestEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInterestEntity = new HashSet<TableInfo.Index>(1);
        // The parentId index is expected, with no foreign key.
        _indicesInterestEntity.add(new TableInfo.Index("index_InterestEntity_parentId", false, Arrays.asList("parentId")));
        final TableInfo _infoInterestEntity = new TableInfo("InterestEntity", _columnsInterestEntity, _foreignKeysInterestEntity, _indicesInterestEntity);
        final TableInfo _existingInterestEntity = TableInfo.read(_db, "InterestEntity");
        if (! _infoInterestEntity.equals(_existingInterestEntity)) {
          throw new IllegalStateException("Migration didn't properly handle InterestEntity(com.galsavia.fanlink.model.entities.InterestEntity).\n"
                  + " Expected:\n" + _infoInterestEntity + "\n"
                  + " Found:\n" + _existingInterestEntity);
        }
        // Two columns, both part of the key.
        final HashMap<String, TableInfo.Column> _columnsPersonInterestEntity = new HashMap<String, TableInfo.Column>(2);
        // personId at position 1 and interestId at position 2 follow the PRIMARY KEY order in the
        // CREATE statement.
        _columnsPersonInterestEntity.put("personId", new TableInfo.Column("personId", "TEXT", true, 1));
        _columnsPersonInterestEntity.put("interestId", new TableInfo.Column("interestId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonInterestEntity = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set is expected, since only the primary key indexes this table.
        final HashSet<TableInfo.Index> _indicesPersonInterestEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonInterestEntity = new TableInfo("PersonInterestEntity", _columnsPersonInterestEntity, _foreignKeysPersonInterestEntity, _indicesPersonInterestEntity);
        final TableInfo _existingPersonInterestEntity = TableInfo.read(_db, "PersonInterestEntity");
        if (! _infoPersonInterestEntity.equals(_existingPersonInterestEntity)) {
          throw new IllegalStateException("Migration didn't properly handle PersonInterestEntity(com.galsavia.fanlink.model.entities.PersonInterestEntity).\n"
                  + " Expected:\n" + _infoPersonInterestEntity + "\n"
                  + " Found:\n" + _existingPersonInterestEntity);
        }
      }
    }, "61d481202ad3e4c5901273f93631621b", "c4e07cf04412762e8957b76e7cdc9a95");
    // The configuration carries the context and the database name; with a null name the platform
    // helper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so the caller chooses the SQLite
    // implementation while this class supplies only the schema callbacks.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers of queries are told about changes only for the tables named here, so this list must
   * cover all eighteen entity tables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "PersonEntity","RoomEntity","RoomPersonJoinEntity","MessageEntity","PostEntity","Mention","CommentEntity","FollowEntity","BadgeEntity","QuestEntity","ActivityEntity","BeaconEntity","PostBlacklist","MessageBlacklist","CommentBlacklist","CategoryEntity","InterestEntity","PersonInterestEntity");
  }

  /**
   * Deletes every row from every entity table but keeps the tables, their indices and
   * room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    // Gets the writable connection, which opens the database if it is not open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API level 21 and above are treated as supporting deferred foreign keys; older levels switch
    // enforcement off outright instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys is set inside the transaction because SQLite resets it at each
        // commit. Constraint checks then wait until commit, when all tables are empty and no row
        // can violate them.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // PostEntity is emptied before CategoryEntity, so when the categories go the SET NULL action
      // finds no posts left to change.
      _db.execSQL("DELETE FROM `PersonEntity`");
      _db.execSQL("DELETE FROM `RoomEntity`");
      _db.execSQL("DELETE FROM `RoomPersonJoinEntity`");
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `PostEntity`");
      _db.execSQL("DELETE FROM `Mention`");
      _db.execSQL("DELETE FROM `CommentEntity`");
      _db.execSQL("DELETE FROM `FollowEntity`");
      _db.execSQL("DELETE FROM `BadgeEntity`");
      _db.execSQL("DELETE FROM `QuestEntity`");
      _db.execSQL("DELETE FROM `ActivityEntity`");
      _db.execSQL("DELETE FROM `BeaconEntity`");
      _db.execSQL("DELETE FROM `PostBlacklist`");
      _db.execSQL("DELETE FROM `MessageBlacklist`");
      _db.execSQL("DELETE FROM `CommentBlacklist`");
      _db.execSQL("DELETE FROM `CategoryEntity`");
      _db.execSQL("DELETE FROM `InterestEntity`");
      _db.execSQL("DELETE FROM `PersonInterestEntity`");
      // Reached only if all eighteen deletes succeed; an exception skips it and endTransaction
      // rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, committing or rolling back the transaction.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Foreign key enforcement is turned back on for older devices even when a delete failed.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection; otherwise it rebuilds the file and releases the pages freed
      // by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one PersonDao for this database, creating it on first use with double-checked
   * locking.
   */
  @Override
  public PersonDao personDao() {
    // The fast path takes no lock once the field has been set.
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO between the
        // first check and taking the lock; without it two instances could be built.
        if(_personDao == null) {
          // The DAO is given this database, the same instance whose lock guards its creation.
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  /**
   * Same double-checked creation as personDao; RoomDao_Impl is built at most once per database
   * instance.
   */
  @Override
  public RoomDao roomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  /**
   * Every caller, on any thread, receives the same MessageDao_Impl; the lock is taken only until
   * the field has been set.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Lazily creates the join-table DAO once, under the lock on this database.
   */
  @Override
  public RoomPersonJoinDao roomPersonJoinDao() {
    if (_roomPersonJoinDao != null) {
      return _roomPersonJoinDao;
    } else {
      synchronized(this) {
        if(_roomPersonJoinDao == null) {
          _roomPersonJoinDao = new RoomPersonJoinDao_Impl(this);
        }
        return _roomPersonJoinDao;
      }
    }
  }

  /**
   * The field is rechecked inside the lock, so concurrent first calls still yield one
   * PostDao_Impl.
   */
  @Override
  public PostDao postDao() {
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }

  /**
   * FollowDao_Impl is created on the first call and reused by later ones.
   */
  @Override
  public FollowDao followDao() {
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new FollowDao_Impl(this);
        }
        return _followDao;
      }
    }
  }

  /**
   * Uses the same lazy, single-instance creation for BadgeDao.
   */
  @Override
  public BadgeDao badgeDao() {
    if (_badgeDao != null) {
      return _badgeDao;
    } else {
      synchronized(this) {
        if(_badgeDao == null) {
          _badgeDao = new BadgeDao_Impl(this);
        }
        return _badgeDao;
      }
    }
  }

  /**
   * MentionDao_Impl is built at most once; calls after that read the volatile field without
   * locking.
   */
  @Override
  public MentionDao mentionDao() {
    if (_mentionDao != null) {
      return _mentionDao;
    } else {
      synchronized(this) {
        if(_mentionDao == null) {
          _mentionDao = new MentionDao_Impl(this);
        }
        return _mentionDao;
      }
    }
  }

  /**
   * Same pattern for CommentDao; the lock shared with the other getters serializes first-time
   * creation.
   */
  @Override
  public CommentDao commentDao() {
    if (_commentDao != null) {
      return _commentDao;
    } else {
      synchronized(this) {
        if(_commentDao == null) {
          _commentDao = new CommentDao_Impl(this);
        }
        return _commentDao;
      }
    }
  }

  /**
   * QuestDao_Impl is created on demand and cached in its volatile field.
   */
  @Override
  public QuestDao questDao() {
    if (_questDao != null) {
      return _questDao;
    } else {
      synchronized(this) {
        if(_questDao == null) {
          _questDao = new QuestDao_Impl(this);
        }
        return _questDao;
      }
    }
  }

  /**
   * ActivityDao is built once and returned on every later call.
   */
  @Override
  public ActivityDao activityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  /**
   * BeaconDao_Impl is created on first use under the lock on this database.
   */
  @Override
  public BeaconDao beaconDao() {
    if (_beaconDao != null) {
      return _beaconDao;
    } else {
      synchronized(this) {
        if(_beaconDao == null) {
          _beaconDao = new BeaconDao_Impl(this);
        }
        return _beaconDao;
      }
    }
  }

  /**
   * Lazily creates the DAO for the PostBlacklist table, one instance per database.
   */
  @Override
  public PostBlacklistDao postBlacklistDao() {
    if (_postBlacklistDao != null) {
      return _postBlacklistDao;
    } else {
      synchronized(this) {
        if(_postBlacklistDao == null) {
          _postBlacklistDao = new PostBlacklistDao_Impl(this);
        }
        return _postBlacklistDao;
      }
    }
  }

  /**
   * Same single-instance creation for the MessageBlacklist DAO.
   */
  @Override
  public MessageBlacklistDao messageBlacklistDao() {
    if (_messageBlacklistDao != null) {
      return _messageBlacklistDao;
    } else {
      synchronized(this) {
        if(_messageBlacklistDao == null) {
          _messageBlacklistDao = new MessageBlacklistDao_Impl(this);
        }
        return _messageBlacklistDao;
      }
    }
  }

  /**
   * The CommentBlacklist DAO is built on first call and reused afterwards.
   */
  @Override
  public CommentBlacklistDao commentBlacklistDao() {
    if (_commentBlacklistDao != null) {
      return _commentBlacklistDao;
    } else {
      synchronized(this) {
        if(_commentBlacklistDao == null) {
          _commentBlacklistDao = new CommentBlacklistDao_Impl(this);
        }
        return _commentBlacklistDao;
      }
    }
  }

  /**
   * CategoryDao_Impl is created once; the recheck inside the lock stops a second instance from
   * being built.
   */
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  /**
   * InterestDao is created on demand and cached for later calls.
   */
  @Override
  public InterestDao interestDao() {
    if (_interestDao != null) {
      return _interestDao;
    } else {
      synchronized(this) {
        if(_interestDao == null) {
          _interestDao = new InterestDao_Impl(this);
        }
        return _interestDao;
      }
    }
  }

  /**
   * Last of the lazy getters; PersonInterestDao_Impl is built once per database instance.
   */
  @Override
  public PersonInterestDao personInterestDao() {
    if (_personInterestDao != null) {
      return _personInterestDao;
    } else {
      synchronized(this) {
        if(_personInterestDao == null) {
          _personInterestDao = new PersonInterestDao_Impl(this);
        }
        return _personInterestDao;
      }
    }
  }
}
