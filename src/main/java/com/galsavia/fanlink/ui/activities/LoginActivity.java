/*
 * Both sign-in paths end in loginListener, whose success hands the person to signIn. The password
 * path validates the fields and calls API.logIn directly. The Facebook path opens LoginManager,
 * whose result returns through onActivityResult to the CallbackManager kept on the FanLink
 * application object; the registered callback then passes the access token to API.logIn. onDestroy
 * clears that shared manager only while it is still this screen's. forgotPassword runs apart from
 * sign-in, through a dialog and API.forgotPassword.
 */
package com.galsavia.fanlink.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.Validation;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Signs a person in with an email or username and a password, or with Facebook, and sends a
 * password reset. A signed-in person goes on to the app (see signIn).
 */
public class LoginActivity extends BaseActivity {

    private EditText emailOrUsernameField;
    private EditText passwordField;
    /**
     * Kept so onDestroy can tell whether the application-wide slot still holds this screen's
     * manager.
     */
    private CallbackManager callbackManager;

    /**
     * Stores the person as the signed-in user: the id first, because currentPerson() reads it back,
     * then setCurrentPerson, which starts the Firebase listeners, registers the device and loads the
     * initial data. Then the app opens: the feed tab, or the complete-profile screen while the
     * profile lacks something.
     */
    static void signIn(Activity activity, PersonEntity person) {
        SharedPrefHelper.setUserId(person.id);
        SharedPrefHelper.setEmail(person.email);
        PersonEntity.setCurrentPerson(person);

        Intent intent;
        if (PersonEntity.isProfileComplete()) {
            intent = new Intent(activity, FeedTabActivity.class);
        } else {
            intent = new Intent(activity, CompleteProfileActivity.class);
        }
        // The signed-in screens start a new task, so back does not return to the sign-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finishes the activity passed in, not necessarily this one, since signIn is static.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.log_in);

        emailOrUsernameField = findViewById(R.id.emailOrUsernameField);
        passwordField = findViewById(R.id.passwordField);

        findViewById(R.id.loginButton).setOnClickListener(v -> logIn());
        findViewById(R.id.facebookLoginButton).setOnClickListener(v -> logInWithFacebook());
        findViewById(R.id.forgotPasswordButton).setOnClickListener(v -> forgotPassword());

        // The login result comes back through onActivityResult, which hands it to this manager.
        callbackManager = CallbackManager.Factory.create();
        // Published on the application object because onActivityResult reads the manager from
        // there.
        FanLink.get().callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(FanLink.get().callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Progress stays up until loginListener hides it on success or failure.
                        showProgress();
                        FanLink.getAPI().logIn(loginResult.getAccessToken().getToken(), loginListener);
                    }

                    @Override
                    public void onCancel() {
                        Timber.w("Facebook login cancelled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // No progress has been shown before API.logIn, so there is nothing to hide
                        // on a cancel or an error.
                        Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A LoginActivity created later may have replaced the slot with its own manager; that one
        // is left in place.
        if (FanLink.get().callbackManager == callbackManager) {
            FanLink.get().callbackManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot is null after a LoginActivity has cleared it, and the result is then dropped.
        if (FanLink.get().callbackManager != null) {
            FanLink.get().callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by the password and Facebook paths, so both hide progress and end in either signIn or
     * a toast with the error's message.
     */
    private final API.ResponseListener<PersonEntity> loginListener = new API.ResponseListener<PersonEntity>() {
        @Override
        public void onSuccess(PersonEntity person) {
            hideProgress();
            signIn(LoginActivity.this, person);
        }

        @Override
        public void onFailure(Error error) {
            hideProgress();
            Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    private void logIn() {
        // The identifier is trimmed but the password is not, so spaces in a password are kept.
        String emailOrUsername = emailOrUsernameField.getText().toString().trim();
        String password = passwordField.getText().toString();

        // Accepted if it is valid as either an email or a username. The fields are checked one at
        // a time, so only the first error is shown.
        if (!Validation.validEmail(emailOrUsername) && !Validation.validUsername(emailOrUsername)) {
            emailOrUsernameField.setError(getString(R.string.err_invalid_email_or_username));
            return;
        }
        if (!Validation.validPassword(password)) {
            passwordField.setError(getString(R.string.err_invalid_password));
            return;
        }

        showProgress();
        FanLink.getAPI().logIn(emailOrUsername, password, loginListener);
    }

    private void logInWithFacebook() {
        // Asks Facebook for the public profile and email; the answer reaches the registered
        // callback through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Asks for the email or username (prefilled from the form) and requests a password reset for it.
     */
    private void forgotPassword() {
        // The dialog starts with the form's current identifier and passes back the text entered.
        SimpleDialog.showSimpleDialog(this, getString(R.string.forgot_password_title),
                emailOrUsernameField.getText().toString().trim(), (dialog, text) -> {
                    String emailOrUsername = text.trim();
                    // Only emptiness is checked here, unlike in logIn; the dialog stays open
                    // because dismiss is not reached.
                    if (TextUtils.isEmpty(emailOrUsername)) {
                        Toast.makeText(this, R.string.err_invalid_email_or_username, Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    FanLink.getAPI().forgotPassword(emailOrUsername, new API.ResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            Toast.makeText(LoginActivity.this, R.string.forgot_password_sent, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onFailure(Error error) {
                            Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                });
    }
}
