/*
 * Shows the signed-in person's profile and lets each value be edited, passing every confirmed
 * change to the SettingsViewModel save method for that field. Injection in onAttach, the model
 * lookup in onCreate and view binding in onViewCreated must run in that order, because each step
 * uses what the one before it set. The person, avatar, progress and error streams feed the views,
 * and their subscriptions live in one CompositeDisposable that is cleared when the view goes. The
 * person field holds the last emitted entity, and each click handler reads it at click time to
 * show the current value. The public static editors and formatters take everything as parameters,
 * so they work without an instance of this fragment.
 */
package com.galsavia.fanlink.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.LandingActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.dialogs.ProgressAlertDialog;
import com.galsavia.fanlink.ui.dialogs.SpinnerDialogFragment;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.CountriesUtil;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.viewModels.BaseViewModel;
import com.galsavia.fanlink.viewModels.SettingsViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The signed-in person's settings: each profile value is edited in a dialog and saved at once
 * through SettingsViewModel. Also changes the password and logs out.
 */
public class SettingsFragment extends BaseChildFragment {

    /**
     * Birthdays are sent and stored as ISO dates.
     */
    private static final String BIRTHDAY_FORMAT = "%04d-%02d-%02d";

    /**
     * Package-private so SettingsFragment_MembersInjector can write it directly; it stays null
     * until onAttach runs.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Scoped to this fragment through ViewModelProviders, so a recreated fragment gets the same
     * model back instead of a new one.
     */
    private SettingsViewModel viewModel;
    /**
     * Holds every subscription made in onViewCreated; clear() leaves it reusable, so a recreated
     * view can subscribe again.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private Toolbar toolbar;
    private ImageView avatarView;
    private TextView nameView;
    private TextView usernameView;
    private TextView emailView;
    private TextView bioView;
    private TextView birthdayView;
    private TextView genderView;
    private TextView countryView;
    private TextView cityView;
    /**
     * Null whenever no progress dialog is showing; showProgress and hideProgress use that null as
     * their flag.
     */
    private ProgressAlertDialog progressDialog;

    /**
     * Null until observePerson first emits, so the editors must accept a null person and then open
     * with empty or default values.
     */
    private PersonEntity person;

    @Override
    public void onAttach(Context context) {
        // Injection comes first so viewModelFactory is set before onCreate looks the model up.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);
    }

    @Override
    String setToolbarTitleString() {
        return getString(R.string.settings);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        avatarView = view.findViewById(R.id.settingsAvatar);
        nameView = view.findViewById(R.id.settingsName);
        usernameView = view.findViewById(R.id.settingsUsername);
        emailView = view.findViewById(R.id.settingsEmail);
        bioView = view.findViewById(R.id.settingsBio);
        birthdayView = view.findViewById(R.id.settingsBirthday);
        genderView = view.findViewById(R.id.settingsGender);
        countryView = view.findViewById(R.id.settingsCountry);
        cityView = view.findViewById(R.id.settingsCity);

        // The avatar and the change-photo button both open the same picker.
        avatarView.setOnClickListener(v -> pickAvatar());
        view.findViewById(R.id.settingsChangePhotoButton).setOnClickListener(v -> pickAvatar());
        nameView.setOnClickListener(v -> editName());
        usernameView.setOnClickListener(v -> editUsername());
        emailView.setOnClickListener(v -> editEmail());
        bioView.setOnClickListener(v -> editBio());
        // The lambda reads person when clicked, not when bound, so the editor always opens with
        // the latest emitted values.
        birthdayView.setOnClickListener(v -> editBirthday(getActivity(), person, viewModel));
        genderView.setOnClickListener(v -> editGender(getActivity(), getChildFragmentManager(), person, viewModel));
        countryView.setOnClickListener(v -> editCountry(getActivity(), getChildFragmentManager(), person, viewModel));
        cityView.setOnClickListener(v -> editCity());
        view.findViewById(R.id.settingsChangePassword).setOnClickListener(v -> changePassword());
        view.findViewById(R.id.settingsLogOut).setOnClickListener(v -> logOut());

        // Stream errors are only logged; the views keep whatever they last showed.
        disposable.add(viewModel.observePerson().subscribe(this::showPerson, Timber::e));
        disposable.add(viewModel.observeAvatar().subscribe(url -> showAvatar(avatarView, url), Timber::e));
        // The method references close over this fragment, so progress goes to its own
        // progressDialog.
        observeProgressAndErrors(viewModel, disposable, getActivity(), this::showProgress, this::hideProgress);
    }

