/*
 * Builds a discover screen with a people search box above one list that mixes recommended posts,
 * recommended people and quests. A DiscoverViewModel scoped to this fragment starts loading in
 * onCreate, and once the view exists its three LiveData streams feed one DiscoverPostsAdapter.
 * When the search text has at least three characters after trimming, it goes to the API, and the
 * results fill a second list whose taps open a profile through the host TabBarActivity. Badge
 * actions from the adapter and from successful reactions go to the activity-scoped
 * TabBarViewModel. The adapter subscription is live only between onResume and onPause.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.DiscoverPostsAdapter;
import com.galsavia.fanlink.ui.adapters.ProfileListAdapter;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.viewModels.DiscoverViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class DiscoverFragment extends Fragment implements DiscoverPostsAdapter.PostListener, SharedPreferences
        .OnSharedPreferenceChangeListener {

    public static final String TAG = "DISCOVERFRAGMENT";
    RecyclerView suggestedPeopleRecyclerView;
    RecyclerView mainRecyclerView;
    Toolbar toolbar;
    DiscoverPostsAdapter adapter;
    EditText searchPeopleField;
    DiscoverViewModel viewModel;

    private ProfileListAdapter suggestedPeopleAdapter;
    /**
     * Counter bumped on every edit of the search field; each search callback compares it with the
     * value it captured, so only the latest request may change the suggestion list.
     */
    private int searchGeneration;
    /**
     * Holds the badge-action subscription; it is cleared in onPause and refilled in onResume, and
     * clear(), unlike dispose(), leaves it usable for the next add.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    TabBarViewModel tabBarViewModel;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to this fragment, so it and its loaded data outlive view rebuilds;
        // loading here rather than in onCreateView runs once per fragment instance instead of once
        // per view.
        viewModel = ViewModelProviders.of(this).get(DiscoverViewModel.class);
        viewModel.initRecommendedPosts();
        viewModel.reloadQuests();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same instance that other fragments of that
        // activity get.
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        toolbar = v.findViewById(R.id.toolbar);

        // The casts here and below require the host to be a TabBarActivity and a BaseActivity; any
        // other host throws ClassCastException.
        adapter = new DiscoverPostsAdapter(this, (TabBarActivity) getActivity(), true, getLifecycle());

        suggestedPeopleRecyclerView = v.findViewById(R.id.search_people_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        suggestedPeopleRecyclerView.setLayoutManager(mLayoutManager);
        suggestedPeopleAdapter = new ProfileListAdapter(personView -> {
            // Maps the tapped row view back to its adapter position to find the matching person.
            int itemPosition = suggestedPeopleRecyclerView.getChildLayoutPosition(personView);
            PersonEntity selectedPerson = suggestedPeopleAdapter.getPerson(itemPosition);

            // Clearing the field fires afterTextChanged with empty text, which bumps the
            // generation and empties and hides the suggestions, so a pending search can't refill
            // them after navigation.
            searchPeopleField.getText().clear();
            if (getActivity() != null) {
                ((TabBarActivity) getActivity()).navigateToProfile(selectedPerson);
            }
        });
        suggestedPeopleRecyclerView.setAdapter(suggestedPeopleAdapter);

        mainRecyclerView = v.findViewById(R.id.main_recyclerview);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mainRecyclerView.setAdapter(adapter);

        searchPeopleField = v.findViewById(R.id.searchBar);
        searchPeopleField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchedText = searchPeopleField.getText().toString();
                // The pre-increment stores the new value both here and in the field; for example,
                // typing 'abcd' right after 'abc' sends requests with generations 1 and 2, and if
                // the first one answers last, its result is dropped.
                final int generation = ++searchGeneration;
                // The threshold counts characters after trimming, but the untrimmed text is what
                // gets sent; shorter or blank input clears and hides the suggestions without a
                // request, and the bumped generation discards any reply still in flight.
                if (searchedText.trim().length() >= 3) {
                    suggestedPeopleRecyclerView.setVisibility(View.VISIBLE);
                    FanLink.getAPI().searchPeople(null, searchedText, new API.ResponseListener<ArrayList<PersonEntity>>() {
                        @Override
                        public void onSuccess(ArrayList<PersonEntity> listOfProfiles) {
                            if (generation != searchGeneration)
                                return;
                            // A null or empty reply empties the list rather than keeping older
                            // results, and the list stays visible either way.
                            if (listOfProfiles != null && listOfProfiles.size() != 0)
                                suggestedPeopleAdapter.setProfileList(listOfProfiles);
                            else
                                suggestedPeopleAdapter.clearProfiles();
                        }

                        @Override
                        public void onFailure(Error error) {
                            // A failed current search also empties the list; failures of older
                            // searches are ignored.
                            if (generation == searchGeneration)
                                suggestedPeopleAdapter.clearProfiles();
                        }
                    });
                } else {
                    suggestedPeopleAdapter.clearProfiles();
                    suggestedPeopleRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // the next onCreateView does not stack duplicates; null values are skipped.
        viewModel.getLiveRecommendedPeople().observe(getViewLifecycleOwner(), people -> {
            if (people != null) {
                adapter.setRecommendedPeople(people);
            }
        });

        viewModel.getLiveRecommendedPosts().observe(getViewLifecycleOwner(), posts -> {
            if (posts != null) {
                adapter.setItems(posts);
            }
        });

        viewModel.getLiveQuests().observe(getViewLifecycleOwner(), quests -> {
            if (quests != null) {
                adapter.setQuests(quests);
            }
        });

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setMyActionBar(toolbar);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume; the matching clear in onPause keeps at most one subscription
        // active at a time.
        observeBadgeAction();
    }

    @Override
    public void onPause() {
        disposable.clear();
        super.onPause();
    }

    private void observeBadgeAction() {
        // Each badge action the adapter emits is passed unchanged to the activity-level model.
        disposable.add(adapter.onBadgeActionSubject.subscribe(action -> tabBarViewModel
                .requestCompleteBadgeAction(action)));
    }

    @Override
    public void onPersonClick(PersonEntity person) {
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToProfile(person);
        }
    }

    @Override
    public void onPostReactClick(PostWithPerson post, View v) {
        if (getActivity() != null) {
            // A post that already carries a reaction is unreacted at once, with no dialog and no
            // result listener; otherwise the user picks a reaction first.
            if (post.post.reaction != null) {
                FanLink.getAPI().unreactToPost(post.post, null);
            } else {
                ReactionsDialog dialog = new ReactionsDialog(getActivity(), v);
                dialog.setOnReactionListener(reactionId -> {
                    // Disabling the tapped view blocks repeat taps while the request runs; both
                    // outcomes enable it again.
                    v.setEnabled(false);
                    FanLink.getAPI().reactToPost(post.post, reactionId, new API.ResponseListener<Reaction>() {
                        @Override
                        public void onSuccess(Reaction reaction) {
                            // Only a successful reaction reports the react_post badge action,
                            // keyed by the post id.
                            tabBarViewModel.requestCompleteBadgeAction(
                                    new BadgeAction("react_post", post.post.id));
                            v.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Error error) {
                            v.setEnabled(true);
                        }
                    });
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // A change to this one key redraws every row; other keys are ignored.
        if (s.equals("booleankey")) {
            adapter.notifyDataSetChanged();
        }
    }
}
