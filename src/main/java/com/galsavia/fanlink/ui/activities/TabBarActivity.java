/*
 * Base activity for the app's tab screens. A bottom navigation bar switches between separate tab
 * activities, and each tab keeps its own fragment back stack in a container chosen by the subclass
 * through fragmentContainerId. onCreate wires the bar, two local broadcast receivers that redraw
 * the count badges, and a static set of created tab classes that navigateToTab reads.
 * onActivityResult handles three flows: contact picks for sharing, the later SMS-send result that
 * reports share badge actions, and beacon scan results that complete a quest step. Badge awards
 * published by the view model are shown as dialogs only while the activity is resumed.
 */
package com.galsavia.fanlink.ui.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.model.entities.PostFilter;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.entities.RoomEntity;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.model.utils.Empty;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.dialogs.BadgeDialog;
import com.galsavia.fanlink.ui.dialogs.BeaconDialog;
import com.galsavia.fanlink.ui.fragments.BadgesFragment;
import com.galsavia.fanlink.ui.fragments.ChatFragment;
import com.galsavia.fanlink.ui.fragments.ChatRoomFragment;
import com.galsavia.fanlink.ui.fragments.FeedFragment;
import com.galsavia.fanlink.ui.fragments.MembersFragment;
import com.galsavia.fanlink.ui.fragments.PostCommentsFragment;
import com.galsavia.fanlink.ui.fragments.PostsFragment;
import com.galsavia.fanlink.ui.fragments.ProductFragment;
import com.galsavia.fanlink.ui.fragments.ProfileFragment;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.IBeaconScanner;
import com.galsavia.fanlink.utils.ShareUtil;
import com.galsavia.fanlink.utils.SharedPrefHelper;
import com.galsavia.fanlink.viewModels.TabBarViewModel;
import com.galsavia.fanlink.viewModels.ViewModelFactory;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Subclasses must supply fragmentContainerId; every fragment navigation method here replaces into
 * that container.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TabBarActivity extends BaseActivity {

    //Keys
    public static final String PIC_BOOLEAN_KEY = "picBooleanKey";
    // Extra keys read from the beacon-scan result intent in onActivityResult when the request code
    // is Const.POST_REQUEST_CODE.
    public static final String QUEST_ID = "questID";
    public static final String ACTIVITY_ID = "activityId";
    public static final String STEP_ID = "stepId";
    public static final String UNLOCKS_KEY = "unlocksKey";

    protected BottomNavigationView tabBar;
    private BroadcastReceiver newMessageCountReceiver;
    private BroadcastReceiver friendRequestCountReceiver;
    // disposable holds the badge subscription made in onResume and is cleared in onPause.
    // beaconScanner is the shared IBeaconScanner instance, and permission and activity results are
    // forwarded to it.
    private CompositeDisposable disposable = new CompositeDisposable();     public IBeaconScanner beaconScanner;
    // Static, so it is shared by all tab activities. A class name is added in onCreate and removed
    // in onPause only when that activity is finishing, so a backgrounded tab still counts as
    // created.
    private static Set<String> activityCreatedList = new HashSet<>();

    // These values carry state from a contact-pick result to the separate, later Const.SMS_SEND
    // result. The phone number starts null and the post id starts empty.
    private String lastSharePhoneNumber, lastSharePostId = "";
    // Holds the request code of the last contact pick (3, 6 or 7), which picks the branch when the
    // SMS_SEND result arrives.
    private int lastShareType = 0;

    @Inject
    ViewModelFactory viewModelFactory;
    protected TabBarViewModel tabBarViewModel;

    // Each case opens a separate tab activity instead of swapping fragments. Returning false keeps
    // the bar from marking the tapped item as selected.
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.action_feed: {
                navigateToTab(FeedTabActivity.class.getName());
                return false;
            }
            case R.id.action_chat: {
                navigateToTab(ChatTabActivity.class.getName());
                return false;
            }
            case R.id.action_discover: {
                navigateToTab(DiscoverTabActivity.class.getName());
                return false;
            }
            case R.id.action_product: {
                navigateToTab(ProductTabActivity.class.getName());
                return false;
            }
            case R.id.action_profile: {
                navigateToTab(ProfileTabActivity.class.getName());
                return false;
            }
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar);
        tabBarViewModel = ViewModelProviders.of(this, viewModelFactory).get(TabBarViewModel.class);
        tabBar = findViewById(R.id.tab_bar);
        tabBar.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Used for Beacon Scanning
        beaconScanner = IBeaconScanner.getInstance();

        //Badges
        updateBadges();

        //Setup receiver for new message count
        newMessageCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both receivers ignore the intent's payload and re-read both counts from FanLink
                // through updateBadges.
                updateBadges();
            }
        };

        //Setup receiver for friend request count
        friendRequestCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateBadges();
            }
        };

        // Registered under plain action strings with the local broadcast manager; both receivers
        // are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(friendRequestCountReceiver,
                new IntentFilter("friend_request_count"));

        LocalBroadcastManager.getInstance(this).registerReceiver(newMessageCountReceiver,
                new IntentFilter("new_message_count"));

        // Records that this tab class now exists, so later navigateToTab calls to it keep the
        // transition animation.
        activityCreatedList.add(this.getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Suppresses the transition when navigateToTab brings an existing instance back to the
        // front with REORDER_TO_FRONT.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        // The first back stack entry is kept as the tab's root fragment. Only deeper entries are
        // popped; from a root, a non-feed tab goes to the feed tab.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (!(this instanceof FeedTabActivity)) {
                navigateToTab(FeedTabActivity.class.getName());
            } else {
                // On the feed root, the home screen is launched instead of finishing, so the task
                // moves to the background and stays alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new subscription is made on every resume and dropped in onPause, so only the
        // foreground tab shows badge dialogs.
        observeBadge();
    }

    // Per-instance count: onStart adds one and onStop removes one.
    private int activityStartedCount = 0;

    @Override
    protected void onStart() {
        super.onStart();

        // Because onStop undoes each increment, the count is 0 at every start. The daily open
        // action is therefore requested each time this activity starts while a current person
        // exists.
        if (activityStartedCount == 0) {
            if (PersonEntity.currentPerson() != null) {
                tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("open_app_daily", null));
            }
        }
        activityStartedCount++;
    }

    @Override
    protected void onPause() {
        // If the activity is only paused, its class stays in activityCreatedList.
        disposable.clear();

        if (isFinishing()) {
            activityCreatedList.remove(this.getClass().getName());
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStartedCount--;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMessageCountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(friendRequestCountReceiver);
        super.onDestroy();
    }

    /**
     * These calls should always be made for the TabBar
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Beacon scanning needs permission results, so they are always passed to the scanner after
        // the default handling.
        beaconScanner.onRequestPermissionsResult(this, permissions, grantResults);
    }

    @SuppressWarnings("AccessStaticViaInstance")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        beaconScanner.onActivityResult(this, requestCode, resultCode);

        // The callback manager is forwarded every result only when it has been set.
        if (FanLink.get().callbackManager != null) {
            FanLink.get().callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        //Contact picked for an app invite
        if(requestCode == 7 && resultCode == RESULT_OK) {
            // The share type is stored before the URI is checked, so a later SMS_SEND takes the
            // invite branch even if no number was read.
            lastShareType = 7;
            Uri contactUri = data.getData();
            if (contactUri != null) {

                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                // Only the phone number column is queried. The first row is used, and the cursor
                // is closed whether or not a row exists.
                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = cursor.getString(columnIndex);
                        lastSharePhoneNumber = number;
                        // The number is kept in lastSharePhoneNumber because the SMS_SEND branch
                        // needs it to build the invite badge id.
                        ShareUtil.shareToContact("https://download.example/download/" + SharedPrefHelper.getProduct(), number, this);
                    }
                    cursor.close();
                }
            }
        } else if(requestCode == 3 && resultCode == RESULT_OK) { //Contact picked for a profile share
            lastShareType = 3;

            Uri contactUri = data.getData();
            if (contactUri != null) {

                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        lastSharePhoneNumber = cursor.getString(columnIndex);
                        // The profile link is built from FanLink's product and the user id stored
                        // in SharedPrefHelper.
                        ShareUtil.shareToContact(" https://share.example/app/" + FanLink.get().getProduct() + "/users/"
                                + SharedPrefHelper.getUserId(), lastSharePhoneNumber, this);
                    }
                    cursor.close();
                }
            }
        } else if(requestCode == 6 && resultCode == RESULT_OK) { //Contact picked for a post share
            lastShareType = 6;
            Uri contactUri = data.getData();
            // The post id is copied from ShareUtil.messageSharePostId now, so the SMS_SEND step
            // reports the same post that was shared here.
            lastSharePostId = ShareUtil.messageSharePostId;
            if (contactUri != null) {
                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        lastSharePhoneNumber = cursor.getString(columnIndex);
                        ShareUtil.shareToContact(" https://share.example/app/" + FanLink.get().getProduct() + "/posts/"
                                + lastSharePostId, lastSharePhoneNumber, this);
                    }
                    cursor.close();
                }
            }
        } else if(requestCode == Const.SMS_SEND) {
            switch (lastShareType) {
                case 3: { //profile share

                    // A profile share reports no badge action.
                    break;
                }
                case 6: { //post share
                    try {
                        String sharePostPersonBadgeId = lastSharePostId;
                        // The id is built per recipient as Base64(Base64(number) + postId).
                        // Base64.DEFAULT ends its output with a line break, and that break becomes
                        // part of the combined string. The same post sent to two numbers therefore
                        // yields two different ids.
                        String firstEncode = Base64.encodeToString(lastSharePhoneNumber.getBytes("UTF-8"), Base64.DEFAULT);
                        String combinedString = firstEncode + sharePostPersonBadgeId;
                        String domainItem = Base64.encodeToString(combinedString.getBytes("UTF-8"), Base64.DEFAULT);
                        // Two actions are reported: one keyed by the post alone, and one keyed by
                        // the post combined with the recipient.
                        tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("share_post", lastSharePostId));
                        tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("share_post_person", domainItem));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    break;
                } case 7: { //invite
                    try {
                        // Get or make badge id: personPhone + "invite"
                        String badgeId ="invite";
                        // Same scheme as the post share, but with the literal "invite" as suffix,
                        // so the id depends only on the invited number.
                        String firstEncode = Base64.encodeToString(lastSharePhoneNumber.getBytes("UTF-8"), Base64.DEFAULT);
                        String combinedString = firstEncode + badgeId;
                        String inviteBadgeId = Base64.encodeToString(combinedString.getBytes("UTF-8"), Base64.DEFAULT);
                        tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("invite_person", inviteBadgeId));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        //Scanned a beacon
        if (requestCode == Const.POST_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The completion dialog is shown before the server confirms the step; a failure
                // only adds a toast from onBeaconFound.
                new BeaconDialog(this,null,BeaconDialog.TYPE_COMPLETE,null).show();
                String questId;
                String activityId;
                String stepId;
                String unlocksKey;
                questId = data.getStringExtra(QUEST_ID);
                activityId = data.getStringExtra(ACTIVITY_ID);
                stepId = data.getStringExtra(STEP_ID);
                unlocksKey = data.getStringExtra(UNLOCKS_KEY);
                // The argument order is stepId, questId, activityId, which differs from the order
                // the extras are read in.
                onBeaconFound(stepId,questId,activityId);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.cancel, Toast.LENGTH_SHORT).show();
            } else {
                // Any result code other than OK or CANCELED is treated as a failure.
                Toast.makeText(this, R.string.create_post_fail_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void updateBadges() {
        // The chat tab shows the unread message count, and the profile tab shows the pending
        // friend request count.
        addBadge(R.id.action_chat, FanLink.get().getNewMessageCount(null));
        addBadge(R.id.action_profile, FanLink.get().friendRequestCount);
    }

    public void addBadge(@IdRes int menuId, int count) {
        // Relies on the support library's layout, in which the menu view is the
        // BottomNavigationView's first child.
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) tabBar.getChildAt(0);
        BottomNavigationItemView itemView = bottomNavigationMenuView.findViewById(menuId);
        // An item view has two children of its own, so a third child at index 2 is the badge. For
        // example, count 5 shows "5", and a later count 0 removes that view.
        if (count > 0) {
            // A badge already shown is replaced, so repeated counts do not stack up.
            if (itemView.getChildCount() >= 3) {
                itemView.removeViewAt(2);
            }
            View badgeView = LayoutInflater.from(this)
                    .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
            ((TextView) badgeView.findViewById(R.id.badge_text)).setText(String.valueOf(count));
            itemView.addView(badgeView);
        } else {
            if (itemView.getChildCount() >= 3) {
                itemView.removeViewAt(2);
            }
        }
    }

    //Handles tab bar navigation to fragments
    //One fragment title for all fragments of same type
    public void navigateToFragment(Class<? extends Fragment> fragment, Bundle args) {
        try {
            // Reflection needs a public no-arg constructor. On failure the stack trace is printed
            // and no navigation happens.
            Fragment fragmentInstance = fragment.newInstance();
            if (args != null) fragmentInstance.setArguments(args);
            // Every fragment opened by class uses the tag "0". commitChildFragmentTransaction
            // keeps that tag only when the back stack is empty.
            commitChildFragmentTransaction(fragmentInstance, "0");
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void navigateToFragment(Fragment fragment) {
        commitChildFragmentTransaction(fragment, "0");
    }

    public void navigateToProfile(PersonEntity creator) {
        // A null creator or a non-product account opens ProfileFragment, with the person id only
        // when a creator is given. A product account opens ProductFragment with no arguments.
        if (creator == null || !creator.productAccount) {
            Bundle bundle = new Bundle();
            if (creator != null)
                bundle.putString("personkey", creator.id); // your fragment extras
            navigateToFragment(ProfileFragment.class, bundle);
        } else {
            navigateToFragment(ProductFragment.class, null);
        }
    }

    //Location of fragmentContainer can vary by subclass
    abstract int fragmentContainerId();

    // params are positional and cast without checks. A wrong type throws ClassCastException, too
    // few params throw ArrayIndexOutOfBoundsException, and an unknown id does nothing.
    public void navigateToFragment(String id, Object... params) {
        switch(id) {
            case "FeedFragment": {
                commitChildFragmentTransaction(FeedFragment.newInstance(), id);
                break;
            }
            case "ChatFragment": {
                commitChildFragmentTransaction(ChatFragment.newInstance(), id);
                break;
            }
            case "PostsFragment": {
                commitChildFragmentTransaction(PostsFragment.newInstance(
                        new PostFilter(PostFilter.Type.PERSON, (String) params[0])), id);
                break;
            }
            case "MembersFragment": {
                commitChildFragmentTransaction(MembersFragment.newInstance((ArrayList) params[0]),
                        id);
                break;
            }
            case "chatroomfrag": {
                // With one param only the room is passed; otherwise params[1] must be the list
                // passed as the second argument.
                if(params.length == 1) {
                    commitChildFragmentTransaction(ChatRoomFragment.newInstance((RoomEntity) params[0]),
                            id);
                } else {
                    commitChildFragmentTransaction(ChatRoomFragment.newInstance((RoomEntity) params[0], (ArrayList) params[1]), id);
                }
                break;
            }
            case "BadgesFragment": {
                commitChildFragmentTransaction(BadgesFragment.newInstance(), id);
                break;
            }
            case "TEAMFRAGMENT": {
                commitChildFragmentTransaction(ProductFragment.newInstance(), id);
                break;
            }
            case "POSTCOMMENTFRAGMENT": {
                commitChildFragmentTransaction(PostCommentsFragment.newInstance((String) params[0]), id);
                break;
            }

        }
    }

    void commitChildFragmentTransaction(Fragment fragment, String id) {
        if (!isFinishing()) {
            // Only the first entry on the stack keeps its id as back stack name, plus any post
            // comments screen. Example: FeedFragment opened first is named "FeedFragment", and a
            // later BadgesFragment is named "". navigateToTab pops back to that first name.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0 && !id.equals("POSTCOMMENTFRAGMENT"))
                id = "";
            // The isFinishing guard skips the commit on a finishing activity. The same string is
            // used as both fragment tag and back stack name.
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(fragmentContainerId(), fragment, id)
                    .addToBackStack(id)
                    .commit();
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void navigateToTab(String className) {
        if (!isFinishing()) {
            // A different class starts or reorders that tab activity. The current class instead
            // resets its own fragment stack.
            if (!className.equals(this.getClass().getName())) {
                Intent intent = new Intent();
                intent.setClassName(this, className);
                // bring an existing instance of the target activity to the front
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // check if target activity was launched before
                if (activityCreatedList.contains(className)) {
                    startActivity(intent);
                } else {
                    // skip the transition animation if not launched before
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            } else {
                // popBackStack with flag 0 removes every entry above the named one, leaving the
                // tab's first fragment visible.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager()
                            .getBackStackEntryAt(0).getName(), 0);
            }
        }
    }

    public String getCurVisibleFragmentTag() {
        // Needs at least one back stack entry: with a count of 0 the index is -1 and
        // getBackStackEntryAt fails.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
        String tag = "";
        // A null back stack name is returned as "", the same value commitChildFragmentTransaction
        // gives most deeper entries.
        if (backEntry.getName() != null) {
            tag = backEntry.getName();
        }
        return tag;
    }

    //Completes the scanned beacon's quest step and checks whether the quest is now complete
    private void onBeaconFound(String stepId, final String questId, String activityId) {
        // The calls are chained: the step is completed first, then the full quest list is fetched.
        // complete_quest is requested only if the matching quest now reports completed.
        FanLink.getAPI().completeQuestStepActivity(stepId, activityId, new API.ResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                FanLink.getAPI().getQuests(new API.ResponseListener<List<QuestEntity>>() {
                    @Override
                    public void onSuccess(List<QuestEntity> result) {
                        for (QuestEntity quest : result) {
                            if (quest.id.equals(questId) && quest.completed) {
                                tabBarViewModel.requestCompleteBadgeAction(new BadgeAction("complete_quest",
                                        questId));
                            }
                        }
                    }

                    // A failure to fetch the quest list is ignored silently; only a
                    // step-completion failure shows a toast.
                    @Override
                    public void onFailure(Error error) {
                    }
                });
            }

            @Override
            public void onFailure(Error error) {
                Toast.makeText(TabBarActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void observeBadge() {
        TabBarActivity tabBarActivity = this;
        // The Empty sentinel is filtered out and anything that is not a BadgeEntity is ignored.
        // After a dialog is shown, the view model is asked to reset the subject.
        disposable.add(tabBarViewModel.badgeSubject
                .filter(badge -> badge != Empty.INSTANCE)
                .subscribe(badge -> {
                    if (!(badge instanceof BadgeEntity)) return;
                    BadgeDialog badgeDialog = new BadgeDialog(tabBarActivity, (BadgeEntity) badge);
                    badgeDialog.show();
                    tabBarViewModel.resetBadgeSubject();
                }));
    }

    // Lets hosted fragments reach the same view model the activity uses for badge actions.
    public TabBarViewModel getTabBarViewModel() {
        return tabBarViewModel;
    }
}
