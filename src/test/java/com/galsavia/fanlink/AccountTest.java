/*
 * Robolectric tests that drive the account screens as a user would. Each test builds an activity,
 * clicks its views, answers its dialogs and waits with waitFor for asynchronous work. It then
 * checks the next started intent, the latest toast, the locally stored current person and the
 * person as the server returns it over plain HTTP. Usernames carry random UUID fragments, so
 * accounts made by different tests or runs do not clash on the server. The helpers at the bottom
 * wrap dialog answering, the spinner dialog fragment, the photo picker round trip and a reflective
 * lookup of the registered Facebook callback.
 */
package com.galsavia.fanlink;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.CompleteProfileActivity;
import com.galsavia.fanlink.ui.activities.FeedTabActivity;
import com.galsavia.fanlink.ui.activities.LandingActivity;
import com.galsavia.fanlink.ui.activities.LoginActivity;
import com.galsavia.fanlink.ui.activities.ProfileTabActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.activities.SignUpActivity;
import com.galsavia.fanlink.ui.dialogs.SpinnerDialogFragment;
import com.galsavia.fanlink.ui.fragments.SettingsFragment;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens: onboarding, sign in (password and Facebook), forgot password, sign up, complete
 * profile, settings, change password and log out, each from the screen the app opens, against the backend stand-in.
 */
public class AccountTest extends AppTest {

    @Test
    public void onBoardingShowsOnFirstLaunchOnly() {
        // This first LandingActivity sees a first launch and shows the onboarding pager; the
        // second one, built later in the same test, finds it already seen.
        LandingActivity first = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ViewPager pager = first.findViewById(R.id.onBoardingPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(pager.getAdapter().getCount() > 0);

        // nextStarted takes the intent off the queue, so each of the two clicks is checked against
        // its own started activity.
        first.findViewById(R.id.loginButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        first.findViewById(R.id.signUpButton).performClick();
        assertEquals(SignUpActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        LandingActivity second = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.onBoardingPager).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.loginButton).getVisibility());
    }

