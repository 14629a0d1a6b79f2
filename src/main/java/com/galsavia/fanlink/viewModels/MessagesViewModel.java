/*
 * Drives one chat room's message list. init fetches the first pages of messages and pinned
 * messages from the API and builds DAO-backed LiveData for both. For a signed-in person it also
 * attaches three Firebase listeners under the product's rooms/<room id> path, which keep the local
 * database in step. A new last_message is converted and inserted on the background pool, a new
 * last_message_id is fetched when it is missing locally, and a new last_deleted_message_id is
 * deleted. Date-divider rows are added to the message list before it is posted, and the paging
 * methods need init to have run first.
 */
package com.galsavia.fanlink.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.Mention;
import com.galsavia.fanlink.model.entities.MessageEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.pojos.MentionFirebase;
import com.galsavia.fanlink.model.pojos.MessageFirebase;
import com.galsavia.fanlink.model.pojos.MessageWithAuthor;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MessagesViewModel extends ViewModel {

    /**
     * Set by init and read by the paging methods and by addMessage, so init must run before them.
     */
    private RoomEntity room;
    private LiveData<List<MessageWithAuthor>> livePinnedMessages;
    /**
     * Created once and never replaced, so observers stay attached when a second init swaps its
     * source.
     */
    private MediatorLiveData<List<MessageWithAuthor>> liveMessagesWithAuthor = new MediatorLiveData<>();
    private LiveData<List<MessageWithAuthor>> messages;
    /**
     * Only the most recent deleted id is kept, and addMessage compares against it alone.
     */
    private String lastDeletedMessageId;

    private DatabaseReference databaseReference;
    private ValueEventListener lastMessageListener;
    private ValueEventListener deletedMessageListener;
    private ValueEventListener lastMessageIdListener;

    @Inject
    public MessagesViewModel(){
    }

    /**
     * onCleared removes only the listeners stored by the latest call.
     */
    public void init(RoomEntity room) {
        this.room = room;
        
        // An empty room id skips both server fetches, but the local queries and listeners below
        // are still built with it.
        if(!room.id.equals("")) {
            FanLink.getAPI().getPaginatedMessagesByRoom(room.id, 1, Const.PER_PAGE_DEFAULT, new API.ResponseListener<List<MessageEntity>>() {
                // The returned list is not used here; this model exposes messages only through the
                // DAO-backed LiveData.
                @Override
                public void onSuccess(List<MessageEntity> messages) {
                }

                @Override
                public void onFailure(Error error) {
                    // A host lookup failure gets the connectivity toast, and any other error gets
                    // the generic one.
                    if (error.getMessage().contains("No address associated with hostname")) {
                        Toast.makeText(FanLink.get(), R.string.err_load_msgs_fail_check_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FanLink.get(), R.string.err_generic, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            FanLink.getAPI().getPaginatedPinnedMessagesByRoom(room.id, 1, Const.PER_PAGE_DEFAULT, new API.ResponseListener<List<MessageEntity>>() {
                @Override
                public void onSuccess(List<MessageEntity> messages) {
                }

                @Override
                public void onFailure(Error error) {
                    if (error.getMessage().contains("No address associated with hostname")) {
                        Toast.makeText(FanLink.get(), R.string.err_load_msgs_fail_check_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FanLink.get(), R.string.err_generic, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Pinned messages are set up even when no one is signed in, unlike the message list and
        // listeners below.
        livePinnedMessages = FanLink.getDatabase().messageDao().getPinnedMessagesByRoomId(room.id);

        // With no signed-in person, the message list never gets a source and no Firebase listener
        // is attached.
        if(PersonEntity.currentPerson() == null) return;

        // A second call (a new room made on the first message) replaces the first room's source.
        if (messages != null) liveMessagesWithAuthor.removeSource(messages);
        // The query is scoped to the signed-in username as well as to the room.
        messages = FanLink.getDatabase().messageDao().getMessagesByRoomId(room.id, PersonEntity.currentPerson().username);
        liveMessagesWithAuthor.addSource(messages, loadedMessages -> {
            // Null or empty results post a fresh empty list, so observers always get a non-null
            // value. Otherwise the dividers go into the loaded list itself before it is posted.
            if (loadedMessages == null || loadedMessages.size() == 0) {
                liveMessagesWithAuthor.postValue(new ArrayList<MessageWithAuthor>());
            } else {
                // Add date dividers
                addDateDividers(loadedMessages);
                liveMessagesWithAuthor.postValue(loadedMessages);
            }
        });

        // A second call stops the first room's listeners before this room's are attached.
        removeRoomListeners();
        databaseReference = FirebaseDatabase.getInstance()
                .getReference(FanLink.get().getProduct()).child("rooms")
                .child(room.id);

        // Fires with the current value on attach and again on each change. The id is fetched from
        // the API only if the message is not stored yet.
        lastMessageIdListener = databaseReference.child("last_message_id").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    addMessageById(String.valueOf(dataSnapshot.getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        lastMessageListener = databaseReference.child("last_message").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // The whole message arrives in this node and is deserialized into
                    // MessageFirebase.
                    MessageFirebase messageFirebase = dataSnapshot.getValue(MessageFirebase.class);
                    addMessage(messageFirebase);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        deletedMessageListener = databaseReference.child("last_deleted_message_id").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    String messageId = String.valueOf(dataSnapshot.getValue());
                    deleteMessage(messageId);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Inserts divider rows into the given non-empty list in place. Each divider takes the
     * createTime of a message whose day differs from the divider after it, and sits just after
     * that day's run of messages in list order.
     */
    private void addDateDividers(List<MessageWithAuthor> messages) {

        // Add date divider for the last
        final MessageWithAuthor firstDate = new MessageWithAuthor();
        firstDate.dateDivider = messages.get(messages.size() - 1).message.createTime;
        messages.add(firstDate);

        Date currentDivider = firstDate.dateDivider;
        // Starts at the original last message, since the list grew by one, and inserting at
        // messageIndex + 1 leaves the lower indexes unmoved. Example: [M0 day B, M1 day A, M2 day
        // A] becomes [M0, M1, M2, A]; the day changes at M0, giving [M0, B, M1, M2, A].
        for (int messageIndex = messages.size() - 2; messageIndex >= 0; messageIndex--) {
            Date messageDate = messages.get(messageIndex).message.createTime;
            if (!DateUtil.isSameDay(messageDate, currentDivider)) {
                MessageWithAuthor newDiv = new MessageWithAuthor();
                newDiv.dateDivider = messages.get(messageIndex).message.createTime;
                messages.add(messageIndex + 1, newDiv);
                currentDivider = newDiv.dateDivider;
            }
        }
    }

    private void deleteMessage(String messageId) {

        // The id is recorded before the delete, so a last_message event carrying the same id will
        // not put the message back.
        this.lastDeletedMessageId = messageId;
        FanLink.getDatabase().messageDao().deleteMessageById(messageId);
    }

    private void addMessageById(String messageId) {
        MessageEntity message = FanLink.getDatabase().messageDao().findMessageById(messageId);
        // A stored message needs nothing. Otherwise it is requested from the API, and the result
        // is not used here.
        if (message == null) {
            FanLink.getAPI().getMessageById(messageId, room.id, new API.ResponseListener<MessageEntity>() {
                @Override
                public void onSuccess(MessageEntity message) {
                }

                @Override
                public void onFailure(Error error) {
                    // A null error shows no toast.
                    if (error != null) {
                        if (error.getMessage().contains("No address associated with hostname")) {
                            Toast.makeText(FanLink.get(), R.string.err_load_msgs_fail_check_internet, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FanLink.get(), R.string.err_generic, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    private void addMessage(MessageFirebase messageFirebase) {
        // The conversion and inserts run on the background pool, off the Firebase callback thread.
        FanLink.getThreadSupplier().forBackgroundTasks().execute(() -> {

            // Skip the message if it is the one that was just deleted
            if (lastDeletedMessageId == null || !lastDeletedMessageId.equals(String.valueOf(messageFirebase.id))) {
                MessageEntity message = new MessageEntity();
                message.roomId = room.id;
                message.authorId = String.valueOf(messageFirebase.person.id);
                message.body = messageFirebase.body;
                message.pictureUrl = messageFirebase.picture_url;
                message.id = String.valueOf(messageFirebase.id);
                message.createTime = DateUtil.readDateFromApi(messageFirebase.create_time);
                // The author is looked up before the inserts, and an unknown author gets a stub
                // row with only id and username.
                PersonEntity messageAuthor = FanLink.getDatabase().personDao().findPersonById(String.valueOf(messageFirebase.person.id));
                // Mentions are inserted before the message, each keyed to the message id, with
                // their numeric fields stored as strings.
                if (messageFirebase.message_mentions != null) {
                    List<Mention> mentions = new ArrayList<>();

                    for (MentionFirebase mentionFirebase: messageFirebase.message_mentions) {
                        Mention mention = new Mention();
                        mention.messageId = String.valueOf(message.id);
                        mention.length = String.valueOf(mentionFirebase.length);
                        mention.id = String.valueOf(mentionFirebase.id);
                        mention.person_id = String.valueOf(mentionFirebase.person_id);
                        mention.location = String.valueOf(mentionFirebase.location);
                        mentions.add(mention);
                    }

                    FanLink.getDatabase().mentionDao().insertMentions(mentions);
                }

                if (messageAuthor == null) {
                    PersonEntity personEntity = new PersonEntity();
                    personEntity.id = String.valueOf(messageFirebase.person.id);
                    personEntity.username = messageFirebase.person.username;
                    FanLink.getDatabase().personDao().insertPerson(personEntity);
                }
                // The message is inserted last, after any stub author and mentions.
                FanLink.getDatabase().messageDao().insertMessage(message);
            }
        });
    }

    public LiveData<List<MessageWithAuthor>> getLiveMessagesWithAuthor() {
        return liveMessagesWithAuthor;
    }

    /**
     * getLiveMessagesWithAuthor returns the same object across init calls, but this returns
     * whatever the latest init built. Pinned observers must therefore fetch it again after a
     * second init.
     */
    public LiveData<List<MessageWithAuthor>> getLivePinnedMessages() {
        return livePinnedMessages;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        removeRoomListeners();
    }

    /**
     * Each listener is removed from the child it was added on, through the reference built by the
     * latest init.
     */
    private void removeRoomListeners() {
        if (databaseReference != null) {
            if (lastMessageListener != null) {
                databaseReference.child("last_message").removeEventListener(lastMessageListener);
            }

            if (deletedMessageListener != null) {
                databaseReference.child("last_deleted_message_id").removeEventListener(deletedMessageListener);
            }

            if (lastMessageIdListener != null) {
                databaseReference.child("last_message_id").removeEventListener(lastMessageIdListener);
            }
        }
    }

    /**
     * Requests a page of the default size and passes the server result to the listener. Page 1 is
     * the one init already loaded.
     */
    public void getNextPageOfMessages(int page, API.ResponseListener<List<MessageEntity>> listener) {
        FanLink.getAPI().getPaginatedMessagesByRoom(room.id, page, Const.PER_PAGE_DEFAULT, listener);
    }

    public void getNextPageOfPinnedMessages(int page, API.ResponseListener<List<MessageEntity>> listener) {
        FanLink.getAPI().getPaginatedPinnedMessagesByRoom(room.id, page, Const.PER_PAGE_DEFAULT, listener);
    }

}
