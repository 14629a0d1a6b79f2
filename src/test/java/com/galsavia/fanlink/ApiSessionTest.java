/*
 * Drives the app's API through a fresh backend account to show which calls it rejects before
 * sign-in and which it accepts afterwards. It also injects a feed activity and fragment and reads
 * their private factory fields by reflection to compare them. Failed calls are read through the
 * failure helper, which waits on the main looper until the listener reports. Successful calls go
 * through DataLayerTest.call.
 */
package com.galsavia.fanlink;

import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.viewModels.FeedViewModel;
import com.galsavia.fanlink.viewModels.MessagesViewModel;
import com.galsavia.fanlink.viewModels.PostCreationViewModel;
import com.galsavia.fanlink.viewModels.ProfileViewModel;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The wiring: the API that FanLink's component injects keeps the session that API.logIn opens, so the
 * calls made after sign-in act as that person; the component fills FanLink's injectors and hands the screens one
 * ViewModelFactory that makes every view model they ask of it.
 */
public class ApiSessionTest extends AppTest {

    @Test
    public void signInOpensTheSessionLaterCallsRestOn() throws Exception {
        // The account is made over a separate cookie client, so the app's own API has no session
        // yet.
        String username = newAccount("session", true);
        API api = FanLink.getAPI();
        BadgeAction openApp = new BadgeAction("open_app_daily", null);

        // The badge action is rejected before any sign-in.
        assertEquals("You need to sign in first.", ApiSessionTest.<BadgeEntity>failure(l -> api.completeBadgeAction(openApp, l)));
        assertEquals("Wrong password.", ApiSessionTest.<PersonEntity>failure(l -> api.logIn(username, "wrong-pass", l)));
        // A rejected logIn must open no session, so the same call is still turned away.
        assertEquals("You need to sign in first.", ApiSessionTest.<BadgeEntity>failure(l -> api.completeBadgeAction(openApp, l)));

        // Only the correct password, secret1 as newAccount sets it, signs in and returns that
        // person.
        assertEquals(username, DataLayerTest.<PersonEntity>call(l -> api.logIn(username, "secret1", l)).username);
        BadgeEntity badge = DataLayerTest.call(l -> api.completeBadgeAction(openApp, l));
        // The first daily visit of this fresh account earns the one-visit badge: the server knew who called.
        assertEquals("51", badge.id);
    }

    @Test
    public void componentFillsInjectorsAndMakesTheScreensViewModels() throws Exception {
        FanLink app = FanLink.get();
        // The app's component must already have filled these fields by the time FanLink exists.
        assertNotNull(app.activityAndroidInjector);
        assertNotNull(app.fragmentAndroidInjector);

        FeedTabActivity activity = new FeedTabActivity();
        app.activityInjector().inject(activity);
        FeedFragment fragment = new FeedFragment();
        app.supportFragmentInjector().inject(fragment);
        // The field is read from TabBarActivity because getDeclaredField sees only fields declared
        // on that exact class, not inherited ones.
        ViewModelFactory factory = (ViewModelFactory) field(TabBarActivity.class, "viewModelFactory").get(activity);
        assertNotNull(factory);
        // The activity and the fragment hold the same factory instance.
        assertSame(factory, field(FeedFragment.class, "viewModelFactory").get(fragment));

        for (Class<? extends ViewModel> type : Arrays.asList(FeedViewModel.class, TabBarViewModel.class,
                ProfileViewModel.class, MessagesViewModel.class, SettingsViewModel.class, PostCreationViewModel.class)) {
            // The simple name is the failure message, so a failing run names the view model the
            // factory did not build.
            assertTrue(type.getSimpleName(), type.isInstance(factory.create(type)));
        }
        ProfileViewModel profile = factory.create(ProfileViewModel.class);
        // The view model is handed the very API instance FanLink.getAPI returns.
        assertSame(FanLink.getAPI(), field(ProfileViewModel.class, "api").get(profile));
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs one API call that must fail, and returns the message its onFailure carries. */
    private static <T> String failure(DataLayerTest.ApiCall<T> apiCall) {
        // The listener may run on OkHttp's threads, so the message goes through an
        // AtomicReference.
        AtomicReference<String> message = new AtomicReference<>();
        apiCall.run(new API.ResponseListener<T>() {
            @Override
            public void onSuccess(T t) {
                // Success also sets a value, so the wait ends and the caller's assertEquals fails
                // showing this text.
                message.set("unexpected success");
            }

            @Override
            public void onFailure(Error error) {
                // String.valueOf turns a null message into "null", which is non-null, so the wait
                // below still ends.
                message.set(String.valueOf(error.getMessage()));
            }
        });
        // waitFor fails the test if no answer comes within 15 seconds.
        waitFor(() -> message.get() != null);
        return message.get();
    }
}
