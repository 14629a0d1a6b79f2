/*
 * Holds friend and friend-request LiveData for one person id, read from the local person DAO, and
 * asks the API for that person's friends without a listener. setPerson must be called before the
 * getters, which return null until then. A later call replaces both LiveData objects, so observers
 * of the old ones must subscribe again.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.model.entities.PersonEntity;

import java.util.List;

public class FriendsViewModel extends ViewModel{

    private LiveData<List<PersonEntity>> friendRequests;
    private LiveData<List<PersonEntity>> friends;

    public void setPerson(String personId) {
        friendRequests = FanLink.getDatabase().personDao().liveGetFriendRequestsForPersonId(personId);
        friends = FanLink.getDatabase().personDao().liveGetFriendsForPersonId(personId);
        FanLink.getAPI().getFriends(personId, null);
    }

    public LiveData<List<PersonEntity>> getFriendRequests() { return friendRequests; }

    public LiveData<List<PersonEntity>> getFriends() { return friends; }
}
