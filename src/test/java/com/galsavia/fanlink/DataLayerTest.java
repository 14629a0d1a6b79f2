/*
 * Tests that the app's API calls write server responses into the Room database, and that the DAO
 * queries screens observe read those rows back with the rows they join. Each test prepares server
 * data through Person HTTP sessions, signs the app's own client in with apiSignIn, runs API calls
 * through call, which polls until the listener reports, and reads results through observe. The
 * last test fills every listed table from real responses and checks that deleteDbContents empties
 * them all.
 */
package com.galsavia.fanlink;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.galsavia.fanlink.model.AppDatabase;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.CommentEntity;
import com.galsavia.fanlink.model.entities.MessageBlacklist;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.QuestWithActivities;
import com.galsavia.fanlink.network.API;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The data layer: what the backend sends is written through the entities' JSON constructors (by the
 * app's own API calls) into FanLink's database, and the queries the screens observe read it back with the rows it
 * joins.
 */
public class DataLayerTest extends AppTest {

    @Test
    public void feedPageReadsBackThroughFeedQueryWithAuthors() throws Exception {
        String me = newAccount("feed", true);
        Person friend = new Person(newAccount("feedfriend", true));
        new Person(me).follow(friend.id);
        String older = friend.post("Older post from a friend", "2");
        // The short pause gives the second post a later timestamp, so the newest-first feed puts
        // it at index 0.
        Thread.sleep(5);
        String newer = new Person(me).post("Newer post of my own", null);
        AppDatabase db = FanLink.getDatabase();
        // A feed row left from an earlier fetch: page 1 is a refresh, so it must leave the feed.
        PostEntity stale = new PostEntity();
        stale.id = "stale-" + UUID.randomUUID();
        stale.inFeed = true;
        db.postDao().insertPost(stale);

        apiSignIn(me);
        List<PostWithPerson> page = call(l -> FanLink.getAPI().getPaginatedFeed(null, 1, 20, l));
        // Page 1 holds exactly the friend's post and this account's own, the stale row not
        // counted.
        assertEquals(2, page.size());

        List<PostWithPerson> feed = observe(db.postDao().liveGetFeed());
        assertEquals(2, feed.size());
        assertEquals(newer, feed.get(0).post.id);
        assertEquals(me, feed.get(0).getPerson().username);
        assertEquals(older, feed.get(1).post.id);
        assertEquals("Older post from a friend", feed.get(1).post.body);
        assertEquals(friend.username, feed.get(1).getPerson().username);
        // Joined author rows carry the name the account was created with, "Name " plus its
        // username.
        assertEquals("Name " + friend.username, feed.get(1).getPerson().name);
        // The post's category is stored with it (its foreign key needs the row) and found again.
        assertEquals("2", feed.get(1).post.categoryId);
        // Category 2 is stored with the post and resolves to its name through getCategory.
        assertEquals("Music", feed.get(1).post.getCategory().name);
        // The stale row stays in the table but loses its feed flag after the page-1 refresh.
        assertFalse(db.postDao().findPostById(stale.id).inFeed);
    }

    @Test
    public void roomMessagesReadBackWithAuthorsAndMentions() throws Exception {
        String me = newAccount("chat", true);
        PersonEntity mePerson = apiSignIn(me);
        Person member = new Person(newAccount("chatmember", true));
        String room = "81";
        // The message mentions this account by id, so the stored message should carry one mention.
        String hello = member.message(room, "@" + me + " hello", mePerson.id);
        String hidden = member.message(room, "a message I reported", null);

        // The report is written locally before the fetch; the query takes the username to hide
        // that user's reported messages.
        FanLink.getDatabase().messageBlacklistDao().insertMessageBlacklist(new MessageBlacklist(hidden, me));
        List<MessageEntity> fetched = call(l -> FanLink.getAPI().getPaginatedMessagesByRoom(room, 1, 50, l));
        assertFalse(fetched.isEmpty());

        List<MessageWithAuthor> messages = observe(FanLink.getDatabase().messageDao().getMessagesByRoomId(room, me));
        MessageWithAuthor found = null;
        for (MessageWithAuthor m : messages) {
            assertFalse("a reported message is hidden from its reporter", hidden.equals(m.message.id));
            if (hello.equals(m.message.id)) found = m;
        }
        assertNotNull(found);
        assertEquals(room, found.message.roomId);
        assertEquals("@" + me + " hello", found.message.body);
        assertEquals(1, found.author.size());
        assertEquals(member.username, found.author.get(0).username);
        assertEquals(1, found.mentions.size());
        assertEquals(mePerson.id, found.mentions.get(0).person_id);
        // The '@' opens the body, so location is "0"; length counts the '@' plus the username.
        assertEquals("0", found.mentions.get(0).location);
        assertEquals(String.valueOf(me.length() + 1), found.mentions.get(0).length);
    }

