/*
 * Chat tab listing public rooms and private rooms with their members, both taken from a
 * RoomListViewModel and fed into a RoomsAdapter. Two LiveData observers push the data into the
 * adapter, and a placeholder is shown whenever the private-room map is null or empty. Tapping a
 * room asks the host TabBarActivity to open "chatroomfrag", passing the participants as well for
 * private rooms. The floating button and the start-conversation button both launch NewChatActivity
 * for a result, and onActivityResult then opens the newly created room.
 */
package com.galsavia.fanlink.ui.fragments;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.ui.activities.NewChatActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.adapters.RoomsAdapter;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.viewModels.RoomListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseChildFragment {

    private RecyclerView chatRecyclerView;
    private RoomsAdapter roomsAdapter;
    private RoomListViewModel viewModel;
    private FloatingActionButton fab;
    private LinearLayout placeholderMessage;
    private TextView startConversationButton;
    private Toolbar toolbar;

    public final static String TAG = "ChatFragment";

    @Override
    String setToolbarTitleString() {
        return getString(R.string.nav_chat);
    }

    @Override
    Toolbar setToolbar() {
        return toolbar;
    }

    public ChatFragment() {}

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);

        roomsAdapter = new RoomsAdapter(FanLink.getPicasso());

        placeholderMessage = view.findViewById(R.id.no_data_placeholder);
        toolbar = view.findViewById(R.id.toolbar);
        chatRecyclerView = view.findViewById(R.id.chat_recycler_view);
        startConversationButton = view.findViewById(R.id.start_conversation_button);

        chatRecyclerView.setAdapter(roomsAdapter);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The view model is scoped to this fragment, so the same instance, and its LiveData, comes
        // back each time the view is recreated.
        viewModel = ViewModelProviders.of(this).get(RoomListViewModel.class);

        // A null public list is ignored, and the adapter keeps whatever it showed before.
        viewModel.getPublicRooms().removeObservers(this);
        viewModel.getPublicRooms().observe(this, publicRooms -> {

            if (publicRooms != null) {
                roomsAdapter.setPublicRooms(publicRooms);
            }

        });

        // Observers are tied to the fragment's lifecycle rather than to its view's, so any
        // observers this fragment registered earlier are removed first. Without this, recreating
        // the view would stack a second observer on the same LiveData.
        viewModel.getPrivateRoomWithMembersMap().removeObservers(this);
        viewModel.getPrivateRoomWithMembersMap().observe(this, roomMap -> {

            // The adapter's map is replaced only for non-null values, while the placeholder shows
            // for both a null map and an empty one.
            if (roomMap != null) {
                roomsAdapter.setRoomMemberMap(roomMap);

                if (roomMap.isEmpty()) {
                    placeholderMessage.setVisibility(View.VISIBLE);
                } else {
                    placeholderMessage.setVisibility(View.GONE);
                }
            } else {
                placeholderMessage.setVisibility(View.VISIBLE);
            }

        });

        startConversationButton.setOnClickListener(view1 -> navigateToNewChatActivity());

        // Public rooms pass only the room, while private rooms also pass their participant list;
        // both open the same "chatroomfrag" destination.
        roomsAdapter.setOnRoomClickListener(new RoomsAdapter.OnRoomClickListener() {
            @Override
            public void onPublicRoomClick(RoomEntity room) {
                if (getActivity() != null)
                    ((TabBarActivity)getActivity()).navigateToFragment("chatroomfrag", room);
            }

            @Override
            public void onPrivateRoomClick(RoomEntity room, List<PersonEntity> participants) {
                if (getActivity() != null) {
                    ((TabBarActivity) getActivity()).navigateToFragment("chatroomfrag", room, participants);
                }
            }

        });

        fab = view.findViewById(R.id.fab);
        // The floating button shows a plus icon and launches new-chat creation, just like the
        // placeholder's start-conversation button.
        fab.setImageResource(R.drawable.ic_plus);
        fab.setOnClickListener( view1 -> navigateToNewChatActivity());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Adds no menu items, even though BaseChildFragment turns the options menu on.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    private void setupSearchBar(MenuItem menuItem, SearchView.OnQueryTextListener listener) {
    }

    /**
     * Reports action_search as handled without acting on it; every other item returns false and
     * falls through to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return id == R.id.action_search;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == Const.REQUEST_NEW_ROOM) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                // The request code must match navigateToNewChatActivity. The new room and its
                // recipients arrive under "NEWROOM" and "NEWRECIPIENTS".
                RoomEntity roomEntity = data.getParcelableExtra("NEWROOM");
                ArrayList<PersonEntity> personEntities = data.getParcelableArrayListExtra("NEWRECIPIENTS");
                ((TabBarActivity)getActivity()).navigateToFragment("chatroomfrag", roomEntity, personEntities);
            }
        }
    }

    /**
     * Started from the fragment rather than the activity, so the result comes back to this
     * fragment's onActivityResult under REQUEST_NEW_ROOM.
     */
    void navigateToNewChatActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), NewChatActivity.class);
            startActivityForResult(intent, Const.REQUEST_NEW_ROOM);
        }
    }
}
