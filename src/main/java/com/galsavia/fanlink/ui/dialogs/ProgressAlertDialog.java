/*
 * Deprecated alert dialog whose entire content is a default platform ProgressBar, using the
 * context's default dialog theme.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

@Deprecated
public class ProgressAlertDialog extends AlertDialog {

	public ProgressAlertDialog(@NonNull final Context context) {
		super(context, 0);
		setView(new ProgressBar(context));
	}
}