    @Test
    public void questReadsBackWithActivitiesAndBeacons() throws Exception {
        apiSignIn(newAccount("quest", true));
        List<QuestEntity> quests = call(l -> FanLink.getAPI().getQuests(l));
        assertFalse(quests.isEmpty());

        QuestWithActivities quest = observe(FanLink.getDatabase().questDao().getLiveQuestById("101"));
        assertEquals("Welcome tour", quest.quest.name);
        List<ActivityWithBeacon> activities = quest.getActivities();
        assertEquals(3, activities.size());
        assertEquals("121", activities.get(0).activity.id);
        assertEquals("WELCOME", activities.get(0).activity.activityCode);
        // The first step has no beacons, so the relation may come back null or empty.
        assertTrue(activities.get(0).beacons == null || activities.get(0).beacons.isEmpty());
        assertEquals("122", activities.get(1).activity.id);
        assertTrue(activities.get(1).activity.post_pic);
        ActivityWithBeacon beaconStep = activities.get(2);
        assertEquals(3, beaconStep.activity.step);
        assertEquals("101", beaconStep.activity.questId);
        assertEquals(1, beaconStep.beacons.size());
        assertEquals("131", beaconStep.beacons.get(0).id);
        // Beacon UUID strings are parsed into UUID values, and minor and major are kept as
        // separate numbers.
        assertEquals(UUID.fromString("5a4bcfce-174e-4bac-a814-092e77f6b7e5"), beaconStep.beacons.get(0).uuid);
        assertEquals(1, beaconStep.beacons.get(0).minor);
        assertEquals(7, beaconStep.beacons.get(0).major);

        // A post step whose requirement carries no description is stored all the same.
        new QuestEntity(new JSONObject("{\"id\": \"102\", \"steps\": [{\"id\": \"114\", \"activities\": "
                + "[{\"id\": \"124\", \"requirements\": [{\"type\": \"post\", \"value\": {}}]}]}]}"));
        // Activity 124 is still saved, flagged as a post requirement.
        assertTrue(FanLink.getDatabase().activityDao().findActivityById("124").post);
    }

    @Test
    public void deleteDbContentsLeavesNothingForTheNextUser() throws Exception {
        String me = newAccount("clear", true);
        Person friend = new Person(newAccount("clearfriend", true));
        new Person(me).follow(friend.id);
        String post = friend.post("Post with a category", "1");
        friend.call("POST", "posts/" + post + "/comments",
                new JSONObject().put("post_comment", new JSONObject().put("body", "first comment")));
        PersonEntity mePerson = apiSignIn(me);
        friend.message("81", "@" + me + " hi", mePerson.id);
        // The explicit type argument fixes T, since the result is discarded and gives inference no
        // target type.
        DataLayerTest.<List<PostWithPerson>>call(l -> FanLink.getAPI().getPaginatedFeed(null, 1, 20, l));
        DataLayerTest.<List<MessageEntity>>call(l -> FanLink.getAPI().getPaginatedMessagesByRoom("81", 1, 50, l));
        DataLayerTest.<List<CommentEntity>>call(l -> FanLink.getAPI().getPaginatedCommentsByPost(post, 1, 20, l));
        DataLayerTest.<List<RoomEntity>>call(l -> FanLink.getAPI().getPublicRooms(l));
        DataLayerTest.<List<QuestEntity>>call(l -> FanLink.getAPI().getQuests(l));
        DataLayerTest.<List<BadgeEntity>>call(l -> FanLink.getAPI().getBadges(mePerson.id, l));
        String[] tables = {"PersonEntity", "PostEntity", "CategoryEntity", "MessageEntity", "Mention", "RoomEntity",
                "CommentEntity", "QuestEntity", "ActivityEntity", "BeaconEntity", "BadgeEntity"};
        // Each table must hold rows first, or the emptiness check afterwards would prove nothing.
        for (String table : tables) assertTrue(table + " filled", count(table) > 0);

        FanLink.deleteDbContents();

        // Every table that was filled is checked for zero rows.
        for (String table : tables) assertEquals(table + " left rows", 0, count(table));
    }

    // ---- helpers ----

    private static int count(String table) {
        // Table names come only from the fixed list above; the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = FanLink.getDatabase().query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Signs the app's own client in through API.logIn, as LoginActivity does, and returns the person. */
    static PersonEntity apiSignIn(String username) {
        // The password is the one every test account is created with.
        return call(l -> FanLink.getAPI().logIn(username, "secret1", l));
    }

    interface ApiCall<T> {
        void run(API.ResponseListener<T> listener);
    }

    /** Runs one API call and waits for its success on the main looper; a failure fails the test. */
    static <T> T call(ApiCall<T> apiCall) {
        AtomicReference<Object> result = new AtomicReference<>();
        apiCall.run(new API.ResponseListener<T>() {
            @Override
            public void onSuccess(T t) {
                // A null success is replaced by a placeholder object so the wait can still see
                // that the call finished.
                result.set(t == null ? new Object() : t);
            }

            @Override
            public void onFailure(Error error) {
                // Failures are stored as the Error itself and turned into an AssertionError once
                // the wait ends.
                result.set(error);
            }
        });
        // Polls until either listener method has run.
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Error) throw new AssertionError("API call failed: " + ((Error) result.get()).getMessage());
        @SuppressWarnings("unchecked") T t = (T) result.get();
        return t;
    }

    /** The value a screen observing this LiveData sees once Room has run the query. */
    static <T> T observe(LiveData<T> liveData) {
        AtomicReference<T> value = new AtomicReference<>();
        // The observer is never removed, so the value keeps following later changes to the query.
        liveData.observeForever(value::set);
        // Waits past the initial null until Room has delivered the first result.
        waitFor(() -> value.get() != null);
        return value.get();
    }
}
