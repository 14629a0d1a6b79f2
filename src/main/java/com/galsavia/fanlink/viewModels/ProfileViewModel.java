/*
 * Feeds a person's profile screen. setPerson binds three Room LiveData queries (person, their
 * posts, their interests) and triggers API fetches, and the getters return those same LiveData
 * objects. setPerson must run before any getter or reloadInterests, since they read the fields it
 * sets. reloadInterestList instead uses the injected API and turns its callback into a Completable
 * that refreshes the app-wide interest set.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.Const;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class ProfileViewModel extends ViewModel {

    private LiveData<PersonEntity> person;
    private LiveData<List<PostWithPerson>> posts;
    private LiveData<List<InterestEntity>> interests;

    private String personId;

    /**
     * Used only by reloadInterestList; the other methods call FanLink.getAPI().
     */
    private API api;

    /**
     * Package-private, so it is built through ProfileViewModel_Factory or other code in this
     * package.
     */
    @Inject
    ProfileViewModel(API api) {
        this.api = api;
    }

    /**
     * First thing you need to call (and pass person ID), when using this ViewModel
     */
    public void setPerson(String personId) {
        this.personId = personId;
        // All three LiveData come from the database. Calling setPerson again replaces them, so
        // observers of the old objects stop getting the new person's data.
        person = FanLink.getDatabase().personDao().liveFindPersonById(personId);
        // The posts query also needs the current person's username, so currentPerson() must be
        // non-null here.
        posts = FanLink.getDatabase().postDao().liveGetPostsForPersonId(personId,
                PersonEntity.currentPerson().username);
        interests = FanLink.getDatabase().personInterestDao().liveGetInterestsForPersonId(personId);

        // Load posts from the web, and the person with their relationship to the current user: a
        // friends list stores its people with their relationship to the list's owner.
        FanLink.getAPI().getPaginatedPosts(personId, 1, Const.PER_PAGE_DEFAULT, null);
        // The null listener means the result is only seen through the database LiveData above.
        FanLink.getAPI().getPerson(personId, null);
    }

    public LiveData<PersonEntity> getLivePerson() {
        return person;
    }

    public LiveData<List<PostWithPerson>> getPosts() {
        return posts;
    }

    public LiveData<List<InterestEntity>> getInterests() {
        return interests;
    }

    /**
     * Fetches page 1 for the given id and page size, which need not match the id stored by
     * setPerson.
     */
    public void reloadFeed(String personId, int pageSize) {
        FanLink.getAPI().getPaginatedPosts(personId, 1, pageSize, null);
    }

    public void reloadInterests() {
        // Returns without a request when no one is signed in. Otherwise it reads the stored person
        // for the id from setPerson and fetches their interests.
        if (PersonEntity.currentPerson() == null) return;
        FanLink.getAPI().getPersonInterests(FanLink.getDatabase().personDao().findPersonById(personId), null);
    }

    /**
     * Always requests Const.PER_PAGE_DEFAULT items per page; the caller picks the page and gets
     * the raw PostEntity list.
     */
    public void getNextPageOfFeed(int page, String personId, API.ResponseListener<List<PostEntity>> listener) {
        FanLink.getAPI().getPaginatedPosts(personId, page, Const.PER_PAGE_DEFAULT, listener);
    }

    public Completable reloadInterestList() {
        // Completable.create turns the listener into Rx terms: onSuccess completes the Completable
        // and onFailure emits the Error. The work is subscribed on the io scheduler, and results
        // are observed on the Android main thread.
        return Completable.create(emitter -> {
            api.getInterests(new API.ResponseListener<List<InterestEntity>>() {
                @Override
                public void onSuccess(List<InterestEntity> response) {
                    // Replaces the whole app-wide set, so interests missing from the response are
                    // dropped. Entries equal by equals collapse into one.
                    FanLink.get().interests = new HashSet<>(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Error error) {
                    emitter.onError(error);
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
