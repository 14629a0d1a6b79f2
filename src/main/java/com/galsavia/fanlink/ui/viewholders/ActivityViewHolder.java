/*
 * Binds one row of a quest list, either a quest step activity through setActivity or the quest
 * itself through setQuest, into views looked up once in the constructor. setActivity picks one of
 * three layouts from the activity's stepStatus and completed flag. When unlocksAt is still in the
 * future, a one-second countdown runnable runs on a Handler and rebinds the row once the time has
 * passed, and attach and detach listeners pause and resume it. Tapping the start button either
 * scans for the first listed beacon or goes straight to initActivityRequirements. That method
 * chains dialogs for an activity code and then either opens post creation or asks the API to
 * complete the activity, and a quest that comes back completed is announced on the shared badge
 * subject.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.injection.modules.GlideApp;
import com.galsavia.fanlink.model.entities.ActivityEntity;
import com.galsavia.fanlink.model.entities.BeaconEntity;
import com.galsavia.fanlink.model.entities.PostFilter;
import com.galsavia.fanlink.model.entities.QuestEntity;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.network.API;
import com.galsavia.fanlink.ui.activities.CreatePostActivity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.dialogs.BeaconDialog;
import com.galsavia.fanlink.ui.fragments.PostsFragment;
import com.galsavia.fanlink.utils.Const;
import com.galsavia.fanlink.utils.DateUtil;
import com.galsavia.fanlink.utils.DisplayUtil;
import com.galsavia.fanlink.utils.IBeacon;
import com.galsavia.fanlink.utils.IBeaconScanner;
import com.galsavia.fanlink.utils.SimpleDialog;
import com.galsavia.fanlink.utils.TopRoundedTransform;

import io.reactivex.subjects.PublishSubject;

import java.util.Date;

public class ActivityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the hosting TabBarActivity, so every holder on that screen shares one scanner,
     * and the start and stop calls here act on that shared instance.
     */
    public IBeaconScanner beaconScanner;
    /**
     * Supplied by the caller; it receives a "complete_quest" BadgeAction with the quest id when
     * the quest reloaded after an activity completion reports itself completed.
     */
    private PublishSubject<BadgeAction> badgeActionSubject;
    private TextView activityDescription, scanForBeacon,
            completeButton, step;
    private ImageView activityImage, activityDoneIcon;
    private ImageButton questTaggedPostsIcon;
    private FrameLayout imageContainer, activityStatusContainer;
    /**
     * Last item bound; the countdown runnable reads unlocksAt from it and rebinds with it, so it
     * must be set before the runnable is posted.
     */
    private ActivityWithBeacon activityWithBeacon;
    private TabBarActivity tabBarActivity;
    private Guideline guideLine;
    private TextView hintButton;
    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs the
     * holder, so each countdown tick runs and touches views on that thread.
     */
    private Handler unlockTimer = new Handler();
    /**
     * True only while the bound activity waits on a future unlocksAt; the attach listener uses it
     * to decide whether to restart the countdown.
     */
    private boolean countdownActive;
    private Runnable updateUnlockTimer = new Runnable() {
        @Override
        public void run() {
            Date now = new Date();
            // Each tick computes the milliseconds left until unlocksAt. For example, 90000 ms left
            // fills the unlocks_in string with the lowercased interval and reposts this runnable
            // one second later.
            long difference = activityWithBeacon.activity.unlocksAt.getTime() - now.getTime();
            if (difference > 0) {
                String countdownString = String.format(itemView.getResources().getString(R.string.unlocks_in), DateUtil.countdownTimeInterval(difference).toLowerCase());
                completeButton.setText(countdownString);

                unlockTimer.postDelayed(this, 1000);
            } else {
                // Once the difference reaches zero or below, rebinding the same item clears the
                // timer and redraws the row, now taking the unlocked-and-due layout.
                setActivity(activityWithBeacon);
            }

        }
    };

    public ActivityViewHolder(View itemView, PublishSubject<BadgeAction> badgeActionSubject) {
        super(itemView);

        this.badgeActionSubject = badgeActionSubject;

        activityDoneIcon = itemView.findViewById(R.id.activityDoneIcon);
        activityImage = itemView.findViewById(R.id.activity_image);
        imageContainer = itemView.findViewById(R.id.activity_image_container);
        activityStatusContainer = itemView.findViewById(R.id.activityStatusContainer);
        completeButton = itemView.findViewById(R.id.completeButton);
        step = itemView.findViewById(R.id.activityStep);
        activityDescription = itemView.findViewById(R.id.activity_description);
        hintButton = itemView.findViewById(R.id.hintButton);
        scanForBeacon = itemView.findViewById(R.id.scanButton);
        questTaggedPostsIcon = itemView.findViewById(R.id.activity_post);
        guideLine = itemView.findViewById(R.id.button_weight_guide);

        // Assumes the item view's context is a TabBarActivity; any other context makes this cast
        // throw ClassCastException.
        tabBarActivity = ((TabBarActivity) itemView.getContext());
        beaconScanner = tabBarActivity.beaconScanner;

        // Rows can be detached while a countdown is queued. Removing the callback on detach stops
        // ticks for off-screen rows. On reattach the callback is removed before posting, so only
        // one copy of the runnable is ever queued.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (countdownActive) {
                    unlockTimer.removeCallbacks(updateUnlockTimer);
                    unlockTimer.post(updateUnlockTimer);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unlockTimer.removeCallbacks(updateUnlockTimer);
            }
        });
    }

    public void setActivity(ActivityWithBeacon activityWithBeacon) {

        this.activityWithBeacon = activityWithBeacon;
        // A recycled holder may still have a countdown queued for its previous item, so the timer
        // is cleared before anything is rebound.
        unlockTimer.removeCallbacks(updateUnlockTimer);
        countdownActive = false;

        final ActivityEntity activity = activityWithBeacon.activity;

        // Only setQuest shows the tagged-posts button, so every activity bind hides it again.
        questTaggedPostsIcon.setVisibility(View.GONE);

        // With at least one beacon, tapping the start button starts a scan, and only the first
        // beacon in the list is matched.
        if (activityWithBeacon.beacons != null && activityWithBeacon.beacons.size() > 0) {
            final BeaconEntity entity = activityWithBeacon.beacons.get(0);

            scanForBeacon.setVisibility(View.VISIBLE);
            scanForBeacon.setOnClickListener(v -> {

                // Cancelling the scan dialog dismisses it and stops the shared scanner.
                BeaconDialog dialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_SCAN, cancelled -> {
                    cancelled.dismiss();
                    beaconScanner.stop();
                });

                dialog.show();

                // Scans for the first beacon's UUID. Each batch of found beacons is checked, and
                // the first one whose major and minor both equal the entity's closes the dialog,
                // stops scanning and moves on to the activity's requirements. A batch with no
                // match leaves the scan running.
                beaconScanner.start(tabBarActivity, activityWithBeacon.beacons.get(0).uuid, (iBeacons) -> {
                    for (IBeacon beacon : iBeacons) {
                        if (beacon.getMajor() == entity.major &&
                                beacon.getMinor() == entity.minor) {

                            dialog.dismiss();
                            beaconScanner.stop();

                            initActivityRequirements(
                                    activityWithBeacon,
                                    activity,
                                    tabBarActivity);

                            break;
                        }
                    }
                });
            });
        } else {
            // With no beacons, the button opens the requirements directly; its visibility is set
            // by the status branches below.
            scanForBeacon.setText(R.string.start);
            scanForBeacon.setOnClickListener(v -> {
                initActivityRequirements(
                        activityWithBeacon,
                        activity,
                        tabBarActivity);
            });
        }


        // Only a non-null URL that does not start with a slash is loaded; anything else hides the
        // image container.
        if (activity.pictureUrl != null && !activity.pictureUrl.startsWith("/")) {
            setImage(activity.pictureUrl, activity.pictureWidth, activity.pictureHeight);
        } else {
            imageContainer.setVisibility(View.GONE);
        }

        activityDescription.setText(activity.description);


        /*
         * unlocked
         */
        if (activityWithBeacon.activity.stepStatus.equals("unlocked")
                && !activityWithBeacon.activity.completed) {

            // unlock time is still in the future
            if (activityWithBeacon.activity.unlocksAt.compareTo(new Date()) > 0) {

                // Unlock time not yet reached: the check icon becomes a lock, the hint and start
                // buttons are hidden and disabled, and only the complete button shows, carrying
                // the countdown text.
                hintButton.setOnClickListener(null);

                step.setVisibility(View.GONE);

                activityDoneIcon.setVisibility(View.VISIBLE);
                activityDoneIcon.setImageResource(R.drawable.ic_locked);

                activityStatusContainer.setVisibility(View.VISIBLE);

                hintButton.setVisibility(View.GONE);

                completeButton.setVisibility(View.VISIBLE);

                scanForBeacon.setVisibility(View.GONE);

                activityStatusContainer.setAlpha(1.0f);
                hintButton.setAlpha(1.0f);
                scanForBeacon.setAlpha(1.0f);

                hintButton.setEnabled(false);
                scanForBeacon.setEnabled(false);

                activityStatusContainer.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_primary_button));
                completeButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_primary_button));

                // The flag is set before posting so that a detach and reattach during the
                // countdown resumes it.
                countdownActive = true;
                unlockTimer.post(updateUnlockTimer);

            } else {

                // Unlocked and due: the step number is shown, and the hint button opens a dialog
                // with the activity's hint.
                hintButton.setOnClickListener(v -> SimpleDialog.showSimpleDialog(itemView.getContext(), activity.hint, false, (dialog, v1) -> dialog.dismiss()));

                step.setVisibility(View.VISIBLE);
                step.setText(String.valueOf(activity.step));

                activityDoneIcon.setVisibility(View.GONE);
                // Puts the check drawable back in case an earlier bind of this holder left the
                // lock icon.
                activityDoneIcon.setImageResource(R.drawable.ic_check);

                activityStatusContainer.setVisibility(View.VISIBLE);

                // The guideline sits between the hint and start buttons. A guidePercent of 0 moves
                // it to the start edge when there is no hint, and 0.35 places it at 35% of the
                // parent's width so the visible hint button gets room.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideLine.getLayoutParams();

                if (TextUtils.isEmpty(activity.hint)) {
                    hintButton.setVisibility(View.GONE);
                    layoutParams.guidePercent = 0f;
                    guideLine.setLayoutParams(layoutParams);
                } else {
                    layoutParams.guidePercent = 0.35f;
                    guideLine.setLayoutParams(layoutParams);
                    hintButton.setVisibility(View.VISIBLE);
                }

                completeButton.setVisibility(View.GONE);

                scanForBeacon.setText(R.string.start);
                scanForBeacon.setVisibility(View.VISIBLE);


                activityStatusContainer.setAlpha(1.0f);
                hintButton.setAlpha(1.0f);
                scanForBeacon.setAlpha(1.0f);

                hintButton.setEnabled(true);
                scanForBeacon.setEnabled(true);

                activityStatusContainer.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
                hintButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
                scanForBeacon.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
            }
        }

        /*
         * completed
         */
        else if (activityWithBeacon.activity.stepStatus.equals("completed") || (activityWithBeacon.activity.stepStatus.equals("unlocked") && activityWithBeacon.activity.completed)) {

            // Completed layout, reached for stepStatus "completed" or for "unlocked" with
            // completed true. Only the check icon and the complete button show, and the hint and
            // start buttons are disabled.
            hintButton.setOnClickListener(null);

            step.setVisibility(View.GONE);

            activityDoneIcon.setVisibility(View.VISIBLE);
            activityDoneIcon.setImageResource(R.drawable.ic_check);

            activityStatusContainer.setVisibility(View.VISIBLE);

            hintButton.setVisibility(View.GONE);

            completeButton.setVisibility(View.VISIBLE);

            scanForBeacon.setVisibility(View.GONE);

            activityStatusContainer.setAlpha(1.0f);
            hintButton.setAlpha(1.0f);
            scanForBeacon.setAlpha(1.0f);

            hintButton.setEnabled(false);
            scanForBeacon.setEnabled(false);

            activityStatusContainer.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_primary_button));
            completeButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_primary_button));
            // Replaces any countdown text a recycled holder left on this button.
            completeButton.setText(R.string.complete);
        }

        /*
         * locked
         */
        else if (activityWithBeacon.activity.stepStatus.equals("locked")) {

            // Locked layout: the step number shows and the start button carries the prior-step
            // message, dimmed to 0.3 alpha and disabled, with the guideline at 0 so the button
            // spans the row.
            hintButton.setOnClickListener(v -> SimpleDialog.showSimpleDialog(itemView.getContext(), activity.hint, false, (dialog, v1) -> dialog.dismiss()));
            step.setVisibility(View.VISIBLE);
            step.setText(String.valueOf(activity.step));

            activityDoneIcon.setVisibility(View.GONE);
            activityDoneIcon.setImageResource(R.drawable.ic_check);

            activityStatusContainer.setVisibility(View.VISIBLE);

            hintButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);

            scanForBeacon.setText(R.string.complete_prior_step_msg);

            scanForBeacon.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideLine.getLayoutParams();
            layoutParams.guidePercent = 0f;
            guideLine.setLayoutParams(layoutParams);

            activityStatusContainer.setAlpha(0.3f);
            hintButton.setAlpha(0.3f);
            scanForBeacon.setAlpha(0.3f);

            hintButton.setEnabled(false);
            scanForBeacon.setEnabled(false);

            activityStatusContainer.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
            hintButton.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
            scanForBeacon.setBackground(ContextCompat.getDrawable(FanLink.get(), R.drawable.round_accent_button));
        }


    }

    /**
     * If the activity has an activityCode, a code-input dialog is shown first and the remaining
     * steps run from its listener; otherwise they run at once. Activities that need a post then
     * show a create-post dialog that leads to CreatePostActivity. Other activities show a
     * completion dialog and immediately request completion.
     */
    private void initActivityRequirements(ActivityWithBeacon activityWithBeacon, ActivityEntity activity,
                                          AppCompatActivity appCompatActivity) {
        if (activity.activityCode != null) {
            BeaconDialog activityCodeDialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_CODE_INPUT, (cancelled) -> {
                cancelled.dismiss();

                if (activity.post) {
                    BeaconDialog cameraDialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_CREATE_POST, (d) -> {
                        d.dismiss();
                        navigateToPostRequest(activityWithBeacon,appCompatActivity );
                    });
                    cameraDialog.show();
                } else {
                    BeaconDialog completeDialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_COMPLETE, null);

                    completeDialog.show();

                    // The completion request goes out right after the dialog is shown, without
                    // waiting for the dialog to close.
                    onBeaconFound(activityWithBeacon);
                }
            });

            activityCodeDialog.show();
        } else {

            if (activity.post) {
                BeaconDialog cameraDialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_CREATE_POST, (d) -> {
                    d.dismiss();
                    navigateToPostRequest(activityWithBeacon,appCompatActivity );
                });
                cameraDialog.show();
            } else {
                BeaconDialog completeDialog = new BeaconDialog(itemView.getContext(), activityWithBeacon, BeaconDialog.TYPE_COMPLETE, null);

                completeDialog.show();

                onBeaconFound(activityWithBeacon);
            }
        }
    }

    /**
     * Every caller here passes tabBarActivity, so it both builds the intent and starts
     * CreatePostActivity for result with POST_REQUEST_CODE. The result therefore returns to that
     * activity, not to this holder.
     */
    private void navigateToPostRequest(ActivityWithBeacon activityWithBeacon, AppCompatActivity appCompatActivity) {
        Intent intent = new Intent(tabBarActivity, CreatePostActivity.class);
        intent.putExtra("activityId", activityWithBeacon.activity.id);
        intent.putExtra("questID", activityWithBeacon.activity.questId);
        intent.putExtra("stepId", activityWithBeacon.activity.stepId);
        intent.putExtra("picBooleanKey", activityWithBeacon.activity.post_pic);
        intent.putExtra("unlocksKey", activityWithBeacon.activity.unlocks);
        appCompatActivity.startActivityForResult(intent, Const.POST_REQUEST_CODE);
    }

    /**
     * Marks the step activity complete through the API, then reloads its quest, and emits a
     * complete_quest badge action only if the reloaded quest is completed. A failed completion
     * shows the error message in a toast, while a failed quest reload is ignored.
     */
    private void onBeaconFound(ActivityWithBeacon activityWithBeacon) {
        FanLink.getAPI().completeQuestStepActivity(
                activityWithBeacon.activity.stepId,
                activityWithBeacon.activity.id,
                new API.ResponseListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean result) {
                        FanLink.getAPI().getQuestById(activityWithBeacon.activity.questId, new API.ResponseListener<QuestEntity>() {
                            @Override
                            public void onSuccess(QuestEntity quest) {
                                if (quest.completed) {
                                    badgeActionSubject.onNext(new BadgeAction("complete_quest", quest.id));
                                }
                            }

                            @Override
                            public void onFailure(Error error) {

                            }
                        });

                    }


                    @Override
                    public void onFailure(Error error) {
                        Toast.makeText(itemView.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Quest layout: all activity controls are hidden and the tagged-posts button opens posts
     * filtered by the quest name. Unlike setActivity, any non-null URL is loaded here, including
     * one that starts with a slash.
     */
    public void setQuest(QuestEntity quest) {

        activityStatusContainer.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        hintButton.setVisibility(View.GONE);
        scanForBeacon.setVisibility(View.GONE);

        questTaggedPostsIcon.setVisibility(View.VISIBLE);
        questTaggedPostsIcon.setOnClickListener(v -> navigateToQuestTaggedPosts(quest.name));

        if (quest.pictureUrl != null) {
            setImage(quest.pictureUrl, quest.pictureWidth, quest.pictureHeight);
        } else {
            imageContainer.setVisibility(View.GONE);
        }

        activityDescription.setText(quest.description);
    }

    /**
     * The container is as wide as the screen minus 32dp and square by default, and only landscape
     * pictures shrink its height by their aspect ratio. For example, with 1000 px available, a
     * 1200x600 picture gives 1000 / 1200 * 600 = 500 px, while a portrait picture stays 1000x1000.
     * Glide then loads the image at exactly that size with rounded top corners.
     */
    private void setImage(String imageUrl, int pictureWidth, int pictureHeight) {

        int screenWidth = DisplayUtil.getScreenWidth((Activity) itemView.getContext()) - DisplayUtil.dpToPx(32);
        int screenHeight = screenWidth;

        if (pictureHeight < pictureWidth) {
            screenHeight = (int) (screenWidth / (float) pictureWidth * pictureHeight);
        }

        imageContainer.getLayoutParams().height = screenHeight;
        imageContainer.setVisibility(View.VISIBLE);

        // Corner radius is 30 on tablets and 65 on other devices; the context cast assumes an
        // AppCompatActivity host.
        int cornerRadius = DisplayUtil.isTablet((AppCompatActivity) itemView.getContext()) ? 30 : 65;

        GlideApp.with(FanLink.get())
                .load(imageUrl)
                .override(screenWidth, screenHeight)
                .transform(new TopRoundedTransform(cornerRadius, screenWidth, screenHeight))
                .into(activityImage);
    }

    /**
     * Hands a PostsFragment filtered by TAG with the given name to the tab bar activity's
     * navigateToFragment.
     */
    private void navigateToQuestTaggedPosts(String tag) {
        tabBarActivity.navigateToFragment(PostsFragment.newInstance(new PostFilter(PostFilter.Type.TAG, tag)));
    }
}
