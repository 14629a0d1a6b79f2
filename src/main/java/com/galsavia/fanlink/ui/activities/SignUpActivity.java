/*
 * Runs the sign-up screen in two ways. The plain way checks the username, email and password
 * fields, then sends them to ProfileCreationViewModel. The Facebook way checks only the username,
 * then starts a Facebook login. The callback registered in onCreate sends the access token, with
 * the username and email fields, to the same view model. The result comes back through two
 * view-model subjects that are watched on the main thread: a PersonEntity signs the person in, and
 * a String is shown as a toast. The Facebook CallbackManager is also stored on the shared FanLink
 * object, which is where onActivityResult reads it.
 */
package com.galsavia.fanlink.ui.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.viewModels.ProfileCreationViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Creates an account with a username, email and password, or with a username and a Facebook
 * login, then signs the new person in. The name and the rest of the profile are asked for on the
 * complete-profile screen.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Set in onCreate. Both sign-up paths send their requests here and get their outcomes back
     * from its onBoardingSubject and errorSubject.
     */
    private ProfileCreationViewModel viewModel;
    /**
     * Holds the request subscriptions and the two subject subscriptions. onDestroy clears it, so
     * no result is handled after the activity is gone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private EditText usernameField;
    private EditText emailField;
    private EditText passwordField;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sign_up);

        // ProfileCreationViewModel has a public no-arg constructor, so the default factory builds it.
        viewModel = ViewModelProviders.of(this).get(ProfileCreationViewModel.class);

        usernameField = findViewById(R.id.usernameField);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);

        findViewById(R.id.signUpButton).setOnClickListener(v -> signUp());
        findViewById(R.id.facebookSignUpButton).setOnClickListener(v -> signUpWithFacebook());

        // Created once per activity instance. onDestroy compares against this field, so it clears
        // the shared reference only if no later activity has replaced it.
        callbackManager = CallbackManager.Factory.create();
        FanLink.get().callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(FanLink.get().callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        showProgress();
                        // The username and email are read when the login succeeds, not when the
                        // button was tapped. The email field is not checked on this path.
                        disposable.add(viewModel.requestFbUserCreation(loginResult.getAccessToken().getToken(),
                                usernameField.getText().toString().trim(),
                                emailField.getText().toString().trim()).subscribe());
                    }

                    @Override
                    public void onCancel() {
                        // No progress was shown before the login finished, so there is nothing to
                        // hide here.
                        Timber.w("Facebook login cancelled");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Toast.makeText(SignUpActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Both sign-up paths report here. The progress subject is hidden as soon as the request
        // is sent, so the dialog is closed by these two results instead.
        disposable.add(viewModel.onBoardingSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a PersonEntity counts as a finished sign-up. Any other value sent on
                    // the subject is ignored.
                    if (result instanceof PersonEntity) {
                        hideProgress();
                        viewModel.resetOnBoarding();
                        LoginActivity.signIn(this, (PersonEntity) result);
                    }
                }));
        disposable.add(viewModel.errorSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    // Only String errors hide the progress and show a toast. Other values leave
                    // the screen as it is.
                    if (error instanceof String) {
                        hideProgress();
                        viewModel.resetError();
                        Toast.makeText(this, (String) error, Toast.LENGTH_LONG).show();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposable.clear();
        // A newer SignUpActivity may have stored its own manager in the meantime. That one is left
        // in place.
        if (FanLink.get().callbackManager == callbackManager) {
            FanLink.get().callbackManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results reach whichever manager is currently stored on FanLink. If none is stored,
        // they are dropped.
        if (FanLink.get().callbackManager != null) {
            FanLink.get().callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Used by both paths. It trims the username before checking it and puts the error message on
     * the field when the check fails.
     */
    private boolean validUsername() {
        if (!Validation.validUsername(usernameField.getText().toString().trim())) {
            usernameField.setError(getString(R.string.err_invalid_username));
            return false;
        }
        return true;
    }

    /**
     * The fields are checked in order: username, email, password. It stops at the first failure,
     * so only one field shows an error at a time.
     */
    private void signUp() {
        String username = usernameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are part of it.
        String password = passwordField.getText().toString();

        if (!validUsername()) {
            return;
        }
        if (!Validation.validEmail(email)) {
            emailField.setError(getString(R.string.err_invalid_email));
            return;
        }
        if (!Validation.validPassword(password)) {
            passwordField.setError(getString(R.string.err_invalid_password));
            return;
        }

        // The progress dialog stays open until one of the two subjects in onCreate reports a
        // result.
        showProgress();
        // No first or last name is asked for here: the name is set on the complete-profile screen.
        disposable.add(viewModel.requestRegularUserCreation(null, null, username, email, password)
                .subscribe());
    }

    /**
     * The username is needed before the Facebook login starts, since the account is created with it.
     */
    private void signUpWithFacebook() {
        if (!validUsername()) {
            return;
        }
        // Asks for public_profile and email. The outcome returns through onActivityResult to the
        // callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }
}
