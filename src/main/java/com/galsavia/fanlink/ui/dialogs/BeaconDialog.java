/*
 * Dialog for one step of a beacon activity, chosen by the type constant passed in: scanning,
 * entering an access code, beacon found, or creating a post. The constructor inflates one shared
 * layout, and each type sets its own icon, texts and button behaviour on it. Progress is reported
 * back through the BeaconDialogInputListener, which receives this dialog in onSuccess. Any other
 * type value throws IllegalArgumentException.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.pojos.ActivityWithBeacon;
import com.galsavia.fanlink.utils.BeaconDialogInputListener;
import com.galsavia.fanlink.utils.SimpleDialog;

public class BeaconDialog extends AlertDialog {

	/**
	 * These constants select the setup branch in the constructor; only these four values are
	 * accepted.
	 */
	public static final int TYPE_SCAN = 100;
	public static final int TYPE_CODE_INPUT = 200;
	public static final int TYPE_COMPLETE = 300;
	public static final int TYPE_CREATE_POST = 400;

	BeaconDialogInputListener codeInputListener;

	@SuppressLint("SetTextI18n")
	public BeaconDialog( @NonNull final Context context, final ActivityWithBeacon beacon, final int type, final BeaconDialogInputListener codeInputListener ) {
		super(context, R.style.NoTitleDialog);

		this.codeInputListener = codeInputListener;

		if ( getWindow() != null ) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.dialog_beacon, null);

		setView(contentView);

		final TextView title = contentView.findViewById(R.id.titleTextView);
		final TextView description = contentView.findViewById(R.id.description);
		final ImageView icon = contentView.findViewById(R.id.iconImageView);

		final TextView roundedActionButton = contentView.findViewById(R.id.actionButton);
		final TextView roundedCancelButton = contentView.findViewById(R.id.cancelButton);

		// Default cancel behaviour, which the scan type replaces below.
		roundedCancelButton.setOnClickListener(v -> dismiss());

		switch ( type ) {
			case TYPE_SCAN:

				icon.setImageResource(R.drawable.ic_radar);
				description.setText(R.string.scanning_msg);
				roundedActionButton.setVisibility(View.GONE);
				title.setText(R.string.scanning);
				roundedCancelButton.setText(R.string.cancel);

				// In scan mode the cancel button calls the listener instead of dismissing, so the
				// listener decides what closes the dialog.
				roundedCancelButton.setOnClickListener(v -> codeInputListener.onSuccess(this));

				break;

			case TYPE_CODE_INPUT:

				icon.setImageResource(R.drawable.ic_locked);
				description.setText(beacon.activity.activityCodeDescription);
				title.setText(R.string.code_required);
				roundedCancelButton.setText(R.string.cancel);

				// Opens a text-input dialog whose callback gets that dialog and the typed string.
				roundedActionButton.setOnClickListener(v -> SimpleDialog.showSimpleDialog(getContext(), context.getString(R.string.enter_activity_code_msg), (dialog, input) -> {
					// Case is ignored, and so is surrounding whitespace in the input: " Gold "
					// matches a stored code "gold". Only the input is trimmed, not the stored
					// code.
					if ( input.toLowerCase().trim().equals(beacon.activity.activityCode.toLowerCase()) ) {
						// Both dialogs close before the listener runs.
						this.dismiss();
						dialog.dismiss();
						this.codeInputListener.onSuccess(this);
					} else {
						// On a wrong code the input dialog stays open for another try.
						Toast.makeText(getContext(), R.string.invalid_code, Toast.LENGTH_SHORT).show();
					}
				}));

				break;

			// No description is set in this mode, so the layout's own text remains.
			case TYPE_COMPLETE:

				icon.setImageResource(R.drawable.ic_check_circle);
				roundedActionButton.setVisibility(View.GONE);
				title.setText(R.string.beacon_found);
				roundedCancelButton.setText(R.string.dismiss);

				break;

			case TYPE_CREATE_POST:

				icon.setImageResource(R.drawable.ic_create_post);
				description.setText(beacon.activity.postDescription);
				title.setText(R.string.create_a_post);
				roundedCancelButton.setText(R.string.cancel);
				roundedActionButton.setText(R.string.create_post);

				// Starting a post is reported as success; the dialog stays open unless the
				// listener closes it.
				roundedActionButton.setOnClickListener(v -> this.codeInputListener.onSuccess(this));

				break;

			default:
				throw new IllegalArgumentException("Not a valid BeaconDialog type");
		}
	}
}