    /**
     * Shows the model's progress through the given show and hide, and its error messages as
     * toasts. The complete-profile screen observes its model the same way.
     */
    public static void observeProgressAndErrors(SettingsViewModel viewModel, CompositeDisposable disposable,
                                                Context context, Runnable showProgress, Runnable hideProgress) {
        // Any Progress value other than SHOW and HIDE is ignored.
        disposable.add(viewModel.progressSubject.subscribe(progress -> {
            if (progress == BaseViewModel.Progress.SHOW) {
                showProgress.run();
            } else if (progress == BaseViewModel.Progress.HIDE) {
                hideProgress.run();
            }
        }));
        // Only String errors reach the user; resetError runs for those alone, and any other error
        // type is left on the subject untouched.
        disposable.add(viewModel.errorSubject.subscribe(error -> {
            if (error instanceof String) {
                viewModel.resetError();
                Toast.makeText(context, (String) error, Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Subscriptions stop first, so no SHOW can arrive after hideProgress has dismissed the
        // dialog and the view is gone.
        disposable.clear();
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent or an Intent with no Uri leaves the avatar as it was.
        if (requestCode == Const.REQUEST_PHOTO && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            viewModel.saveAvatar(data.getData());
        }
    }

    /**
     * Stores the entity for the editors, then fills every row; a null or empty field shows the
     * tap-to-set hint instead.
     */
    private void showPerson(PersonEntity person) {
        this.person = person;
        nameView.setText(valueOrHint(person.name));
        usernameView.setText(valueOrHint(person.username));
        emailView.setText(valueOrHint(person.email));
        bioView.setText(valueOrHint(person.bio));
        birthdayView.setText(valueOrHint(person.birthday));
        // genderName and countryName both return null for a null input, and valueOrHint turns that
        // null into the hint.
        genderView.setText(valueOrHint(genderName(getActivity(), person.gender)));
        countryView.setText(valueOrHint(countryName(person.countryCode)));
        cityView.setText(valueOrHint(person.city));
    }

    private String valueOrHint(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.tap_to_set) : value;
    }

    /**
     * An empty URL means no picture yet.
     */
    public static void showAvatar(ImageView avatarView, String url) {
        // Null or empty selects the round placeholder; otherwise Picasso shows the same
        // placeholder until the image loads.
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.profile_placeholder_round);
        } else {
            FanLink.getPicasso().load(url).placeholder(R.drawable.profile_placeholder_round).into(avatarView);
        }
    }

    private void pickAvatar() {
        // The chosen photo comes back in onActivityResult under Const.REQUEST_PHOTO.
        startActivityForResult(new Intent(getActivity(), SelectPhotoActivity.class), Const.REQUEST_PHOTO);
    }

    /**
     * Shows a text dialog with the current value; the listener gets the trimmed text only when it
     * passes the check, otherwise the error message is shown and the dialog stays open.
     */
    public static void editText(Context context, int titleRes, String current, TextCheck check, int errorRes,
                                TextSave save) {
        // A null context means no attached activity, so nothing is shown.
        if (context == null) {
            return;
        }
        // A null current value opens the dialog with an empty field.
        SimpleDialog.showSimpleDialog(context, context.getString(titleRes), current != null ? current : "",
                (dialog, text) -> {
                    // Checked and saved after trimming, so "  Ann " is saved as "Ann" and an
                    // all-space entry is checked as "".
                    String value = text.trim();
                    if (!check.valid(value)) {
                        Toast.makeText(context, errorRes, Toast.LENGTH_LONG).show();
                    } else {
                        // Dismissed before saving, so the dialog is already closed when the model
                        // starts its work.
                        dialog.dismiss();
                        save.save(value);
                    }
                });
    }

    /**
     * Single-method interfaces so checks such as Validation::validName can be passed as method
     * references.
     */
    public interface TextCheck {
        boolean valid(String value);
    }

    /**
     * Lets the model's save methods, such as viewModel::saveName, be passed straight in.
     */
    public interface TextSave {
        void save(String value);
    }

    private void editName() {
        // With no person loaded yet, the dialog opens empty.
        editText(getActivity(), R.string.hint_name, person != null ? person.name : null, Validation::validName,
                R.string.err_invalid_name, viewModel::saveName);
    }

    private void editUsername() {
        editText(getActivity(), R.string.hint_username, person != null ? person.username : null,
                Validation::validUsername, R.string.err_invalid_username, viewModel::saveUsername);
    }

    private void editEmail() {
        editText(getActivity(), R.string.hint_email, person != null ? person.email : null, Validation::validEmail,
                R.string.err_invalid_email, viewModel::saveEmail);
    }

    private void editBio() {
        editText(getActivity(), R.string.hint_bio, person != null ? person.bio : null, Validation::validBio,
                R.string.err_invalid_bio, viewModel::saveBio);
    }

    private void editCity() {
        editText(getActivity(), R.string.hint_city, person != null ? person.city : null, Validation::validCityName,
                R.string.err_invalid_city, viewModel::saveCity);
    }

    /**
     * Picks the birthday, at most today, starting from the saved one (1 January 2000 without one).
     */
    public static void editBirthday(Context context, PersonEntity person, SettingsViewModel viewModel) {
        if (context == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Calendar and DatePickerDialog count months from 0, so month 0 is January.
        int year = 2000, month = 0, day = 1;
        if (person != null && person.birthday != null) {
            try {
                // Reads "1990-07-15" as year 1990, month 6, day 15; substring(0, 2) keeps only the
                // day's first two characters, so a trailing time such as "15T00:00:00.000Z" still
                // gives 15. A failure partway keeps the fields already parsed: "1990-7-5" sets
                // year 1990 and month 6, throws on the one-character day, and leaves day at 1.
                String[] parts = person.birthday.split("-");
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2].substring(0, 2));
            } catch (RuntimeException e) {
                Timber.w("Unreadable birthday %s", person.birthday);
            }
        }
        // The picker's month is 0-based, hence m + 1; Locale.US keeps ASCII digits, so 1990, 6, 15
        // is saved as "1990-07-15".
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) ->
                viewModel.saveBirthday(String.format(Locale.US, BIRTHDAY_FORMAT, y, m + 1, d)),
                year, month, day);
        // The current time becomes the picker's upper limit, so no future date can be chosen.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    public static void editGender(Context context, FragmentManager fragmentManager, PersonEntity person,
                                  SettingsViewModel viewModel) {
        // gender_names and gender_values are read as parallel arrays: a shown name's index picks
        // the stored value.
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.gender_names));
        List<String> values = Arrays.asList(context.getResources().getStringArray(R.array.gender_values));
        SpinnerDialogFragment fragment = SpinnerDialogFragment.newInstance(new ArrayList<>(names),
                context.getString(R.string.hint_gender), person != null ? genderName(context, person.gender) : null);
        fragment.setOkClicker(v -> {
            // A selection that is not in names gives -1; the dialog closes either way, but nothing
            // is saved.
            int index = names.indexOf(fragment.getCurrentSelectedItem());
            fragment.dismiss();
            if (index >= 0) {
                viewModel.saveGender(values.get(index));
            }
        });
        fragment.show(fragmentManager, SpinnerDialogFragment.TAG);
    }

    public static void editCountry(Context context, FragmentManager fragmentManager, PersonEntity person,
                                   SettingsViewModel viewModel) {
        // Preselects the country's display name, which has to match an entry in the countries list
        // for the selection to show.
        SpinnerDialogFragment fragment = SpinnerDialogFragment.newInstance(CountriesUtil.getCountriesList(),
                context.getString(R.string.hint_country), person != null ? countryName(person.countryCode) : null);
        fragment.setOkClicker(v -> {
            // The separator row has no code.
            String code = CountriesUtil.getCountryCode(fragment.getCurrentSelectedItem());
            fragment.dismiss();
            if (code != null) {
                viewModel.saveCountry(code);
            }
        });
        fragment.show(fragmentManager, SpinnerDialogFragment.TAG);
    }

    /**
     * Asks for the current password, then for the new one.
     */
    private void changePassword() {
        if (getActivity() == null) {
            return;
        }
        // The first dialog checks only that something was typed; the old password is captured and
        // sent along with the new one.
        SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.current_password), (dialog, oldPassword) -> {
            if (TextUtils.isEmpty(oldPassword)) {
                Toast.makeText(getActivity(), R.string.err_invalid_password, Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();
            // Opens only after the first dialog is dismissed, so the two prompts never overlap.
            SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.new_password), (dialog1, newPassword) -> {
                if (!Validation.validPassword(newPassword)) {
                    Toast.makeText(getActivity(), R.string.err_invalid_password, Toast.LENGTH_LONG).show();
                } else {
                    dialog1.dismiss();
                    // Both passwords are sent exactly as typed, without the trimming editText
                    // applies.
                    viewModel.savePassword(oldPassword, newPassword);
                }
            });
        });
    }

    /**
     * Clears the signed-in person and the local data, then starts over at the landing screen in a
     * new task, so none of the signed-in screens stay behind it.
     */
    private void logOut() {
        if (getActivity() == null) {
            return;
        }
        SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.log_out_confirm), false, (dialog, text) -> {
            dialog.dismiss();
            // The model is told to log out before the landing screen starts.
            viewModel.logOut();
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Finishes this activity as well, right after the new task is started.
            getActivity().finish();
        });
    }

    /**
     * The shown name for a stored gender value; an unknown value is shown as it is.
     */
    public static String genderName(Context context, String gender) {
        if (gender == null) {
            return null;
        }
        List<String> values = Arrays.asList(context.getResources().getStringArray(R.array.gender_values));
        int index = values.indexOf(gender);
        // Relies on both arrays having the same order: the index of the value in gender_values
        // selects the name at that index.
        return index >= 0 ? context.getResources().getStringArray(R.array.gender_names)[index] : gender;
    }

    public static String countryName(String countryCode) {
        // The display name is in the device's default locale, e.g. "DE" gives "Germany" when
        // English is the default.
        return countryCode == null ? null : new Locale("", countryCode).getDisplayCountry();
    }

    private void showProgress() {
        // Repeated SHOW events do not stack dialogs, and none is created while detached.
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProgressAlertDialog(getActivity());
            // Not cancelable, so it stays up until the model sends HIDE.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void hideProgress() {
        // Does nothing when no dialog is showing, which lets onDestroyView call it at any time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
