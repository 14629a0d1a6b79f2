package com.galsavia.fanlink.ui.activities;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.dialogs.ProgressDialog;
import com.galsavia.fanlink.ui.dialogs.SpinnerDialogFragment;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.CountriesUtil;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.viewModels.BaseViewModel;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Asks a newly signed-in person for what PersonEntity.isProfileComplete needs: picture, name,
 * birthday, gender, country and city. Each value is saved as soon as it is picked; once the
 * profile is complete the feed tab opens. "Later" opens it at once.
 */
public class CompleteProfileActivity extends BaseActivity {

    /**
     * Birthdays are sent and stored as ISO dates.
     */
    private static final String BIRTHDAY_FORMAT = "%04d-%02d-%02d";

    @Inject
    ViewModelFactory viewModelFactory;

    private SettingsViewModel viewModel;
    private final CompositeDisposable disposable = new CompositeDisposable();

    private ImageView avatarView;
    private TextView nameView;
    private TextView birthdayView;
    private TextView genderView;
    private TextView countryView;
    private TextView cityView;
    private ProgressDialog progressDialog;

    private PersonEntity person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so viewModelFactory is set for the lookup below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.complete_profile);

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
        nameView.setOnClickListener(v -> editName());
        birthdayView.setOnClickListener(v -> editBirthday());
        genderView.setOnClickListener(v -> editGender());
        countryView.setOnClickListener(v -> editCountry());
        cityView.setOnClickListener(v -> editCity());
        findViewById(R.id.laterButton).setOnClickListener(v -> openFeed());

        disposable.add(viewModel.observePerson().subscribe(this::showPerson, Timber::e));
        disposable.add(viewModel.observeAvatar().subscribe(this::showAvatar, Timber::e));
        disposable.add(viewModel.progressSubject.subscribe(progress -> {
            if (progress == BaseViewModel.Progress.SHOW) {
                showProgress();
            } else if (progress == BaseViewModel.Progress.HIDE) {
                hideProgress();
            }
        }));
        disposable.add(viewModel.errorSubject.subscribe(error -> {
            if (error instanceof String) {
                viewModel.resetError();
                Toast.makeText(this, (String) error, Toast.LENGTH_LONG).show();
            }
        }));
        disposable.add(viewModel.profileCompletion.subscribe(status -> {
            if (status == SettingsViewModel.ProfileCompletionStatus.COMPLETE) {
                viewModel.resetProfileCompletionSubject();
                openFeed();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        disposable.clear();
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            viewModel.saveAvatar(data.getData());
        }
    }

    private void openFeed() {
        Intent intent = new Intent(this, FeedTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showPerson(PersonEntity person) {
        this.person = person;
        nameView.setText(valueOrHint(person.name));
        birthdayView.setText(valueOrHint(person.birthday));
        genderView.setText(valueOrHint(genderName(person.gender)));
        countryView.setText(valueOrHint(countryName(person.countryCode)));
        cityView.setText(valueOrHint(person.city));
    }

    private String valueOrHint(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.tap_to_set) : value;
    }

    /**
     * An empty URL means no picture yet.
     */
    private void showAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.profile_placeholder_round);
        } else {
            FanLink.getPicasso().load(url).placeholder(R.drawable.profile_placeholder_round).into(avatarView);
        }
    }

    private void editName() {
        SimpleDialog.showSimpleDialog(this, getString(R.string.hint_name),
                person != null && person.name != null ? person.name : "", (dialog, name) -> {
                    if (!Validation.validName(name.trim())) {
                        Toast.makeText(this, R.string.err_invalid_name, Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        viewModel.saveName(name.trim());
                    }
                });
    }

    private void editCity() {
        SimpleDialog.showSimpleDialog(this, getString(R.string.hint_city),
                person != null && person.city != null ? person.city : "", (dialog, city) -> {
                    if (!Validation.validCityName(city.trim())) {
                        Toast.makeText(this, R.string.err_invalid_city, Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        viewModel.saveCity(city.trim());
                    }
                });
    }

    private void editBirthday() {
        Calendar calendar = Calendar.getInstance();
        int year = 2000, month = 0, day = 1;
        if (person != null && person.birthday != null) {
            try {
                String[] parts = person.birthday.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2].substring(0, 2));
            } catch (RuntimeException e) {
                Timber.w("Unreadable birthday %s", person.birthday);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, d) ->
                viewModel.saveBirthday(String.format(Locale.US, BIRTHDAY_FORMAT, y, m + 1, d)),
                year, month, day);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    private void editGender() {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.gender_names));
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.gender_values));
        SpinnerDialogFragment fragment = SpinnerDialogFragment.newInstance(new ArrayList<>(names),
                getString(R.string.hint_gender), person != null ? genderName(person.gender) : null);
        fragment.setOkClicker(v -> {
            int index = names.indexOf(fragment.getCurrentSelectedItem());
            fragment.dismiss();
            if (index >= 0) {
                viewModel.saveGender(values.get(index));
            }
        });
        fragment.show(getSupportFragmentManager(), SpinnerDialogFragment.TAG);
    }

    private void editCountry() {
        SpinnerDialogFragment fragment = SpinnerDialogFragment.newInstance(CountriesUtil.getCountriesList(),
                getString(R.string.hint_country), person != null ? countryName(person.countryCode) : null);
        fragment.setOkClicker(v -> {
            // The separator row has no code.
            String code = CountriesUtil.getCountryCode(fragment.getCurrentSelectedItem());
            fragment.dismiss();
            if (code != null) {
                viewModel.saveCountry(code);
            }
        });
        fragment.show(getSupportFragmentManager(), SpinnerDialogFragment.TAG);
    }

    /**
     * The shown name for a stored gender value; an unknown value is shown as it is.
     */
    private String genderName(String gender) {
        if (gender == null) {
            return null;
        }
        List<String> values = Arrays.asList(getResources().getStringArray(R.array.gender_values));
        int index = values.indexOf(gender);
        return index >= 0 ? getResources().getStringArray(R.array.gender_names)[index] : gender;
    }

    private String countryName(String countryCode) {
        return countryCode == null ? null : new Locale("", countryCode).getDisplayCountry();
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance(false, false);
            getSupportFragmentManager().beginTransaction().add(progressDialog, ProgressDialog.TAG)
                    .commitAllowingStateLoss();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
