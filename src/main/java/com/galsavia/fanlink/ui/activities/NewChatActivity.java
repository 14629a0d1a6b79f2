package com.galsavia.fanlink.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.adapters.MessageToListAdapter;
import com.galsavia.fanlink.ui.adapters.ProfileListAdapter;
import com.galsavia.fanlink.ui.viewholders.MessageEditTextViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the people for a private chat. People are searched by username (API.searchPeople); a
 * picked person joins the recipients, and tapping a recipient removes it. Returns, for request 9,
 * "NEWROOM" (the existing private room with exactly these members, else a new unsaved one with an
 * empty id) and "NEWRECIPIENTS" (the current person first, then the recipients). Not bound in
 * ActivityBindingModule, so it does not inject.
 */
public class NewChatActivity extends AppCompatActivity {

    private final ArrayList<PersonEntity> recipients = new ArrayList<>();
    private MessageToListAdapter recipientsAdapter;
    private ProfileListAdapter searchAdapter;
    private MessageEditTextViewHolder toField;
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.new_chat_title);

        RecyclerView recipientsRecyclerView = findViewById(R.id.recipientsRecyclerView);
        recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        recipientsAdapter = new MessageToListAdapter(recipients, recipientView -> {
            int position = recipientsRecyclerView.getChildLayoutPosition(recipientView);
            if (position >= 0 && position < recipients.size()) {
                recipients.remove(position);
                recipientsAdapter.notifyDataSetChanged();
            }
        });
        recipientsRecyclerView.setAdapter(recipientsAdapter);

        RecyclerView searchRecyclerView = findViewById(R.id.search_people_recyclerview);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new ProfileListAdapter(personView -> {
            PersonEntity person = searchAdapter.getPerson(searchRecyclerView.getChildLayoutPosition(personView));
            if (person != null && !person.id.equals(PersonEntity.currentPerson().id)
                    && !recipients.contains(person)) {
                recipients.add(person);
                recipientsAdapter.notifyDataSetChanged();
            }
            // Clearing the field empties the search list through the text watcher.
            toField.toEditText.getText().clear();
        });
        searchRecyclerView.setAdapter(searchAdapter);

        toField = new MessageEditTextViewHolder(findViewById(R.id.toContainer));
        toField.toEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchedText = s.toString().trim();
                final int generation = ++searchGeneration;
                if (searchedText.isEmpty()) {
                    searchAdapter.clearProfiles();
                    return;
                }
                FanLink.getAPI().searchPeople(null, searchedText, new API.ResponseListener<ArrayList<PersonEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<PersonEntity> people) {
                        if (generation != searchGeneration)
                            return;
                        if (people != null && people.size() != 0)
                            searchAdapter.setProfileList(people);
                        else
                            searchAdapter.clearProfiles();
                    }

                    @Override
                    public void onFailure(Error error) {
                    }
                });
            }
        });

        findViewById(R.id.startChatButton).setOnClickListener(v -> startChat());
    }

    private void startChat() {
        if (recipients.isEmpty()) {
            Toast.makeText(this, R.string.new_chat_no_recipients, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> idList = new ArrayList<>();
        for (PersonEntity person : recipients) {
            idList.add(person.id);
        }
        // As in ProfileFragment's message button: a private room with exactly these people plus
        // the current person is reused, else a new private, owned room with an empty id is passed
        // on, which ChatRoomFragment creates on the first message.
        RoomEntity room = FanLink.getDatabase().roomDao().findRoomByMemberIds(idList, idList.size());
        if (room == null || room.id.equals("")) {
            room = new RoomEntity();
            room.isPublic = false;
            room.owned = true;
            room.id = "";
        }
        ArrayList<PersonEntity> members = new ArrayList<>();
        members.add(PersonEntity.currentPerson());
        members.addAll(recipients);

        Intent data = new Intent();
        data.putExtra("NEWROOM", room);
        data.putParcelableArrayListExtra("NEWRECIPIENTS", members);
        setResult(RESULT_OK, data);
        finish();
    }
}
