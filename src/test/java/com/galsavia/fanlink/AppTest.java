package com.galsavia.fanlink;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests. Before FanLink is created it starts the backend stand-in (stubs/java/backend) on this
 * machine and points the API base URL setting at it; FanLink itself, its Dagger component and its activities then
 * run as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static BackendServer backend;

    /**
     * Robolectric runs this once for each test class in each sandbox (one a graphics mode), and the app's Firebase
     * stand-in lives in the sandbox: the setting is pointed at this sandbox's backend every time, whichever class ran
     * in another sandbox before.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
        }
        System.setProperty("api.base.url", backend.baseUrl());
    }

    /** The signed-in person is a static of the app: a person signed in by an earlier test must not carry over. */
    @Before
    public void signedOut() {
        PersonEntity.setCurrentPerson(null);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(openActivities);
    }

    /**
     * The activities a test leaves open are closed after it, as leaving the app would, so that replies still on
     * their way reach no screen of an earlier test.
     */
    @After
    public void closeActivities() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (int i = openActivities.open.size() - 1; i >= 0; i--) {
            Activity activity = openActivities.open.get(i);
            activity.finish();
            if (openActivities.resumed.contains(activity)) instrumentation.callActivityOnPause(activity);
            if (openActivities.started.contains(activity)) instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    private final OpenActivities openActivities = new OpenActivities();

    private static class OpenActivities implements Application.ActivityLifecycleCallbacks {
        final List<Activity> open = new ArrayList<>();
        final Set<Activity> started = new HashSet<>();
        final Set<Activity> resumed = new HashSet<>();

        @Override public void onActivityCreated(Activity a, Bundle state) { open.add(a); }
        @Override public void onActivityStarted(Activity a) { started.add(a); }
        @Override public void onActivityResumed(Activity a) { resumed.add(a); }
        @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
        @Override public void onActivityStopped(Activity a) { started.remove(a); }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { open.remove(a); }
    }

    /** Runs the main looper until the condition holds: replies come back on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until none of the app's calls has been on its way for a moment, as a person lets a screen
     * settle: the database hands what a reply stored on to the screen in the background.
     */
    static void settle() {
        Dispatcher calls = FanLink.getAPI().client.dispatcher();
        long[] quietSince = {System.currentTimeMillis()};
        waitFor(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - quietSince[0] > 200;
        });
    }

    /**
     * A fresh account on the backend, made by its sign-up call and, when complete, given every field that
     * PersonEntity.isProfileComplete asks for. Returns the username; the password is "secret1".
     */
    public static String newAccount(String prefix, boolean complete) throws Exception {
        String username = prefix + UUID.randomUUID().toString().substring(0, 8);
        OkHttpClient client = cookieClient();
        JSONObject person = call(client, "POST", "people", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("person[username]", username)
                .addFormDataPart("person[email]", username + "@example.com")
                .addFormDataPart("person[password]", "secret1")
                .build()).getJSONObject("person");
        if (complete) {
            call(client, "PATCH", "people/" + person.getString("id"), new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("person[name]", "Name " + username)
                    .addFormDataPart("person[gender]", "female")
                    .addFormDataPart("person[birthdate]", "1990-05-17")
                    .addFormDataPart("person[city]", "Lisbon")
                    .addFormDataPart("person[country_code]", "PT")
                    .addFormDataPart("person[picture]", "me.png",
                            RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}))
                    .build());
        }
        return username;
    }

    /** An HTTP client with a cookie jar of its own, as another person's device has. */
    static OkHttpClient cookieClient() {
        return new OkHttpClient.Builder().cookieJar(new CookieJar() {
            private final List<Cookie> cookies = new ArrayList<>();

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.addAll(list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();
    }

    /** The backend's answer to one call: its status code and text. */
    static final class Reply {
        final int code;
        final String text;

        Reply(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    /** One call to the backend stand-in; the body is a JSONObject (sent as JSON), a RequestBody or null. */
    static Reply http(OkHttpClient client, String method, String path, Object body) {
        RequestBody requestBody = body instanceof JSONObject
                ? RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())
                : (RequestBody) body;
        try (Response response = client.newCall(new Request.Builder().url(backend.baseUrl() + path)
                .method(method, requestBody).build()).execute()) {
            return new Reply(response.code(), response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A call that must succeed; returns the JSON the backend answers. */
    static JSONObject call(OkHttpClient client, String method, String path, Object body) {
        Reply reply = http(client, method, path, body);
        assertTrue(reply.text, reply.code >= 200 && reply.code < 300);
        try {
            return new JSONObject(reply.text);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Another person acting on the backend over HTTP, signed in with a client and cookie jar of their own. */
    static class Person {
        final OkHttpClient client = cookieClient();
        final String username;
        final JSONObject person;
        final String id;

        Person(String username) throws Exception {
            this(username, "secret1", null);
        }

        /** With a product, the backend writes this person's pushes where that product's app listens. */
        Person(String username, String password, String product) throws Exception {
            this.username = username;
            person = call("POST", "session", new JSONObject().put("email_or_username", username)
                    .put("password", password).putOpt("product", product)).getJSONObject("person");
            id = person.getString("id");
        }

        JSONObject call(String method, String path, Object body) {
            return AppTest.call(client, method, path, body);
        }

        JSONObject get(String path) {
            return call("GET", path, null);
        }

        int status(String method, String path) {
            return http(client, method, path, null).code;
        }

        void follow(String personId) throws Exception {
            call("POST", "followings", new JSONObject().put("followed_id", personId));
        }

        String post(String body, String categoryId) throws Exception {
            return call("POST", "posts", new JSONObject().put("post", new JSONObject().put("body", body)
                    .putOpt("category_id", categoryId))).getJSONObject("post").getString("id");
        }

        /** Asks the person for friendship; returns the request's id. */
        String befriend(String personId) throws Exception {
            return call("POST", "relationships", new JSONObject().put("relationship", new JSONObject()
                    .put("requested_to_id", personId))).getJSONObject("relationship").getString("id");
        }

        String createRoom(String... memberIds) throws Exception {
            return call("POST", "rooms", new JSONObject().put("room", new JSONObject()
                    .put("member_ids", new JSONArray(memberIds)))).getJSONObject("room").getString("id");
        }

        /** Sends a message; when mentionedId is given, the body's first word mentions that person. */
        String message(String roomId, String body, String mentionedId) throws Exception {
            JSONObject message = new JSONObject().put("body", body);
            if (mentionedId != null) {
                message.put("mentions", new JSONArray().put(new JSONObject().put("person_id", mentionedId)
                        .put("location", "0").put("length", String.valueOf(body.indexOf(' ')))));
            }
            return call("POST", "rooms/" + roomId + "/messages", new JSONObject().put("message", message))
                    .getJSONObject("message").getString("id");
        }

        /** A person's badge with its progress, as this person is shown it. */
        JSONObject badge(String personId, String badgeId) {
            JSONArray badges = get("badges?person_id=" + personId).optJSONArray("badges");
            for (int i = 0; i < badges.length(); i++) {
                JSONObject badge = badges.optJSONObject(i);
                if (badge.optJSONObject("badge").optString("id").equals(badgeId)) return badge;
            }
            throw new AssertionError("no badge " + badgeId);
        }
    }

    /** Signs in through LoginActivity as a person would, and returns the activity it goes on to. */
    public static Activity signIn(String username) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.emailOrUsernameField)).setText(username);
        ((EditText) activity.findViewById(R.id.passwordField)).setText("secret1");
        activity.findViewById(R.id.loginButton).performClick();
        waitFor(() -> PersonEntity.currentPerson() != null && shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tab of the tab bar and starts the activity it asks for. */
    static Activity tab(Activity from, int itemId) {
        from.findViewById(R.id.tab_bar).findViewById(itemId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    /** The fragment a tab shows in its fragment_container, once the main looper has run. */
    static Fragment fragment(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Measures and lays the view out, 720 pixels wide and this tall. */
    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, height);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts the view and its visible children show, one a line. */
    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The innermost list row under the view that shows the text, or null. */
    static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return view.getParent() instanceof RecyclerView && textOf(view).contains(text) ? view : null;
    }

    /** A small PNG file, as a gallery would hand out. */
    static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** An installed app that takes an intent. */
    static ResolveInfo resolveInfo(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        return info;
    }

    /** The phone's contacts: one contact with one number. */
    public static class Contacts extends ContentProvider {
        static final String NUMBER = "5550123";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{NUMBER});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
