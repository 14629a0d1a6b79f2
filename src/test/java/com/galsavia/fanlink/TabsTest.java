package com.galsavia.fanlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.ChatTabActivity;
import com.galsavia.fanlink.ui.activities.DiscoverTabActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.ProductTabActivity;
import com.galsavia.fanlink.ui.activities.ProfileTabActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.fragments.ChatFragment;
import com.galsavia.fanlink.ui.fragments.DiscoverFragment;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.ui.fragments.ProductFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab shell: switching tabs from the bottom bar, back from a tab's root, and the unread-message and
 * friend-request badges fed by the service's Firebase nodes.
 */
public class TabsTest extends AppTest {

    @Test
    public void tabClickOpensThatTabWithItsRootFragment() throws Exception {
        Activity feed = signIn(newAccount("tabs", true));
        assertTrue(feed instanceof FeedTabActivity);
        assertTrue(rootFragment(feed) instanceof FeedFragment);

        Object[][] tabs = {
                {R.id.action_chat, ChatTabActivity.class, ChatFragment.class},
                {R.id.action_discover, DiscoverTabActivity.class, DiscoverFragment.class},
                {R.id.action_product, ProductTabActivity.class, ProductFragment.class},
                {R.id.action_profile, ProfileTabActivity.class, ProfileFragment.class},
        };
        Activity opened = null;
        for (Object[] tab : tabs) {
            itemView(feed, (Integer) tab[0]).performClick();
            Intent next = shadowOf(feed).getNextStartedActivity();
            assertEquals(((Class<?>) tab[1]).getName(), next.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
            // The feed item stays the selected one in the feed's own bar.
            assertTrue(bar(feed).getMenu().findItem(R.id.action_feed).isChecked());

            @SuppressWarnings("unchecked")
            Class<? extends Activity> tabClass = (Class<? extends Activity>) tab[1];
            opened = Robolectric.buildActivity(tabClass, next).setup().get();
            assertTrue(((Class<?>) tab[2]).isInstance(rootFragment(opened)));
            assertTrue(bar(opened).getMenu().findItem((Integer) tab[0]).isChecked());
        }

        // The profile tab, opened last, shows the signed-in person's own profile.
        assertEquals(PersonEntity.currentPerson().id,
                rootFragment(opened).getArguments().getString(ProfileFragment.PERSON_KEY));

        // A click on the tab already shown starts nothing.
        itemView(feed, R.id.action_feed).performClick();
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    public void backFromATabRootReturnsToTheFeed() throws Exception {
        signIn(newAccount("tabback", true));
        AppCompatActivity chat = Robolectric.buildActivity(ChatTabActivity.class).setup().get();

        // Above the root, back pops to the root and stays in the tab.
        ((TabBarActivity) chat).navigateToFragment("BadgesFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chat.getSupportFragmentManager().getBackStackEntryCount());
        chat.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(rootFragment(chat) instanceof ChatFragment);
        assertNull(shadowOf(chat).getNextStartedActivity());

        // At the root, back goes to the feed tab.
        chat.onBackPressed();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(FeedTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertFalse(chat.isFinishing());

        // From the feed's root, back goes home and keeps the feed alive.
        Activity feed = Robolectric.buildActivity(FeedTabActivity.class).setup().get();
        feed.onBackPressed();
        Intent home = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(feed.isFinishing());
    }

    @Test
    public void unreadMessageCountShowsOnTheChatBadgeUntilRead() throws Exception {
        Activity feed = signIn(newAccount("tabmsg", true));
        String me = PersonEntity.currentPerson().id;
        assertNull(badge(feed, R.id.action_chat));

        Person pal = new Person(newAccount("tabpal", true));
        String roomId = pal.createRoom(me);
        // The service's new_room_id node makes the app fetch its private rooms.
        waitFor(() -> FanLink.getDatabase().roomDao().findRoomById(roomId) != null);

        // Each message the service counts in message_counts updates the badge of the tab shown.
        pal.message(roomId, "hello there", null);
        waitFor(() -> badge(feed, R.id.action_chat) != null);
        assertEquals("1", badge(feed, R.id.action_chat).getText().toString());
        pal.message(roomId, "still there?", null);
        waitFor(() -> FanLink.get().getNewMessageCount(roomId) == 2);
        assertEquals("2", badge(feed, R.id.action_chat).getText().toString());
        assertNull(badge(feed, R.id.action_profile));

        // The chat tab shows the count too, and its room list fetch keeps it.
        itemView(feed, R.id.action_chat).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        AppCompatActivity chat = Robolectric.buildActivity(ChatTabActivity.class, next).setup().get();
        assertEquals("2", badge(chat, R.id.action_chat).getText().toString());
        waitFor(() -> FanLink.getDatabase().roomDao().getAll().size() > 1);
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        Activity discover = Robolectric.buildActivity(DiscoverTabActivity.class).setup().get();
        assertEquals("2", badge(discover, R.id.action_chat).getText().toString());

        // Opening the room reads it: the service zeroes the count and every tab's badge goes.
        RecyclerView rooms = chat.findViewById(R.id.chat_recycler_view);
        waitFor(() -> {
            layout(rooms, 1280);
            return rooms.findViewHolderForAdapterPosition(3) != null;
        });
        rooms.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> badge(feed, R.id.action_chat) == null && badge(chat, R.id.action_chat) == null
                && badge(discover, R.id.action_chat) == null);
        assertEquals(0, FanLink.get().getNewMessageCount(roomId));
        assertEquals(0, FanLink.getDatabase().roomDao().getNewMessageCount());
    }

    @Test
    public void friendRequestCountShowsOnTheProfileBadge() throws Exception {
        Activity feed = signIn(newAccount("tabfr", true));
        String me = PersonEntity.currentPerson().id;
        assertNull(badge(feed, R.id.action_profile));

        // The service writes friend_request_count; the app keeps it in FanLink and the person's row.
        Person pal = new Person(newAccount("tabfriend", true));
        String requestId = pal.befriend(me);
        waitFor(() -> badge(feed, R.id.action_profile) != null);
        assertEquals("1", badge(feed, R.id.action_profile).getText().toString());
        assertEquals(1, FanLink.getDatabase().personDao().findPersonById(me).friendRequestCount);
        assertNull(badge(feed, R.id.action_chat));

        itemView(feed, R.id.action_profile).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(ProfileTabActivity.class, next).setup().get();
        assertEquals("1", badge(profile, R.id.action_profile).getText().toString());

        // A withdrawn request brings the count back to 0 and the badge goes from every tab.
        pal.call("PATCH", "relationships/" + requestId, new JSONObject().put("relationship",
                new JSONObject().put("status", "withdrawn")));
        waitFor(() -> badge(feed, R.id.action_profile) == null && badge(profile, R.id.action_profile) == null);
        assertEquals(0, FanLink.getDatabase().personDao().findPersonById(me).friendRequestCount);
    }

    // ---- helpers ----

    private static BottomNavigationView bar(Activity activity) {
        return activity.findViewById(R.id.tab_bar);
    }

    private static BottomNavigationItemView itemView(Activity activity, int menuId) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bar(activity).getChildAt(0);
        return menuView.findViewById(menuId);
    }

    /** The count shown on a tab item, or null when it has no badge. */
    private static TextView badge(Activity activity, int menuId) {
        View text = itemView(activity, menuId).findViewById(R.id.badge_text);
        return (TextView) text;
    }

    private static Fragment rootFragment(Activity activity) {
        Fragment fragment = fragment(activity);
        assertNotNull(fragment);
        return fragment;
    }
}
