/*
 * Declares the app's Room database: the entity tables it holds, its schema version, the type
 * converters shared by every table, and one abstract accessor per DAO. Room builds the concrete
 * subclass, so callers get an instance through Room's builder and reach each table only through
 * its DAO getter. Date and UUID fields on any entity are stored through DateConverter and
 * UUIDConverter, which is what lets entities declare those types at all.
 */
package com.galsavia.fanlink.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.galsavia.fanlink.model.daos.ActivityDao;
import com.galsavia.fanlink.model.daos.BadgeDao;
import com.galsavia.fanlink.model.daos.BeaconDao;
import com.galsavia.fanlink.model.daos.CategoryDao;
import com.galsavia.fanlink.model.daos.CommentBlacklistDao;
import com.galsavia.fanlink.model.daos.CommentDao;
import com.galsavia.fanlink.model.daos.FollowDao;
import com.galsavia.fanlink.model.daos.InterestDao;
import com.galsavia.fanlink.model.daos.MentionDao;
import com.galsavia.fanlink.model.daos.MessageBlacklistDao;
import com.galsavia.fanlink.model.daos.MessageDao;
import com.galsavia.fanlink.model.daos.PersonDao;
import com.galsavia.fanlink.model.daos.PersonInterestDao;
import com.galsavia.fanlink.model.daos.PostBlacklistDao;
import com.galsavia.fanlink.model.daos.PostDao;
import com.galsavia.fanlink.model.daos.QuestDao;
import com.galsavia.fanlink.model.daos.RoomDao;
import com.galsavia.fanlink.model.daos.RoomPersonJoinDao;
import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.BeaconEntity;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.CommentBlacklist;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.FollowEntity;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageBlacklist;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PersonInterestEntity;
import com.galsavia.fanlink.model.entities.PostBlacklist;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.entities.RoomPersonJoinEntity;

/**
 * Registering the converters at database level makes them apply to every entity and DAO listed
 * here; Room cannot store an entity field of type Date or UUID without a converter in scope.
 */
@TypeConverters({DateConverter.class, UUIDConverter.class})
@Database(entities = {PersonEntity.class, RoomEntity.class, RoomPersonJoinEntity.class, MessageEntity.class, PostEntity.class, Mention.class, CommentEntity.class, FollowEntity.class, BadgeEntity.class, QuestEntity.class, ActivityEntity.class, BeaconEntity.class, PostBlacklist.class, MessageBlacklist.class, CommentBlacklist.class, CategoryEntity.class, InterestEntity.class, PersonInterestEntity.class}, version = 78, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Each getter returns the DAO that reads and writes one entity table; the eighteen getters
    // match the eighteen entities listed above.
    public abstract PersonDao personDao();
    public abstract RoomDao roomDao();
    public abstract RoomPersonJoinDao roomPersonJoinDao();
    public abstract MessageDao messageDao();
    public abstract PostDao postDao();
    public abstract CommentDao commentDao();
    public abstract FollowDao followDao();
    public abstract MentionDao mentionDao();
    public abstract BadgeDao badgeDao();
    public abstract QuestDao questDao();
    public abstract ActivityDao activityDao();
    public abstract BeaconDao beaconDao();
    public abstract PostBlacklistDao postBlacklistDao();
    public abstract MessageBlacklistDao messageBlacklistDao();
    public abstract CommentBlacklistDao commentBlacklistDao();
    public abstract CategoryDao categoryDao();
    public abstract InterestDao interestDao();
    public abstract PersonInterestDao personInterestDao();
}
