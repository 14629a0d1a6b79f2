/*
 * Drives the app's people screens under Robolectric. Each test creates accounts and sets up the
 * other person's side by calling the backend directly through a Session. It then signs in and taps
 * through tabs, search, profiles, menus and dialogs. Assertions read two things: the rendered
 * views, through texts, screen and rowShowing, which first run the main looper and lay the window
 * out; and the backend's replies, through usernames, relationshipStatus and the Session queries.
 * Screen checks are handed to waitFor as conditions, because the views fill in from backend
 * replies after the tap that asks for them.
 */
package com.galsavia.fanlink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galsavia.fanlink.ui.activities.DiscoverTabActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.ProfileTabActivity;
import com.galsavia.fanlink.ui.fragments.FollowingFragment;
import com.galsavia.fanlink.ui.fragments.FriendsFragment;
import com.galsavia.fanlink.ui.fragments.InterestsFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * People: profiles, follows, friends, interests, blocking, search and invites, from a signed-in start
 * against the backend stand-in. The other person in a job acts through the backend with a session of their own.
 */
public class PeopleTest extends AppTest {

    // ---- jobs ----

    @Test
    public void ownProfileShowsCountsAndPosts() throws Exception {
        String me = newAccount("own", true);
        String fan = newAccount("fan", true);
        Session mine = new Session(me);
        mine.post("Hello from my profile", null);
        new Session(fan).follow(mine.id);

        // Setup happens before signIn, so the counts and the post are already on the server when
        // the profile first loads.
        ProfileTabActivity tab = openOwnProfile(signIn(me));
        View profile = fragment(tab).getView();

        // All three texts must match in the same check, so a half-loaded profile cannot pass on
        // the counts alone.
        waitFor(() -> text(profile, R.id.followers).equals("1 followers") && text(profile, R.id.following).equals("0 following")
                && text(profile, R.id.userNameText).equals(me));
        waitFor(() -> screen(tab).contains("Hello from my profile"));
        // On the own profile the buttons open the friends list and post creation, and there is no message button.
        assertEquals(View.GONE, profile.findViewById(R.id.message_button).getVisibility());
    }

