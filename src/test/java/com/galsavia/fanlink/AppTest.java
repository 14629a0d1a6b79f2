package com.galsavia.fanlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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

    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("api.base.url", backend.baseUrl());
        }
    }

    /** The signed-in person is a static of the app: a person signed in by an earlier test must not carry over. */
    @Before
    public void signedOut() {
        PersonEntity.setCurrentPerson(null);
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
     * A fresh account on the backend, made by its sign-up call and, when complete, given every field that
     * PersonEntity.isProfileComplete asks for. Returns the username; the password is "secret1".
     */
    public static String newAccount(String prefix, boolean complete) throws Exception {
        String username = prefix + UUID.randomUUID().toString().substring(0, 8);
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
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

    private static JSONObject call(OkHttpClient client, String method, String path, RequestBody body) throws Exception {
        try (Response response = client.newCall(
                new Request.Builder().url(backend.baseUrl() + path).method(method, body).build()).execute()) {
            String text = response.body().string();
            assertTrue(text, response.isSuccessful());
            return new JSONObject(text);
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
}
