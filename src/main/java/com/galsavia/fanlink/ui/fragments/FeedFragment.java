/*
 * Shows either the paged post feed or, when a post id argument is given, that single post, in a
 * PostsAdapter hosted by a TabBarActivity. In feed mode the FeedViewModel's LiveData fills the
 * list. Pull-to-refresh and reaching the bottom trigger reloads and next-page loads, and the
 * action button opens post creation. In single-post mode the post is fetched from the API and then
 * read from the local database, and refresh and the button are turned off. The view model factory
 * must be injected before onCreate builds the model. A shared-preference listener lives from
 * onCreate to onDestroy, and the adapter's badge subscription lives from onResume to onPause,
 * forwarding actions to the activity-scoped TabBarViewModel.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.PostsAdapter;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.viewModels.FeedViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class FeedFragment extends BaseChildFragment implements PostsAdapter.PostListener, SharedPreferences
        .OnSharedPreferenceChangeListener {
    public static final String TAG = "FeedFragment";
    /**
     * Argument key whose string value switches the fragment into single-post mode.
     */
    public static final String POST_ID = "postid";
    /**
     * Set by dependency injection in onCreate; it must be non-null before ViewModelProviders reads
     * it.
     */
    @Inject ViewModelFactory viewModelFactory;

    private PostsAdapter feedAdapter;
    /**
     * Null means feed mode; it is set from the arguments in onCreate.
     */
    private String postId = null;

    SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private FeedViewModel viewModel;
    private final CompositeDisposable disposable = new CompositeDisposable();
    TabBarViewModel tabBarViewModel;

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate and before the factory is read a few lines below.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedViewModel.class);
        // Registered here and unregistered in onDestroy, so the listener spans the whole fragment
        // instance, including periods with no view.
        SharedPrefHelper.getPersistentPreferences(FanLink.get())
                .registerOnSharedPreferenceChangeListener(this);

        if (getArguments() != null)
            postId = getArguments().getString(POST_ID, null);

        // Menu visibility follows the server's category list: at least one category turns it on
        // and an empty list turns it off. In feed mode onViewCreated also turns it on, so
        // whichever runs last decides. A failure leaves the menu as it is.
        FanLink.getAPI().getCategories(new API.ResponseListener<List<CategoryEntity>>() {
            @Override
            public void onSuccess(List<CategoryEntity> response) {
                setHasOptionsMenu(response.size() > 0);
            }

            @Override
            public void onFailure(Error error) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates here; all wiring happens in onViewCreated, once the view exists.
        return inflater.inflate(R.layout.fragment_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.main_recyclerview);

        toolbar = view.findViewById(R.id.toolbar);

        // A new adapter is built with each view, and it receives the fragment's lifecycle, not the
        // view's.
        feedAdapter = new PostsAdapter(this, (TabBarActivity) getActivity(), true, getLifecycle());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(feedAdapter);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        ProgressBar bottomFeedProgressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        if (postId == null) {
            setHasOptionsMenu(true);

            fab.setImageResource(R.drawable.ic_plus);
            fab.setOnClickListener(v -> startActivity(CreatePostActivity.newIntent(FeedFragment.this
                    .getActivity())));

            viewModel.getFeed().observe(getViewLifecycleOwner(), listPosts -> {
                if (listPosts != null) {
                    feedAdapter.setItems(listPosts);
                }
            });

            // Passes the adapter's current item count to the reload; the spinner stops on success
            // and on failure alike.
            swipeRefreshLayout.setOnRefreshListener(() -> viewModel.reloadFeed(feedAdapter.getItemCount(),
                    new API.ResponseListener<List<PostWithPerson>>() {
                        @Override
                        public void onSuccess(List<PostWithPerson> response) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Error error) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }));
        } else { // Loading post details from API
            FanLink.getAPI().getPost(postId, new API.ResponseListener<PostEntity>() {
                @Override
                public void onSuccess(PostEntity response) {
                    // The returned entity is not used directly; the list is filled from a local
                    // database query on the same id, which yields the PostWithPerson rows the
                    // adapter takes.
                    List<PostWithPerson> postWithPersonList =
                            FanLink.getDatabase().postDao().getPostsById(postId);
                    feedAdapter.setItems(postWithPersonList);
                }

                @Override
                public void onFailure(Error error) {
                    Toast.makeText(FanLink.get(), R.string.get_post_error, Toast.LENGTH_LONG).show();
                }
            });
            // In single-post mode the create button is hidden and pull-to-refresh is disabled.
            fab.hide();
            swipeRefreshLayout.setEnabled(false);
        }

        // Recommended people are observed in both modes.
        viewModel.getLiveRecommendedPeople().observe(getViewLifecycleOwner(), people -> {
            if (people != null) {
                feedAdapter.setRecommendedPeople(people);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires on any scroll-state change while the list can't scroll further down, in
                // either mode; each such change starts another request and shows the bottom
                // spinner until that request ends.
                if (!recyclerView.canScrollVertically(1)) {
                    bottomFeedProgressBar.setVisibility(View.VISIBLE);
                    // Feed pages hold 40 items each
                    int nextPage = feedAdapter.getItemCount() / Const.PER_PAGE_DEFAULT + 1;
                    viewModel.getNextPageOfFeed(nextPage, new API.ResponseListener<List<PostWithPerson>>() {
                        @Override
                        public void onSuccess(List<PostWithPerson> response) {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        observeBadgeAction();
        // Each resume also reloads the feed with a count of 0 and no listener, in either mode.
        viewModel.reloadFeed(0, null);
    }

    @Override
    public void onPause() {
        disposable.clear();
        super.onPause();
    }

    @Override
    String setToolbarTitleString() {
        return getString(R.string.nav_feed);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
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
            if (post.post.reaction != null) {
                FanLink.getAPI().unreactToPost(post.post, null);
            } else {
                ReactionsDialog dialog = new ReactionsDialog(getActivity(), v);
                dialog.setOnReactionListener(reactionId -> {
                    v.setEnabled(false);
                    FanLink.getAPI().reactToPost(post.post, reactionId, new API.ResponseListener<Reaction>() {
                        @Override
                        public void onSuccess(Reaction reaction) {
                            tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("react_post",
                                    post.post.id));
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the listener is dropped once the fragment is
        // destroyed.
        SharedPrefHelper.getPersistentPreferences(FanLink.get())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("booleankey")) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_feed, menu);
        // Hides the first menu_feed item when there is no current person or that person has no
        // categories.
        if (PersonEntity.currentPerson() == null || PersonEntity.currentPerson().getCategories().size() == 0) {
            menu.getItem(0).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the categories screen, whichever one was chosen, and the return
        // value still comes from super.
        showCategories();
        return super.onOptionsItemSelected(item);
    }

    private void observeBadgeAction() {
        disposable.add(feedAdapter.onBadgeActionSubject.subscribe(action -> tabBarViewModel
                .requestCompleteBadgeAction(action)));
    }

    private void showCategories() {
        // The categories fragment is opened with an empty argument bundle.
        Bundle args = new Bundle();
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToFragment(CategoriesFragment.class, args);
        }
    }
}
