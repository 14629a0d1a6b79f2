/*
 * Drives the signed-in app through Robolectric to check the discover tab, the product web page,
 * the badge and level screens, the badge dialogs and the three steps of the seeded quest. Each
 * test sets up its world through Person calls to the backend, signs in through the app, opens a
 * tab and then polls with waitFor until the screen reaches the expected state. Results are checked
 * both on screen and by reading them back from the backend. The screen helpers lay the window out
 * tall before searching, so every row is bound, and findText walks the view tree for a visible
 * TextView with exactly the given text. Quest tests reach their step rows through openQuest and
 * read each step's status from the backend quest by its array index.
 */
package com.galsavia.fanlink;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.HorizontalRecommendedPeopleAdapter;
import com.galsavia.fanlink.ui.dialogs.BadgeDialog;
import com.galsavia.fanlink.ui.dialogs.BeaconDialog;
import com.galsavia.fanlink.ui.fragments.BadgesFragment;
import com.galsavia.fanlink.ui.fragments.LevelsFragment;
import com.galsavia.fanlink.ui.fragments.QuestFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab, the product page, badges and levels, badges earned by actions, and the seeded quest
 * "Welcome tour" (step 1 a code, step 2 a post with a photo, step 3 a beacon), each from a signed-in start against
 * the backend stand-in.
 */
public class DiscoverQuestsTest extends AppTest {

    /**
     * Text on the quest's card in the discover list; openQuest finds the card by this text, so it
     * must match what the card shows exactly.
     */
    private static final String QUEST_NAME = "Welcome tour";
    /**
     * UUID the beacon step listens for; the beacon test advertises it first with minor 2 and then
     * with minor 1, and only the second completes the step.
     */
    private static final UUID QUEST_BEACON = UUID.fromString("5a4bcfce-174e-4bac-a814-092e77f6b7e5");

    // ---- jobs ----

    @Test
    public void discoverShowsRecommendedPostsPeopleAndQuests() throws Exception {
        // newAccount returns the username, which Person and signIn both take; the star gets its
        // own account so that its post and its person can be marked recommended.
        String star = newAccount("star", true);
        Person starPerson = new Person(star);
        String body = "Backstage with " + star;
        // post returns the new post's id, which the PATCH path below needs; null is passed as the
        // category.
        String postId = starPerson.post(body, null);
        // Recommending goes through the account named "official"; each of the two PATCH calls
        // sends a single multipart form field.
        Person official = new Person("official", "official-pass", null);
        official.call("PATCH", "posts/" + postId, form("post[recommended]", "true"));
        official.call("PATCH", "people/" + starPerson.id, form("person[recommended]", "true"));

        // The fan is a separate, newer account that has done nothing with the star, so the star
        // can only reach the discover tab through the recommendations.
        Activity discover = tab(signIn(newAccount("fan", true)), R.id.action_discover);

        // All three must appear in the same poll: the quest card is seeded, while the post and the
        // person depend on the two PATCH calls above.
        waitFor(() -> findText(discover, QUEST_NAME) != null && findText(discover, body) != null
                && findPerson(discover, star) != null);
        // isShown also requires every ancestor to be visible, so a match inside a hidden part of
        // the screen fails here.
        assertTrue(findText(discover, body).isShown());
        assertTrue(findPerson(discover, star).isShown());

        // A search stores the star again; once it is cleared, the star is still recommended.
        EditText searchBar = discover.findViewById(R.id.searchBar);
        // Typing the username fills the people search list, a RecyclerView separate from the main
        // discover list.
        searchBar.setText(star);
        waitFor(() -> findText(discover.findViewById(R.id.search_people_recyclerview), star) != null);
        // Clearing the text must bring the recommendations back; findPerson only looks inside the
        // recommended-people row, so a leftover search result cannot satisfy this wait.
        searchBar.setText("");
        waitFor(() -> findPerson(discover, star) != null);
    }

