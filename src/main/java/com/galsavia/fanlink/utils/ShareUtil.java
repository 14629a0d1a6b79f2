/*
 * Builds share actions for a user profile, a post or the app's download page, each picked from a
 * menu item. The Facebook item opens a ShareDialog for a link built from the product and an id.
 * The message item opens a phone-contact picker through startActivityForResult, and the result
 * comes back to the calling activity under request code 3, 6 or 7. sharePost leaves its id in the
 * static messageSharePostId for that later step, and shareToContact opens an SMS composer for a
 * number and message. Every launch goes through resolveAndSendIntent, which first checks that some
 * installed app can handle the intent.
 */
package com.galsavia.fanlink.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.utils.BadgeAction;
import com.galsavia.fanlink.ui.activities.TabBarActivity;

import java.io.UnsupportedEncodingException;

public class ShareUtil {

    /** The post being shared by message, read by TabBarActivity once a contact is picked. */
    public static String messageSharePostId;

    public static void shareMyProfile(MenuItem item, final AppCompatActivity activity) {
        // If no user id is stored, getUserId returns null and string concatenation puts the text
        // "null" at the end of the link.
        String urlString = "https://web-host.example" + "/app/" + FanLink.get().getProduct() + "/users/" + SharedPrefHelper.getUserId();
        // Only the Facebook and message item ids act; any other item leaves the switch with no
        // effect.
        switch (item.getItemId()) {
            case R.id.action_facebook:
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(urlString))
                        .build();
                // The Facebook SDK reports share results only through a CallbackManager fed from
                // onActivityResult, so it is kept on the shared app object where activity code can
                // reach it; each share replaces the previous manager.
                FanLink.get().callbackManager = CallbackManager.Factory.create();
                ShareDialog shareDialog = new ShareDialog(activity);
                // All three callbacks are empty, so a profile share requests no badge action,
                // unlike sharePost and shareAppToFriends.
                shareDialog.registerCallback(FanLink.get().callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });

                shareDialog.show(shareLinkContent);
                break;
            case R.id.action_message:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // Request code 3 marks a profile share when the picked contact returns to the
                // activity's onActivityResult.
                resolveAndSendIntent(intent, activity, 3);
                break;
        }

    }

    public static void sharePost(MenuItem item, final String postId, AppCompatActivity activity) {

        // postId goes into the path as given, with no encoding.
        String urlString = "https://web-host.example" + "/app/" + FanLink.get().getProduct() + "/posts/" + postId;
        switch (item.getItemId()) {
            case R.id.action_facebook:
                ShareLinkContent shareDialog = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(urlString))
                        .build();
                FanLink.get().callbackManager = CallbackManager.Factory.create();

                ShareDialog shareDialogx = new ShareDialog(activity);
                // On success the activity is cast to TabBarActivity, so this path requires a
                // TabBarActivity or the cast throws ClassCastException.
                shareDialogx.registerCallback(FanLink.get().callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // Set Complete Badge Action
                        try {
                            // Two Base64 passes: "facebook" is encoded first (DEFAULT adds a
                            // trailing newline), the post id is appended to that text, and the
                            // joined string is encoded again.
                            String postBadgeString = Base64.encodeToString((Base64.encodeToString("facebook".getBytes("UTF-8"), Base64.DEFAULT) + postId).getBytes("UTF-8"), Base64.DEFAULT);
                            ((TabBarActivity)activity).getTabBarViewModel().requestCompleteBadgeAction(new BadgeAction("share_post", postId));
                            ((TabBarActivity)activity).getTabBarViewModel().requestCompleteBadgeAction(new BadgeAction("share_post_person", postBadgeString));
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure is thrown before either request, so it only logs
                            // and no badge action is sent.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });

                shareDialogx.show(shareDialog);

                break;
            case R.id.action_message:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // A request code holds only 16 bits, so the post id waits here until TabBarActivity
                // gets the contact picked under request code 6.
                messageSharePostId = postId;
                // Request code 6 tells the result handler to read messageSharePostId.
                resolveAndSendIntent(intent, activity, 6);
                break;
        }

    }

    public static void shareAppToFriends(MenuItem item, final AppCompatActivity activity) {

        // The link carries no user or post id, so every user shares the same download page for the
        // product.
        String urlString = "https://web-host.example" + "/download/" + SharedPrefHelper.getProduct();
        switch (item.getItemId()) {
            case R.id.action_facebook:
                ShareLinkContent shareDialog = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(urlString))
                        .build();
                FanLink.get().callbackManager = CallbackManager.Factory.create();

                ShareDialog shareDialogx = new ShareDialog(activity);
                shareDialogx.registerCallback(FanLink.get().callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        // Set Complete Badge Action
                        try {
                            // Same double encoding as in sharePost, with the literal "invite" in
                            // place of a post id, sent as a single invite_person action.
                            String postBadgeString = Base64.encodeToString((Base64.encodeToString("facebook".getBytes("UTF-8"), Base64.DEFAULT) + "invite").getBytes("UTF-8"), Base64.DEFAULT);

                            ((TabBarActivity)activity).getTabBarViewModel().requestCompleteBadgeAction(new BadgeAction("invite_person", postBadgeString));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });

                shareDialogx.show(shareDialog);
                break;
            case R.id.action_message:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // Request code 7 marks an app invite when the picked contact returns.
                resolveAndSendIntent(intent, activity, 7);
                break;
        }

    }

    public static void shareToContact(String message, String phoneNumber, final AppCompatActivity activity) {
        // A null number returns silently with no toast, and so does a null activity.
        if (phoneNumber != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The "sms" scheme is what makes resolveAndSendIntent add its task flags to this
            // intent.
            intent.setData(Uri.fromParts("sms", phoneNumber, null));
            intent.putExtra("sms_body", message);
            intent.putExtra("exit_on_sent", true);

            if (activity != null) {
                resolveAndSendIntent(intent, activity, Const.SMS_SEND);
            }
        }
    }

    public static void inviteFriends(View view, final AppCompatActivity activity) {

        Context themeWrapper = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
        // The themed wrapper over the application context styles the popup, which is anchored to
        // the given view.
        PopupMenu popup = new PopupMenu(themeWrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_share, popup.getMenu());
        // Every item click goes to shareAppToFriends; returning true marks the click as handled.
        popup.setOnMenuItemClickListener(item -> {
            shareAppToFriends(item, activity);
            return true;
        });
        popup.show();
    }

    private static void resolveAndSendIntent(Intent intent, final AppCompatActivity activity, int requestCode) {
        // resolveActivity returns null when no installed app matches, which would otherwise make
        // startActivityForResult throw ActivityNotFoundException.
        if (intent.resolveActivity(FanLink.get().getPackageManager()) != null) {
            if(intent.getAction() != null) {
                // Only SMS view intents get NEW_TASK and CLEAR_TASK; the contact-picker intents
                // are started without extra flags.
                if (intent.getAction().equals(Intent.ACTION_VIEW) && intent.getData() != null && intent.getData().getScheme().equals("sms")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }

            activity.startActivityForResult(intent, requestCode);
        } else {
            // The no-contacts message is shown for any unresolved intent, SMS ones included.
            Toast.makeText(FanLink.get(), R.string.no_contacts_application_found, Toast.LENGTH_LONG).show();
        }
    }

}
