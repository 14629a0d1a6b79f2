/*
 * Exposes recommended people, recommended posts and quests as LiveData read from the local
 * database, and offers reload calls that ask the API for fresh posts and quests without a
 * listener. When someone is signed in, it also watches the user's deleted_post_id node in
 * Firebase, under the product's root, and removes each reported post from the local database.
 * onCleared detaches that watcher.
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
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;

import java.util.List;

import timber.log.Timber;

public class DiscoverViewModel extends ViewModel {

    private DatabaseReference databaseReference;
    private ValueEventListener deletedPostListener;

    public LiveData<List<PostWithPerson>> getLiveRecommendedPosts() {
        return liveRecommendedPosts;
    }

    private LiveData<List<PersonEntity>> liveRecommendedPeople;
    private LiveData<List<PostWithPerson>> liveRecommendedPosts;
    private LiveData<List<QuestEntity>> liveQuests;

    public DiscoverViewModel() {
        liveRecommendedPeople = FanLink.getDatabase().personDao().liveRecommendedPeople();
        PersonEntity signedInPerson = PersonEntity.currentPerson();
        // With no signed-in person, the query gets a null username.
        liveRecommendedPosts = FanLink.getDatabase().postDao().getRecommendedPosts(signedInPerson != null ? signedInPerson.username : null);
        liveQuests = FanLink.getDatabase().questDao().getAllLive();

        // Without a signed-in person neither field below is set, which is why onCleared checks
        // both for null.
        if (PersonEntity.currentPerson() != null) {
            databaseReference = FirebaseDatabase.getInstance()
                    .getReference(FanLink.get().getProduct()).child("users")
                    .child(PersonEntity.currentPerson().id);

            deletedPostListener = databaseReference.child("deleted_post_id").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Timber.d("Post Listener");
                    // A null value means the node is absent. Numeric ids are turned into strings
                    // by String.valueOf before the delete.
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
     * The null listener means the outcome is not observed here; callers see changes only through
     * the LiveData fields.
     */
    public void initRecommendedPosts(){
        FanLink.getAPI().getRecommendedPosts(null);
    }
    
    public void reloadQuests() {
        FanLink.getAPI().getQuests(null);
    }

    private void deletePost(String postId) {
        FanLink.getDatabase().postDao().deletePostById(postId);
    }

    public LiveData<List<PersonEntity>> getLiveRecommendedPeople() {
        return liveRecommendedPeople;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The listener is removed from the same child path it was added on.
        if (databaseReference != null && deletedPostListener != null) {
            databaseReference.child("deleted_post_id").removeEventListener(deletedPostListener);
        }
    }

    /**
     * Returns the same LiveData as getLiveRecommendedPeople.
     */
    public LiveData<List<PersonEntity>> getRecommendedPeople() {
        return liveRecommendedPeople;
    }

    
    public LiveData<List<QuestEntity>> getLiveQuests() {
        return liveQuests;
    }
}
