/*
 * Shows one person's profile, either the signed-in person's own or someone else's, with a
 * collapsing header, photo and status badge, follower and following counts, a paged list of posts
 * and a wrapping grid of interests. onCreate picks the person id, then onViewCreated binds the
 * views and observes the person, posts and interests that ProfileViewModel exposes. The first
 * person it receives is cached through setup, and later ones only refresh the friend and follow
 * buttons. Friend, follow, react, block and recommend actions go through FanLink.getAPI() with
 * callbacks that re-enable their buttons. Badge actions go to the activity-wide TabBarViewModel.
 * Adapter stream subscriptions are made in onResume and cleared in onPause.
 */
package com.galsavia.fanlink.ui.fragments;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.PostWithPerson;
import com.galsavia.fanlink.model.pojos.Reaction;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.FullScreenPhotoActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.InterestsAdapter;
import com.galsavia.fanlink.ui.adapters.PostsAdapter;
import com.galsavia.fanlink.ui.customViews.CustomTextView;
import com.galsavia.fanlink.ui.dialogs.ReactionsDialog;
import com.galsavia.fanlink.utils.AppBarStateChangeListener;
import com.galsavia.fanlink.utils.CircleTransform;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.viewModels.ProfileViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This fragment show the generic Profile layout. This view will be shown twice - one for for
 * the user- Profile and for the second time as a Fan- Profile.
 */
