/*
 * Shows the people who follow, or are followed by, one person, and lets the user open a profile
 * from that list. onCreate picks the person and the direction from the arguments, and
 * onActivityCreated fetches the view model shared with the host activity. onCreateView builds the
 * adapter and starts a single API request that fills it. Between onResume and onPause, badge
 * actions emitted by the adapter are forwarded to the shared view model. This relies on the
 * adapter existing before the fragment resumes.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.PeopleAdapter;
import com.galsavia.fanlink.viewModels.TabBarViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FollowingFragment extends BaseChildFragment {

    private TabBarViewModel tabBarViewModel;
    private Toolbar toolbar;
    private RecyclerView followingRecyclerView;
    private AppBarLayout appBarLayout;
    private PeopleAdapter peopleAdapter;
    private String personId;
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * False means the following list. Both the toolbar title and the request made in onCreateView
     * branch on this flag.
     */
    private Boolean followers = false;
    public static final String PERSON_KEY = "personkey";
    public static final String FOLLOWERS_KEY = "followerskey";

    @Override
    String setToolbarTitleString() {
        return getString(followers ? R.string.followers : R.string.following);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments have no FOLLOWERS_KEY, getBoolean returns false, so the following
        // list is shown. When there are no arguments at all, the current person's following list
        // is shown.
        if (getArguments() != null) {
            personId = getArguments().getString(PERSON_KEY);
            followers = getArguments().getBoolean(FOLLOWERS_KEY);
        } else {
            personId = PersonEntity.currentPerson().id;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity gives this fragment the same instance as other
        // fragments of that activity, so badge actions reach a model that outlives this fragment.
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_following, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appbar);
        followingRecyclerView = view.findViewById(R.id.followingRecyclerView);
        peopleAdapter = new PeopleAdapter();
        followingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        followingRecyclerView.setAdapter(peopleAdapter);

        peopleAdapter.setOnPersonClickListener(this::showProfile);
        // The request is sent every time the view is created, so coming back from the back stack
        // fetches the list again.
        if (followers) {
            getFollowers();
        } else {
            getFollowees();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and clearing in onPause keeps at most one live subscription to the
        // adapter's subject per resume.
        observeBadgeAction();
    }

    @Override
    public void onPause() {
        // clear() rather than dispose() leaves the composite usable, so the next onResume can add
        // a new subscription to it.
        disposable.clear();
        super.onPause();
    }

    private void observeBadgeAction() {
        disposable.add(peopleAdapter.onBadgeActionSubject.subscribe(badgeAction ->
                tabBarViewModel.requestCompleteBadgeAction(badgeAction)));
    }

    private void getFollowers() {
        // On success the adapter's contents are replaced with the returned list. On failure
        // nothing happens, so the list keeps whatever it showed before, which is empty on a fresh
        // view.
        FanLink.getAPI().getFollowers(personId, new API.ResponseListener<List<PersonEntity>>() {
            @Override
            public void onSuccess(List<PersonEntity> people) {
                peopleAdapter.setPeople(people);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    private void getFollowees() {
        FanLink.getAPI().getFollowees(personId, new API.ResponseListener<List<PersonEntity>>() {
            @Override
            public void onSuccess(List<PersonEntity> people) {
                peopleAdapter.setPeople(people);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    /**
     * The null check drops a click that arrives after the fragment is detached. The cast requires
     * the host activity to be a TabBarActivity.
     */
    private void showProfile(PersonEntity person) {
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToProfile(person);
        }
    }
}
