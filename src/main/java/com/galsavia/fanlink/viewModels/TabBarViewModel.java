/*
 * Asks the API to complete a badge action and publishes the resulting badge through badgeSubject,
 * which starts as Empty and is reset to it. On success it first re-requests the current person
 * when one is set, then emits the badge; failures are only logged. The CompositeDisposable holds
 * the one request chain and is cleared before each new request and in onCleared.
 */
package com.galsavia.fanlink.viewModels;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.model.utils.Empty;
import com.galsavia.fanlink.network.API;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

import timber.log.Timber;

public class TabBarViewModel extends BaseViewModel{

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final BehaviorSubject<Object> badgeSubject = BehaviorSubject.createDefault(Empty.INSTANCE);

    @Inject
    public TabBarViewModel() {
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }

    public void requestCompleteBadgeAction(BadgeAction action) {
        compositeDisposable.clear();

        // fromRunnable runs the API call on the subscribing thread and completes when the call
        // returns. The outcome is delivered only through the listener, which nothing here
        // unregisters.
        compositeDisposable.add(Completable.fromRunnable(() -> {
            FanLink.getAPI().completeBadgeAction(action, new API.ResponseListener<BadgeEntity>() {
                @Override
                public void onSuccess(BadgeEntity response) {
                    PersonEntity person = PersonEntity.currentPerson();

                    if(person != null) {
                        // Passes no listener, so nothing here waits for or handles the refreshed
                        // person.
                        FanLink.getAPI().getPerson(person.id, null);
                    }

                    // Emitted whether or not a current person exists.
                    badgeSubject.onNext(response);
                }

                @Override
                public void onFailure(Error response) {
                    Timber.e(response);
                }
            });
        }).subscribe());
    }

    public void resetBadgeSubject(){
        badgeSubject.onNext(Empty.INSTANCE);
    }
}