    @Test
    public void productPageLoadsItsUrlWithTheSessionCookie() throws Exception {
        // The current person's id is read right after sign-in, for the backend check at the end.
        Activity feed = signIn(newAccount("shopper", true));
        String myId = PersonEntity.currentPerson().id;
        Activity product = tab(feed, R.id.action_product);
        waitFor(() -> product.findViewById(R.id.productWebView) != null);

        WebView page = product.findViewById(R.id.productWebView);
        // The host is built from the product_internal_name string, so the expected URL follows
        // whatever that resource holds.
        String url = "https://" + product.getString(R.string.product_internal_name) + ".fan.link";
        // Robolectric's WebView shadow records the last URL passed to loadUrl without loading
        // anything.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // The page gets the app's own session: the backend takes that cookie for this person.
        String cookies = CookieManager.getInstance().getCookie(url);
        // CookieManager returns every cookie for the URL as one "name=value; name=value" string,
        // or null when there is none.
        assertNotNull(cookies);
        // The capture stops at the first semicolon or blank, which is where the next cookie begins
        // in that string.
        Matcher session = Pattern.compile("_session=([^;\\s]+)").matcher(cookies);
        // The cookie string is the failure message, so a failed match shows what was stored.
        assertTrue(cookies, session.find());
        // A fresh OkHttpClient sends only this cookie and none of the app's own request setup, so
        // the 200 shows that the session cookie alone identifies the person; try-with-resources
        // closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.baseUrl() + "people/" + myId).header("Cookie", "_session=" + session.group(1))
                .build()).execute()) {
            assertEquals(200, response.code());
            // The returned person must carry the signed-in email, so the cookie maps to this very
            // person and not just to any valid session.
            assertEquals(PersonEntity.currentPerson().email,
                    new JSONObject(response.body().string()).getJSONObject("person").optString("email"));
        }
    }

    @Test
    public void badgesAndLevelsShowThePersonsProgress() throws Exception {
        Activity feed = signIn(newAccount("collector", true));
        // The id is taken before leaving the feed, since the badge wait below looks the person up
        // by it in the local database.
        String myId = PersonEntity.currentPerson().id;
        // Opening the app earns "Daily visitor" (5 points); the person is refreshed afterwards.
        waitFor(() -> FanLink.getDatabase().personDao().findPersonById(myId).badgePoints == 5);

        // tab returns the activity of the chosen tab; the profile tab is a TabBarActivity, whose
        // current fragment the fragment helper reads.
        TabBarActivity profile = (TabBarActivity) tab(feed, R.id.action_profile);
        waitFor(() -> profile.findViewById(R.id.third_button) != null);
        // The third button swaps the profile's content for BadgesFragment.
        profile.findViewById(R.id.third_button).performClick();
        // The wait also needs progressMax to read "10", since the fragment can be current before
        // its level data is bound.
        waitFor(() -> fragment(profile) instanceof BadgesFragment
                && "10".equals(text(fragment(profile).getView(), R.id.progressMax)));

        View badges = fragment(profile).getView();
        // With 5 points the person is at "Newcomer", whose bar runs to 10, so both the texts and
        // the ProgressBar must show 5 of 10.
        assertEquals("Newcomer", text(badges, R.id.levelTextView));
        assertEquals("5", text(badges, R.id.progressCurrent));
        ProgressBar bar = badges.findViewById(R.id.progressBar);
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
        // The earned badge sorts first, at 1 of 1.
        waitFor(() -> {
            // Rows are bound only after a layout pass, so each retry lays the screen out again
            // before counting children.
            layout(profile);
            RecyclerView list = badges.findViewById(R.id.main_recyclerview);
            return list.getChildCount() > 0;
        });
        // findViewHolderForAdapterPosition(0) picks the first adapter item rather than the first
        // child view, which is what the sort order is about.
        View first = ((RecyclerView) badges.findViewById(R.id.main_recyclerview))
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Daily visitor", text(first, R.id.nameTextView));
        assertEquals("1", text(first, R.id.progressCurrent));
        assertEquals("1", text(first, R.id.progressMax));

        // The disclosure link replaces the badges with LevelsFragment; the wait uses "Legend", and
        // the loop then checks that all four names are on screen.
        badges.findViewById(R.id.disclosureTextView).performClick();
        waitFor(() -> fragment(profile) instanceof LevelsFragment && findText(profile, "Legend") != null);
        // findText skips views that are not VISIBLE, so each name must be actually shown, not
        // merely bound.
        for (String level : new String[]{"Newcomer", "Fan", "Super fan", "Legend"}) {
            assertNotNull(level, findText(profile, level));
        }
    }

    @Test
    public void reachingABadgesRequirementShowsTheBadgeDialog() throws Exception {
        String user = newAccount("visitor", true);
        Activity feed = signIn(user);
        String myId = PersonEntity.currentPerson().id;

        // Opening the app once reaches "Daily visitor" (1 of 1): the awarded badge shows, with no action button.
        waitFor(() -> badgeDialog(feed.getString(R.string.badge_complete)) != null);
        // badgeDialog returns the newest showing BadgeDialog with this title, so older dialogs
        // with other titles do not interfere.
        Dialog awarded = badgeDialog(feed.getString(R.string.badge_complete));
        assertEquals("Daily visitor", text(awarded, R.id.nameTextView));
        // GONE, not just INVISIBLE: the completed badge's dialog takes no space for an action.
        assertEquals(View.GONE, awarded.findViewById(R.id.actionButton).getVisibility());
        // Person.badge returns the backend's record of a badge for a person; here the awarded flag
        // of badge "51" must be true.
        JSONObject daily = new Person(user).badge(myId, "51");
        assertTrue(daily.getBoolean("badge_awarded"));

        // Opening another tab the same day only makes progress on "Regular" (of 5), which links to the badges.
        TabBarActivity discover = (TabBarActivity) tab(feed, R.id.action_discover);
        waitFor(() -> badgeDialog(feed.getString(R.string.badge_progress)) != null);
        Dialog progress = badgeDialog(feed.getString(R.string.badge_progress));
        assertEquals("Regular", text(progress, R.id.nameTextView));
        assertEquals("5", text(progress, R.id.progressMax));
        // The action button is labelled with the view_all_badges string; clicking it must open
        // BadgesFragment in the discover activity and close the dialog.
        assertEquals(discover.getString(R.string.view_all_badges), text(progress, R.id.actionButton));
        progress.findViewById(R.id.actionButton).performClick();
        waitFor(() -> fragment(discover) instanceof BadgesFragment);
        assertFalse(progress.isShowing());
        // BadgesFragment gets the person's id under PERSON_KEY, so it shows this person's badges.
        assertEquals(myId, fragment(discover).getArguments().getString(BadgesFragment.PERSON_KEY));
    }

    @Test
    public void questCodeStepTakesTheRightCodeAndRefusesAWrongOne() throws Exception {
        String user = newAccount("coder", true);
        Person me = new Person(user);
        // openQuest returns with QuestFragment current and its list holding five items, so rows 2
        // to 4 exist.
        TabBarActivity discover = openQuest(signIn(user));

        // Row 2 is the code step; its scanButton opens a BeaconDialog asking for the code.
        row(discover, 2).findViewById(R.id.scanButton).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the one the click just
        // opened.
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code instanceof BeaconDialog);
        assertEquals(discover.getString(R.string.code_required), text(code, R.id.titleTextView));
        assertEquals("Type the code from the welcome sign.", text(code, R.id.description));
        // The dialog's action opens an AlertDialog with a text field for the code.
        code.findViewById(R.id.actionButton).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();

        ((EditText) input.findViewById(R.id.editTextDialogUserInput)).setText("WELCOME1");
        // A wrong code must show the invalid_code toast, keep the input dialog open and leave step
        // 0 unlocked on the backend.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true; the checks after it expect that the wrong code changed
        // nothing.
        waitFor(() -> true);
        assertEquals(discover.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        // stepStatus indexes the backend's steps array, so step 0 here is the step in row 2 on
        // screen.
        assertEquals("unlocked", stepStatus(me, 0));

        // Case and surrounding blanks do not matter.
        ((EditText) input.findViewById(R.id.editTextDialogUserInput)).setText(" welcome ");
        // The accepted code closes both dialogs right after the click, so these asserts run
        // without any wait.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
        assertFalse(code.isShowing());
        // A success dialog titled beacon_found follows, the same title the post step shows when it
        // completes.
        assertEquals(discover.getString(R.string.beacon_found),
                text(ShadowDialog.getLatestDialog(), R.id.titleTextView));
        // The row is looked up again on every poll, since its view holder can be rebound once the
        // step completes.
        waitFor(() -> row(discover, 2).findViewById(R.id.completeButton).isShown());
        assertEquals(discover.getString(R.string.complete), text(row(discover, 2), R.id.completeButton));
        assertEquals("completed", stepStatus(me, 0));
        // The post step is open now.
        assertTrue(row(discover, 3).findViewById(R.id.scanButton).isEnabled());
    }

    @Test
    public void questBeaconStepCompletesWhenTheQuestsBeaconIsFound() throws Exception {
        String user = newAccount("finder", true);
        Person me = new Person(user);
        // Two steps are completed through the backend before sign-in, so the quest opens with only
        // the beacon step still to do.
        completeStep(me, "111", "121");
        completeStep(me, "112", "122");
        // Location permission and an enabled Bluetooth adapter are set up in Robolectric before
        // the app starts; with both in place the scan button goes straight to the scanning dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        TabBarActivity discover = openQuest(signIn(user));

        row(discover, 4).findViewById(R.id.scanButton).performClick();
        Dialog scanning = ShadowDialog.getLatestDialog();
        assertEquals(discover.getString(R.string.scanning), text(scanning, R.id.titleTextView));
        // The shadow LE scanner holds the callbacks the app registered; the set is copied because
        // it changes when the scan stops, and exactly one scan must be running.
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, callbacks.size());

        // Another beacon of the quest's UUID (other minor) is not the one.
        callbacks.get(0).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon(QUEST_BEACON, 7, 2));
        // The result fed just above shares the quest's UUID and major 7 but has minor 2; after it
        // the scan goes on and step 2 stays unlocked.
        waitFor(() -> true);
        assertTrue(scanning.isShowing());
        assertEquals("unlocked", stepStatus(me, 2));

        // Minor 1 matches: the dialog closes and the app stops scanning, which empties the
        // shadow's callback set, both checked straight after the call.
        callbacks.get(0).onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon(QUEST_BEACON, 7, 1));
        assertFalse(scanning.isShowing());
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        waitFor(() -> row(discover, 4).findViewById(R.id.completeButton).isShown());
        assertEquals("completed", stepStatus(me, 2));
        // That was the last step: the quest is complete and earns its badge.
        assertTrue(quest(me).getBoolean("complete"));
        // badgeDialog returns only the newest dialog with this title, so the wait repeats until
        // that newest one is the "Quester" badge rather than a dialog from opening the app.
        waitFor(() -> badgeDialog(discover.getString(R.string.badge_complete)) != null
                && "Quester".equals(text(badgeDialog(discover.getString(R.string.badge_complete)), R.id.nameTextView)));
        // The backend must also report badge "63" as awarded to the current person.
        assertTrue(me.badge(PersonEntity.currentPerson().id, "63").getBoolean("badge_awarded"));
    }

    @Test
    public void questPostStepCompletesThroughCreatePost() throws Exception {
        String user = newAccount("poster", true);
        Person me = new Person(user);
        // Only one step is completed beforehand, which leaves the post step open and the beacon
        // step locked.
        completeStep(me, "111", "121");
        TabBarActivity discover = openQuest(signIn(user));

        // Row 3 is the post step; its button opens a dialog describing the post to make.
        row(discover, 3).findViewById(R.id.scanButton).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(discover.getString(R.string.create_a_post), text(ask, R.id.titleTextView));
        assertEquals("Take a photo and post it with #welcometour.", text(ask, R.id.description));
        ask.findViewById(R.id.actionButton).performClick();
        // The dialog's action starts CreatePostActivity for a result with request code 300;
        // Robolectric records the intent without running it, so the test builds the activity
        // itself below.
        ShadowActivity.IntentForResult started = shadowOf(discover).getNextStartedActivityForResult();
        assertEquals(300, started.requestCode);
        assertEquals(CreatePostActivity.class.getName(), started.intent.getComponent().getClassName());

        // Backing out of the post leaves the step open.
        shadowOf(discover).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result shows the cancel string as a toast.
        assertEquals(discover.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("unlocked", stepStatus(me, 1));

        // The activity is built from the intent the quest started, so it carries whatever extras
        // the step put there; setup runs it through create, start and resume.
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class, started.intent).setup().get();
        ((EditText) create.findViewById(R.id.postBodyField)).setText("At the venue #welcometour");
        // The step asks for a picture: a text-only post is refused.
        create.findViewById(R.id.postButton).performClick();
        // Without a photo the post is refused and the activity stays open.
        assertEquals(create.getString(R.string.new_post_photo_required), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // The photo button starts a picker for a result; answering it with a file Uri from png()
        // attaches the picture.
        create.findViewById(R.id.postPhotoButton).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png())));
        // With text and photo the post goes out and the activity finishes with RESULT_OK.
        create.findViewById(R.id.postButton).performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // CreatePostActivity's result intent is handed back to the discover activity as the answer
        // to the code-300 request, which is what completes the step.
        shadowOf(discover).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertEquals(discover.getString(R.string.beacon_found),
                text(ShadowDialog.getLatestDialog(), R.id.titleTextView));
        waitFor(() -> "completed".equals(stepStatus(me, 1)));
        // The person's posts come newest first, so index 0 is the post just made; it must have the
        // text and a non-empty picture_url.
        JSONObject post = me.get("posts?person_id=" + PersonEntity.currentPerson().id)
                .getJSONArray("posts").getJSONObject(0);
        assertEquals("At the venue #welcometour", post.getString("body"));
        assertFalse(post.optString("picture_url").isEmpty());
        // Completing the post step unlocks step index 2, the beacon step.
        assertEquals("unlocked", stepStatus(me, 2));
    }

    // ---- the app's screens ----

    /** Discover tab, then the quest's card: its QuestFragment with the header, status and three step rows. */
    private static TabBarActivity openQuest(Activity feed) {
        TabBarActivity discover = (TabBarActivity) tab(feed, R.id.action_discover);
        waitFor(() -> findText(discover, QUEST_NAME) != null);
        // The matched TextView sits inside the card, so the loop climbs to the direct child of the
        // RecyclerView, which is the view that takes the click.
        View card = findText(discover, QUEST_NAME);
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.performClick();
        // Five items are the header, the status and the three step rows, which is why row() reads
        // the steps at positions 2 to 4.
        waitFor(() -> fragment(discover) instanceof QuestFragment && fragment(discover).getView() != null
                && questList(discover).getAdapter().getItemCount() == 5);
        return discover;
    }

    /**
     * Expects the current fragment's view to exist; callers reach it only after openQuest has
     * waited for that.
     */
    private static RecyclerView questList(TabBarActivity activity) {
        return fragment(activity).getView().findViewById(R.id.main_recyclerview);
    }

    /** A row of the quest list: 2, 3 and 4 are the code, post and beacon steps. */
    private static View row(TabBarActivity activity, int position) {
        RecyclerView list = questList(activity);
        // Layout comes first so the holder at this position is bound; otherwise
        // findViewHolderForAdapterPosition can return null and the assert fails.
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Lays the window out tall enough for every row of the lists to be bound. */
    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView(), 8000);
    }

    private static TextView findText(Activity activity, String text) {
        // Laying out first binds rows beyond the normal screen height, so they can be searched
        // too.
        layout(activity);
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        // Invisible and GONE views are skipped with their whole subtrees, so text in hidden parts
        // never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of the CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in order, and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A person's card in the recommended-people row (not the name on a post). The row lists people by id and the
     * newest account has the highest, so the row is scrolled to its end.
     */
    private static TextView findPerson(Activity activity, String username) {
        // With no subheader on screen the recommendations have not loaded yet; returning null lets
        // waitFor try again.
        TextView title = findText(activity, activity.getString(R.string.recommended_people_subheader));
        if (title == null) return null;
        RecyclerView main = activity.findViewById(R.id.main_recyclerview);
        // Only the main list's current children are searched; the first one holding a recyclerView
        // with the recommended-people adapter is the row.
        for (int i = 0; i < main.getChildCount(); i++) {
            RecyclerView people = main.getChildAt(i).findViewById(R.id.recyclerView);
            if (people != null && people.getAdapter() instanceof HorizontalRecommendedPeopleAdapter) {
                // Scrolling to the last position and laying out again binds that card before the
                // search.
                people.scrollToPosition(people.getAdapter().getItemCount() - 1);
                layout(activity);
                // Searching only inside the people row keeps a post author's name elsewhere on
                // screen from matching.
                return findText(people, username);
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the view with this id is absent from the dialog or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The latest showing BadgeDialog with this title, if any. */
    private static Dialog badgeDialog(String title) {
        // getShownDialogs lists dialogs in the order they were shown; the copy is reversed so the
        // loop meets the newest first.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog dialog : shown) {
            // Dismissed dialogs stay in the shown list, hence the isShowing check.
            if (dialog instanceof BadgeDialog && dialog.isShowing() && title.equals(text(dialog, R.id.titleTextView))) {
                return dialog;
            }
        }
        return null;
    }

    /** An iBeacon advertisement: Apple's manufacturer data 0x02 0x15, UUID, major, minor, measured power. */
    private static ScanResult beacon(UUID uuid, int major, int minor) {
        ByteBuffer data = ByteBuffer.allocate(27);
        data.put((byte) 26).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        // ByteBuffer is big-endian by default, so the UUID halves, the major and the minor go out
        // most significant byte first.
        data.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        // The casts keep the low 16 bits of major and minor.
        data.putShort((short) major).putShort((short) minor).put((byte) -59);
        // The device is taken from the same adapter the app scans with.
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // ScanRecord.parseFromBytes turns the raw advertisement into the record the app's scan
        // callback reads.
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(data.array()),
                -60, System.nanoTime());
    }

    // ---- the person, as the backend sees them ----

    private static RequestBody form(String name, String value) {
        // Each backend write in these tests sends a single multipart form field.
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(name, value).build();
    }

    private static void completeStep(Person person, String stepId, String activityId) {
        // Posts, as this person, a completion of the step for the given activity id.
        person.call("POST", "steps/" + stepId + "/completions", form("quest_completion[activity_id]", activityId));
    }

    private static JSONObject quest(Person person) throws Exception {
        // Reads quests/101 as this person; the response wraps it in a "quest" object that carries
        // "complete" and the "steps" array.
        return person.get("quests/101").getJSONObject("quest");
    }

    private static String stepStatus(Person person, int step) {
        // Checked JSON and request exceptions become AssertionError, so the method can sit inside
        // waitFor lambdas as well as plain asserts.
        try {
            return quest(person).getJSONArray("steps").getJSONObject(step).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
