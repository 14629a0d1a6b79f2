/*
 * Supplies the feed and recommended people as LiveData from the local database, and requests feed
 * pages from the API filtered by the signed-in person's selected categories. The constructor
 * starts the first page load at once. For a signed-in person it also watches two Firebase nodes
 * under the product's users/<id> path. A new last_post_id triggers a fetch of that post, which is
 * stored with inFeed set, and a new deleted_post_id removes that post locally. onCleared detaches
 * both watchers.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.Const;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FeedViewModel extends ViewModel {

    public LiveData<List<PostWithPerson>> getFeed() {
        return feed;
    }

    private LiveData<List<PostWithPerson>> feed;

    private DatabaseReference databaseReference;
    private ValueEventListener lastPostListener;
    private ValueEventListener deletedPostListener;
    private LiveData<List<PersonEntity>> liveRecommendedPeople;

    @Inject
    public FeedViewModel() {

        feed = FanLink.getDatabase().postDao().liveGetFeed();
        // Loads page 1 with the default page size and no listener as soon as the model is built.
        reloadFeed(Const.PER_PAGE_DEFAULT, null);
        liveRecommendedPeople = FanLink.getDatabase().personDao().liveRecommendedPeople();

        if (PersonEntity.currentPerson() != null) {
            databaseReference = FirebaseDatabase.getInstance()
                    .getReference(FanLink.get().getProduct()).child("users")
                    .child(PersonEntity.currentPerson().id);

            // A Firebase value listener fires once with the current value when attached and again
            // on every change. So whenever a model is created, the current non-null post id is
            // fetched again.
            lastPostListener = databaseReference.child("last_post_id").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Timber.d("Post Listener");
                    if (dataSnapshot.getValue() != null) {
                        Timber.d("Last Post Listener Post Id: " + dataSnapshot.getValue());
                        addPost(String.valueOf(dataSnapshot.getValue()));
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Timber.d("Post Firebase Add Error");
                }
            });

            deletedPostListener = databaseReference.child("deleted_post_id").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Timber.d("Post Listener");
                    if (dataSnapshot.getValue() != null) {
                        Timber.d("Delete Post Listener Post Id: " + dataSnapshot.getValue());
                        deletePost(String.valueOf(dataSnapshot.getValue()));
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Timber.d("Post Firebase Delete Error");
                }
            });
        }
    }

    /**
     * Also refreshes recommended people without a listener, then restarts pagination at page 1
     * with the caller's page size.
     */
    public void reloadFeed(int pageSize, API.ResponseListener<List<PostWithPerson>> listener) {
        FanLink.getAPI().getRecommendedPeople(null);
        getPaginatedFeed(1, pageSize, listener);
    }

    /**
     * Later pages always use the default page size, whatever size reloadFeed was given.
     */
    public void getNextPageOfFeed(int pageToGet, API.ResponseListener<List<PostWithPerson>> listener) {
        getPaginatedFeed(pageToGet, Const.PER_PAGE_DEFAULT, listener);
    }

    private void getPaginatedFeed(
            int pageToGet,
            int pageSize,
            API.ResponseListener<List<PostWithPerson>> listener
    ) {
        // Without a signed-in person, nothing is requested and the listener is never called.
        PersonEntity currentPerson = PersonEntity.currentPerson();
        if(currentPerson == null){
            return;
        }

        List<String> selectedCategories = new ArrayList<>();
        for (CategoryEntity categoryEntity : PersonEntity.currentPerson().getCategories()){
            if(categoryEntity.selected){
                selectedCategories.add(categoryEntity.name);
            }
        }
        // All selected is sent as an empty list, the same as none selected. With 3 categories, 2
        // selected sends those 2 names, while 3 or 0 selected sends [].
        if (selectedCategories.size() == PersonEntity.currentPerson().getCategories().size()) {
            selectedCategories.clear();
        }

        FanLink.getAPI().getPaginatedFeed(
                selectedCategories,
                pageToGet,
                pageSize,
                listener);
    }

    private void deletePost(String postId) {
        FanLink.getDatabase().postDao().deletePostById(postId);
    }

    public LiveData<List<PersonEntity>> getLiveRecommendedPeople() {
        return liveRecommendedPeople;
    }

    private void addPost(String postId) {
        FanLink.getAPI().getPost(postId, new API.ResponseListener<PostEntity>() {
            @Override
            public void onSuccess(PostEntity post) {
                // The fetched post is flagged inFeed before it is written, marking it as part of
                // the feed.
                post.inFeed = true;
                FanLink.getDatabase().postDao().updatePost(post);
            }

            // A failed fetch is dropped without notice, and the post is simply not stored.
            @Override
            public void onFailure(Error error) {
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each listener is removed from the same child it was added on. Both stay null when nobody
        // was signed in at construction.
        if (databaseReference != null) {
            if (lastPostListener != null)
                databaseReference.child("last_post_id").removeEventListener(lastPostListener);

            if (deletedPostListener != null)
                databaseReference.child("deleted_post_id").removeEventListener(deletedPostListener);

        }
    }
}
