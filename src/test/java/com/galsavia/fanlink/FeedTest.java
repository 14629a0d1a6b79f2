/*
 * Exercises the feed tab through Robolectric: paging and live updates, category filtering,
 * single-post links, reactions, comments with mentions, and creating, sharing, reporting and
 * deleting posts, plus tag pages. Each test creates accounts and posts through Person calls to the
 * backend, signs in through the app and polls the feed's RecyclerView with waitFor. The row
 * helpers run the main looper and lay the list out very tall so every post binds, then read
 * PostViewHolder fields; postCount subtracts the non-post rows the adapter adds. Results are
 * checked both on screen and by reading the backend back, with call wrapping exceptions so these
 * reads fit inside waitFor conditions.
 */
package com.galsavia.fanlink;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostFilter;
import com.galsavia.fanlink.ui.activities.CategoriesActivity;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.PostsActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.customViews.CircularRelativeLayout;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.ui.fragments.CategoriesFragment;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.ui.fragments.PostCommentsFragment;
import com.galsavia.fanlink.ui.fragments.PostsFragment;
import com.galsavia.fanlink.ui.viewholders.CommentViewHolder;
import com.galsavia.fanlink.ui.viewholders.PostViewHolder;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feed and posts: each test signs in through the app, lands on the feed tab and works the feed as a
 * person would, against the backend stand-in. In NATIVE graphics mode, as the start draws screens, a post's photo is
 * read from its file for real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest extends AppTest {

    // ---- the feed ----

    @Test
    public void feedShowsFollowedPeoplesPostsPagesOnAndTakesNewOnes() throws Exception {
        // Posts come from one account and are read by another, which sees them only through the
        // follow below.
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        // Following the poster is what brings the poster's posts into the reader's feed.
        reader.follow(poster.id);
        // 41 posts is one more than the first page holds, so exactly one post is left for the
        // second page.
        for (int i = 0; i < 41; i++) poster.post("post " + i, null);

        // signIn lands on the feed tab, which is a FeedTabActivity.
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        // The first page holds 40 posts, newest first.
        waitFor(() -> postCount(list) == 40);
        // "post 40" is the last one made, so newest-first puts it at index 0 and leaves "post 0",
        // the oldest, for the next page.
        assertEquals("post 40", bodies(list).get(0));
        assertEquals(poster.username, rows(list).get(0).userName.getText().toString());
        assertFalse(bodies(list).contains("post 0"));

        // At the bottom of the list, the next page comes in.
        list.smoothScrollBy(0, 1000);
        // Scrolling 1000 pixels reaches the end of the list, which loads the next page; the wait
        // counts 41 post items.
        waitFor(() -> postCount(list) == 41);
        // The second page is appended, so the oldest post lands at index 40.
        assertEquals("post 0", bodies(list).get(40));

        // A new post of a followed person comes in on its own, on top.
        poster.post("brand new", null);
        // No refresh is triggered, so the wait alone has to see the new post arrive.
        waitFor(() -> bodies(list).contains("brand new"));
        assertEquals("brand new", bodies(list).get(0));
    }

    @Test
    public void filteringByCategoryNarrowsTheFeed() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        reader.follow(poster.id);
        // The second argument is a category id: "1" is the one named News, as the database check
        // below confirms.
        poster.post("news item", "1");
        poster.post("music item", "2");

        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 2);
        // The filter shows once the person has categories.
        Toolbar toolbar = fragment(activity).getView().findViewById(R.id.toolbar);
        // The filter item lives in the fragment's toolbar menu and only shows once the person's
        // categories load, so both its presence and its visibility are polled.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_filter_categories) != null
                && toolbar.getMenu().findItem(R.id.action_filter_categories).isVisible());

        // clickMenuItem routes the click through the activity's options menu handling.
        shadowOf(activity).clickMenuItem(R.id.action_filter_categories);
        Fragment categories = fragment(activity);
        assertTrue(String.valueOf(categories), categories instanceof CategoriesFragment);
        // Every category starts switched on; switching News off leaves the others.
        View newsRow = rowNamed(categories.getView().findViewById(R.id.recyclerView), "News");
        // The switch writes the choice to the local category table at once, so it is checked
        // without waiting.
        newsRow.findViewById(R.id.filterSwitch).performClick();
        assertFalse(FanLink.getDatabase().categoryDao().findCategoryById("1").selected);

        // Back pops CategoriesFragment, and the feed list is looked up again because it may be a
        // new view.
        activity.onBackPressed();
        RecyclerView filtered = feedList(activity);
        // Equality with a one-item list means the music post is shown and nothing else.
        waitFor(() -> bodies(filtered).equals(Collections.singletonList("music item")));
    }

    @Test
    public void singlePostOpensAndAMissingOneSaysSo() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        reader.follow(poster.id);
        String first = poster.post("first post", null);
        poster.post("second post", null);
        FeedTabActivity feed = (FeedTabActivity) signIn(reader.username);
        waitFor(() -> postCount(feedList(feed)) == 2);

        // Opened by its id (as from a notification), the feed tab shows that post alone, without refresh.
        FeedTabActivity single = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent(feed, FeedTabActivity.class).putExtra(FeedFragment.POST_ID, first)).setup().get();
        // A second FeedTabActivity built with POST_ID in its intent must show exactly that one
        // post.
        RecyclerView list = feedList(single);
        waitFor(() -> bodies(list).equals(Collections.singletonList("first post")));
        // Pull to refresh is disabled on the single-post view.
        assertFalse(fragment(single).getView().findViewById(R.id.swipeRefreshLayout).isEnabled());

        // An id the backend has no post for; the activity is not kept, only the error toast it
        // shows is checked.
        Robolectric.buildActivity(FeedTabActivity.class,
                new Intent(feed, FeedTabActivity.class).putExtra(FeedFragment.POST_ID, "99999999")).setup();
        // The toast is polled because it comes after the failed request.
        waitFor(() -> single.getString(R.string.get_post_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reactionIsStoredShownAndTakenBack() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        reader.follow(poster.id);
        String id = poster.post("react to me", null);
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 1);

        // The react button opens a ReactionsDialog whose reactions sit around a
        // CircularRelativeLayout.
        rows(list).get(0).reactButton.performClick();
        ReactionsDialog dialog = (ReactionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CircularRelativeLayout circle = dialog.findViewById(R.id.circularRelativeLayout);
        // Child 1 of the circle is expected to be reaction 1 of Reactions.REACTIONS, the code that
        // the row and the backend count must then show.
        circle.getChildAt(1).performClick();
        String code = Reactions.REACTIONS[1];
        // Picking a reaction closes the dialog at once.
        assertFalse(dialog.isShowing());
        waitFor(() -> code.equals(rows(list).get(0).emojiReaction.getText().toString()));
        // post_reaction_counts maps each reaction code to its count; optInt gives 0 for a code
        // that is absent.
        assertEquals(1, poster.get("posts/" + id).getJSONObject("post").getJSONObject("post_reaction_counts")
                .optInt(code));
        // The reaction also counts one action toward badge "53" for the reader, read through the
        // poster's session.
        waitFor(() -> badgeActionCount(poster, reader, "53") == 1);

        // Tapped again, the reaction is taken back.
        rows(list).get(0).reactButton.performClick();
        // With no reaction the button falls back to showing "+".
        waitFor(() -> "+".equals(rows(list).get(0).emojiReaction.getText().toString()));
        // The backend count is polled too; call wraps the request's checked exceptions for the
        // lambda.
        waitFor(() -> call(() -> poster.get("posts/" + id).getJSONObject("post")
                .getJSONObject("post_reaction_counts").optInt(code)) == 0);
    }

    @Test
    public void commentWithMentionIsSentAndShown() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        Person buddy = new Person(newAccount("buddy", true));
        reader.follow(poster.id);
        String id = poster.post("comment on me", null);
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 1);

        // The comment button replaces the feed with PostCommentsFragment.
        rows(list).get(0).itemView.findViewById(R.id.commentButton).performClick();
        Fragment comments = fragment(activity);
        assertTrue(String.valueOf(comments), comments instanceof PostCommentsFragment);
        EditText field = comments.getView().findViewById(R.id.messageField);
        // append, not setText, so the field gets typed-in text; the mention will start right after
        // "hello\n\nmy friend ".
        field.append("hello\n\nmy friend ");
        // "@" and the username without its last two characters is enough for the suggestion list,
        // which must then hold just the buddy.
        field.append("@" + buddy.username.substring(0, buddy.username.length() - 2));
        RecyclerView suggestions = comments.getView().findViewById(R.id.suggest_person_recyclerview);
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        // layout runs the looper and lays the list out, so the suggestion row exists before it is
        // clicked.
        layout(suggestions);
        suggestions.getChildAt(0).performClick();
        // Picking the suggestion completes the full name and adds a trailing space.
        String text = "hello\n\nmy friend @" + buddy.username + " ";
        assertEquals(text, field.getText().toString());

        comments.getView().findViewById(R.id.sendButton).performClick();
        // The field empties once sending is done, which is the wait's signal.
        waitFor(() -> field.length() == 0);
        JSONArray sent = poster.get("posts/" + id + "/comments").getJSONArray("post_comments");
        assertEquals(1, sent.length());
        // Both sides are trimmed, so only surrounding whitespace may differ.
        assertEquals(text.trim(), sent.getJSONObject(0).getString("body").trim());
        JSONObject mention = sent.getJSONObject(0).getJSONArray("mentions").getJSONObject(0);
        assertEquals(buddy.id, mention.getString("person_id"));
        // The location is the offset of "@": "hello" is 5 characters, the two newlines make 7, and
        // "my friend " adds 10 for 17.
        assertEquals("17", mention.getString("location"));
        // The length covers the "@" plus the full username, hence the username's length plus 1.
        assertEquals(String.valueOf(buddy.username.length() + 1), mention.getString("length"));

        RecyclerView shown = comments.getView().findViewById(R.id.main_recyclerview);
        // The comments screen shows the post in a PostViewHolder alongside CommentViewHolder rows
        // for the comments.
        waitFor(() -> !holders(shown, PostViewHolder.class).isEmpty());
        assertEquals("comment on me", holders(shown, PostViewHolder.class).get(0).feedBody.getText().toString());
        // Polls until some comment row carries the sent text, trimmed.
        waitFor(() -> {
            for (CommentViewHolder row : holders(shown, CommentViewHolder.class)) {
                if (row.body.getText().toString().equals(text.trim())) return true;
            }
            return false;
        });
    }

    @Test
    public void postWithTextCategoryAndPhotoAppearsInTheFeed() throws Exception {
        Person author = new Person(newAccount("author", true));
        FeedTabActivity activity = (FeedTabActivity) signIn(author.username);
        RecyclerView list = feedList(activity);
        // Waits until the current person has categories, which the category picker below chooses
        // from.
        waitFor(() -> !PersonEntity.currentPerson().getCategories().isEmpty());

        // The fab starts CreatePostActivity; getNextStartedActivity returns its intent and the
        // test builds the activity itself.
        fragment(activity).getView().findViewById(R.id.fab).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        CreatePostActivity creator = Robolectric.buildActivity(CreatePostActivity.class, create).setup().get();
        ((EditText) creator.findViewById(R.id.postBodyField)).setText("my new post");

        // The category comes from CategoriesActivity, picked from its list.
        creator.findViewById(R.id.postCategoryButton).performClick();
        // Each picker started for a result is answered by hand: the test builds the started
        // activity, drives it, and passes its result back with receiveResult.
        ShadowActivity.IntentForResult pickCategory = shadowOf(creator).getNextStartedActivityForResult();
        ActivityController<CategoriesActivity> categoriesController =
                Robolectric.buildActivity(CategoriesActivity.class, pickCategory.intent);
        // The calling activity is set before setup, so CategoriesActivity has a caller to return
        // its choice to.
        shadowOf(categoriesController.get()).setCallingActivity(creator.getComponentName());
        CategoriesActivity categories = categoriesController.setup().get();
        // Clicking the row must finish CategoriesActivity at once; its result code and intent are
        // then handed to the creator.
        rowNamed(categories.findViewById(R.id.recyclerView), "Music").performClick();
        assertTrue(categories.isFinishing());
        shadowOf(creator).receiveResult(pickCategory.intent, shadowOf(categories).getResultCode(),
                shadowOf(categories).getResultIntent());
        // The button then shows the picked category's name.
        assertEquals("Music", ((TextView) creator.findViewById(R.id.postCategoryButton)).getText().toString());

        // The photo comes from SelectPhotoActivity, which copies what the picker returns.
        creator.findViewById(R.id.postPhotoButton).performClick();
        // SelectPhotoActivity is built from the request intent and in turn starts a picker for a
        // result of its own.
        ShadowActivity.IntentForResult pickPhoto = shadowOf(creator).getNextStartedActivityForResult();
        SelectPhotoActivity selector = Robolectric.buildActivity(SelectPhotoActivity.class, pickPhoto.intent)
                .setup().get();
        // That picker is answered with a PNG file Uri, which SelectPhotoActivity copies and
        // previews.
        Intent picker = shadowOf(selector).getNextStartedActivityForResult().intent;
        shadowOf(selector).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        ImageView preview = selector.findViewById(R.id.photoPreview);
        waitFor(() -> {
            // The preview is fitted to its view, so it waits for a layout pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return preview.getDrawable() != null;
        });
        // The use-photo button returns the chosen photo as SelectPhotoActivity's result, which is
        // passed back to the creator.
        selector.findViewById(R.id.usePhotoButton).performClick();
        shadowOf(creator).receiveResult(pickPhoto.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());

        creator.findViewById(R.id.postButton).performClick();
        waitFor(creator::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        // The author's posts come newest first, so index 0 is the post just made.
        JSONObject post = author.get("posts?person_id=" + author.id).getJSONArray("posts").getJSONObject(0);
        assertEquals("my new post", post.getString("body"));
        // Category id "2" is the one the list showed as "Music".
        assertEquals("2", post.getJSONObject("category").getString("id"));
        assertFalse(post.isNull("picture_url"));

        waitFor(() -> bodies(list).contains("my new post"));
        PostViewHolder row = rows(list).get(0);
        // The row shows the category by its first letter, "M" for Music.
        assertEquals("M", row.categoryTextView.getText().toString());
        assertEquals(View.VISIBLE, row.feedImage.getVisibility());
    }

    @Test
    public void sharedPostBySmsCountsItsBadgeAction() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        reader.follow(poster.id);
        String id = poster.post("share me", null);
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 1);
        // The device has a contacts app, an SMS app and a contact with a phone number.
        Intent pickContact = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // The sms Uri is built from Contacts.NUMBER, so it must match the number read from the
        // picked contact.
        Intent sms = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", Contacts.NUMBER, null));
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addResolveInfoForIntent(pickContact, resolveInfo("contacts"));
        packages.addResolveInfoForIntent(sms, resolveInfo("messaging"));
        // Robolectric resolves no intents of its own, so the contacts picker and the SMS app are
        // registered above, and Contacts serves the contacts authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        rows(list).get(0).shareButton.performClick();
        // The share popup's message item starts a contact pick for a result with request code 6.
        clickPopupItem(R.id.action_message);
        ShadowActivity.IntentForResult contactPick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, contactPick.intent.getAction());
        assertEquals(6, contactPick.requestCode);
        // The picked contact is phone row 1 of the registered provider.
        shadowOf(activity).receiveResult(contactPick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));

        // The next request, code 8, is the SMS intent: its data must equal the sms Uri for that
        // number, and its sms_body must end with the post's path.
        ShadowActivity.IntentForResult message = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, message.requestCode);
        assertEquals(sms.getData(), message.intent.getData());
        assertTrue(message.intent.getStringExtra("sms_body").endsWith("/posts/" + id));
        // Once the SMS result comes back OK, badges "55" and "56" must each count one action for
        // the reader.
        shadowOf(activity).receiveResult(message.intent, Activity.RESULT_OK, null);
        waitFor(() -> badgeActionCount(poster, reader, "55") == 1 && badgeActionCount(poster, reader, "56") == 1);
    }

    @Test
    public void reportedPostLeavesTheFeed() throws Exception {
        Person poster = new Person(newAccount("poster", true));
        Person reader = new Person(newAccount("reader", true));
        reader.follow(poster.id);
        String id = poster.post("rude post", null);
        poster.post("kind post", null);
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 2);

        // The options button of the other person's post opens a popup menu.
        rowWithBody(list, "rude post").optionsButton.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Someone else's post can be reported, not deleted; only the product account recommends.
        assertNull(menu.findItem(R.id.action_delete_post));
        assertNull(menu.findItem(R.id.action_recommend_status));
        clickPopupItem(R.id.action_report);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText reason = dialog.findViewById(R.id.editTextDialogUserInput);
        // A reason over 500 characters is refused and the dialog stays.
        reason.setText(new String(new char[501]).replace('\0', 'x'));
        // The reason set just above is 501 characters, one over the limit: new char[501] holds 501
        // NUL characters, each replaced with "x".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.report_too_long_msg), ShadowToast.getTextOfLatestToast());
        reason.setText("insulting");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A reason within the limit closes the dialog and sends the report.
        assertFalse(dialog.isShowing());

        // The reader's post_reports are polled until exactly one report is there.
        waitFor(() -> call(() -> reader.get("post_reports").getJSONArray("post_reports").length()) == 1);
        JSONObject report = reader.get("post_reports").getJSONArray("post_reports").getJSONObject(0);
        assertEquals(id, report.getString("post_id"));
        assertEquals("insulting", report.getString("reason"));
        // The next time the feed loads (the app opened again), the reported post is gone from it.
        RecyclerView reloaded = feedList(Robolectric.buildActivity(FeedTabActivity.class).setup().get());
        waitFor(() -> bodies(reloaded).equals(Collections.singletonList("kind post")));
    }

    @Test
    public void deletedPostIsGone() throws Exception {
        Person author = new Person(newAccount("author", true));
        String id = author.post("delete me", null);
        author.post("keep me", null);
        FeedTabActivity activity = (FeedTabActivity) signIn(author.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> postCount(list) == 2);

        // The author's own post offers a delete item in its options popup.
        rowWithBody(list, "delete me").optionsButton.performClick();
        // The author's own post can be deleted, not reported.
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_report));
        clickPopupItem(R.id.action_delete_post);
        waitFor(() -> bodies(list).equals(Collections.singletonList("keep me")));
        // status returns the HTTP status of the request; 404 means the backend no longer has the
        // post.
        waitFor(() -> call(() -> author.status("GET", "posts/" + id)) == 404);
    }

    @Test
    public void postsByTagShow() throws Exception {
        Person stranger = new Person(newAccount("stranger", true));
        // The poster's id is appended so that no other account in the run has posts with this tag.
        String suffix = stranger.id;
        stranger.post("on the road #roadtrip" + suffix, null);
        stranger.post("no tag here", null);
        Person reader = new Person(newAccount("reader", true));
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);

        // As a quest's tagged-posts button does: its name, spaces and all, is the tag.
        activity.navigateToFragment(PostsFragment.newInstance(new PostFilter(PostFilter.Type.TAG, "Road trip" + suffix)));
        Fragment posts = fragment(activity);
        assertTrue(String.valueOf(posts), posts instanceof PostsFragment);
        RecyclerView list = posts.getView().findViewById(R.id.main_recyclerview);
        // The filter name is "Road trip" plus the id, yet the post tagged "#roadtrip" plus the id
        // matches, so the space and the capital letter do not matter to the match.
        waitFor(() -> bodies(list).equals(Collections.singletonList("on the road #roadtrip" + suffix)));
        // The title is "#" and the name without its space, keeping the capital: "Road trip" plus
        // the id becomes "#Roadtrip" plus the id.
        assertEquals("#Roadtrip" + suffix, activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void tagLinkInAPostOpensThePostsWithThatTag() throws Exception {
        Person stranger = new Person(newAccount("stranger", true));
        String tag = "roadtrip" + stranger.id;
        stranger.post("on the road #" + tag, null);
        stranger.post("no tag here", null);
        Person reader = new Person(newAccount("reader", true));
        reader.follow(stranger.id);
        FeedTabActivity activity = (FeedTabActivity) signIn(reader.username);
        RecyclerView list = feedList(activity);
        waitFor(() -> bodies(list).contains("on the road #" + tag));

        // Tapping the tag sends its link, which the manifest hands to PostsActivity.
        TextView body = rowWithBody(list, "on the road #" + tag).feedBody;
        // The body's text is Spanned, with one URLSpan for the one tag in it.
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
        assertEquals(1, links.length);
        // The span's onClick starts the link as an activity, which the shadow records.
        links[0].onClick(body);
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The link's scheme is the product_internal_name string, its host "tags" and its path the
        // tag.
        assertEquals(activity.getString(R.string.product_internal_name) + "://tags/" + tag, link.getDataString());
        // resolveActivity matches against the manifest's intent filters, so this checks that the
        // link reaches PostsActivity.
        ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals(PostsActivity.class.getName(), target.activityInfo.name);

        // PostsActivity is built from the link intent itself.
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class, link).setup().get();
        Fragment shown = fragment(posts);
        assertTrue(String.valueOf(shown), shown instanceof PostsFragment);
        RecyclerView tagged = shown.getView().findViewById(R.id.main_recyclerview);
        waitFor(() -> bodies(tagged).equals(Collections.singletonList("on the road #" + tag)));
        // The title shows the tag with "#", as it was written in the post.
        assertEquals("#" + tag, posts.getSupportActionBar().getTitle().toString());
    }

    // ---- helpers ----

    interface Check<T> {
        /**
         * Like a Supplier whose get may throw any Exception, so backend reads fit inside lambdas.
         */
        T get() throws Exception;
    }

    /**
     * Any exception becomes an AssertionError with the original as its cause.
     */
    static <T> T call(Check<T> check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How often the backend counted a person's actions toward a badge. */
    static int badgeActionCount(Person asker, Person person, String badgeId) {
        // optInt gives 0 when the record has no badge_action_count, so an absent count reads as no
        // actions yet.
        return asker.badge(person.id, badgeId).optInt("badge_action_count");
    }

    static void layout(RecyclerView list) {
        // The main looper runs first, so pending adapter updates reach the list before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A very tall layout lets every item be bound as a child at the same time.
        layout(list, 200000);
    }

    static <T> List<T> holders(RecyclerView list, Class<T> type) {
        layout(list);
        List<T> rows = new ArrayList<>();
        // Only current children are walked, so the tall layout is what makes the result cover the
        // whole list.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // isInstance drops rows of other holder types, such as the recommended-people or
            // invite rows.
            if (type.isInstance(holder)) rows.add(type.cast(holder));
        }
        return rows;
    }

    static PostViewHolder rowWithBody(RecyclerView list, String body) {
        // The first row whose body matches exactly is returned.
        for (PostViewHolder row : rows(list)) if (row.feedBody.getText().toString().equals(body)) return row;
        throw new AssertionError("no post " + body);
    }

    /** A category row by the name it shows. */
    static View rowNamed(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a nameTextView are skipped.
            TextView text = list.getChildAt(i).findViewById(R.id.nameTextView);
            if (text != null && text.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    static void clickPopupItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup must be showing and the item present and visible before it is clicked.
        assertTrue(shadowOf(popup).isShowing());
        MenuItem item = popup.getMenu().findItem(id);
        assertTrue(item != null && item.isVisible());
        // The item is clicked through the popup's listener, which is what a tap on it would call.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    static RecyclerView feedList(Activity activity) {
        Fragment fragment = fragment(activity);
        // Fails when another fragment is current, for instance after navigating away from the
        // feed.
        assertTrue(String.valueOf(fragment), fragment instanceof FeedFragment);
        return fragment.getView().findViewById(R.id.main_recyclerview);
    }

    /** The post rows the list shows, after a layout pass tall enough to hold them all. */
    static List<PostViewHolder> rows(RecyclerView list) {
        return holders(list, PostViewHolder.class);
    }

    /** Post rows of a feed list: the adapter adds the recommended-people row and, while shown, the invite row. */
    static int postCount(RecyclerView list) {
        // With 40 posts and the invite row shown, the adapter reports 42 items and this returns
        // 40; with the invite row hidden, 41 items give 40.
        return list.getAdapter().getItemCount() - 1 - (SharedPrefHelper.getShowInviteFriend() ? 1 : 0);
    }

    static List<String> bodies(RecyclerView list) {
        List<String> bodies = new ArrayList<>();
        // Bodies come in list order, so index 0 is the topmost post row.
        for (PostViewHolder row : rows(list)) bodies.add(row.feedBody.getText().toString());
        return bodies;
    }
}
