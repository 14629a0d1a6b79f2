/*
 * Runs one chat room screen. It takes a room and an optional member list from its arguments, binds
 * a MessagesViewModel to that room, and shows the view model's LiveData messages in a reversed
 * RecyclerView, asking for older pages when the list reaches its top. Public rooms also get a
 * collapsible pinned-message panel and collect distinct message authors. Private rooms get a
 * member-avatar menu item and are created on the server at the first send if they have no id yet.
 * Typing "@word" starts a people search, and a picked suggestion or a mention tapped in a message
 * is stored in mentionedPeople and coloured in the input; sendMessage turns the stored "@word"
 * matches into Mention objects. A timer started in onResume and stopped in onPause counts minutes
 * on screen and requests badge actions at 10, 30 and 60.
 */
package com.galsavia.fanlink.ui.fragments;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.BaseActivity;
import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.ChatMessageAdapter;
import com.galsavia.fanlink.ui.adapters.MessageOnlyAdapter;
import com.galsavia.fanlink.ui.adapters.ProfileListAdapter;
import com.galsavia.fanlink.ui.customViews.BubbleImageView;
import com.galsavia.fanlink.ui.viewholders.MessageViewHolder;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.DisplayUtil;
import com.galsavia.fanlink.utils.ImageUtil;
import com.galsavia.fanlink.utils.ResizeAnimation;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.Validation;
import com.galsavia.fanlink.utils.threading.CircleWithBorderTransform;
import com.galsavia.fanlink.viewModels.MessagesViewModel;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;
import com.squareup.picasso.Picasso;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Acts as the TextWatcher of the message field, for mention detection and colouring, and as the
 * touch listener of the public-room pull-down handle. Many fields are set only in onCreateView,
 * and some only in its public-room branch, so methods that use them rely on that setup having run.
 */
public class ChatRoomFragment extends Fragment implements TextWatcher, View.OnTouchListener {

    /**
     * Fragment tag, plus the two argument keys that newInstance writes and onCreate reads.
     */
    public static final String TAG = "chatroomfrag";
    public static final String ROOM_ID = "ROOMID";
    public static final String MEMBERS_ID = "MEMBERSID";

