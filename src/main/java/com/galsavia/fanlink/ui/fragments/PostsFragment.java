/*
 * Shows a list of posts chosen by a PostFilter that newInstance wraps into the arguments with
 * Parceler. onCreate injects dependencies, unwraps the filter and refuses to continue without one.
 * onViewCreated then takes one of two data paths by filter type. For PERSON, a ProfileViewModel
 * supplies the person for the toolbar title and the posts list, with pull-to-refresh and paging at
 * the bottom of the list. For TAG, the local database's posts for the tag are observed while the
 * API is asked to fetch them. Adapter callbacks open profiles or toggle reactions, and a
 * successful reaction is reported as a badge action through the activity-scoped TabBarViewModel.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.entities.PostFilter;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.PostsOnlyAdapter;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.viewModels.ProfileViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * A Fragment that shows a list of posts.
 */
public class PostsFragment extends Fragment implements PostsOnlyAdapter.PostListener {

    public static final String KEY_POST_FILTER = "KEY_POST_FILTER";
    public static final String TAG = "PostsFragment";

    private PostFilter postFilter;
    private PostsOnlyAdapter feedAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ActionBar actionBar;
    private ProfileViewModel viewModel;
    TabBarViewModel tabBarViewModel;
    @Inject
    ViewModelFactory viewModelFactory;

    public static PostsFragment newInstance(PostFilter filter) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_POST_FILTER, Parcels.wrap(filter));
        PostsFragment fragment = new PostsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to come before anything reads viewModelFactory, which is used a few lines
        // down and again in onActivityCreated.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            postFilter = Parcels.unwrap(getArguments().getParcelable(KEY_POST_FILTER));
        }
        // Both missing arguments and a filter that unwraps to null end here, so every later method
        // can use postFilter without a null check.
        if (postFilter == null) {
            throw new IllegalArgumentException("Post filter must be provided");
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the activity's ViewModelProviders, so this is the activity-scoped instance
        // rather than one owned by this fragment.
        tabBarViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // If the fragment is detached, getActivity is null and actionBar stays null, which is why
        // the PERSON title observer checks it.
        BaseActivity myActivity = ((BaseActivity) getActivity());
        if (myActivity != null) {
            myActivity.setMyActionBar(toolbar);
            actionBar = myActivity.getSupportActionBar();
        }

        RecyclerView recyclerView = view.findViewById(R.id.main_recyclerview);
        // The cast requires the host activity to be a TabBarActivity.
        feedAdapter = new PostsOnlyAdapter(this, (TabBarActivity) getActivity(), getLifecycle());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(feedAdapter);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        ProgressBar bottomFeedProgressBar = view.findViewById(R.id.progress_bar);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        // The add button is hidden for both filter types.
        fab.hide();

        switch (postFilter.getFilterType()) {
            case PERSON:
                final String userId = postFilter.getValue();
                viewModel.setPerson(userId);
                // Observers use getViewLifecycleOwner so they are removed when the view is
                // destroyed and are not added twice when the view is recreated.
                viewModel.getLivePerson().observe(getViewLifecycleOwner(), person -> {
                    if (actionBar != null) {
                        if (person != null)
                            actionBar.setTitle(String.format(getString(R.string.username_posts),
                                    person.username));
                        else
                            actionBar.setTitle(getString(R.string.posts));
                    }
                });

                viewModel.getPosts().observe(getViewLifecycleOwner(), posts -> {
                    if (posts != null) {
                        feedAdapter.setItems(posts);
                    }
                    // The spinner stops on every emission, including a null list, so a refresh
                    // ends once the observed data changes.
                    swipeRefreshLayout.setRefreshing(false);
                });

                // The refresh passes the person id and how many posts are currently shown.
                swipeRefreshLayout.setOnRefreshListener(() -> viewModel.reloadFeed(postFilter.getValue(),
                        feedAdapter.getItemCount()));

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(1) is false only when the list cannot move further
                        // down, that is, when the last item is reached.
                        if (!recyclerView.canScrollVertically(1)) {
                            bottomFeedProgressBar.setVisibility(View.VISIBLE);
                            // Integer division turns the item count into the next page: with a
                            // page size of 20 and 45 posts shown, 45 / 20 + 1 = 3.
                            int pageNumber = (feedAdapter.getItemCount() / Const.PER_PAGE_DEFAULT) + 1;
                            viewModel.getNextPageOfFeed(pageNumber, postFilter.getValue(), new API.ResponseListener<List<PostEntity>>() {
                                @Override
                                public void onSuccess(List<PostEntity> result) {
                                    // The returned posts are not used here. The list only changes
                                    // through the getPosts observer above, so this callback just
                                    // hides the bottom bar.
                                    bottomFeedProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailure(Error error) {
                                    bottomFeedProgressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });

                break;
            case TAG:
                // Spaces are stripped, so "new music" becomes "newmusic". The database is queried
                // with "#newmusic" and the API with the bare tag.
                String tag = postFilter.getValue().replace(" ", "");
                actionBar.setTitle("#" + tag);
                FanLink.getDatabase().postDao().getPostsByTag("#" + tag).observe(getViewLifecycleOwner(), posts -> {
                    if (posts != null) {
                        feedAdapter.setItems(posts);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                });

                // No listener is passed. The results appear only through the database observer
                // above.
                FanLink.getAPI().getPostsByTag(tag, null);

                // A refresh repeats the same fetch, and the spinner stops when the database
                // observer emits.
                swipeRefreshLayout.setOnRefreshListener(()
                        -> FanLink.getAPI().getPostsByTag(tag, null));

                break;
        }
    }

    @Override
    public void onPersonClick(PersonEntity person) {
        if (getActivity() != null)
            ((TabBarActivity) getActivity()).navigateToProfile(person);
    }

    @Override
    public void onPostReactClick(PostWithPerson user, View button) {
        // A post that already has a reaction has it removed with no callback. Otherwise the
        // reaction picker opens anchored to the tapped button.
        if (getActivity() != null) {
            //Check if the post already has a reaction and react/unreact to post
            if (user.post.reaction != null) {
                //If reaction exists, post is unliked
                FanLink.getAPI().unreactToPost(user.post, null);
            } else {
                //Reaction does not exist, open reactions dialog
                ReactionsDialog dialog = new ReactionsDialog(getActivity(), button);
                dialog.setOnReactionListener(reactionId -> {
                    // The button stays disabled while the request is in flight, so a second tap
                    // cannot send another reaction. Both the success and failure callbacks enable
                    // it again.
                    button.setEnabled(false);
                    //Perform API call
                    FanLink.getAPI().reactToPost(user.post, reactionId, new API.ResponseListener<Reaction>() {
                        @Override
                        public void onSuccess(Reaction reaction) {
                            // The badge action is requested only after the server accepts the
                            // reaction, tagged with the post id.
                            tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("react_post", user.post.id));
                            button.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Error error) {
                            button.setEnabled(true);
                        }
                    });
                });
                dialog.show();
            }
        }
    }
}