    @Test
    public void anotherProfileOpensFromAPost() throws Exception {
        // The reader follows the author before signing in, which is what puts the author's post in
        // the reader's feed and makes the author's second button read Unfollow.
        String me = newAccount("reader", true);
        String author = newAccount("author", true);
        Session theAuthor = new Session(author);
        theAuthor.post("Post by the author", null);
        new Session(me).follow(theAuthor.id);

        FeedTabActivity feed = (FeedTabActivity) signIn(me);
        waitFor(() -> screen(feed).contains("Post by the author"));
        // The row is located by its text rather than its position, so other posts in the feed do
        // not shift which row is tapped.
        View row = rowShowing(feed.findViewById(R.id.main_recyclerview), "Post by the author");
        row.findViewById(R.id.profileImage).performClick();

        Fragment shown = waitForFragment(feed, ProfileFragment.class);
        // The person id handed to the fragment must be the author's server id, not the username.
        assertEquals(theAuthor.id, shown.getArguments().getString(ProfileFragment.PERSON_KEY));
        waitFor(() -> text(shown.getView(), R.id.userNameText).equals(author));
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.message_button).getVisibility());
        waitFor(() -> text(shown.getView(), R.id.second_button).equals("Unfollow"));
    }

    /**
     * A full follow and unfollow cycle, checked on screen and on the server from both sides.
     */
    @Test
    public void followAndUnfollowChangeFollowersOnBothSides() throws Exception {
        String me = newAccount("follower", true);
        String idol = newAccount("idol", true);
        Session theIdol = new Session(idol);
        Session mine = new Session(me);

        DiscoverTabActivity discover = openDiscover(signIn(me));
        View profile = openProfileBySearch(discover, idol);
        waitFor(() -> text(profile, R.id.second_button).equals("Follow"));

        profile.findViewById(R.id.second_button).performClick();
        // Following from the idol's profile updates the idol's follower count shown on that same
        // profile. The button label flips along with it.
        waitFor(() -> text(profile, R.id.followers).equals("1 followers") && text(profile, R.id.second_button).equals("Unfollow"));
        assertEquals(List.of(me), usernames(theIdol.get("followings?followed_id=" + theIdol.id), "followers"));
        // A single follow raises my follow_person badge count to exactly 1. Here badgeCount
        // returns -1 until the backend reports a badge of that type.
        waitFor(() -> mine.badgeCount("follow_person") == 1);

        // The idol's followers list shows me; my following on the server holds the idol.
        profile.findViewById(R.id.followers).performClick();
        // Tapping the follower count opens the list of the idol's followers, and my username must
        // appear in it.
        waitForFragment(discover, FollowingFragment.class);
        waitFor(() -> screen(discover).contains(me));
        assertEquals(List.of(idol), usernames(mine.get("followings?follower_id=" + mine.id), "following"));
        // Popping the back stack returns to the idol's profile fragment, whose view is looked up
        // again below.
        discover.getSupportFragmentManager().popBackStackImmediate();

        View again = waitForFragment(discover, ProfileFragment.class).getView();
        waitFor(() -> text(again, R.id.second_button).equals("Unfollow"));
        // The returned profile reloads the person, and settle lets that finish before the tap.
        // Otherwise the click could act on a stale relationship.
        settle();
        again.findViewById(R.id.second_button).performClick();
        waitFor(() -> text(again, R.id.followers).equals("0 followers") && text(again, R.id.second_button).equals("Follow"));
        // After unfollowing, both the idol's followers and my following come back as empty lists,
        // not merely shorter ones.
        assertEquals(List.of(), usernames(theIdol.get("followings?followed_id=" + theIdol.id), "followers"));
        assertEquals(List.of(), usernames(mine.get("followings?follower_id=" + mine.id), "following"));
    }

    @Test
    public void friendRequestAcceptedMakesFriends() throws Exception {
        String me = newAccount("accepter", true);
        String friend = newAccount("asker", true);
        Session theFriend = new Session(friend);
        Session mine = new Session(me);
        theFriend.befriend(mine.id);
        mine.follow(theFriend.id);

        DiscoverTabActivity discover = openDiscover(signIn(me));
        View profile = openProfileBySearch(discover, friend);
        waitFor(() -> text(profile, R.id.first_button).equals("Respond") && text(profile, R.id.second_button).equals("Unfollow"));
        profile.findViewById(R.id.first_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the respond dialog accepts the request, which the server records
        // with status friended.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "friended".equals(relationshipStatus(theFriend, mine.id)));
        waitFor(() -> text(profile, R.id.first_button).equals("Unfriend"));

        // My friends list (own profile, first button) shows the friend.
        ProfileTabActivity own = openOwnProfile(discover);
        // On the own profile the first button opens the friends list, not a friend request.
        fragment(own).getView().findViewById(R.id.first_button).performClick();
        waitForFragment(own, FriendsFragment.class);
        waitFor(() -> screen(own).contains(friend));
        // Accepting leaves me following the friend I followed before.
        assertEquals(List.of(me), usernames(theFriend.get("followings?followed_id=" + theFriend.id), "followers"));
    }

    @Test
    public void aFriendsFriendsListLeavesMyRelationshipsAsTheyWere() throws Exception {
        // Three accounts are used: me, my friend, and a friend of my friend who is a stranger to
        // me.
        String me = newAccount("viewer", true);
        String friend = newAccount("mate", true);
        String stranger = newAccount("matesmate", true);
        Session mine = new Session(me);
        Session theFriend = new Session(friend);
        Session theStranger = new Session(stranger);
        // Friendships are made entirely over the backend, with no follow, so my friend's second
        // button later reads Follow.
        befriend(theFriend, mine);
        befriend(theStranger, theFriend);

        // The friend's friends list, from their profile's menu, shows a stranger to me: their profile offers a request.
        DiscoverTabActivity discover = openDiscover(signIn(me));
        View profile = openProfileBySearch(discover, friend);
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        // The menu items are set up once the profile has loaded. The check waits for the friends
        // item before invoking it.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_friends) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_friends, 0);
        Fragment friends = waitForFragment(discover, FriendsFragment.class);
        waitFor(() -> screen(discover).contains(stranger));
        rowShowing(friends.getView().findViewById(R.id.friendsRecyclerView), stranger).performClick();
        View strangers = waitForFragment(discover, ProfileFragment.class).getView();
        waitFor(() -> text(strangers, R.id.userNameText).equals(stranger));
        // Opening the friend's friend's profile must not change anything for me. They stay a
        // stranger, offered a friend request.
        waitFor(() -> text(strangers, R.id.first_button).equals("Add friend"));

        // Back on my friend's profile, unfriending asks, ends the friendship and does not follow them.
        discover.getSupportFragmentManager().popBackStackImmediate();
        settle();
        discover.getSupportFragmentManager().popBackStackImmediate();
        View again = waitForFragment(discover, ProfileFragment.class).getView();
        settle();
        waitFor(() -> text(again, R.id.first_button).equals("Unfriend") && text(again, R.id.second_button).equals("Follow"));
        again.findViewById(R.id.first_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Unfriending deletes the relationship, so relationshipStatus finds none and returns null.
        waitFor(() -> relationshipStatus(theFriend, mine.id) == null);
        waitFor(() -> text(again, R.id.first_button).equals("Add friend"));
        // The friend still has no followers, because unfriending does not follow them.
        assertEquals(List.of(), usernames(theFriend.get("followings?followed_id=" + theFriend.id), "followers"));
    }

    @Test
    public void denyAndWithdrawLeaveThemApart() throws Exception {
        String me = newAccount("chooser", true);
        String stranger = newAccount("stranger", true);
        String suitor = newAccount("suitor", true);
        Session mine = new Session(me);
        Session theStranger = new Session(stranger);
        Session theSuitor = new Session(suitor);
        theSuitor.befriend(mine.id);

        DiscoverTabActivity discover = openDiscover(signIn(me));

        // I send a request and withdraw it.
        View profile = openProfileBySearch(discover, stranger);
        waitFor(() -> text(profile, R.id.first_button).equals("Add friend"));
        // Add friend sends a request, giving status requested.
        profile.findViewById(R.id.first_button).performClick();
        waitFor(() -> "requested".equals(relationshipStatus(theStranger, mine.id)));
        // Sending a request also follows the person.
        waitFor(() -> text(profile, R.id.first_button).equals("Withdraw") && text(profile, R.id.second_button).equals("Unfollow"));
        // The request also made me a follower of the stranger on the server.
        assertEquals(List.of(me), usernames(theStranger.get("followings?followed_id=" + theStranger.id), "followers"));
        // With a request pending, the same first button now reads Withdraw, and tapping it removes
        // the request.
        profile.findViewById(R.id.first_button).performClick();
        waitFor(() -> relationshipStatus(theStranger, mine.id) == null);
        waitFor(() -> text(profile, R.id.first_button).equals("Add friend"));

        // A request to me is ignored.
        discover.getSupportFragmentManager().popBackStackImmediate();
        View other = openProfileBySearch(discover, suitor);
        waitFor(() -> text(other, R.id.first_button).equals("Respond"));
        other.findViewById(R.id.first_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> relationshipStatus(theSuitor, mine.id) == null);
        waitFor(() -> text(other, R.id.first_button).equals("Add friend"));

        ProfileTabActivity own = openOwnProfile(discover);
        fragment(own).getView().findViewById(R.id.first_button).performClick();
        Fragment friends = waitForFragment(own, FriendsFragment.class);
        // Neither request became a friendship, so my friends list is empty and shows its
        // placeholder.
        waitFor(() -> friends.getView().findViewById(R.id.no_data_placeholder).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addingAndRemovingAnInterestShowsOnProfile() throws Exception {
        String me = newAccount("curious", true);
        Session mine = new Session(me);
        ProfileTabActivity own = openOwnProfile(signIn(me));
        View profile = fragment(own).getView();

        // The same pick toggles the interest. The first call adds Rock, and the repeat further
        // down removes it.
        pickInterest(own, profile, "Music", "Rock");
        waitFor(() -> mine.interestTitles().equals(List.of("Rock")));
        // Going back from the interests picker rebuilds the profile view, so it is fetched again
        // before reading the chips.
        own.getSupportFragmentManager().popBackStackImmediate();
        View back = fragment(own).getView();
        // The interests row always ends with the "+" chip. One interest gives ["Rock", "+"] and
        // none gives ["+"].
        waitFor(() -> texts(back.findViewById(R.id.interestsRecyclerView)).equals(List.of("Rock", "+")));

        pickInterest(own, back, "Music", "Rock");
        waitFor(() -> mine.interestTitles().isEmpty());
        own.getSupportFragmentManager().popBackStackImmediate();
        View again = fragment(own).getView();
        waitFor(() -> texts(again.findViewById(R.id.interestsRecyclerView)).equals(List.of("+")));
    }

    @Test
    public void blockedPersonIsBlockedOnServer() throws Exception {
        String me = newAccount("blocker", true);
        String pest = newAccount("pest", true);
        Session thePest = new Session(pest);

        DiscoverTabActivity discover = openDiscover(signIn(me));
        // Blocking is reached from the toolbar menu of the pest's profile.
        Toolbar toolbar = openProfileBySearch(discover, pest).findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_block) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_block, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Neither side finds the other any more.
        waitFor(() -> thePest.get("people?username_filter=" + me).optJSONArray("people").length() == 0);
        assertEquals(0, new Session(me).get("people?username_filter=" + pest).optJSONArray("people").length());
    }

    @Test
    public void searchFindsPersonByUsername() throws Exception {
        String me = newAccount("seeker", true);
        String sought = newAccount("sought", true);
        DiscoverTabActivity discover = openDiscover(signIn(me));
        View searchList = discover.findViewById(R.id.search_people_recyclerview);
        EditText searchBar = discover.findViewById(R.id.searchBar);

        // Fewer than three characters search nothing.
        searchBar.setText(" " + sought.substring(0, 2));
        waitFor(() -> true);
        // The search list stays hidden, so the hidden state is checked directly rather than as an
        // empty list.
        assertEquals(View.GONE, searchList.getVisibility());

        // Part of the username finds the person (and not me).
        searchBar.setText(sought.substring(0, sought.length() - 2));
        waitFor(() -> texts(searchList).contains(sought));
        assertFalse(texts(searchList).contains(me));
        rowShowing(searchList, sought).performClick();
        Fragment profile = waitForFragment(discover, ProfileFragment.class);
        waitFor(() -> text(profile.getView(), R.id.userNameText).equals(sought));
        // Opening a profile from the results empties the search bar.
        assertEquals("", searchBar.getText().toString());
    }

    @Test
    public void invitingFriendsByMessageCountsInvitePerson() throws Exception {
        String me = newAccount("host", true);
        Session mine = new Session(me);
        FeedTabActivity feed = (FeedTabActivity) signIn(me);
        // The package manager and string resources come from the application object, not the
        // activity.
        FanLink app = FanLink.get();

        // A contacts app and a messaging app to hand the invite to.
        Intent pick = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // Registering resolve info for each intent lets the invite flow find a contacts picker and
        // a messaging app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, resolveInfo("contacts"));
        Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "5550123", null));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(sms, resolveInfo("messaging"));
        // Registers the Contacts provider class under the contacts authority, so the picked
        // contact URI below can be queried.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        waitFor(() -> screen(feed).contains(app.getString(R.string.tap_here_to_invite_your_friends)));
        feed.findViewById(R.id.shareAppButton).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_message, 0);

        // The first activity started for a result must be the contact picker. It is answered with
        // the URI of contact data row 1.
        Intent contactPick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, contactPick.getAction());
        shadowOf(feed).receiveResult(contactPick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/1")));
        Intent message = shadowOf(feed).getNextStartedActivityForResult().intent;
        // The next activity started for a result is the SMS message, addressed to the number
        // 5550123.
        assertEquals("5550123", message.getData().getSchemeSpecificPart());
        shadowOf(feed).receiveResult(message, Activity.RESULT_OK, null);

        // A completed invite raises my invite_person badge count to 1.
        waitFor(() -> mine.badgeCount("invite_person") == 1);
    }

    // ---- moving through the app ----

    private static ProfileTabActivity openOwnProfile(Activity from) {
        // Both openers cast the activity started by the chosen tab item. A wrong item would fail
        // at the cast.
        return (ProfileTabActivity) openTab(from, R.id.action_profile);
    }

    private static DiscoverTabActivity openDiscover(Activity from) {
        return (DiscoverTabActivity) openTab(from, R.id.action_discover);
    }

    /** Taps a tab of the tab bar, starts the activity it asks for and waits for its fragment. */
    private static Activity openTab(Activity from, int item) {
        Activity activity = tab(from, item);
        // Returns only once the new activity has a current fragment, so callers can read its view
        // at once.
        waitFor(() -> fragment(activity) != null);
        return activity;
    }

    /** Types part of a username into the discover search bar, taps the match and returns the profile's view. */
    private static View openProfileBySearch(DiscoverTabActivity discover, String username) {
        EditText searchBar = discover.findViewById(R.id.searchBar);
        View searchList = discover.findViewById(R.id.search_people_recyclerview);
        // The whole username is typed, and the row whose first text equals it is tapped.
        searchBar.setText(username);
        waitFor(() -> texts(searchList).contains(username));
        rowShowing(searchList, username).performClick();
        Fragment profile = waitForFragment(discover, ProfileFragment.class);
        // The profile counts as open only when it shows the searched username, not just when the
        // fragment exists.
        waitFor(() -> text(profile.getView(), R.id.userNameText).equals(username));
        // The profile fetches the person afresh; a tap goes after that.
        settle();
        return profile.getView();
    }

    /** From the own profile: taps "+" of the interests, expands the interest if needed and taps its sub-interest. */
    private static void pickInterest(ProfileTabActivity own, View profile, String interest, String subInterest) {
        View chips = profile.findViewById(R.id.interestsRecyclerView);
        waitFor(() -> texts(chips).contains("+"));
        rowShowing(chips, "+").performClick();
        Fragment interests = waitForFragment(own, InterestsFragment.class);
        View list = interests.getView().findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).contains(interest));
        View row = rowShowing(list, interest);
        View subList = row.findViewById(R.id.subInterestsRecyclerView);
        // A collapsed interest hides its sub-list. Tapping the select image expands it, and an
        // expanded one is left as it is.
        if (subList.getVisibility() != View.VISIBLE) row.findViewById(R.id.selectImageView).performClick();
        waitFor(() -> texts(subList).contains(subInterest));
        rowShowing(subList, subInterest).performClick();
    }

    private static Fragment waitForFragment(AppCompatActivity activity, Class<? extends Fragment> type) {
        // Requires both the fragment type and a created view, so callers can safely call getView
        // on the result.
        waitFor(() -> type.isInstance(fragment(activity)) && fragment(activity).getView() != null);
        return fragment(activity);
    }

    // ---- reading the screen ----

    /** Lays the window out and returns the text it shows. */
    private static String screen(Activity activity) {
        // Reads from the decor view so text in the toolbar and dialogs over the content is
        // included as well as the content.
        View root = activity.getWindow().getDecorView();
        layout(root);
        return textOf(root);
    }

    private static void layout(View root) {
        // Runs pending main-looper tasks first, so posted updates reach the views before they are
        // laid out and read. It then passes 1280 on to the two-argument layout.
        shadowOf(Looper.getMainLooper()).idle();
        layout(root, 1280);
    }

    /** The first text of each row a list shows. */
    private static List<String> texts(View list) {
        // The layout must run before counting children, because a list only holds views for
        // laid-out rows.
        layout(list.getRootView());
        List<String> rows = new ArrayList<>();
        // A hidden list reads as an empty list, which is how the search check sees that nothing
        // was searched.
        if (list.getVisibility() != View.VISIBLE) return rows;
        ViewGroup group = (ViewGroup) list;
        // Only each row's first line is kept. A row whose text starts with "Rock" reads as "Rock"
        // even if it shows more below.
        for (int i = 0; i < group.getChildCount(); i++) rows.add(textOf(group.getChildAt(i)).split("\n")[0]);
        return rows;
    }

    private static View rowShowing(View list, String text) {
        layout(list.getRootView());
        View row = row(list, text);
        // Fails with the missing text in the message instead of a later NullPointerException on
        // click.
        assertNotNull("no row shows " + text, row);
        return row;
    }

    // ---- the other side: a person acting through the backend ----

    private static List<String> usernames(JSONObject reply, String key) {
        // Collects the username of each person under the key, in reply order. An empty array gives
        // an empty list, which is what the unfollow checks compare against.
        List<String> names = new ArrayList<>();
        JSONArray array = reply.optJSONArray(key);
        for (int i = 0; i < array.length(); i++) names.add(array.optJSONObject(i).optString("username"));
        return names;
    }

    /** The asker asks the other for friendship over the backend, and the other accepts. */
    private static void befriend(Session asker, Session other) throws Exception {
        // The asker's befriend result is used in the PATCH path. The other person then sets that
        // relationship's status to friended.
        other.call("PATCH", "relationships/" + asker.befriend(other.id), new JSONObject().put("relationship",
                new JSONObject().put("status", "friended")));
    }

    /** The status of the relationship between the session's person and another, or null. */
    private static String relationshipStatus(Session session, String otherId) {
        // Lists every relationship of the session's person. The match checks both requester and
        // recipient, so the direction of the request does not matter.
        JSONArray relationships = session.get("relationships?person_id=" + session.id).optJSONArray("relationships");
        for (int i = 0; i < relationships.length(); i++) {
            JSONObject rel = relationships.optJSONObject(i);
            if (rel.optJSONObject("requested_by").optString("id").equals(otherId)
                    || rel.optJSONObject("requested_to").optString("id").equals(otherId)) {
                // The first relationship involving the other person decides the status, e.g.
                // requested, friended.
                return rel.optString("status");
            }
        }
        // No relationship at all gives null, which the tests use to detect a withdrawn, ignored or
        // ended friendship.
        return null;
    }

    /** A person signed in to the backend with their own cookie jar. */
    static final class Session extends Person {
        Session(String username) throws Exception {
            super(username);
        }

        List<String> interestTitles() {
            List<String> titles = new ArrayList<>();
            // Titles are returned in the backend's order.
            JSONArray array = get("people/" + id + "/interests").optJSONArray("interests");
            for (int i = 0; i < array.length(); i++) titles.add(array.optJSONObject(i).optString("title"));
            return titles;
        }

        /** How many actions of this type the backend counted for the person's badge. */
        int badgeCount(String actionType) {
            JSONArray badges = get("badges?person_id=" + id).optJSONArray("badges");
            for (int i = 0; i < badges.length(); i++) {
                JSONObject wrapper = badges.optJSONObject(i);
                // Each entry wraps the badge itself. The action count sits beside it in the
                // wrapper, not inside the badge.
                if (wrapper.optJSONObject("badge").optString("action_type").equals(actionType)) {
                    return wrapper.optInt("badge_action_count");
                }
            }
            // -1 marks a badge type the person has no entry for yet, so it never equals a count
            // such as 1.
            return -1;
        }
    }
}
