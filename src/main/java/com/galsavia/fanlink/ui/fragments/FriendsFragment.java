/*
 * Shows a person's friends together with their pending friend requests in one list. Both come from
 * a FriendsViewModel scoped to this fragment as two separate LiveData streams. Each stream updates
 * its own part of the adapter and its own emptiness flag. A placeholder message appears only once
 * both streams report nothing.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.FriendsAdapter;
import com.galsavia.fanlink.viewModels.FriendsViewModel;

public class FriendsFragment extends BaseChildFragment {

    FriendsViewModel viewModel;
    Toolbar toolbar;
    FriendsAdapter friendsAdapter;
    RecyclerView friendsRecyclerView;
    AppBarLayout appBarLayout;
    LinearLayout placeholderMessage;
    String personId;
    /**
     * Both flags start false, so the placeholder stays hidden until both observers have reported
     * an empty or null result.
     */
    boolean noFriends;
    boolean noRequests;
    public static final String PERSON_KEY = "personkey";

    @Override
    String setToolbarTitleString() {
        return getString(R.string.friends);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    /**
     * Stores the person id under PERSON_KEY, which onCreate reads back.
     */
    public static FriendsFragment newInstance(String personId) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_KEY, personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the current person's friends are shown.
        if (getArguments() != null){
            personId = getArguments().getString(PERSON_KEY);
        } else {
            personId = PersonEntity.currentPerson().id;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appbar);
        placeholderMessage = view.findViewById(R.id.no_data_placeholder);
        friendsRecyclerView = view.findViewById(R.id.friendsRecyclerView);
        friendsAdapter = new FriendsAdapter();
        friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        friendsRecyclerView.setAdapter(friendsAdapter);

        // The person must be set before the LiveData getters are observed, so the view model knows
        // whose data to provide.
        viewModel = ViewModelProviders.of(this).get(FriendsViewModel.class);
        viewModel.setPerson(personId);

        // Using the view lifecycle owner removes these observers when the view is destroyed.
        // Without it, a recreated view would add duplicate observers.
        viewModel.getFriendRequests().observe(getViewLifecycleOwner(), friendRequests -> {
            // A null value counts as no requests but leaves the adapter unchanged, so any requests
            // it already holds remain listed.
            if (friendRequests != null) {
                friendsAdapter.setFriendRequests(friendRequests);
                if (friendRequests.isEmpty()) {
                    noRequests = true;
                } else {
                    noRequests = false;
                }
            } else {
                noRequests = true;
            }
            showPlaceholderMessage();
        });
        viewModel.getFriends().observe(getViewLifecycleOwner(), friends -> {
            if (friends != null) {
                friendsAdapter.setFriends(friends);
                if (friends.isEmpty()) {
                    noFriends = true;
                } else {
                    noFriends = false;
                }
            } else {
                noFriends = true;
            }
            showPlaceholderMessage();
        });

        friendsAdapter.setOnPersonClickListener(person -> showProfile(person));
        return view;
    }

    /**
     * For example, no requests and one friend gives GONE, while no requests and no friends gives
     * VISIBLE.
     */
    private void showPlaceholderMessage() {
        if (noRequests && noFriends) {
            placeholderMessage.setVisibility(View.VISIBLE);
        } else {
            placeholderMessage.setVisibility(View.GONE);
        }
    }

    private void showProfile(PersonEntity person) {
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToProfile(person);
        }
    }
}