    @Test
    public void signInWithPassword() throws Exception {
        String username = newAccount("pw", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText field = login.findViewById(R.id.emailOrUsernameField);
        EditText password = login.findViewById(R.id.passwordField);

        // A wrong password: the server's message is shown and nobody is signed in.
        field.setText(username);
        password.setText("wrong-one");
        login.findViewById(R.id.loginButton).performClick();
        // The toast shows the server's error text as sent, so the check compares against the
        // server's exact wording.
        waitFor(() -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PersonEntity.currentPerson());
        // After a failed sign-in the screen must not navigate anywhere.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The right one, with the email this time: the person is stored and the feed tab opens.
        field.setText(username + "@example.com");
        password.setText("secret1");
        login.findViewById(R.id.loginButton).performClick();
        // peek leaves the intent queued, so nextStarted on the next line can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(FeedTabActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The login screen finishes, so it is not left behind the feed.
        assertTrue(login.isFinishing());
        assertEquals(username, PersonEntity.currentPerson().username);
        // The stored user id matches the person's id, which is what lets the following launch skip
        // straight to the feed.
        assertEquals(PersonEntity.currentPerson().id, SharedPrefHelper.getUserId());

        // The next launch goes straight on to the feed tab.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(FeedTabActivity.class.getName(), nextStarted(landing).getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void signInWithFacebook() throws Exception {
        // A person who signed up with Facebook: the backend keeps the token as the Facebook identity.
        String token = "fb-" + UUID.randomUUID();
        // Example: a token "fb-1a2b3c4d-…" gives the username "fb1a2b3c4d", the eight characters
        // after "fb-".
        String username = "fb" + token.substring(3, 11);
        JSONObject body = new JSONObject().put("facebook_auth_token", token)
                .put("person", new JSONObject().put("username", username));
        // The person is registered directly over HTTP with the token, so the app's Facebook
        // sign-in finds an existing account.
        assertEquals(200, http(cookieClient(), "POST", "people", body).code);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The token is built by hand, so no Facebook service is contacted; its string is what the
        // last assertion expects as facebookId.
        AccessToken accessToken = new AccessToken(token, "app", "fbuser", Collections.singleton("email"),
                null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // Calls the registered callback directly, as the login manager would after a successful
        // Facebook login.
        facebookCallback().onSuccess(new LoginResult(accessToken, Collections.singleton("email"),
                Collections.emptySet()));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // The profile still lacks its fields, so the complete-profile screen opens.
        assertEquals(CompleteProfileActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(username, PersonEntity.currentPerson().username);
        assertEquals(token, PersonEntity.currentPerson().facebookId);
    }

    @Test
    public void forgotPassword() throws Exception {
        String username = newAccount("fp", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailOrUsernameField)).setText(username);

        // The dialog is prefilled from the form; an empty answer is refused and the dialog stays.
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // The forgot-password dialog must be an AppCompat AlertDialog, or this cast fails.
        AlertDialog dialog = latestDialog();
        EditText input = dialog.findViewById(R.id.editTextDialogUserInput);
        assertEquals(username, input.getText().toString());
        // A single space counts as empty. The dialog's OK handler shows the error and keeps the
        // dialog open, so the same dialog can be answered again.
        answer(dialog, " ");
        assertEquals(login.getString(R.string.err_invalid_email_or_username), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        answer(dialog, username);
        // A valid answer closes the dialog at once, before the server replies, so the "sent" toast
        // has to be waited for.
        assertFalse(dialog.isShowing());
        String sent = login.getString(R.string.forgot_password_sent);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        // An unknown account: the server's message.
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // The random suffix makes sure no such account exists.
        answer(latestDialog(), "nobody" + UUID.randomUUID().toString().substring(0, 8));
        waitFor(() -> "No account found for that email or username.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUp() throws Exception {
        // The random eight characters make this username new, so the first sign-up succeeds and
        // the second one clashes only with it.
        String username = "su" + UUID.randomUUID().toString().substring(0, 8);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        fillSignUp(signUp, username, username + "@example.org", "typed1pw");
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        // Signed in as the new person, who still has a profile to complete.
        assertEquals(CompleteProfileActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertEquals(username, PersonEntity.currentPerson().username);
        assertEquals(PersonEntity.currentPerson().id, SharedPrefHelper.getUserId());

        // The account is on the server with the values typed.
        JSONObject person = logInOverHttp(username, "typed1pw");
        assertEquals(username + "@example.org", person.getString("email"));

        // The same username again: the server refuses it and its message is shown.
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Only the username repeats; the email is new, so the refusal comes from the username
        // clash alone.
        fillSignUp(again, username, "other" + username + "@example.org", "typed1pw");
        waitFor(() -> "Username has already been taken.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void completeProfile() throws Exception {
        String username = newAccount("cp", false);
        // With a profile still incomplete, signing in lands on CompleteProfileActivity; any other
        // screen would fail this cast.
        CompleteProfileActivity screen = (CompleteProfileActivity) signIn(username);

        // Names are 3 to 26 letters, digits or underscores (Validation.validName): a space is refused there.
        screen.findViewById(R.id.profileName).performClick();
        AlertDialog nameDialog = latestDialog();
        // Rejected only because of the space; the underscore form below passes the same rule.
        answer(nameDialog, "Ana Costa");
        assertEquals(screen.getString(R.string.err_invalid_name), ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
        answer(nameDialog, "Ana_Costa");
        waitForText(screen, R.id.profileName, "Ana_Costa");

        screen.findViewById(R.id.profileCity).performClick();
        answer(latestDialog(), "Porto");
        waitForText(screen, R.id.profileCity, "Porto");

        screen.findViewById(R.id.profileBirthday).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the field must read 1991-03-04.
        datePicker.updateDate(1991, 2, 4);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(screen, R.id.profileBirthday, "1991-03-04");

        // gender_values holds what the server stores and gender_names what the screen shows, in
        // the same order, so one index links the two.
        List<String> genders = Arrays.asList(screen.getResources().getStringArray(R.array.gender_values));
        screen.findViewById(R.id.profileGender).performClick();
        pick(screen, genders.indexOf("female"));
        waitForText(screen, R.id.profileGender,
                screen.getResources().getStringArray(R.array.gender_names)[genders.indexOf("female")]);

        // The display name comes from the JVM's default locale, the same one the country list
        // uses, so indexOf can find it.
        String portugal = new Locale("", "PT").getDisplayCountry();
        screen.findViewById(R.id.profileCountry).performClick();
        pick(screen, spinnerItems(screen).indexOf(portugal));
        waitForText(screen, R.id.profileCountry, portugal);
        // Nothing opens yet, because the picture is still missing.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // The picture, the last thing missing: picked through SelectPhotoActivity.
        screen.findViewById(R.id.profileChangePhotoButton).performClick();
        Intent selectIntent = nextStarted(screen);
        assertEquals(SelectPhotoActivity.class.getName(), selectIntent.getComponent().getClassName());
        // The photo screen is run separately, and its result is handed back to the profile screen
        // as if it had returned on its own.
        Intent result = selectPhoto(selectIntent);
        shadowOf(screen).receiveResult(selectIntent, Activity.RESULT_OK, result);
        // Setting the last missing field completes the profile, and the feed opens.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(FeedTabActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(PersonEntity.isProfileComplete());

        JSONObject person = logInOverHttp(username, "secret1");
        assertEquals("Ana_Costa", person.getString("name"));
        assertEquals("Porto", person.getString("city"));
        assertEquals("1991-03-04", person.getString("birthdate"));
        assertEquals("female", person.getString("gender"));
        assertEquals("PT", person.getString("country_code"));
        // The uploaded picture is served from the test server's base URL.
        assertTrue(person.getString("picture_url").startsWith(backend.baseUrl()));
    }

    @Test
    public void settingsChangeReachesServerAndScreen() throws Exception {
        // This account is made first so that its username is already taken when the settings test
        // tries to claim it.
        String other = newAccount("taken", false);
        String username = newAccount("st", true);
        signIn(username);
        SettingsFragment settings = openSettings();
        View view = settings.getView();

        view.findViewById(R.id.settingsBio).performClick();
        answer(latestDialog(), "Fan of everything");
        waitForText(view, R.id.settingsBio, "Fan of everything");
        // The server check comes only after the new text appears on screen, so the screen must not
        // show the change before the server has saved it.
        assertEquals("Fan of everything", logInOverHttp(username, "secret1").getString("biography"));

        // A username someone else has: the server refuses it and the screen keeps the old one.
        view.findViewById(R.id.settingsUsername).performClick();
        answer(latestDialog(), other);
        // After a refused change, both the screen and the stored person must keep the old
        // username.
        String failed = settings.getString(R.string.err_username_update);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(username, ((TextView) view.findViewById(R.id.settingsUsername)).getText().toString());
        assertEquals(username, PersonEntity.currentPerson().username);
    }

    @Test
    public void changePassword() throws Exception {
        String username = newAccount("cpw", true);
        signIn(username);
        View view = openSettings().getView();

        // A wrong current password is refused.
        changePassword(view, "not-mine", "newpass9");
        // No waitFor is needed here, because the helper has already waited for the progress dialog
        // to close.
        assertEquals(view.getContext().getString(R.string.err_password_update), ShadowToast.getTextOfLatestToast());
        // The old password still works after a refused change.
        assertEquals(200, logInCode(username, "secret1"));

        changePassword(view, "secret1", "newpass9");
        assertEquals(view.getContext().getString(R.string.prfl_pass_changed), ShadowToast.getTextOfLatestToast());
        // After a successful change, the old password gets 422 and only the new one signs in.
        assertEquals(422, logInCode(username, "secret1"));
        assertEquals(200, logInCode(username, "newpass9"));
    }

    @Test
    public void logOut() throws Exception {
        String username = newAccount("lo", true);
        signIn(username);
        SettingsFragment settings = openSettings();
        FragmentActivity tab = settings.getActivity();
        // The local table is checked to be non-empty first, so the emptiness after log out shows
        // that log out cleared it.
        assertFalse(FanLink.getDatabase().personDao().getAll().isEmpty());

        settings.getView().findViewById(R.id.settingsLogOut).performClick();
        // The confirmation dialog has no visible text field, so the empty text is ignored and only
        // OK is pressed.
        answer(latestDialog(), "");

        assertTrue(tab.isFinishing());
        Intent next = nextStarted(tab);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK drops the whole back stack, so Back cannot return to a signed-in screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(PersonEntity.currentPerson());
        assertNull(SharedPrefHelper.getUserId());
        assertTrue(FanLink.getDatabase().personDao().getAll().isEmpty());

        // The landing screen now stays, offering sign in again.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }

    // ---- helpers ----

    private static Intent nextStarted(Activity activity) {
        // Each call removes one intent from the shadow's queue, so repeated calls see successive
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the shown SimpleDialog (when it has a text field) and presses OK. */
    private static void answer(AlertDialog dialog, String text) {
        EditText input = dialog.findViewById(R.id.editTextDialogUserInput);
        // Dialogs whose field is hidden ignore the text, which is why callers pass "" for them.
        if (input.getVisibility() == View.VISIBLE) input.setText(text);
        // Pressing OK runs the dialog's own handler; whether the dialog then closes is up to that
        // handler, as the forgot-password checks show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitForText(Activity activity, int id, String text) {
        waitForText(activity.getWindow().getDecorView(), id, text);
    }

    private static void waitForText(View root, int id, String text) {
        waitFor(() -> text.equals(((TextView) root.findViewById(id)).getText().toString()));
    }

    private static SpinnerDialogFragment spinnerDialog(FragmentActivity activity) {
        // The fragment is added through a transaction, so it is looked up by tag only after it
        // exists.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SpinnerDialogFragment.TAG) != null);
        return (SpinnerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SpinnerDialogFragment.TAG);
    }

    private static List<String> spinnerItems(FragmentActivity activity) {
        AppCompatSpinner spinner = spinnerDialog(activity).getView().findViewById(R.id.spinnerCategoryFilter);
        List<String> items = new ArrayList<>();
        // The adapter must hold Strings, or this cast fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) items.add((String) spinner.getAdapter().getItem(i));
        return items;
    }

    /** Picks a row in the shown SpinnerDialogFragment and presses its save button. */
    private static void pick(FragmentActivity activity, int position) {
        View view = spinnerDialog(activity).getView();
        // indexOf gives -1 for an item not in the list, and this assert turns that into a clear
        // failure instead of a wrong selection.
        assertTrue(position >= 0);
        ((AppCompatSpinner) view.findViewById(R.id.spinnerCategoryFilter)).setSelection(position);
        view.findViewById(R.id.updateFeedSaveButton).performClick();
        // Waits until the fragment is gone, so the caller sees the screen after the save.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SpinnerDialogFragment.TAG) == null);
    }

    /**
     * Runs SelectPhotoActivity as started: it asks the system for an image, gets a PNG file back, and "use photo"
     * returns it. The copy into the cache runs on the calling thread here, so the preview is set when the result
     * has been delivered.
     */
    private static Intent selectPhoto(Intent intent) throws Exception {
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Intent picker = nextStarted(select);
        // The picker intent must ask for any image type.
        assertEquals("image/*", picker.getType());
        File png = png();
        // Work scheduled on the io scheduler now runs inline on the calling thread. The handler is
        // reset in finally, so later code gets the real scheduler even if receiveResult throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            waitFor(() -> true);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        select.findViewById(R.id.usePhotoButton).performClick();
        assertTrue(select.isFinishing());
        // The screen sets its result code and intent before finishing, and the caller reads them
        // back from the shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        return shadowOf(select).getResultIntent();
    }

    /** Opens the profile tab and, from its menu, the settings, as a person does. */
    private static SettingsFragment openSettings() {
        ProfileTabActivity tab = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        waitFor(() -> true);
        // Clicks the menu item the way a person would, instead of adding the fragment directly.
        shadowOf(tab).clickMenuItem(R.id.action_settings);
        waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof SettingsFragment);
        SettingsFragment settings =
                (SettingsFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waiting for the current username makes sure the fragment has bound the person before any
        // clicks.
        waitForText(settings.getView(), R.id.settingsUsername, PersonEntity.currentPerson().username);
        return settings;
    }

    /** Settings' change password: the current password, then the new one; waits until the save is done. */
    private static void changePassword(View settingsView, String current, String next) {
        settingsView.findViewById(R.id.settingsChangePassword).performClick();
        // The second dialog, for the new password, only appears after OK on the first, so the
        // answers must come in this order.
        answer(latestDialog(), current);
        answer(latestDialog(), next);
        // The dialog shown after the second answer is taken as the progress dialog; once it
        // closes, the save has finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static void fillSignUp(SignUpActivity activity, String username, String email, String password) {
        ((EditText) activity.findViewById(R.id.usernameField)).setText(username);
        ((EditText) activity.findViewById(R.id.emailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.signUpButton).performClick();
    }

    /** The FacebookCallback the screen registered with LoginManager on FanLink's callback manager. */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback() throws Exception {
        // Relies on a private field named "callbacks" in the callback manager: getDeclaredField
        // throws if that field is absent, and if no registered wrapper holds a FacebookCallback
        // field, the AssertionError below is thrown.
        Object manager = FanLink.get().callbackManager;
        Field callbacks = manager.getClass().getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        for (Object callback : ((Map<Integer, Object>) callbacks.get(manager)).values()) {
            for (Field field : callback.getClass().getDeclaredFields()) {
                if (FacebookCallback.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return (FacebookCallback<LoginResult>) field.get(callback);
                }
            }
        }
        throw new AssertionError("no Facebook callback registered");
    }

    // ---- the backend, as another client ----

    private static int logInCode(String login, String password) throws Exception {
        JSONObject body = new JSONObject().put("email_or_username", login).put("password", password);
        // Returns only the status code: 200 on success, and 422 for a wrong password, as
        // changePassword shows.
        return http(cookieClient(), "POST", "session", body).code;
    }

    /** Signs in over HTTP as the person, and returns the person as the server holds it (with the email). */
    private static JSONObject logInOverHttp(String login, String password) throws Exception {
        JSONObject body = new JSONObject().put("email_or_username", login).put("password", password);
        Reply reply = http(cookieClient(), "POST", "session", body);
        // The reply body is the assertion message, so a failure shows what the server said.
        assertEquals(reply.text, 200, reply.code);
        // The session reply nests the person, email included, under "person".
        return new JSONObject(reply.text).getJSONObject("person");
    }
}
