/*
 * Backs the settings screen by exposing the stored person and avatar as main-thread streams, and
 * by turning each profile-field edit into one repository update tracked in a shared
 * CompositeDisposable. Every save uses the same chain. It cancels any running save, shows progress
 * on subscribe and hides it when the chain ends. On failure it posts a field-specific error
 * string. Afterwards it emits COMPLETE on profileCompletion whenever the repository reports the
 * profile as complete. Only one save runs at a time, since each call clears the previous one
 * first.
 */
package com.galsavia.fanlink.viewModels;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.data.repository.UserRepository;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.Empty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

/**
 * ViewModel for settings screen
 */

@SuppressWarnings("WeakerAccess")
public class SettingsViewModel extends BaseViewModel{

    private final UserRepository userRepository;

    /**
     * Read only to resolve error message strings inside the save methods.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;

    /**
     * Holds the single in-flight save; every save method clears it before adding its own chain,
     * and onCleared and cancelRequests clear it too.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Starts with Empty so a new subscriber gets a neutral value instead of nothing. Because a
     * BehaviorSubject replays its latest item, a subscriber arriving after COMPLETE sees COMPLETE
     * again until resetProfileCompletionSubject puts Empty back.
     */
    public final BehaviorSubject<Object> profileCompletion = BehaviorSubject.createDefault(Empty.INSTANCE);

    /**
     * The only value ever pushed to profileCompletion besides Empty.
     */
    public enum ProfileCompletionStatus{
        COMPLETE
    }

    @Inject
    SettingsViewModel(Context context,
                      UserRepository userRepository) {
        this.userRepository = userRepository;
        this.context = context;
    }

    @Override
    protected void onCleared() {
        // Disposing here ends any running save chain when the ViewModel is cleared.
        cancelRequests();
        super.onCleared();
    }

    public void cancelRequests(){
        // clear, unlike dispose, leaves the container usable, so later saves can still be added to
        // it.
        disposable.clear();
    }

    public Observable<String> observeAvatar(){
        // Moves delivery to the main thread so subscribers can update views directly; the values
        // themselves come from the repository.
        return userRepository.avatarObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PersonEntity> observePerson(){
        return userRepository.personObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public void logOut() {
        userRepository.clearLocalUser();
    }

    //region Property updates

    public void saveAvatar (Uri avatarUri) {
        // Disposing the previous save also runs its doFinally, so its progress is hidden and its
        // completeness check runs before this save shows progress again.
        disposable.clear();

        // doOnSubscribe fires when subscribe() runs, on the calling thread; observeOn moves only
        // the later events to the main thread. On failure, doOnError sits downstream of doFinally
        // and so runs before the finally action: the error string is posted, then progress is
        // hidden. onErrorComplete then swallows the error so the bare subscribe() never receives
        // it.
        disposable.add(userRepository.updateAvatar(avatarUri)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    // Runs after success, failure and disposal alike, so a failed edit can still
                    // report COMPLETE if the profile already met the repository's completeness
                    // rule.
                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_avatar_upload)))
                .onErrorComplete()
                .subscribe());
    }

    /**
     * Same chain as saveAvatar; only the repository call and the error string differ, and the same
     * holds for the save methods below.
     */
    public void saveName(String name) {
        disposable.clear();

        disposable.add(userRepository.updateName(name)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_name_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveUsername(String username) {
        disposable.clear();

        disposable.add(userRepository.updateUsername(username)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_username_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveEmail(String email) {
        disposable.clear();

        disposable.add(userRepository.updateEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_email_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveBio(String bio) {
        disposable.clear();

        disposable.add(userRepository.updateBio(bio)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_bio_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveBirthday(String birthday) {
        disposable.clear();

        disposable.add(userRepository.updateBirthday(birthday)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_birthday_update)))
                .onErrorComplete()
                .subscribe());
    }

    /**
     * Same shared chain as the other saves, with the gender value passed to the repository.
     */
    public void saveGender(String gender) {
        disposable.clear();

        disposable.add(userRepository.updateGender(gender)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_birthday_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveCountry(String country) {
        disposable.clear();

        disposable.add(userRepository.updateCountry(country)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_country_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void saveCity(String city) {
        disposable.clear();

        disposable.add(userRepository.updateCity(city)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e-> errorSubject.onNext(context.getResources().getString(R.string.err_city_update)))
                .onErrorComplete()
                .subscribe());
    }

    /**
     * Both passwords go to the repository in one call; the surrounding chain matches the other
     * saves, including the profile completeness check.
     */
    public void savePassword(String oldPassword, String newPassword){
        disposable.clear();

        disposable.add(userRepository.updatePassword(oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> {
                    progressSubject.onNext(Progress.HIDE);

                    if(userRepository.isProfileComplete()){
                        profileCompletion.onNext(ProfileCompletionStatus.COMPLETE);
                    }
                })
                .doOnError(e -> errorSubject.onNext(context.getResources().getString(R.string.err_password_update)))
                .onErrorComplete()
                .subscribe());
    }

    public void resetProfileCompletionSubject(){
        // Puts the subject back to its starting value so the replayed COMPLETE is not delivered
        // again to later subscribers.
        profileCompletion.onNext(Empty.INSTANCE);
    }

    //endregion
}
