/*
 * Robolectric tests that drive the chat screens as a user would and check each result twice: on
 * screen through the text helpers, and on the server through a second person's own HTTP calls.
 * Each test signs in a fresh account, opens the chat tab activity from the signed-in screen, then
 * clicks or types into its views while a Member creates rooms or posts messages. Because updates
 * arrive asynchronously, screen assertions sit in waitFor conditions that call shown, which
 * advances the main looper before reading the view tree, so layout and posted callbacks run
 * between polls.
 */
package com.galsavia.fanlink;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.activities.ChatTabActivity;
import com.galsavia.fanlink.ui.activities.NewChatActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.fragments.ChatFragment;
import com.galsavia.fanlink.ui.fragments.ChatRoomFragment;
import com.galsavia.fanlink.ui.fragments.MembersFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: from the chat tab of a signed-in start, against the backend stand-in. Other people act through
 * their own HTTP sessions (Member); what they post reaches the app through the backend's Firebase nodes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppTest {

    /** Public rooms 81 and 82 are seeded (seed.json). */
    private static final String GENERAL = "81";

    @Test
    public void roomListShowsPublicAndPrivateRooms() throws Exception {
        Activity feed = signIn(newAccount("chatlist", true));
        String myId = PersonEntity.currentPerson().id;
        ChatTabActivity chat = openChatTab(feed);
        // Waiting for both seeded public rooms ensures the list has finished its first fetch
        // before the placeholder is checked.
        waitFor(() -> shown(chat).contains("General") && shown(chat).contains("Music talk"));
        View placeholder = chat.findViewById(R.id.no_data_placeholder);
        // The placeholder stands for an empty private-room section, so it shows while this account
        // belongs to no private room.
        assertEquals("no private room yet", View.VISIBLE, placeholder.getVisibility());

        // Another person starts a room with me: the backend writes new_room_id and the list refetches.
        Member friend = new Member(newAccount("chatpal", true));
        // The friend creates a room with this account as its other member; the returned id is
        // compared with the one the opened room carries.
        String roomId = friend.createRoom(myId);
        waitFor(() -> shown(chat).contains(friend.username));
        // Once one private room is listed the placeholder hides.
        assertEquals(View.GONE, placeholder.getVisibility());

        click(chat, friend.username);
        // Clicking a row swaps the chat tab's fragment for a room fragment; a two-person room is
        // titled with the other member's username and receives the room as a parcelable argument
        // under ROOM_ID.
        ChatRoomFragment room = (ChatRoomFragment) fragment(chat);
        assertEquals(friend.username, toolbar(room).getTitle().toString());
        assertEquals(roomId, ((RoomEntity) room.getArguments().getParcelable(ChatRoomFragment.ROOM_ID)).id);
    }

    @Test
    public void newChatCreatesTheRoomOnTheFirstMessage() throws Exception {
        Member friend = new Member(newAccount("chatnew", true));
        Activity feed = signIn(newAccount("chatstart", true));
        ChatTabActivity chat = openChatTab(feed);
        chat.findViewById(R.id.fab).performClick();
        // The shadow records the start-for-result instead of launching, so the picker is built
        // from the recorded intent and its result is later fed back by hand.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(NewChatActivity.class.getName(), started.intent.getComponent().getClassName());
        NewChatActivity picker = Robolectric.buildActivity(NewChatActivity.class, started.intent).setup().get();

        // Nobody picked yet: refused with a message.
        picker.findViewById(R.id.startChatButton).performClick();
        assertEquals(picker.getString(R.string.new_chat_no_recipients), ShadowToast.getTextOfLatestToast());
        // The refusal keeps the picker open so a recipient can still be chosen.
        assertFalse(picker.isFinishing());

        ((EditText) picker.findViewById(R.id.to_edit_text)).setText(friend.username);
        // Typing into the "to" field searches people; the row must be listed before it can be
        // clicked.
        waitFor(() -> shown(picker.findViewById(R.id.search_people_recyclerview)).contains(friend.username));
        click(picker.findViewById(R.id.search_people_recyclerview), friend.username);
        // A picked person moves into the recipient list, which is what makes the start button
        // accept.
        waitFor(() -> shown(picker.findViewById(R.id.recipientsRecyclerView)).contains(friend.username));
        picker.findViewById(R.id.startChatButton).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the chat tab as the system would, which
        // opens a room fragment for the chosen recipient.
        shadowOf(chat).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> fragment(chat) instanceof ChatRoomFragment);
        ChatRoomFragment room = (ChatRoomFragment) fragment(chat);
        assertEquals(friend.username, toolbar(room).getTitle().toString());
        // The friend sees no private room yet, so opening the chat created nothing on the server.
        assertEquals("the room is made on the first message", 0, friend.privateRooms().length());

        // The first message is what creates the room, with this account and the friend as its two
        // members.
        send(room, "Hello from a new chat");
        // The message is listed through the backend's Firebase node, the field is cleared by the send's reply.
        EditText field = room.getView().findViewById(R.id.messageField);
        waitFor(() -> messages(room).contains("Hello from a new chat") && field.getText().toString().isEmpty());
        JSONArray rooms = friend.privateRooms();
        assertEquals(1, rooms.length());
        assertEquals(2, rooms.getJSONObject(0).getJSONArray("members").length());
        JSONArray messages = friend.messages(rooms.getJSONObject(0).getString("id"));
        assertEquals("Hello from a new chat", messages.getJSONObject(0).getString("body"));
    }

    @Test
    public void messageWithMentionShowsAndReachesTheServer() throws Exception {
        Member friend = new Member(newAccount("chatmention", true));
        String me = newAccount("chatmentioner", true);
        // The friend creates the room; Member(me) logs in over HTTP only to learn this account's
        // id before the app signs in.
        String roomId = friend.createRoom(new Member(me).id);
        ChatRoomFragment room = openPrivateRoom(signIn(me), friend.username);

        EditText field = room.getView().findViewById(R.id.messageField);
        // "hi\nthere " is nine characters, so the '@' typed next lands at index 9.
        type(field, "hi\nthere ");
        // An '@' followed by the first nine characters of the username opens the suggestion list.
        type(field, "@" + friend.username.substring(0, 9));
        RecyclerView suggestions = room.getView().findViewById(R.id.suggest_person_recyclerview);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        waitFor(() -> shown(suggestions).contains(friend.username));
        click(suggestions, friend.username);
        // Choosing a suggestion replaces the partial name with the full username followed by a
        // space.
        assertEquals("hi\nthere @" + friend.username + " ", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());

        room.getView().findViewById(R.id.sendButton).performClick();
        waitFor(() -> messages(room).contains("hi\nthere @" + friend.username) && field.getText().toString().isEmpty());
        JSONObject message = friend.messages(roomId).getJSONObject(0);
        // The composer leaves a trailing space after the mention, so the stored body is compared
        // trimmed.
        assertEquals("hi\nthere @" + friend.username, message.getString("body").trim());
        JSONObject mention = message.getJSONArray("mentions").getJSONObject(0);
        assertEquals(friend.id, mention.getString("person_id"));
        // Location is the index of the '@': h, i, newline, t, h, e, r, e, space gives 9; length
        // counts the '@' plus the username, so a 12-character username gives "13".
        assertEquals("9", mention.getString("location"));
        assertEquals(String.valueOf(friend.username.length() + 1), mention.getString("length"));

        // A blank message is refused without a call.
        field.setText("   ");
        // Whitespace-only text is refused before any request is made.
        room.getView().findViewById(R.id.sendButton).performClick();
        assertEquals(room.getString(R.string.msg_empty), ShadowToast.getTextOfLatestToast());
        // Only the earlier message reached the server.
        assertEquals(1, friend.messages(roomId).length());
    }

    @Test
    public void photoMessageIsSent() throws Exception {
        Member friend = new Member(newAccount("chatphoto", true));
        String me = newAccount("chatshooter", true);
        String roomId = friend.createRoom(new Member(me).id);
        Activity feed = signIn(me);
        ChatRoomFragment room = openPrivateRoom(feed, friend.username);
        ChatTabActivity chat = (ChatTabActivity) room.getActivity();

        // The attach button starts SelectPhotoActivity for a result rather than sending anything
        // itself.
        room.getView().findViewById(R.id.add_media).performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        // A 64x48 solid red PNG in the cache directory serves as the picked photo.
        File picked = new File(chat.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's URI as the picker's result, with a rotationkey extra of 90.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)).putExtra("rotationkey", 90));

        // The photo is sent without pressing send, so the test only waits for the server to hold
        // exactly one message.
        waitFor(() -> friend.messagesQuietly(roomId).length() == 1);
        String pictureUrl = friend.messages(roomId).getJSONObject(0).getString("picture_url");
        byte[] jpeg = friend.bytes(pictureUrl);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the picked PNG was re-encoded as JPEG
        // before upload.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        RecyclerView list = room.getView().findViewById(R.id.main_recyclerview);
        // Each poll lays the list out again so the new image row gets bound before chatImage is
        // looked up.
        waitFor(() -> { shown(list); return list.findViewById(R.id.chatImage) != null; });
        // The composer's preview is the chatImage under the same parent as add_media; it hides
        // once the photo has gone out.
        View composerImage = ((View) room.getView().findViewById(R.id.add_media).getParent()).findViewById(R.id.chatImage);
        waitFor(() -> composerImage.getVisibility() == View.GONE);
    }

    @Test
    public void messageFromAnotherMemberArrivesAndCountsAsUnreadUntilOpened() throws Exception {
        Member friend = new Member(newAccount("chatsender", true));
        Activity feed = signIn(newAccount("chatreader", true));
        String roomId = friend.createRoom(PersonEntity.currentPerson().id);
        ChatTabActivity chat = openChatTab(feed);
        waitFor(() -> shown(chat).contains(friend.username));
        // No badge exists before any message arrives.
        assertNull(tabBadge(chat));

        friend.message(roomId, "Are you there?", null);
        // One message in a room that is not open gives badge "1" and a per-room unread count of 1.
        waitFor(() -> "1".equals(tabBadge(chat)));
        assertEquals(1, FanLink.get().getNewMessageCount(roomId));

        click(chat, friend.username);
        ChatRoomFragment room = (ChatRoomFragment) fragment(chat);
        waitFor(() -> messages(room).contains("Are you there?"));
        // Opening the room clears the unread state: the badge goes away and the count queried with
        // a null room id drops to 0.
        waitFor(() -> tabBadge(chat) == null && FanLink.get().getNewMessageCount(null) == 0);
        assertEquals(0, FanLink.get().getNewMessageCount(roomId));

        // While the room is open, a new message comes in through the room's Firebase node.
        friend.message(roomId, "Second message", null);
        // The open room's list grows with no manual refresh.
        waitFor(() -> messages(room).contains("Second message"));

        // Not the owner: only the member count is offered.
        Menu menu = toolbar(room).getMenu();
        // The friend created this room, so this account is a plain member and the owner actions
        // stay hidden.
        assertTrue(menu.findItem(R.id.member_count).isVisible());
        assertFalse(menu.findItem(R.id.action_room_title).isVisible());
        assertFalse(menu.findItem(R.id.action_delete_room).isVisible());
    }

    @Test
    public void ownerRenamesListsMembersAndDeletesAPrivateRoom() throws Exception {
        Member friend = new Member(newAccount("chatguest", true));
        String me = newAccount("chathost", true);
        // This time the signed-in account creates the room, so it is the owner and sees rename and
        // delete.
        String roomId = new Member(me).createRoom(friend.id);
        ChatRoomFragment room = openPrivateRoom(signIn(me), friend.username);
        ChatTabActivity chat = (ChatTabActivity) room.getActivity();
        Menu menu = toolbar(room).getMenu();

        // Rename: a name that is not a valid username is refused, a valid one is saved.
        menu.performIdentifierAction(R.id.action_room_title, 0);
        // The rename action shows an AlertDialog with a text input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextDialogUserInput);
        name.setText("no spaces allowed");
        // Spaces make the name invalid: a toast is shown and the dialog stays open, since the
        // positive click does not dismiss on invalid input.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(chat.getString(R.string.invalic_name_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        name.setText("Road_trip_crew");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A valid name closes the dialog and retitles the toolbar at once, before the server is
        // checked.
        assertFalse(dialog.isShowing());
        assertEquals("Road_trip_crew", toolbar(room).getTitle().toString());
        // optJSONObject and optString give null or an empty string instead of throwing while the
        // list is empty or not yet updated, so the condition simply stays false.
        waitFor(() -> "Road_trip_crew".equals(friend.privateRoomsQuietly().optJSONObject(0).optString("name")));

        // Members: the first picture in the member count opens the member list.
        menu.findItem(R.id.member_count).getActionView().findViewById(R.id.profileImage1).performClick();
        // Tapping the first member picture replaces the room with the member list.
        waitFor(() -> fragment(chat) instanceof MembersFragment);
        assertTrue(shown(fragment(chat).getView()).contains(friend.username));
        // Back pops the member list and returns to the room.
        chat.onBackPressed();
        waitFor(() -> fragment(chat) instanceof ChatRoomFragment);

        // Delete after confirming: back to the room list, and the room is gone for every member.
        ChatRoomFragment reopened = (ChatRoomFragment) fragment(chat);
        // Delete asks for confirmation before doing anything.
        toolbar(reopened).getMenu().performIdentifierAction(R.id.action_delete_room, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the dialog and returns the tab to the room list fragment.
        waitFor(() -> fragment(chat) instanceof ChatFragment && !confirm.isShowing());
        assertEquals(0, friend.privateRooms().length());
        waitFor(() -> !shown(chat).contains("Road_trip_crew") && !shown(chat).contains(friend.username));
        // The deleted room's messages answer 404 to a member who still asks for them.
        assertEquals(404, friend.status("GET", "rooms/" + roomId + "/messages"));
    }

    @Test
    public void pinnedMessagesOfAPublicRoomShow() throws Exception {
        // A random tag tells this run's messages apart from anything else posted to the shared
        // public room.
        String tag = UUID.randomUUID().toString().substring(0, 8);
        // A message from the "official" account is expected among the pinned ones; the fan's
        // message only in the main list.
        new Member("official", "official-pass").message(GENERAL, "Official news " + tag, null);
        new Member(newAccount("chatfan", true)).message(GENERAL, "Fan talk " + tag, null);

        ChatTabActivity chat = openChatTab(signIn(newAccount("chatreader", true)));
        waitFor(() -> shown(chat).contains("General"));
        click(chat, "General");
        ChatRoomFragment room = (ChatRoomFragment) fragment(chat);
        assertEquals("General", toolbar(room).getTitle().toString());
        View pinned = room.getView().findViewById(R.id.pinnedMessagesRecyclerView);
        View messages = room.getView().findViewById(R.id.main_recyclerview);
        waitFor(() -> shown(pinned).contains("Official news " + tag) && shown(messages).contains("Fan talk " + tag));
        // Ordinary members' messages are never pinned.
        assertFalse(shown(pinned).contains("Fan talk " + tag));
        assertEquals("only product accounts attach media in public rooms",
                View.GONE, room.getView().findViewById(R.id.add_media).getVisibility());
    }

    // ---- the app's screens ----

    /** Clicks the chat tab and opens the activity it starts. */
    private static ChatTabActivity openChatTab(Activity tab) {
        tab.findViewById(R.id.action_chat).performClick();
        // Pops the intent the chat tab click recorded; the activity is never started by the
        // system.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(ChatTabActivity.class.getName(), next.getComponent().getClassName());
        // setup drives the new activity through create, start and resume so its views and first
        // fetch are in place.
        return Robolectric.buildActivity(ChatTabActivity.class, next).setup().get();
    }

    private static ChatRoomFragment openPrivateRoom(Activity tab, String title) {
        ChatTabActivity chat = openChatTab(tab);
        // Private rooms load after the list opens, so the row is awaited before clicking.
        waitFor(() -> shown(chat).contains(title));
        click(chat, title);
        return (ChatRoomFragment) fragment(chat);
    }

    /** The text of the room's message list. */
    private static String messages(ChatRoomFragment room) {
        return shown(room.getView().findViewById(R.id.main_recyclerview));
    }

    private static Toolbar toolbar(Fragment fragment) {
        return fragment.getView().findViewById(R.id.toolbar);
    }

    /** The text of the chat tab's badge, null when none shows. */
    private static String tabBadge(Activity tab) {
        // The badge view is absent when there is nothing unread, which callers read as null.
        TextView badge = tab.findViewById(R.id.action_chat).findViewById(R.id.badge_text);
        return badge == null ? null : badge.getText().toString();
    }

    /** Types at the cursor, as the keyboard does. */
    private static void type(EditText field, String text) {
        // Inserting at the cursor keeps the existing text, unlike setText, so text watchers see an
        // edit at the cursor as with real typing.
        field.getText().insert(field.getSelectionStart(), text);
        // Runs the work the edit posted, such as the mention search, before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(ChatRoomFragment room, String text) {
        ((EditText) room.getView().findViewById(R.id.messageField)).setText(text);
        // The field is replaced, not appended to, before send is pressed.
        room.getView().findViewById(R.id.sendButton).performClick();
    }

    /** Lays out the screen and returns the text it shows. */
    private static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static String shown(View root) {
        // Advances the main looper clock by 20 ms so callbacks due within that window run;
        // repeated polling moves time on further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return textOf(root);
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the innermost list row that shows the text. */
    private static void click(View root, String text) {
        // Lays the views out first so list rows exist to be searched.
        shown(root);
        View row = row(root, text);
        assertTrue("no row shows " + text, row != null);
        row.performClick();
        // Runs what the click posted, such as a fragment transaction, before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- another person, through its own HTTP session ----

    private static class Member extends Person {
        Member(String username) throws Exception {
            // The default password is the one every test account is created with.
            this(username, "secret1");
        }

        /** Signs in with the app's product, so the backend writes this person's pushes where the app listens. */
        Member(String username, String password) throws Exception {
            // The app's product is read from the app, so this session acts in the same product as
            // the signed-in screens.
            super(username, password, FanLink.get().getProduct());
        }

        JSONArray privateRooms() throws Exception {
            return call("GET", "rooms?private=true", null).getJSONArray("rooms");
        }

        JSONArray privateRoomsQuietly() {
            try {
                return privateRooms();
            } catch (Exception e) {
                // An unchecked AssertionError lets these variants be called where checked
                // exceptions are not allowed, as in the waitFor conditions.
                throw new AssertionError(e);
            }
        }

        /** Newest first. */
        JSONArray messages(String roomId) throws Exception {
            // Index 0 is therefore the latest message.
            return call("GET", "rooms/" + roomId + "/messages", null).getJSONArray("messages");
        }

        JSONArray messagesQuietly(String roomId) {
            try {
                return messages(roomId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        byte[] bytes(String url) throws Exception {
            // Uses the session's own HTTP client; try-with-resources closes the response, and any
            // non-2xx status fails the test.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertTrue(response.isSuccessful());
                return response.body().bytes();
            }
        }

    }
}
