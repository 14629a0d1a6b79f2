/*
 * Screen that edits the signed-in person's profile through SettingsViewModel and reuses the
 * editors and label helpers of SettingsFragment. The view model's person stream refreshes the
 * labels and keeps the latest person for the editors. Its profileCompletion stream sends the user
 * on to the feed. The photo is picked in SelectPhotoActivity and comes back in onActivityResult.
 */
package com.galsavia.fanlink.ui.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.fragments.SettingsFragment;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Asks a newly signed-in person for what PersonEntity.isProfileComplete needs: picture, name,
 * birthday, gender, country and city. Each value is saved as soon as it is picked; once the
 * profile is complete the feed tab opens. "Later" opens it at once.
 */
public class CompleteProfileActivity extends BaseActivity {

    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Created in onCreate after injection, and every click handler and subscription below goes
     * through it.
     */
    private SettingsViewModel viewModel;
    private final CompositeDisposable disposable = new CompositeDisposable();

    private ImageView avatarView;
    private TextView nameView;
    private TextView birthdayView;
    private TextView genderView;
    private TextView countryView;
    private TextView cityView;

    /**
     * Latest person emitted by the view model, which stays null until the first emission arrives.
     */
    private PersonEntity person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so viewModelFactory is set for the lookup below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.complete_profile);

        // The injected factory supplies the view model's dependencies, and the provider keeps one
        // instance across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);

        avatarView = findViewById(R.id.profileAvatar);
        nameView = findViewById(R.id.profileName);
        birthdayView = findViewById(R.id.profileBirthday);
        genderView = findViewById(R.id.profileGender);
        countryView = findViewById(R.id.profileCountry);
        cityView = findViewById(R.id.profileCity);

        findViewById(R.id.profileChangePhotoButton).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectPhotoActivity.class), Const.REQUEST_PHOTO));
        avatarView.setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectPhotoActivity.class), Const.REQUEST_PHOTO));
        // Seeds the editor with the current name, or with null if no person has arrived yet. The
        // validator, error text and saver are passed on to SettingsFragment.editText.
        nameView.setOnClickListener(v -> SettingsFragment.editText(this, R.string.hint_name,
                person != null ? person.name : null, Validation::validName, R.string.err_invalid_name,
                viewModel::saveName));
        birthdayView.setOnClickListener(v -> SettingsFragment.editBirthday(this, person, viewModel));
        genderView.setOnClickListener(v ->
                SettingsFragment.editGender(this, getSupportFragmentManager(), person, viewModel));
        countryView.setOnClickListener(v ->
                SettingsFragment.editCountry(this, getSupportFragmentManager(), person, viewModel));
        cityView.setOnClickListener(v -> SettingsFragment.editText(this, R.string.hint_city,
                person != null ? person.city : null, Validation::validCityName, R.string.err_invalid_city,
                viewModel::saveCity));
        findViewById(R.id.laterButton).setOnClickListener(v -> openFeed());

        // Each emission updates the labels. Errors are only logged, and an error ends this
        // subscription.
        disposable.add(viewModel.observePerson().subscribe(this::showPerson, Timber::e));
        disposable.add(viewModel.observeAvatar().subscribe(url -> SettingsFragment.showAvatar(avatarView, url),
                Timber::e));
        // Passes this screen's progress dialog callbacks so the shared helper can show and hide
        // the dialog.
        SettingsFragment.observeProgressAndErrors(viewModel, disposable, this, this::showProgress, this::hideProgress);
        // Only COMPLETE acts, and any other status is ignored.
        disposable.add(viewModel.profileCompletion.subscribe(status -> {
            if (status == SettingsViewModel.ProfileCompletionStatus.COMPLETE) {
                viewModel.resetProfileCompletionSubject();
                openFeed();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes the subscriptions so that no emission touches this activity's views after
        // it is destroyed.
        disposable.clear();
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content Uri is saved, and a cancel or an empty
        // result is ignored.
        if (requestCode == Const.REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            viewModel.saveAvatar(data.getData());
        }
    }

    private void openFeed() {
        Intent intent = new Intent(this, FeedTabActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the feed does
        // not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showPerson(PersonEntity person) {
        this.person = person;
        // For example, a person with no city shows the tap_to_set text.
        nameView.setText(valueOrHint(person.name));
        birthdayView.setText(valueOrHint(person.birthday));
        // Gender and country are stored as codes and are turned into readable names before
        // display.
        genderView.setText(valueOrHint(SettingsFragment.genderName(this, person.gender)));
        countryView.setText(valueOrHint(SettingsFragment.countryName(person.countryCode)));
        cityView.setText(valueOrHint(person.city));
    }

    private String valueOrHint(String value) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the hint.
        return TextUtils.isEmpty(value) ? getString(R.string.tap_to_set) : value;
    }
}
