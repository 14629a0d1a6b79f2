/*
 * Dialog showing one badge's name, picture and progress toward being awarded. The constructor
 * inflates the layout, fills it from the BadgeEntity and wires the buttons; cancel always
 * dismisses. The action button gets a handler only when the context is a TabBarActivity, since
 * both of its paths need that activity. For an awarded badge it opens a share menu; otherwise the
 * dialog closes and the activity navigates to the badges screen for the current person. For any
 * other context the button is hidden.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.BadgeEntity;
import com.galsavia.fanlink.model.entities.PersonEntity;
import com.galsavia.fanlink.ui.activities.TabBarActivity;
import com.galsavia.fanlink.ui.fragments.BadgesFragment;
import com.galsavia.fanlink.utils.ShareUtil;

public class BadgeDialog extends AlertDialog {

	public BadgeDialog(@NonNull final Context context, final BadgeEntity badge) {
		super(context, R.style.NoTitleDialog);

		// A transparent window background means only the inflated layout's own shapes are drawn.
		if ( getWindow() != null ) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.dialog_badge, null);

		setView(contentView);

		final TextView title = (TextView) contentView.findViewById(R.id.titleTextView);
		final TextView badgeName = (TextView) contentView.findViewById(R.id.nameTextView);
		final ImageView badgeIcon = (ImageView) contentView.findViewById(R.id.badgeImageView);

		final ArcProgress progressBar = (ArcProgress) contentView.findViewById(R.id.progressBar);

		final TextView roundedActionButton = (TextView) contentView.findViewById(R.id.actionButton);
		final TextView roundedCancelButton = (TextView) contentView.findViewById(R.id.cancelButton);

		final TextView progressMax = (TextView) contentView.findViewById(R.id.progressMax);
		final TextView progressCurrent = (TextView) contentView.findViewById(R.id.progressCurrent);

		// Awarded and unawarded badges differ in title and button label, and the awarded state
		// also hides the action button.
		if ( badge.awarded ) {
			title.setText(R.string.badge_complete);
			roundedActionButton.setText(R.string.share);
			roundedActionButton.setVisibility(View.GONE);
		} else {
			roundedActionButton.setVisibility(View.VISIBLE);
			title.setText(R.string.badge_progress);
			roundedActionButton.setText(R.string.view_all_badges);
		}

		progressCurrent.setText(String.valueOf(badge.actionCount));
		progressMax.setText(String.valueOf(badge.actionRequirement));
		badgeName.setText(badge.name);

		FanLink.getPicasso().load(badge.pictureUrl).into(badgeIcon);

		// The arc fills by count over requirement. For example, 3 actions against a requirement of
		// 5 draws three fifths. The same two numbers appear as text above.
		progressBar.setMax(badge.actionRequirement);
		progressBar.setProgress(badge.actionCount);

		roundedCancelButton.setOnClickListener(v -> this.dismiss());

		if ( context instanceof TabBarActivity ) {
			roundedActionButton.setOnClickListener(v -> {
				if ( badge.awarded ) {

					// The popup is themed through a wrapper on the application context and
					// anchored to the dialog's content view.
					ContextThemeWrapper wrapper = new ContextThemeWrapper(FanLink.get(), R.style.popupMenuStyle);
					PopupMenu popup = new PopupMenu(wrapper, contentView);
					popup.getMenuInflater().inflate(R.menu.menu_share, popup.getMenu());

					popup.setOnMenuItemClickListener(item -> {
						// The chosen share item and the hosting activity go to ShareUtil;
						// returning true marks the click as handled.
						ShareUtil.shareMyProfile(item, ( (TabBarActivity) context ));
						return true;
					});

					popup.show();

				} else {

					// The dialog is dismissed before navigating so it does not stay over the new
					// fragment.
					this.dismiss();
					final Bundle bundle = new Bundle();
					// The badges screen gets the current person's id under the "personkey"
					// argument.
					bundle.putString("personkey", PersonEntity.currentPerson().id);
					((TabBarActivity) context).navigateToFragment(BadgesFragment.class, bundle);
				}
			});
		} else {
			roundedActionButton.setVisibility(View.GONE);
		}
	}
}
