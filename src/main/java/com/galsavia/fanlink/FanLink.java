package com.galsavia.fanlink;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.FontRequestEmojiCompatConfig;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.provider.FontRequest;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.CallbackManager;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.galsavia.fanlink.injection.components.DaggerApplicationComponent;
import com.galsavia.fanlink.model.AppDatabase;
import com.galsavia.fanlink.model.entities.InterestEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.network.YouTubeChecker;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.utils.threading.ExecutorSupplier;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Application singleton holding the injected services and the counts pushed from Firebase. The
 * static getters read sInstance, so they only work once the app object exists.
 */
public class FanLink extends MultiDexApplication implements HasActivityInjector, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Activity> activityAndroidInjector;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentAndroidInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityAndroidInjector;
	}

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentAndroidInjector;
    }

    @Inject
    AppDatabase appDatabase;
    @Inject
    Picasso picasso;
    @Inject
    YouTubeChecker youTubeCheckerApi;
    @Inject
    API api;
    @Inject
    ExecutorSupplier executorSupplier;

    private DatabaseReference databaseReference;
    private ValueEventListener messageCountsListener, friendRequestCountListener,
            newRoomListener, deletedRoomListener;

    public Set<InterestEntity> interests = new HashSet<>();
    public Map<String, Integer> newMessageCounts = new HashMap<>();
    public int friendRequestCount = 0;

    public CallbackManager callbackManager;

    private static FanLink sInstance;
    /**
     * Mirrors the build flag so callers need not import BuildConfig.
     */
    public static final boolean STAGING = BuildConfig.STAGING;

    public String getProduct() {
        return getString(R.string.product_internal_name);
    }

    /**
     * sInstance is set here, before onCreate, but the injected fields stay null until the Dagger
     * component runs. Static getters called in between return null.
     */
    public FanLink() {
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any getAPI, getDatabase or getPicasso call, because those fields are
        // only filled here.
        DaggerApplicationComponent.builder().application(this).build().inject(this);

        // Resets the invite-friend flag to true on every process start.
        SharedPrefHelper.setShowInviteFriend(true);

        // Use a downloadable font for EmojiCompat
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);

        EmojiCompat.init(new FontRequestEmojiCompatConfig(this, fontRequest));

        // Applies in release too: VERBOSE, DEBUG and INFO are dropped, so only WARN and above
        // reach logcat.
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected boolean isLoggable(String tag, int priority) {
                return isReleaseLoggable(priority);
            }

            @Override
            protected String createStackElementTag(StackTraceElement element) {
                // The tag is the class tag plus the caller's source line number, joined by "-".
                return super.createStackElementTag(element) + "-" + element.getLineNumber();
            }
        });

        initFbAppLink();

        // Crash reporting is off only when DEBUG is true. In this build DEBUG is false, so it is
        // on.
        Fabric.with(this, new Crashlytics.Builder().core(
                new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()
        ).build());
    }

    public static FanLink get() {
        return sInstance;
    }

    public static API getAPI() {
        return sInstance.api;
    }

    public static AppDatabase getDatabase() {
        return get().appDatabase;
    }

    public static Picasso getPicasso() {
        return get().picasso;
    }

    public static ExecutorSupplier getThreadSupplier() {
        return get().executorSupplier;
    }

    public static YouTubeChecker getYouTubeChecker() {
        return get().youTubeCheckerApi;
    }

    /**
     * A null roomId gives the total from the Room database, queried on the calling thread. Any
     * other id reads the Firebase map, and an id not yet in it counts as 0.
     */
    public int getNewMessageCount(String roomId) {
        if (roomId == null) {
            return getDatabase().roomDao().getNewMessageCount();
        } else {
            return newMessageCounts.get(roomId) != null ? newMessageCounts.get(roomId) : 0;
        }
    }

    /**
     * Zeroes both the map and the stored row, then broadcasts so screens showing counts can
     * refresh.
     */
    public void setNewMessageCount(String roomId) {
        newMessageCounts.put(roomId, 0);
        getDatabase().roomDao().updateNewMessageCountForRoomId(0, roomId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("new_message_count"));
    }

    /**
     * Clears every table synchronously on the caller's thread. Adding a DAO means adding its clear
     * call here, or its rows outlive the clear.
     */
    public static void deleteDbContents() {
        getDatabase().roomDao().clearTableRows();
        getDatabase().badgeDao().clearTableRows();
        getDatabase().followDao().clearTableRows();
        getDatabase().messageDao().clearTableRows();
        getDatabase().personDao().clearTableRows();
        getDatabase().postDao().clearTableRows();
        getDatabase().roomPersonJoinDao().clearTableRows();
        getDatabase().activityDao().clearTableRows();
        getDatabase().beaconDao().clearTableRows();
        getDatabase().questDao().clearTableRows();
        getDatabase().mentionDao().clearTableRows();
        getDatabase().commentDao().clearTableRows();
        getDatabase().categoryDao().deleteAll();
    }

    /**
     * Replaces interests only on success; a failure keeps the previous set.
     */
    public void loadInitialData() {
        getAPI().getInterests(new API.ResponseListener<List<InterestEntity>>() {
            @Override
            public void onSuccess(List<InterestEntity> results) {
                FanLink.get().interests = new HashSet<>(results);
            }

            @Override
            public void onFailure(Error error) {
            }
        });
    }

    /**
     * Watches nodes under product/users/userId. The listener fields hold only the latest
     * registration, so call stopListeningForEvents before starting again for another user.
     */
    public void startListeningForEvents(String userId) {
        databaseReference = FirebaseDatabase.getInstance()
                .getReference(FanLink.get().getProduct()).child("users").child(userId);

        messageCountsListener = databaseReference.child("message_counts")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A missing node has a null value and changes nothing.
                        if (dataSnapshot.getValue() != null) {
                            // Every change to the counts also refetches the private rooms.
                            // The refetch stores the rooms again, so counts are read again after it.
                            FanLink.getAPI().getPrivateRooms(new API.ResponseListener<List<RoomEntity>>() {
                                @Override
                                public void onSuccess(List<RoomEntity> rooms) {
                                    LocalBroadcastManager.getInstance(FanLink.this).sendBroadcast(new Intent("new_message_count"));
                                }

                                @Override
                                public void onFailure(Error error) {
                                }
                            });
                            GenericTypeIndicator<Map<String, Integer>> typeIndicator
                                    = new GenericTypeIndicator<Map<String, Integer>>() {
                            };
                            // Replaces the whole map, so rooms absent from the snapshot now read
                            // as 0 from getNewMessageCount.
                            newMessageCounts = dataSnapshot.getValue(typeIndicator);
                            if (newMessageCounts != null) {
                                for (Map.Entry<String, Integer> entry : newMessageCounts.entrySet()) {
                                    // Only rooms present in the map are written; other stored rows
                                    // keep their old count.
                                    FanLink.getDatabase().roomDao()
                                            .updateNewMessageCountForRoomId(entry.getValue(), entry.getKey());
                                }
                                LocalBroadcastManager.getInstance(FanLink.this).sendBroadcast(new Intent("new_message_count"));
                            } else {
                                try {
                                    Set<Map.Entry<String, Integer>> entries = newMessageCounts.entrySet();
                                } catch(NullPointerException npe) {
                                    npe.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        friendRequestCountListener = databaseReference.child("friend_request_count")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A missing node leaves the previous friendRequestCount in place.
                        if (dataSnapshot.getValue(Integer.class) != null) {
                            friendRequestCount = dataSnapshot.getValue(Integer.class);
                            // Needs PersonEntity.currentPerson() to be non-null when the value
                            // arrives.
                            FanLink.getDatabase().personDao().updateFriendRequestCountForPersonId(
                                    friendRequestCount, PersonEntity.currentPerson().id);
                            LocalBroadcastManager.getInstance(FanLink.this).sendBroadcast(new Intent("friend_request_count"));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

        newRoomListener = databaseReference.child("new_room_id").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Only the presence of a value matters; the id itself is not read, and the full
                // room list is refetched.
                if (dataSnapshot.getValue() != null) {
                    FanLink.getAPI().getPrivateRooms(null);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        deletedRoomListener = databaseReference.child("deleted_room_id").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // String.valueOf lets a numeric id match a string room id too.
                    FanLink.getDatabase().roomDao()
                            .deleteRoomById(String.valueOf(dataSnapshot.getValue()));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Does nothing if listening never started. Each listener is removed from the same child path
     * it was added to.
     */
    public void stopListeningForEvents() {
        if (databaseReference != null) {
            if (messageCountsListener != null) {
                databaseReference.child("message_counts").removeEventListener(messageCountsListener);
            }
            if (friendRequestCountListener != null) {
                databaseReference.child("friend_request_count").removeEventListener(friendRequestCountListener);
            }
            if (newRoomListener != null) {
                databaseReference.child("new_room_id").removeEventListener(newRoomListener);
            }
            if (deletedRoomListener != null) {
                databaseReference.child("deleted_room_id").removeEventListener(deletedRoomListener);
            }
        }
    }

    private void initFbAppLink() {
        // The fetched link data is not used by this callback.
        AppLinkData.fetchDeferredAppLinkData(this,
                appLinkData -> {}
        );
    }

    /**
     * Passes only WARN, ERROR and ASSERT.
     */
    private boolean isReleaseLoggable(int priority) {
        return priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO;
    }
}
