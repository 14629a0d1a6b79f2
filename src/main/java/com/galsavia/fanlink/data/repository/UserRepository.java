/*
 * Exposes the signed-in person's profile as RxJava streams and turns each profile edit into a
 * Completable that calls the API. The two observables start with a value read from
 * PersonEntity.currentPerson() when subscribed, then merge in pushes from two PublishSubjects.
 * Each update method sends one changed field through api.updatePerson or api.updatePersonSAL, with
 * null in the other slots. On success it pushes the current person, or its picture URL, into the
 * matching subject before completing. Every Completable subscribes on the io scheduler and asks
 * the api to cancel requests when disposed.
 */
package com.galsavia.fanlink.data.repository;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.FileUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.net.URISyntaxException;

import javax.inject.Inject;

public class UserRepository {

    /**
     * Carries picture URLs to current avatarObservable subscribers after a successful
     * updateAvatar. A PublishSubject replays nothing, so a later subscriber sees only the initial
     * value read when it subscribes.
     */
    final PublishSubject<String> avatarSubject = PublishSubject.create();
    /**
     * Carries the current PersonEntity after each successful name, username, email, bio, birthday,
     * gender, country or city update. Subscribers that join later miss earlier pushes.
     */
    final PublishSubject<PersonEntity> personSubject = PublishSubject.create();
    /**
     * Used to resolve the avatar file path and to show the password-changed toast.
     */
    Context context;
    private API api;

    @Inject
    UserRepository(Context context, API api) {
        this.context = context;
        this.api = api;
    }

    /**
     * The callable runs on each subscription. Each subscriber therefore first receives the picture
     * URL as it stands at that moment, or an empty string when it is null, followed by any URLs
     * that updateAvatar pushes.
     */
    public Observable<String> avatarObservable() {
        Observable<String> initObservable = Observable.fromCallable(() -> {
            if (PersonEntity.currentPerson().pictureUrl != null)
                return PersonEntity.currentPerson().pictureUrl;
            return "";
        });
        return initObservable.mergeWith(avatarSubject);
    }

    /**
     * Each subscriber first gets the current person. If none is set, the callable throws and the
     * merged stream errors, so no subject pushes are delivered. Otherwise pushes from the eight
     * field-update methods follow.
     */
    public Observable<PersonEntity> personObservable() {
        Observable<PersonEntity> initObservable = Observable.fromCallable(() -> {
            if (PersonEntity.currentPerson() != null) {
                return PersonEntity.currentPerson();
            } else {
                throw new RuntimeException("Person can't be null");
            }

        });
        return initObservable.mergeWith(personSubject);
    }

    public boolean isProfileComplete() {
        return PersonEntity.isProfileComplete();
    }

    /**
     * Resolves the Uri to a local file path, sends it in updatePerson's fourth slot and completes
     * once the API reports success. A URISyntaxException during path resolution fails the
     * Completable before any request is made.
     */
    public Completable updateAvatar(Uri newUri) {
        return Completable.create(emitter -> {
            try {
                String picturePath = FileUtil.getFilePath(context, newUri);
                api.updatePerson(null, null, null, picturePath, null, new API.ResponseListener<PersonEntity>() {
                    @Override
                    public void onSuccess(PersonEntity data) {
                        // A callback arriving after disposal is dropped, so no signal reaches a
                        // disposed emitter.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // The pushed URL is read from the current person, not from the data
                        // parameter. When it is null nothing is pushed, but the Completable still
                        // completes.
                        if (PersonEntity.currentPerson().pictureUrl != null) {
                            avatarSubject.onNext(PersonEntity.currentPerson().pictureUrl);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Error error) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(error);
                    }
                });
            } catch (URISyntaxException e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Sends only the name, in updatePerson's second slot. For example, updateName("New Name")
     * calls updatePerson(null, "New Name", null, null, null, listener). On success the current
     * person, if set, is pushed to personSubject before completion.
     */
    public Completable updateName(String newName) {
        return Completable.create(emitter -> {
            api.updatePerson(null, newName, null, null, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateName, with the value in updatePerson's third slot.
     */
    public Completable updateUsername(String newUsername) {
        return Completable.create(emitter -> {
            api.updatePerson(null, null, newUsername, null, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateName, with the email in updatePerson's first slot.
     */
    public Completable updateEmail(String newEmail) {
        return Completable.create(emitter -> {
            api.updatePerson(newEmail, null, null, null, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateName, with the bio in updatePerson's fifth slot.
     */
    public Completable updateBio(String newBio) {
        return Completable.create(emitter -> {
            api.updatePerson(null, null, null, null, newBio, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Uses updatePersonSAL, whose four slots hold gender, birthday, city and country across these
     * methods. The birthday string goes in the second slot and is passed on as given, with no
     * format check here.
     */
    public Completable updateBirthday(String newBirthday) {
        return Completable.create(emitter -> {
            api.updatePersonSAL(null, newBirthday, null, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateBirthday, with the gender in updatePersonSAL's first slot.
     */
    public Completable updateGender(String newGender) {
        return Completable.create(emitter -> {
            api.updatePersonSAL(newGender, null, null, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateBirthday, with the country in updatePersonSAL's fourth slot.
     */
    public Completable updateCountry(String newCountry) {
        return Completable.create(emitter -> {
            api.updatePersonSAL(null, null, null, newCountry, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Same flow as updateBirthday, with the city in updatePersonSAL's third slot.
     */
    public Completable updateCity(String newCity) {
        return Completable.create(emitter -> {
            api.updatePersonSAL(null, null, newCity, null, new API.ResponseListener<PersonEntity>() {
                @Override
                public void onSuccess(PersonEntity data) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (PersonEntity.currentPerson() != null) {
                        personSubject.onNext(PersonEntity.currentPerson());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    emitter.onError(error);
                }
            });
        })
        .subscribeOn(Schedulers.io())
        .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Completes when changePassword reaches onSuccess; the Boolean it delivers is not examined. No
     * subject is pushed, since no profile field shown by the observables changes.
     */
    public Completable updatePassword(String oldPassword, String newPassword) {
        return Completable.create(emitter -> api.changePassword(oldPassword, newPassword, new API.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onComplete();
                // The confirmation toast follows onComplete. It is skipped when the subscriber has
                // already disposed, because the early return comes first.
                Toast.makeText(context, R.string.prfl_pass_changed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Error error) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onError(error);
            }
        }))
         .subscribeOn(Schedulers.io())
         .doOnDispose(api::cancelAllRequests);
    }

    /**
     * Delegates to SharedPrefHelper.clearAccount. Neither subject is notified, so existing
     * subscribers receive nothing from this call.
     */
    public void clearLocalUser() {
        SharedPrefHelper.clearAccount();
    }
}