public class ProfileFragment extends Fragment implements LifecycleOwner, PostsAdapter.PostListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by AndroidSupportInjection in onCreate and used only in onViewCreated to build the
     * fragment-scoped ProfileViewModel.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Argument key for the profile's person id; the same key carries the id in the bundles passed
     * to the badges, following, followers and friends screens.
     */
    public static final String PERSON_KEY = "personkey";
    private ProfileViewModel viewModel;
    /**
     * Scoped to the hosting activity in onActivityCreated, so badge-action requests made here
     * reach the same instance the activity holds.
     */
    TabBarViewModel tabBarViewModel;
    /**
     * Stays null until the first non-null person emission reaches setup; the toggle, menu and
     * message handlers read it and so rely on it being loaded.
     */
    private PersonEntity person;
    /**
     * Compared with the current person's id throughout to choose own-profile behaviour (friends
     * list, create post, own menu) over other-profile behaviour (friend and follow toggles,
     * message button).
     */
    private String personId;
    private PostsAdapter postsAdapter;
    private InterestsAdapter interestsAdapter;
    /**
     * Holds the adapter stream subscriptions added in onResume; onPause calls clear rather than
     * dispose so the same container can take new subscriptions on the next resume.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private RecyclerView interestsRecyclerView;
    private RecyclerView postsRecyclerView;
    private ConstraintLayout interestsLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView followingButton;
    private TextView followersButton;
    private TextView profileName;
    private ImageView profileImage;
    private CustomTextView firstButton;
    private CustomTextView secondButton;
    private CustomTextView thirdButton;
    private TextView messageButton;
    private Picasso picasso;
    /**
     * Set only when viewing someone else while signed in with a product account; in every other
     * case it stays null and the person observer skips the title update.
     */
    private MenuItem recommendItem;
    private ImageView badgeView;
    /**
     * Kept apart from disposable so an interest reload keeps running across pause; it is disposed
     * before any new reload and in onDestroy.
     */
    private Disposable interestsListLoadDisposable;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView badgeName;
    private AppBarLayout appBarLayout;

    /**
     * Puts the id in the arguments bundle so the fragment can read it again if the system
     * recreates it.
     */
    public static ProfileFragment newInstance(String personId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_KEY, personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so viewModelFactory is already set when the base
        // class restores any state.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the arguments lack the key, the fallback is the current person's id, which
            // turns this into the own profile.
            personId = getArguments().getString(PERSON_KEY, PersonEntity.currentPerson().id);
        } else {
            personId = PersonEntity.currentPerson().id;
        }

        picasso = FanLink.getPicasso();

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asking for the view model with the activity as scope returns the one instance shared
        // with the activity and with any other fragment that asks the same way.
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appbar);
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        badgeView = view.findViewById(R.id.badgeImage);
        TextView bioView = view.findViewById(R.id.userBio);
        ProgressBar bottomFeedProgressBar = view.findViewById(R.id.progress_bar);

        followingButton = view.findViewById(R.id.following);
        followersButton = view.findViewById(R.id.followers);
        // The counts are fetched once each time the view is created; their callbacks write into
        // the two buttons bound just above.
        updateFollowersCount();
        updateFollowingCount();

        followingButton.setOnClickListener(view1 -> showFollowing());

        followersButton.setOnClickListener(view12 -> showFollowers());

        // The bold font is read from assets and used only for the title of the collapsed toolbar.
        Typeface typefaceBold = Typeface.createFromAsset(FanLink.get().getAssets(), "fonts/font_family_bold.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(typefaceBold);
        // Installs this fragment's toolbar as the activity's action bar and turns off its built-in
        // title, so only the layout's own name views show the name.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setMyActionBar(toolbar);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }

        ConstraintLayout profileContainer = view.findViewById(R.id.profileContainer);
        messageButton = view.findViewById(R.id.message_button);
        thirdButton = view.findViewById(R.id.third_button);
        profileImage = view.findViewById(R.id.profile_image);
        profileName = view.findViewById(R.id.userNameText);
        badgeName = view.findViewById(R.id.badge_text);
        postsRecyclerView = view.findViewById(R.id.postsRecyclerView);
        firstButton = view.findViewById(R.id.first_button);
        secondButton = view.findViewById(R.id.second_button);
        interestsRecyclerView = view.findViewById(R.id.interestsRecyclerView);
        interestsLayout = view.findViewById(R.id.interestsLayout);

        // The adapter calls back into this fragment through PostListener and follows its
        // lifecycle; the cast requires the host to be a TabBarActivity.
        postsAdapter = new PostsAdapter(this, (TabBarActivity) getActivity(), false, getLifecycle());
        postsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        postsRecyclerView.setAdapter(postsAdapter);
        // Lets onSharedPreferenceChanged redraw posts; paired with the unregister call in
        // onDestroyView.
        SharedPrefHelper.getPersistentPreferences(FanLink.get()).registerOnSharedPreferenceChangeListener(this);

        interestsAdapter = new InterestsAdapter(getContext());
        interestsRecyclerView.setAdapter(interestsAdapter);
        // A row direction with wrapping lets interest chips flow onto as many lines as they need.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        interestsRecyclerView.setLayoutManager(layoutManager);

        // On the own profile this button opens the friends list; on another profile it runs the
        // friend toggle chosen from the current relationship.
        firstButton.setOnClickListener(view13 -> {
            if (getActivity() != null) {
                if (personId.equals(PersonEntity.currentPerson().id)) {
                    showFriends();
                } else {
                    toggleFriends();
                }
            }
        });
        // On the own profile this button opens post creation; on another profile it follows or
        // unfollows.
        secondButton.setOnClickListener(view14 -> {
            if (getActivity() != null) {
                if (personId.equals(PersonEntity.currentPerson().id)) {
                    startActivity(CreatePostActivity.newIntent(getActivity()));
                } else {
                    toggleFollow();
                }
            }
        });
        // Opens the badges screen for whichever person this profile shows.
        thirdButton.setOnClickListener(view15 -> {
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(PERSON_KEY, personId);
                ((TabBarActivity) getActivity()).navigateToFragment(BadgesFragment.class, bundle);
            }
        });
        // setPerson is called with the id before any of the view model's streams are observed
        // below.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.setPerson(personId);
        // Each non-null emission refreshes the compact header in profileContainer. Only the first
        // emission goes through setup; later ones for another person replace the cached person and
        // refresh the buttons. For the own profile, later emissions leave this.person as it was.
        viewModel.getLivePerson().observe(getViewLifecycleOwner(), person -> {
            if (person != null) {
                // The menu title follows recommendedByProduct, so after a recommend toggle it only
                // changes when a new person emission arrives here.
                if (!PersonEntity.currentPerson().id.equals(personId) && recommendItem != null) {
                    recommendItem.setTitle(person.recommendedByProduct ? R.string.unrecommend_person : R.string.recommend_person);
                }
                bioView.setText(person.bio);
                TextView textView = profileContainer.findViewById(R.id.titleTextView);
                textView.setText(person.username);
                // When the person has no status name, the status image and text views keep
                // whatever visibility the layout gave them.
                if (person.getStatusName() != null) {
                    FanLink.getPicasso().load(person.getStatusPictureUrl()).transform(new CircleTransform())
                            .resize(100, 100).into((ImageView) profileContainer.findViewById(R.id.levelImageView));
                    TextView subtitleTextView = view.findViewById(R.id.subtitleTextView);
                    subtitleTextView.setText(person.getStatusName());
                    badgeName.setText(person.getStatusName());
                    subtitleTextView.setVisibility(View.VISIBLE);
                    badgeName.setVisibility(View.VISIBLE);
                }
                if (person.pictureUrl != null) {
                    FanLink.getPicasso().load(person.pictureUrl).transform(new CircleTransform())
                            .resize(100, 100).placeholder(R.drawable.profile_placeholder_round)
                            .into((ImageView) profileContainer.findViewById(R.id.personImageView));
                    profileImage.setOnClickListener(v -> {
                        TabBarActivity activity = (TabBarActivity) getActivity();
                        Intent intent = new Intent(activity, FullScreenPhotoActivity.class);
                        intent.putExtra("photourlkey", person.pictureUrl);
                        activity.startActivity(intent);
                    });
                } else {
                    (profileContainer.findViewById(R.id.personImageView)).setBackground(ContextCompat.getDrawable(FanLink.get(),
                            R.drawable.profile_placeholder_round));
                }
                // this.person is the cached field and person is the lambda argument; a null field
                // means nothing has reached setup yet.
                if (this.person == null) {
                    setup(person);
                } else if (!personId.equals(PersonEntity.currentPerson().id)) {
                    this.person = person;
                    updateRelationshipUi();
                }
            }
        });

        // Each emission replaces the adapter's items with the list as it now stands.
        viewModel.getPosts().observe(getViewLifecycleOwner(), listFlowable -> {
            if (listFlowable != null) {
                postsAdapter.setItems(listFlowable);
            }
        });

        viewModel.getInterests().observe(getViewLifecycleOwner(), interestEntities -> {
            if (interestEntities != null) {
                interestsAdapter.setItems(interestEntities);
            }

        });

        // This must run after viewModel is assigned, because loadInterestList calls into it.
        loadInterestList();

        // The compact header in profileContainer is shown only when the app bar is fully
        // collapsed; in every other state the large header is visible instead.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state.equals(State.COLLAPSED)) {
                    profileContainer.setVisibility(View.VISIBLE);
                } else {
                    profileContainer.setVisibility(View.GONE);
                }
            }
        });

        // Looks up an existing room by a member list holding just this profile's id. When none is
        // found, or the one found has an empty id, it builds a private, owned room with an empty
        // id. Then it opens the chat screen with the current person and this profile's person as
        // members.
        messageButton.setOnClickListener(view16 -> {
            List<String> idList = new ArrayList<>();
            idList.add(personId);
            RoomEntity room = FanLink.getDatabase().roomDao().findRoomByMemberIds(idList, 1);
            if (room == null || room.id.equals("")) {
                room = new RoomEntity();
                room.isPublic = false;
                room.owned = true;
                room.id = "";
            }
            List<PersonEntity> members = new ArrayList<>();
            members.add(PersonEntity.currentPerson());
            members.add(person);
            ((TabBarActivity) getActivity()).navigateToFragment("chatroomfrag", room, members);
        });

        postsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) being false means the list is at its bottom, which is
                // when the next page is requested.
                if (!recyclerView.canScrollVertically(1)) {
                    // Paging starts only after at least one full page is shown. With a page size
                    // of 20 and 45 loaded posts, pageNo is 45 / 20 + 1 = 3.
                    if (postsAdapter.getItemCount() >= Const.PER_PAGE_DEFAULT) {
                        bottomFeedProgressBar.setVisibility(View.VISIBLE);
                        int pageNo = postsAdapter.getItemCount() / Const.PER_PAGE_DEFAULT + 1;
                        viewModel.getNextPageOfFeed(pageNo, personId, new API.ResponseListener<List<PostEntity>>() {
                            @Override
                            public void onSuccess(List<PostEntity> response) {
                                // The progress bar is hidden on both success and failure, so a
                                // failed page never leaves it spinning.
                                bottomFeedProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Error error) {
                                bottomFeedProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // These subscriptions are paired with disposable.clear() in onPause, so each resume holds
        // exactly one of each.
        observeBadgeAction();
        observeInterestAddClick();

        // When a person is already cached, setup runs again to refresh the photo, buttons and
        // message visibility when the screen comes back.
        if (person != null) {
            setup(person);
        }
    }

    @Override
    public void onPause() {
        // Clearing first stops adapter events from reaching the fragment while it is paused.
        disposable.clear();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops an interest reload that is still in flight so its handler cannot touch views after
        // destruction.
        if (interestsListLoadDisposable != null && !interestsListLoadDisposable.isDisposed()) {
            interestsListLoadDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The own profile gets its own menu. For others, the recommend item is removed unless the
        // signed-in person is a product account.
        if (personId.equals(PersonEntity.currentPerson().id)) {
            inflater.inflate(R.menu.menu_profile_mine, menu);
        } else {
            inflater.inflate(R.menu.menu_profile_others, menu);
            if (!PersonEntity.currentPerson().productAccount) {
                menu.removeItem(R.id.action_recommend);
            } else {
                // otherwise reference the item for later changes
                recommendItem = menu.findItem(R.id.action_recommend);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Recommend sends the opposite of the cached recommendedByProduct, without a callback.
        // Block runs only after the confirmation dialog is accepted.
        switch (item.getItemId()) {
            case R.id.action_friends:
                showFriends();
                break;
            case R.id.action_recommend:
                FanLink.getAPI().setRecommendPersonStatus(personId, !person.recommendedByProduct, null);
                break;
            case R.id.action_block:
                SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.block_person_confirm), false, (dialog, which) -> {
                    FanLink.getAPI().blockPerson(personId, null);
                    dialog.dismiss();
                });
                break;
            case R.id.action_settings:
                showSettings();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    private void observeBadgeAction() {
        // Each badge action emitted by the posts adapter is handed to the activity-wide view model
        // to complete.
        disposable.add(postsAdapter.onBadgeActionSubject.subscribe(action -> tabBarViewModel.requestCompleteBadgeAction(action)));
    }

    private void observeInterestAddClick() {
        // Any tap on the adapter's add item opens the interests screen; the emitted integer is
        // ignored.
        disposable.add(interestsAdapter.observeAddItemClick()
                .subscribe(integer -> {
                    ((TabBarActivity) getActivity()).navigateToFragment(InterestsFragment.class, null);
                }));
    }

    private void loadInterestList() {
        // Disposing a running reload first ensures at most one reload handler is active at a time.
        if (interestsListLoadDisposable != null && !interestsListLoadDisposable.isDisposed()) {
            interestsListLoadDisposable.dispose();
        }

        // FanLink.get().interests is an app-wide list. When it is empty it is fetched first.
        // onErrorComplete turns a failure into completion, so the handler still runs and hides the
        // section if the list is still empty.
        if (FanLink.get().interests.isEmpty()) {
            interestsListLoadDisposable = viewModel.reloadInterestList()
                    .onErrorComplete().subscribe(() -> {
                        if (FanLink.get().interests.isEmpty()) {
                            interestsLayout.setVisibility(View.GONE);
                        } else {
                            interestsLayout.setVisibility(View.VISIBLE);
                            viewModel.reloadInterests();
                        }
                    });
        } else {
            interestsLayout.setVisibility(View.VISIBLE);
            viewModel.reloadInterests();
        }
    }

    private void setup(PersonEntity person) {
        // Caches the person that the toggle, message and menu handlers later read.
        this.person = person;
        profileName.setText(person.username);

        if (person.pictureUrl != null) {
            profileImage.setOnClickListener(v -> {
                TabBarActivity activity = (TabBarActivity) getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, FullScreenPhotoActivity.class);
                    intent.putExtra("photourlkey", person.pictureUrl);
                    activity.startActivity(intent);
                }
            });
            // The large header photo is center-cropped at 350 by 350, while the compact header
            // uses a 100 by 100 circle.
            picasso.load(person.pictureUrl).centerCrop().resize(350, 350)
                    .placeholder(R.drawable.profile_placeholder_round).into(profileImage);

        } else {
            profileImage.setImageResource(R.drawable.profile_placeholder_round);
        }

        if (person.getStatusPictureUrl() != null) {
            picasso.load(person.getStatusPictureUrl()).centerCrop().resize(100, 100).into(badgeView);
        }

        // The message button is hidden on the own profile and on anyone with doNotMessageMe set;
        // otherwise it is shown.
        if (personId.equals(PersonEntity.currentPerson().id)) {
            messageButton.setVisibility(View.GONE);
        } else {
            updateRelationshipUi();
            if (person.doNotMessageMe) {
                messageButton.setVisibility(View.GONE);
            } else {
                messageButton.setVisibility(View.VISIBLE);
            }
        }
        // The add chip in the interests grid appears only when the shown person equals the current
        // person.
        interestsAdapter.setAddVisible(person.equals(PersonEntity.currentPerson()));
    }

    /**
     * Button states: no relationship gives Add friend; a request sent by the current person gives
     * Withdraw; a request from the other side gives Respond; friends gives Unfriend. Any other
     * state leaves the first button unchanged. A non-null followingId gives Unfollow, otherwise
     * Follow. The -1 values leave the other drawable sides empty.
     */
    private void updateRelationshipUi() {
        if (person.relationship == null) {
            firstButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_add_friend, -1, -1);
            firstButton.setText(R.string.add_friend);
        } else if (person.relationship.isRequested()) {
            if (person.relationship.byPersonId.equals(PersonEntity.currentPerson().id)) {
                firstButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_remove_friend, -1, -1);
                firstButton.setText(R.string.withdraw);
            } else {
                firstButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_add_friend, -1, -1);
                firstButton.setText(R.string.respond);
            }

        } else if (person.relationship.isFriended()) {
            firstButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_remove_friend, -1, -1);
            firstButton.setText(R.string.unfriend);
        }

        if (person.followingId != null) {
            secondButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_unfollow, -1, -1);
            secondButton.setText(R.string.unfollow);
        } else {
            secondButton.setSupportCompoundDrawablesRelativeWithIntrinsicBounds(-1, R.drawable.ic_follow, -1, -1);
            secondButton.setText(R.string.follow);
        }
    }

    /**
     * The count is the size of the returned list, formatted into a string resource. The activity
     * check skips the update once the fragment is detached; failures leave the text unchanged.
     */
    private void updateFollowingCount() {
        FanLink.getAPI().getFollowees(personId, new API.ResponseListener<List<PersonEntity>>() {
            @Override
            public void onSuccess(List<PersonEntity> people) {
                if (getActivity() != null) {
                    String followingCount = String.format(getResources().getString(R.string.following_count), people.size());
                    followingButton.setText(followingCount);
                }
            }

            @Override
            public void onFailure(Error error) {
                // unused
            }
        });
    }

    private void updateFollowersCount() {
        FanLink.getAPI().getFollowers(personId, new API.ResponseListener<List<PersonEntity>>() {
            @Override
            public void onSuccess(List<PersonEntity> people) {
                if (getActivity() != null) {
                    String followersCount = String.format(getResources().getString(R.string.followers_count), people.size());
                    followersButton.setText(followersCount);
                }
            }

            @Override
            public void onFailure(Error error) {
                // unused
            }
        });
    }

    /**
     * The button is disabled while a request runs, so repeated taps send nothing more, and it is
     * re-enabled on both outcomes. Success reloads the followers count; the label itself changes
     * only when a new person emission runs updateRelationshipUi.
     */
    private void toggleFollow() {
        if (person.followingId != null) {
            secondButton.setEnabled(false);
            FanLink.getAPI().unfollow(person, new API.ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    updateFollowersCount();
                    secondButton.setEnabled(true);
                }

                @Override
                public void onFailure(Error error) {
                    secondButton.setEnabled(true);
                }
            });
        } else {
            secondButton.setEnabled(false);
            FanLink.getAPI().follow(person, new API.ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    updateFollowersCount();
                    secondButton.setEnabled(true);
                    if (getContext() != null) {
                        // Reports the follow as a badge action only if the fragment is still
                        // attached when the response arrives.
                        tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("follow_person", personId));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    secondButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Picks the action by the same relationship states that updateRelationshipUi uses for the
     * button label, so the label matches what a tap does.
     */
    private void toggleFriends() {
        // Attempt to friend if a relationship has not been established
        if (person.relationship == null) {
            firstButton.setEnabled(false);
            FanLink.getAPI().addFriend(person, new API.ResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Auto-follow when friend request sent if not already following
                    if (person.followingId == null) {
                        toggleFollow();
                    }
                    firstButton.setEnabled(true);
                }

                @Override
                public void onFailure(Error error) {
                    firstButton.setEnabled(true);
                }
            });

            // If relationship is requested, respond or withdrawal based on who sent the request
        } else if (person.relationship.isRequested()) {
            // A request sent by the current person can be withdrawn; a request received from the
            // other person opens the respond dialog.
            if (person.relationship.byPersonId.equals(PersonEntity.currentPerson().id)) {
                firstButton.setEnabled(false);
                FanLink.getAPI().withdrawFriend(person, new API.ResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        firstButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Error error) {
                        firstButton.setEnabled(true);
                    }
                });
            } else {
                respondFriend();
            }

            // Unfriend from an established relationship
        } else if (person.relationship.isFriended()) {
            unfriend();
        }
    }

    /**
     * Asks for confirmation with the person's name before deleting the friendship; nothing is sent
     * if the dialog is dismissed.
     */
    private void unfriend() {
        if (getActivity() != null) {
            SimpleDialog.showSimpleDialog(getActivity(), String.format(getString(R.string.unfriend_confirm_msg), person.username), false, (dialog, which) -> {
                FanLink.getAPI().deleteFriend(person, null);
                // Unfriending also unfollows, only if the user currently follows this person.
                if (person.followingId != null) {
                    toggleFollow();
                }
                dialog.dismiss();
            });
        }
    }

    /**
     * Accept sends acceptFriend and Ignore sends denyFriend, both without callbacks.
     */
    private void respondFriend() {
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setMessage(String.format(getString(R.string.respond_friend_confirm_msg), person.username)).setPositiveButton(R.string.accept, (dialog, which) -> {
                FanLink.getAPI().acceptFriend(person, null);
                // Accepting a request also follows, if not already following; ignoring only denies
                // the request.
                if (person.followingId == null) {
                    toggleFollow();
                }
            }).setNegativeButton(R.string.ignore, (dialog, which) -> {
                FanLink.getAPI().denyFriend(person, null);
            }).create().show();
        }
    }

    /**
     * Opens the follow list screen with followerskey true for followers; showFollowing sends false
     * for followees.
     */
    private void showFollowers() {
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_KEY, personId);
        bundle.putBoolean("followerskey", true);
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToFragment(FollowingFragment.class, bundle);
        }
    }

    private void showFollowing() {
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_KEY, personId);
        bundle.putBoolean("followerskey", false);
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToFragment(FollowingFragment.class, bundle);
        }
    }

    private void showFriends() {
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_KEY, personId);
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToFragment(FriendsFragment.class, bundle);
        }
    }

    /**
     * Opens the settings screen with an empty bundle.
     */
    private void showSettings() {
        Bundle bundle = new Bundle();
        if (getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToFragment(SettingsFragment.class, bundle);
        }
    }

    @Override
    public void onPersonClick(PersonEntity person) {
        // Taps on the person whose profile is already shown are ignored, so the same profile is
        // not opened again.
        if (!personId.equals(person.id) && getActivity() != null) {
            ((TabBarActivity) getActivity()).navigateToProfile(person);
        }
    }

    @Override
    public void onPostReactClick(PostWithPerson postWithPerson, View view) {
        if (getActivity() != null) {
            // An existing reaction is removed at once. Otherwise the reaction picker opens, and
            // the tapped view stays disabled until the react request finishes.
            if (postWithPerson.post.reaction != null) {
                // Unreact
                FanLink.getAPI().unreactToPost(postWithPerson.post, null);

            } else {
                ReactionsDialog reactionsDialog = new ReactionsDialog(getActivity(), view);
                reactionsDialog.setOnReactionListener(type -> {
                    view.setEnabled(false);
                    FanLink.getAPI().reactToPost(postWithPerson.post, type, new API.ResponseListener<Reaction>() {
                        @Override
                        public void onSuccess(Reaction reaction) {
                            // A badge action is reported only after the reaction succeeds.
                            tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("react_post", postWithPerson.post.id));
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Error error) {
                            view.setEnabled(true);
                        }
                    });
                });
                reactionsDialog.show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener registered in onViewCreated is removed here.
        SharedPrefHelper.getPersistentPreferences(FanLink.get()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the "booleankey" preference redraws every post row.
        if (key.equals("booleankey")) {
            postsAdapter.notifyDataSetChanged();
        }
    }
}