    /**
     * The member list is stored only when it is non-null. For a private room, a missing list makes
     * onCreate load the members from the room DAO by room id.
     */
    public static ChatRoomFragment newInstance(RoomEntity room, ArrayList<PersonEntity> members) {
        ChatRoomFragment myFragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putParcelable(ROOM_ID, room);
        if (members != null)
            args.putParcelableArrayList(MEMBERS_ID, members);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Same as the two-argument factory with no members, so private rooms fall back to the database
     * lookup.
     */
    public static ChatRoomFragment newInstance(RoomEntity room) {
        return newInstance(room, null);
    }

    /**
     * Filled by AndroidSupportInjection.inject at the start of onCreate, which must run before
     * ViewModelProviders uses the factory in the same method.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private MessagesViewModel viewModel;

    private TabBarViewModel tabBarViewModel;

    /**
     * Holds the mention subscription. onResume adds it and onPause clears it, so at most one
     * subscription is live while the fragment is resumed.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private Picasso picasso;

    private ChatMessageAdapter adapter;

    private ProfileListAdapter suggestedPeopleAdapter;
    private RecyclerView suggestedPeopleRecyclerView;

    /**
     * Observed with this fragment as the lifecycle owner. Old observers are removed first because
     * a retained instance can run onCreateView more than once.
     */
    private LiveData<List<MessageWithAuthor>> messageLiveData;

    private EditText messageField;
    private ImageView addMedia;
    private ImageButton sendButton;
    private BubbleImageView chatImage;
    private ProgressBar progressBar;
    private RecyclerView messageRecyclerView;
    private LinearLayoutManager layoutManager;
    private Uri msgPicUri;
    private Toolbar toolbar;
    private FrameLayout pinMsgContainer;
    private FrameLayout pinMsgBorder;

    private ImageView pinnedMsgProfilePic;
    private RecyclerView pinnedMsgRecyclerView;
    private LiveData<List<MessageWithAuthor>> pinnedMsgLiveData;
    private LinearLayoutManager pinMsglayoutManager;
    private AppBarLayout appBarLayout;
    private FrameLayout togglePinnedMsgsButton;
    private ImageView pinnedMessageToggleArrows;
    /**
     * Current state of the pinned panel. Both the toggle button and the pull-down touch listener
     * replace it with the result of togglePinnedMessages.
     */
    private boolean isExpanded;

    /**
     * Built only for public rooms in onCreateView. They swap the same two heights, the screen
     * height minus 168dp and 100dp, with a 300 ms duration.
     */
    private ResizeAnimation expandAnimation;
    private ResizeAnimation collapseAnimation;

    private ProgressBar pinMsgProgressBar;

    /**
     * Dimension resources arrive in pixels and are divided by density to get dp. For example, 48px
     * at density 2 gives 24.
     */
    private int recyclerViewBottomMargin;
    private int mediaMessageHeight;

    /**
     * Picture URLs last taken from the public message list. The set is replaced only when a newer
     * list holds a URL not already in it.
     */
    private Set<String> profilePicUrlsInHeader = new LinkedHashSet<>();
    /**
     * Rebuilt from scratch on every public message list. The LinkedHashSet keeps authors in the
     * order they first appear.
     */
    private Set<PersonEntity> membersSetPublic = new LinkedHashSet<>();
    /**
     * Members of a private room, taken from the arguments or the database. createRoom,
     * onPrepareOptionsMenu and the toolbar title read it.
     */
    private List<PersonEntity> members = new ArrayList<>();

    private RoomEntity room;
    /**
     * Copy of room.id. It is reassigned after createRoom returns a new room and is the id that
     * sendMessage posts to.
     */
    @Nullable
    private String roomId;

    /**
     * Character offset of the word under the cursor, set by afterTextChanged. Both cursor
     * placements after a mention add the name length plus one for the "@" to it.
     */
    private int startOfCurrentWord;
    /**
     * Kept from onCreateOptionsMenu so the message observer can call onPrepareOptionsMenu later.
     * It is null until the options menu has been created.
     */
    private Menu menu;

    /**
     * Search text typed after "@" with punctuation removed. A suggestion pick replaces "@" +
     * username + " " with the chosen tag.
     */
    private String username;
    /**
     * Incremented for each search request. A response whose captured value no longer matches is
     * dropped, so only the latest query fills the suggestion list.
     */
    private int searchGeneration;
    private HashMap<String, PersonEntity> mentionedPeople = new HashMap<>();

    private Timer timer;
    /**
     * Minutes counted by the timer since the last onResume. onPause resets it to 0.
     */
    private int chatTimeMinutes = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so room, members and mentionedPeople keep
        // their values while the views are rebuilt.
        setRetainInstance(true);

        if (getArguments() != null) {
            if (getArguments().getParcelable(ROOM_ID) != null) {
                room = getArguments().getParcelable(ROOM_ID);
            }

            // A missing room becomes an unsaved private room with id "". sendButtonClick treats
            // that id as "create the room first".
            if (room == null) {
                room = new RoomEntity();
                room.isPublic = false;
                room.owned = false;
                room.id = "";
            }

            // Members matter only for private rooms. Public rooms keep the empty list.
            if (!room.isPublic) {
                members = getArguments().getParcelableArrayList(MEMBERS_ID);

                if (members == null)
                    members = FanLink.getDatabase().roomDao().getMembersOfPrivateRoom(room.id);
            }

        } else
            room = new RoomEntity();

        // The view model is scoped to this fragment and started with the room, which may still
        // have an empty id until the first send creates it.
        roomId = room.id;
        viewModel = ViewModelProviders.of(ChatRoomFragment.this, viewModelFactory).get(MessagesViewModel.class);
        viewModel.init(room);

        recyclerViewBottomMargin = (int) (getResources().getDimension(R.dimen.chat_message_recyclerview_bottom_margin) / getResources().getDisplayMetrics().density);
        mediaMessageHeight = (int) (getResources().getDimension(R.dimen.media_message_height) / getResources().getDisplayMetrics().density);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so it is shared with the activity. The badge timer uses it, and
        // that timer starts only in onResume, after this has run.
        tabBarViewModel = ViewModelProviders.of(getActivity()).get(TabBarViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        picasso = FanLink.getPicasso();
        // The third argument is true for private rooms. Its id is updated through setRoomId once
        // createRoom returns.
        adapter = new ChatMessageAdapter((TabBarActivity) getActivity(), room.id, !room.isPublic);
        final View rootView = inflater.inflate(R.layout.fragment_chat_room, container, false);

        messageLiveData = viewModel.getLiveMessagesWithAuthor();
        messageLiveData.removeObservers(this);
        toolbar = rootView.findViewById(R.id.toolbar);
        sendButton = rootView.findViewById(R.id.sendButton);
        messageField = rootView.findViewById(R.id.messageField);
        addMedia = rootView.findViewById(R.id.add_media);
        chatImage = rootView.findViewById(R.id.chatImage);
        progressBar = rootView.findViewById(R.id.progressBar);
        togglePinnedMsgsButton = rootView.findViewById(R.id.pinnedMessageToggle);
        pinnedMessageToggleArrows = rootView.findViewById(R.id.pinnedMessageToggleArrows);

        ProgressBar moreMessagesProgressBar = rootView.findViewById(R.id.progress_bar);

        messageRecyclerView = rootView.findViewById(R.id.main_recyclerview);
        ViewCompat.setNestedScrollingEnabled(messageRecyclerView, false);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // With reverse layout, position 0 is drawn at the bottom. That is why the observers scroll
        // to position 0 to stay at the bottom of the list.
        layoutManager.setReverseLayout(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setHasFixedSize(true);
        messageRecyclerView.setItemViewCacheSize(20);
        messageRecyclerView.setDrawingCacheEnabled(true);
        messageRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        messageRecyclerView.setAdapter(adapter);

        suggestedPeopleRecyclerView = rootView.findViewById(R.id.suggest_person_recyclerview);
        // Reverse layout here as well, so the first suggested profile sits at the bottom, next to
        // the input field.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        suggestedPeopleRecyclerView.setLayoutManager(linearLayoutManager);
        // On a pick, the typed "@query " is swapped for "@username ", the person is recorded, and
        // the text is recoloured. For "hi @bo" with a pick of bob, the text becomes "hi @bob " and
        // the cursor goes to 3 + 3 + 1 = 7, just after the tag.
        suggestedPeopleAdapter = new ProfileListAdapter(view -> {
            int pos = suggestedPeopleRecyclerView.getChildLayoutPosition(view);
            PersonEntity person = suggestedPeopleAdapter.getPerson(pos);
            String messageString = messageField.getText().toString() + " ";
            String userTagName = "@" + person.username;
            // String.replace swaps every occurrence of "@query ", not only the one under the
            // cursor.
            messageString = messageString.replace("@" + username + " ", userTagName + " ");
            mentionedPeople.put(userTagName, person);

            // The look-around split yields words and single whitespace characters as separate
            // pieces, so joining the pieces gives back the exact text.
            String[] words = messageString.split("(?<=\\s)|(?=\\s)");
            SpannedString coloredMentionsText = new SpannedString("");
            for (String word : words) {

                // Strips punctuation so "@bob!" is looked up as "@bob". The colour span then
                // covers only those first four characters.
                String x = word.replaceAll("[-+.^:;'\"(){}|/<>?!]", "");

                Spannable spannable = new SpannableString(word);
                if (mentionedPeople.keySet().contains(x)) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(), R.color.colorAccent)), 0, x.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(), R.color.colorPrimaryText)), 0, x.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Same word-by-word colouring as afterTextChanged. The space appended above ends
                // the text in the normal colour, so typing after the mention is not
                // accent-coloured.
                coloredMentionsText = (SpannedString) TextUtils.concat(coloredMentionsText, spannable);
            }

            // Marks the coming setText so the nested afterTextChanged call only clears the tag
            // instead of searching again.
            messageField.setTag("dontCall_afterTextChanged");
            messageField.setText(coloredMentionsText);

            suggestedPeopleRecyclerView.setVisibility(View.GONE);
            suggestedPeopleAdapter.clearProfiles();
            // Clamped so the selection never passes the end of the new text.
            messageField.setSelection(Math.min(startOfCurrentWord + person.username.length() + 1, messageField.getText().length()));
        });
        suggestedPeopleRecyclerView.setAdapter(suggestedPeopleAdapter);

        messageField.addTextChangedListener(this);
        appBarLayout = rootView.findViewById(R.id.appbar);

        // The casts assume the host is both a BaseActivity and a TabBarActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setMyActionBar(toolbar);
            final ActionBar actionbar = ((TabBarActivity) getActivity()).getSupportActionBar();
            if (actionbar != null)
                actionbar.setTitle(setToolbarTitleString());
        }

        if (room.isPublic) {
            pinnedMsgProfilePic = rootView.findViewById(R.id.profileImageCircular);
            pinnedMsgRecyclerView = rootView.findViewById(R.id.pinnedMessagesRecyclerView);
            pinMsglayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            pinMsglayoutManager.setReverseLayout(true);
            pinnedMsgRecyclerView.setLayoutManager(pinMsglayoutManager);
            pinMsgContainer = rootView.findViewById(R.id.pinnedMsgContainer);
            pinnedMsgLiveData = viewModel.getLivePinnedMessages();
            // In public rooms, the media button stays only for accounts whose productAccount flag
            // is set.
            if (!PersonEntity.currentPerson().productAccount)
                addMedia.setVisibility(View.GONE);

            FrameLayout pullDown = rootView.findViewById(R.id.pullDown);

            MessageOnlyAdapter onlyMessageAdapter = new MessageOnlyAdapter((TabBarActivity) getActivity(), room.id, !room.isPublic);
            pinnedMsgRecyclerView.setAdapter(onlyMessageAdapter);

            // Panel height example: a 1920 px display at density 3 gives 1920 - 504 = 1416 px for
            // the expanded size.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            height = height - DisplayUtil.dpToPx(168);
            expandAnimation = new ResizeAnimation(pinMsgContainer, height, DisplayUtil.dpToPx(100));
            expandAnimation.setDuration(300);
            collapseAnimation = new ResizeAnimation(pinMsgContainer, DisplayUtil.dpToPx(100), height);
            collapseAnimation.setDuration(300);
            isExpanded = false;

            pullDown.setOnTouchListener(this);
            togglePinnedMsgsButton.setOnClickListener(view -> {
                isExpanded = togglePinnedMessages(isExpanded);
            });

            // Same guard against duplicate observers as for the message LiveData.
            pinnedMsgLiveData.removeObservers(this);
            pinnedMsgLiveData.observe(this, list -> {
                if (list != null) {
                    onlyMessageAdapter.setItems(list);
                    // findFirstVisibleItemPosition is 0 at the bottom and -1 when the list is
                    // empty. In both cases the view jumps to the newest row; otherwise the user's
                    // scroll position is kept.
                    if (pinMsglayoutManager.findFirstVisibleItemPosition() < 1)
                        pinMsglayoutManager.scrollToPosition(0);
                }
            });
            messageLiveData.observe(ChatRoomFragment.this, list -> {
                if (list != null) {
                    adapter.setItems(list);
                    if (layoutManager.findFirstVisibleItemPosition() < 1)
                        layoutManager.scrollToPosition(0);

                    // picUrls collects the picture URLs of non-divider messages that fail the test
                    // below. The test passes when the author has a picture, is not the current
                    // user, and the URL is not yet in picUrls.
                    Set<String> picUrls = new HashSet<>();

                    membersSetPublic.clear();
                    for (MessageWithAuthor msg : list) {
                        // Date-divider rows are skipped. Every other row is assumed to have at
                        // least one author.
                        if (msg.dateDivider == null &&
                                !TextUtils.isEmpty(msg.author.get(0).pictureUrl) &&
                                !msg.author.get(0).id.equals(SharedPrefHelper.getUserId()) &&
                                !picUrls.contains(msg.author.get(0).pictureUrl)) {
                            membersSetPublic.add(msg.author.get(0));
                        } else if (msg.dateDivider == null) {
                            picUrls.add(msg.author.get(0).pictureUrl);
                        }
                    }

                    // menu may still be null here. onPrepareOptionsMenu reads menu only in its
                    // private-room branch.
                    if (!profilePicUrlsInHeader.containsAll(picUrls)) {
                        profilePicUrlsInHeader = picUrls;
                        onPrepareOptionsMenu(menu);
                    }
                }
            });

            pinMsgProgressBar = rootView.findViewById(R.id.progress_bar_pin_msg);
            pinnedMsgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page once the list can't scroll any further up
                    if (!recyclerView.canScrollVertically(-1)) {
                        pinMsgProgressBar.setVisibility(View.VISIBLE);
                        // Page number from the item count. If the page size were 20, 45 items
                        // would give page 3. The new items arrive through the LiveData, so both
                        // callbacks only hide the spinner.
                        int currentPage = (onlyMessageAdapter.getItemCount() / Const.PER_PAGE_DEFAULT) + 1;
                        viewModel.getNextPageOfPinnedMessages(currentPage, new API.ResponseListener<List<MessageEntity>>() {
                            @Override
                            public void onSuccess(List<MessageEntity> response) {
                                pinMsgProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Error error) {
                                pinMsgProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        } else {
            // Private rooms have no pinned messages, so the panel and its border are hidden and
            // the list margins are zeroed to take that space.
            pinMsgContainer = rootView.findViewById(R.id.pinnedMsgContainer);
            pinMsgBorder = rootView.findViewById(R.id.pinnedMsgBorder);

            DisplayUtil.setMargins(moreMessagesProgressBar, 0, 0, 0, 0);
            DisplayUtil.setMargins(messageRecyclerView, 0, 0, 0, 0);
            pinMsgContainer.setVisibility(View.GONE);
            pinMsgBorder.setVisibility(View.GONE);

            messageLiveData.observe(ChatRoomFragment.this, list -> {
                if (list != null) {

                    // Called with the room id on every non-null list update.
                    FanLink.get().setNewMessageCount(room.id);

                    adapter.setItems(list);
                    if (layoutManager.findFirstVisibleItemPosition() < 1)
                        layoutManager.scrollToPosition(0);
                }
            });

        }

        // Acts as a toggle. With no image shown it opens the photo picker; with an image shown it
        // discards the picked image and restores the add icon.
        addMedia.setOnClickListener(view -> {
            if (chatImage.getVisibility() == View.GONE) {
                Intent photoPickerIntent = new Intent(getActivity(), SelectPhotoActivity.class);
                startActivityForResult(photoPickerIntent, Const.REQUEST_PHOTO);
            } else {
                chatImage.setVisibility(View.GONE);
                addMedia.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.ic_add));
                msgPicUri = null;
            }
        });

        sendButton.setOnClickListener(view -> sendButtonClick());

        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can't scroll any further up
                if (!recyclerView.canScrollVertically(-1)) {
                    moreMessagesProgressBar.setVisibility(View.VISIBLE);
                    int currentPage = (adapter.getItemCount() / Const.PER_PAGE_DEFAULT) + 1;
                    viewModel.getNextPageOfMessages(currentPage, new API.ResponseListener<List<MessageEntity>>() {
                        @Override
                        public void onSuccess(List<MessageEntity> response) {
                            moreMessagesProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Error error) {
                            moreMessagesProgressBar.setVisibility(View.GONE);
                        }
                    });

                }
            }
        });

        // Makes the host call onCreateOptionsMenu, which also stores the menu for the observer
        // above.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes to mention taps again, since onPause cleared the previous subscription.
        observeMentions();

        // Cancels any leftover timer before a new one starts, so two timers never count in
        // parallel.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        timer = new Timer();

        // TimerTask runs on the timer's own thread, first after 60 s and then every 60 s. Each
        // badge is requested at most once per resume because the checks use exact equality, and 10
        // minutes means 10 minutes without a pause.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                chatTimeMinutes++;
                if (chatTimeMinutes == 10) {
                    tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("chat_10_daily", null));
                } else if (chatTimeMinutes == 30) {
                    tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("chat_30_daily", null));
                } else if (chatTimeMinutes == 60) {
                    tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("chat_60_daily", null));
                }
            }
        }, 60000, 60000);
    }

    @Override
    public void onPause() {
        // clear() disposes the mention subscription but leaves the composite usable, so onResume
        // can add to it again.
        disposable.clear();

        super.onPause();

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        chatTimeMinutes = 0;
    }

    @Override
    public void onDestroyView() {
        // The retained fragment outlives its views, so the watcher is detached from the field that
        // is being destroyed.
        messageField.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // In private rooms that the user does not own, every item except the member count is
        // hidden.
        if (!room.isPublic) {
            inflater.inflate(R.menu.menu_private_chat, menu);
            if (!room.owned)
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).getItemId() != R.id.member_count)
                        menu.getItem(i).setVisible(false);
                }
        } else {
            inflater.inflate(R.menu.menu_public_chat, menu);
            // Assumes the first public-menu item is the description icon. mutate() keeps the
            // colour filter from spreading to other users of the same drawable.
            final MenuItem descriptionIcon = menu.getItem(0);
            if (room.description != null) {
                Drawable descriptionIconDrawable = descriptionIcon.getIcon();
                descriptionIconDrawable.mutate();
                descriptionIconDrawable.setColorFilter(getResources().getColor(R.color.colorPrimaryText), PorterDuff.Mode.SRC_IN);
            } else {
                descriptionIcon.setVisible(false);
            }

        }

        this.menu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In public rooms any selected item opens the description dialog.
        if (room.isPublic) {
            SimpleDialog.showSimpleDialog(getActivity(), room.description, false, ((dialog1, text) -> dialog1.dismiss()));
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_room_title:
                if (getActivity() != null) {
                    SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.change_room_title), (dialog, name) -> {
                        // A name that fails validUsername only shows a toast, and the dialog stays
                        // open. An accepted name goes to the server with no listener and is
                        // applied to the toolbar at once.
                        if (!Validation.validUsername(name)) {
                            Toast.makeText(getActivity(), R.string.invalic_name_message, Toast.LENGTH_LONG).show();
                        } else {
                            room.name = name;
                            FanLink.getAPI().changeRoomName(room.id, room.name, null);
                            toolbar.setTitle(room.name);
                            dialog.dismiss();
                        }
                    });
                }
                return true;
            case R.id.action_delete_room:
                if (getActivity() != null) {
                    SimpleDialog.showSimpleDialog(getActivity(), getString(R.string.delete_room_confirm_msg), false, (dialog, text) -> {
                        // A room with an empty id was never created on the server, so the screen
                        // just closes without an API call.
                        if (room.id.equals("") || TextUtils.isEmpty(room.id)) {
                            getActivity().onBackPressed();
                            dialog.dismiss();
                        } else {
                            FanLink.getAPI().deleteRoom(room.id, new API.ResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    getActivity().onBackPressed();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailure(Error error) {
                                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
                return true;
            case R.id.member_count:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Fills up to three avatar slots from the first three members. A slot is hidden when that
        // member is missing or is the current user; for members [me, A, B] slot 1 is hidden and
        // slots 2 and 3 show A and B.
        if (!room.isPublic) {

             View actionSpinnerView = menu.findItem(R.id.member_count).getActionView();

            ImageView profilePic1 = actionSpinnerView.findViewById(R.id.profileImage1);
            ImageView profilePic2 = actionSpinnerView.findViewById(R.id.profileImage2);
            ImageView profilePic3 = actionSpinnerView.findViewById(R.id.profileImage3);

            ImageView[] profilePics = {profilePic1, profilePic2, profilePic3};
            for (int item = 0; item < profilePics.length; item++) {
                if (members.size() > item && !members.get(item).id.equals(SharedPrefHelper.getUserId())) {
                    // Images are made round with a border and resized to 100 by 100 before
                    // display.
                    picasso.load(members.get(item).pictureUrl).transform(new CircleWithBorderTransform())
                            .placeholder(R.drawable.profile_placeholder_round).resize(100, 100).into(profilePics[item]);
                    profilePics[item].setVisibility(View.VISIBLE);
                } else
                    profilePics[item].setVisibility(View.GONE);
            }

            // Only the first slot opens the members screen, passing the full member list.
            profilePic1.setOnClickListener(view -> {
                if (getActivity() != null)
                    ((TabBarActivity) getActivity()).navigateToFragment("MembersFragment", members);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code matches the photo picker started from addMedia. A picked image is shown
        // and sent at once, with the rotation from the "rotationkey" extra (0 if absent).
        if (requestCode == Const.REQUEST_PHOTO && resultCode == Activity.RESULT_OK) {
            final Uri imageUri = data.getData();
            if (imageUri != null) {
                final Activity activity = getActivity();

                // Returns before touching views or Picasso if the activity is gone or finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                int rotation = data.getIntExtra("rotationkey", 0);
                msgPicUri = imageUri;
                picasso.load(imageUri).skipMemoryCache().resize(350, 350).centerCrop().rotate(rotation)
                        .placeholder(R.drawable.profile_placeholder_round).into(chatImage);
                chatImage.setVisibility(View.VISIBLE);

                // With msgPicUri set, sendMessage takes the image path, so the picture is sent
                // without any text.
                sendButtonClick();

            }
        } else if (requestCode != 2) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void sendButtonClick() {
        // Sends the IME "done" action to the field before the send starts.
        messageField.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Create the room first if it has no id yet, then push the message.
        if (room.id.equals("")) {
            // Creates the room with the current members. On success the new room replaces the old
            // one in the view model, roomId and the adapter, so this send and later ones go to it.
            FanLink.getAPI().createRoom(members, null, null, new API.ResponseListener<RoomEntity>() {
                @Override
                public void onSuccess(RoomEntity response) {
                    room = response;
                    viewModel.init(room);
                    roomId = room.id;
                    adapter.setRoomId(room.id);
                    sendMessage(roomId);
                }

                @Override
                public void onFailure(Error error) {
                    // A failed host lookup gets the internet-check message; any other error gets
                    // the generic one.
                    if (error.getMessage().contains("No address associated with hostname")) {
                        Toast.makeText(FanLink.get(), R.string.err_load_msgs_fail_check_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FanLink.get(), R.string.err_generic, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            sendMessage(roomId);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the handle flips the panel. Returning false leaves the event unconsumed.
        isExpanded = togglePinnedMessages(isExpanded);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null tag marks a real user edit. A set tag marks the fragment's own setText, which
        // only clears the tag.
        if (messageField.getTag() == null) {
            // Finds the word holding the cursor. For "hi @bo" with the cursor at 6, "hi" ends the
            // count at 3 and "@bo" at 7, which passes 6, so currentWord is "@bo" and
            // startOfCurrentWord is 3.
            int start = messageField.getSelectionStart();
            String[] words = messageField.getText().toString().split(" ");
            String currentWord = "";
            int count = 0;
            for (String word : words) {
                currentWord = word;
                startOfCurrentWord = count;
                count += word.length() + 1;
                // If the cursor lies after every word, for example after a trailing space,
                // currentWord is reset to "" and the suggestion list is hidden.
                if (count > start)
                    break;
                currentWord = "";
            }
            if (currentWord.startsWith("@")) {
                // Rebuilds the text word by word, keeping each run of whitespace as it was. The
                // colour span covers only the first x.length() characters, where x is the word
                // with punctuation stripped.
                String[] words1 = messageField.getText().toString().split("(?<=\\s)|(?=\\s)");
                SpannedString coloredMentionsText = new SpannedString("");
                for (String word : words1) {
                    String x = word.replaceAll("[-+.^:;'\"(){}|/<>?!]", "");

                    Spannable spannable = new SpannableString(word);
                    if (mentionedPeople.keySet().contains(x)) {

                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(), R.color.colorAccent)), 0, x.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {

                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FanLink.get(), R.color.colorPrimaryText)), 0, x.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    coloredMentionsText = (SpannedString) TextUtils.concat(coloredMentionsText, spannable);
                }
                suggestedPeopleRecyclerView.setVisibility(View.VISIBLE);
                // Also strips commas, which the colouring pattern keeps.
                username = currentWord.substring(1).replaceAll("[-+.^:;'\"(){}|/<>?!,]", "");
                final int generation = ++searchGeneration;
                FanLink.getAPI().searchPeople(null, username, new API.ResponseListener<ArrayList<PersonEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<PersonEntity> response) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        // An empty or null result clears the list. A failed search leaves the
                        // previous suggestions in place.
                        if (response == null || response.size() == 0) {
                            suggestedPeopleAdapter.clearProfiles();
                        } else {
                            suggestedPeopleAdapter.setProfileList(response);
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                    }
                });
                // The tag must be set before setText so the nested afterTextChanged call skips all
                // this work and clears the tag.
                messageField.setTag("dontCall_afterTextChanged");
                messageField.setText(coloredMentionsText);
                // The cursor goes to the end of the typed mention: start of word + "@" + name.
                // With start 3 and "bo" that is 6. It is clamped to the text length.
                messageField.setSelection(Math.min(startOfCurrentWord + username.length() + 1, messageField.getText().length()));

            } else {
                // The list is hidden as soon as the cursor leaves an "@" word.
                suggestedPeopleRecyclerView.setVisibility(View.GONE);
            }

        } else {
            // Clears the marker so the next real edit is processed again.
            messageField.setTag(null);
        }
    }

    /**
     * Returns the new expanded state. It is reached only from listeners wired in the public-room
     * branch, where the animations, layout manager and pin views are set. Collapsing also scrolls
     * the panel back to its newest pinned message.
     */
    private boolean togglePinnedMessages(boolean isExpanded) {
        boolean returnVal = false;
        if (isExpanded) {
            pinMsgContainer.startAnimation(collapseAnimation);
            pinMsglayoutManager.scrollToPosition(0);
            pinnedMessageToggleArrows.setImageResource(R.drawable.ic_chevrons_dwon);
        } else {
            pinMsgContainer.startAnimation(expandAnimation);
            returnVal = true;
            pinnedMessageToggleArrows.setImageResource(R.drawable.ic_chevrons_up);
        }
        // The pinned-page spinner is hidden on every toggle.
        pinMsgProgressBar.setVisibility(View.GONE);
        return returnVal;
    }

    void sendMessage(String id) {
        // The image path runs first whenever an image is picked, and the field text is not sent
        // with it.
        progressBar.setVisibility(View.VISIBLE);
        if (msgPicUri != null) {
            // The image bytes are read on the calling thread before the upload starts.
            byte[] imageData = ImageUtil.getImageByteArray(getContext(), msgPicUri);

            FanLink.getAPI().sendMessage(id, new API.ResponseListener<MessageEntity>() {
                @Override
                public void onSuccess(MessageEntity response) {
                    // On success both the image and the text are cleared. On failure the text is
                    // cleared but msgPicUri stays, so the next send tries the image again.
                    chatImage.setVisibility(View.GONE);
                    addMedia.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_add));
                    msgPicUri = null;
                    progressBar.setVisibility(View.GONE);
                    messageField.getText().clear();
                }

                @Override
                public void onFailure(Error error) {
                    Toast.makeText(FanLink.get(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    messageField.getText().clear();
                    progressBar.setVisibility(View.GONE);
                }
            }, imageData);
        } else {
            // Text messages carry a mention for each "@word" match that was recorded by suggestion
            // or tap. Location and length are sent as strings: in "hi @bob" they are "3" and "4".
            // Location is the index of that match in the body.
            final String messageBody = messageField.getText().toString();
            // \w+ stops at punctuation, so "@bob." yields "@bob". Only matches that are keys of
            // mentionedPeople become mentions.
            Pattern MY_PATTERN = Pattern.compile("@\\w+");
            Matcher mat = MY_PATTERN.matcher(messageBody);
            List<Mention> mentions = new ArrayList<>();
            while (mat.find()) {
                final String matched = mat.group();
                if(mentionedPeople.containsKey(matched)) {
                    PersonEntity person = mentionedPeople.get(matched);
                    Mention mention = new Mention();
                    mention.person_id = person.id;
                    mention.length = String.valueOf(matched.length());
                    mention.location = String.valueOf(mat.start());
                    mentions.add(mention);
                }
            }
            // Mentions are built before validation. A message that fails validMessage is not sent;
            // it only gets a toast and the spinner is hidden.
            if (Validation.validMessage(messageBody)) {
                FanLink.getAPI().sendMessage(id, messageBody, mentions,
                        new API.ResponseListener<MessageEntity>() {
                            @Override
                            public void onSuccess(MessageEntity response) {
                                messageField.getText().clear();
                                // Cleared only after a successful send, so a failed send keeps the
                                // recorded mentions for a retry.
                                mentionedPeople.clear();
                                username = null;
                                progressBar.setVisibility(View.GONE);

                            }

                            @Override
                            public void onFailure(Error error) {
                                progressBar.setVisibility(View.GONE);
                                if (error.getMessage().contains("No address associated with hostname")) {
                                    Toast.makeText(FanLink.get(), R.string.err_load_msgs_fail_check_internet, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(FanLink.get(), R.string.err_generic, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.msg_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void observeMentions() {
        // mentionSubject is a static field on MessageViewHolder. Each person it emits while
        // subscribed is inserted at the cursor.
        disposable.add(MessageViewHolder.mentionSubject.subscribe(this::insertMention));
    }

    private void insertMention(PersonEntity mentionedPerson) {
        String mention = String.format(getString(R.string.user_tag), mentionedPerson.username);
        mentionedPeople.put(mention, mentionedPerson);
        String oldText = messageField.getText().toString();
        int cursorLocation = messageField.getSelectionStart();
        int mentionEndCursorLocation = cursorLocation + mention.length();
        StringBuilder newTextBuilder = new StringBuilder(oldText);
        // No leading space is added at the start of the text or right after an existing space.
        if (cursorLocation != 0 && oldText.charAt(cursorLocation - 1) != ' ') {
            newTextBuilder.insert(cursorLocation, ' ');
            cursorLocation++;
            mentionEndCursorLocation++;
        }
        newTextBuilder.insert(cursorLocation, mention);
        // If a space already follows the tag, none is added and the cursor still moves past the
        // existing one.
        if (newTextBuilder.indexOf(" ", mentionEndCursorLocation)
                != mentionEndCursorLocation)
            newTextBuilder.insert(mentionEndCursorLocation, ' ');
        //Move one space ahead so it does not enter the next word
        cursorLocation += 1;
        String newText = newTextBuilder.toString();
        cursorLocation += mention.length();
        // The tag makes the synchronous afterTextChanged skip its search. It is cleared again
        // afterwards so later typing is handled.
        messageField.setTag("dontCall_afterTextChanged");
        messageField.setText(getColorMentionsMessage(newText));
        messageField.setSelection(cursorLocation);
        messageField.setTag(null);
    }

    private Spannable getColorMentionsMessage(String message) {
        final Spannable spannable = new SpannableString(message);
        int lastFoundAt = 0;
        while (true) {
            int idx = message.indexOf("@", lastFoundAt);
            if (idx < 0) {
                break;
            }
            lastFoundAt = message.indexOf(" ", idx);
            // A mention at the very end has no trailing space
            if (lastFoundAt < 0) {
                lastFoundAt = message.length();
            }
            // Exclusive span bounds keep text typed right after the tag out of the accent colour.
            if (mentionedPeople.containsKey(message.substring(idx, lastFoundAt)))
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), idx,
                        lastFoundAt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Public rooms show their stored name. Private rooms build a title from the room and its
     * member list.
     */
    String setToolbarTitleString() {
        if (room.isPublic) {
            return room.name;
        } else
            return room.getTitle(members);
    }
}
