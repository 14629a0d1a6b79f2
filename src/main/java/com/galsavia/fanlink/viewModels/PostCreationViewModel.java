/*
 * Runs post creation as an RxJava Completable and reports the outcome through subjects: the
 * progress and error subjects from BaseViewModel, and postCreationSubject. postCreationSubject
 * holds Empty until a post is created and then true. Observers react to true and call
 * resetPostCreationSubject, so a later subscriber does not replay the old success.
 */
package com.galsavia.fanlink.viewModels;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.utils.Empty;
import com.galsavia.fanlink.network.API;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

public class PostCreationViewModel extends BaseViewModel {

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so it starts with
     * Empty.INSTANCE as the "nothing happened yet" value.
     */
    public BehaviorSubject<Object> postCreationSubject = BehaviorSubject.createDefault((Object) Empty.INSTANCE);

    @Inject
    public PostCreationViewModel() {

    }

    public Completable requestPostCreation(CategoryEntity category, String title,
                                           String body, boolean mention, String authorId) {

        final PostCreationViewModel model = this;

        // Nothing is sent until the Completable is subscribed: subscribing shows progress, then
        // runs createPost. The Completable completes once createPost returns, so the outcome
        // arrives only through the listener below. doFinally hides progress again on completion,
        // error or disposal.
        return Completable.fromRunnable(() -> FanLink.getAPI().createPost(category, title,
                body, mention, authorId, new API.ResponseListener<PostEntity>() {
                    @Override
                    public void onSuccess(PostEntity postEntity) {
                        model.progressSubject.onNext(Progress.HIDE);
                        // true is the success signal; the created PostEntity itself is not
                        // published.
                        model.postCreationSubject.onNext(true);
                    }

                    @Override
                    public void onFailure(Error error) {
                        model.progressSubject.onNext(Progress.HIDE);
                        // Errors reach the view as the localized message string, not as the Error
                        // object.
                        model.errorSubject.onNext(error.getLocalizedMessage());
                    }
                }))
                .doOnSubscribe(disposable -> model.progressSubject.onNext(Progress.SHOW))
                .doFinally(() -> model.progressSubject.onNext(Progress.HIDE));
    }

    /**
     * Puts Empty back so that the success is not shown again.
     */
    public void resetPostCreationSubject() {
        postCreationSubject.onNext(Empty.INSTANCE);
    }
}
