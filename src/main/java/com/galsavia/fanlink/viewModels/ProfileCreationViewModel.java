/*
 * Runs account creation for a regular sign-up or a Facebook sign-up as RxJava Completables.
 * Subscribing shows progress and calls the matching createPerson overload. The listener then hides
 * progress and pushes either the new PersonEntity to onBoardingSubject or the error message to
 * errorSubject. onBoardingSubject replays its last value, so views call resetOnBoarding after
 * handling a person.
 */
package com.galsavia.fanlink.viewModels;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.Empty;
import com.galsavia.fanlink.network.API;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public class ProfileCreationViewModel extends BaseViewModel {

    /**
     * Holds Empty.INSTANCE until a created PersonEntity arrives, and again after resetOnBoarding.
     */
    public final BehaviorSubject<Object> onBoardingSubject = BehaviorSubject.createDefault((Object) Empty.INSTANCE);

    @Inject
    public ProfileCreationViewModel() {
    }

    /**
     * Passes email, password and username to createPerson, with null for the two arguments after
     * username.
     */
    public Completable requestRegularUserCreation(final String firstName, final String lastName,
                                                  final String username, final String email,
                                                  String password) {


        final ProfileCreationViewModel model = this;
        // The call runs only on subscription. The Completable completes when createPerson returns,
        // and doFinally then hides progress, so the result is known only through the subjects.
        return Completable.fromRunnable(() -> FanLink.getAPI().createPerson(email, password,
                username, null, null, new API.ResponseListener<PersonEntity>() {
                    @Override
                    public void onSuccess(PersonEntity person) {
                        model.progressSubject.onNext(Progress.HIDE);
                        // The emitted value is the PersonEntity the API returned, so subscribers
                        // must tell it apart from Empty.
                        model.onBoardingSubject.onNext(person);
                    }

                    @Override
                    public void onFailure(Error error) {
                        model.progressSubject.onNext(Progress.HIDE);
                        // Pushes getMessage(), not the localized message that
                        // PostCreationViewModel uses.
                        model.errorSubject.onNext(error.getMessage());
                    }
                }))
                .doOnSubscribe(disposable -> model.progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> model.progressSubject.onNext(Progress.HIDE));
    }

    /**
     * Uses the createPerson overload that takes the Facebook id and first name, with null as its
     * third argument. Progress, results and errors go through the same subjects as
     * requestRegularUserCreation.
     */
    public Completable requestFbUserCreation(String fbId, String firstName, String email) {
        final ProfileCreationViewModel model = this;

        // As in the regular path, progress is shown on subscribe and hidden both in the listener
        // and in doFinally.
        return Completable.fromRunnable(() -> FanLink.getAPI().createPerson(fbId,
                firstName, null, new API.ResponseListener<PersonEntity>() {
                    @Override
                    public void onSuccess(PersonEntity person) {
                        model.progressSubject.onNext(Progress.HIDE);
                        model.onBoardingSubject.onNext(person);
                    }

                    @Override
                    public void onFailure(Error error) {
                        model.progressSubject.onNext(Progress.HIDE);
                        model.errorSubject.onNext(error.getMessage());
                    }
                }))
                .doOnSubscribe(disposable -> model.progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> model.progressSubject.onNext(Progress.HIDE));
    }

    /**
     * Needed before another sign-up, or a new subscriber would replay the previous person at once.
     */
    public void resetOnBoarding() {
        onBoardingSubject.onNext(Empty.INSTANCE);
    }
}
