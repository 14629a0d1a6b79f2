/*
 * Dialog fragment showing a progress layout. newInstance stores the cancelable and transparent
 * flags in the arguments, so they survive fragment recreation. onCreateView applies the cancelable
 * flag and records the transparent one. onViewCreated, which runs after it, then sets the
 * background alpha from that flag.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galsavia.fanlink.R;

/**
 * Progress dialog fragment that can be made non-cancelable and shown with a transparent background.
 */

public class ProgressDialog extends DialogFragment {

	private static final String KEY_IS_CANCELABLE = "KEY_IS_CANCELABLE";
	private static final String KEY_IS_TRANSPARENT = "KEY_IS_TRANSPARENT";
	/**
	 * Alpha values for the background frame: nearly opaque normally, invisible when transparency
	 * is requested.
	 */
	private static final float OPAQUE = 0.95F;
	private static final float TRANSPARENT = 0.0F;

	public static final String TAG = "ProgressDialog";

	public static ProgressDialog newInstance() {
		// Defaults to cancelable by back press, with an opaque background.
		return ProgressDialog.newInstance(true, false);
	}

	public static ProgressDialog newInstance(final Boolean isCancelable, final Boolean isTransparent) {
		ProgressDialog progressDialog = new ProgressDialog();
		Bundle params = new Bundle();
		params.putBoolean(KEY_IS_CANCELABLE, isCancelable);
		params.putBoolean(KEY_IS_TRANSPARENT, isTransparent);
		progressDialog.setArguments(params);
		return progressDialog;
	}

	/**
	 * Set from the arguments in onCreateView and read in onViewCreated; stays false when there are
	 * no arguments.
	 */
	private boolean isTransparent = false;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Dialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Touches outside never dismiss, even when the dialog is cancelable.
		getDialog().setCanceledOnTouchOutside(false);

		Bundle params = getArguments();
		if ( params != null ) {
			// This flag only controls back-press dismissal, since outside touches were already
			// disabled above.
			setCancelable(params.getBoolean(KEY_IS_CANCELABLE, true));
			isTransparent = params.getBoolean(KEY_IS_TRANSPARENT, false);
		}

		return inflater.inflate(R.layout.dialog_progress, container, false);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final FrameLayout bg = view.findViewById(R.id.fl_progress_dialog_bg);
		bg.setAlpha(isTransparent ? TRANSPARENT : OPAQUE);
	}
}
