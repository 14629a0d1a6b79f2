/*
 * Shows a non-cancelable alert dialog built from dialog_single_input, with a title and an optional
 * text field, and reports OK presses to an OkDialogListener along with the entered text. The OK
 * handler is attached after show(), so the dialog stays open until the listener dismisses it,
 * while Cancel cancels it directly. The three shorter overloads supply an empty initial text, a
 * visible input, or both.
 */
package com.galsavia.fanlink.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsavia.fanlink.R;

public class SimpleDialog {
    public static void showSimpleDialog(Context context, String title, String initialText, Boolean showTextInput, OkDialogListener listener){
        View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_single_input, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set layout to builder
        alertDialogBuilder.setView(promptsView);
        TextView dialogTitle = promptsView.findViewById(R.id.dialogTitle);
        // Stays null when the input is hidden, so it is only read on the showTextInput branch.
        EditText userInput = null;
        if (showTextInput) {
            // show the text input with the initial text
            userInput = promptsView.findViewById(R.id.editTextDialogUserInput);
            // The input's visibility is changed only when requested; otherwise the layout's own
            // setting is left as is.
            userInput.setVisibility(View.VISIBLE);
            userInput.setText(initialText);
        }

        // set title
        dialogTitle.setText(title);

        // set dialog buttons
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog, id) -> dialog.cancel());

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The window background is set between create() and show() so the dialog is first drawn
        // with it.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.colorSecondary);
        alertDialog.show();

        EditText finalUserInput = userInput;
        // getButton returns the button only after show(), and replacing its click listener removes
        // the automatic dismiss, so the dialog closes only when the OkDialogListener dismisses it.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (showTextInput) {
                listener.okDialogListener(alertDialog, finalUserInput.getText().toString());
            } else {
                // With the input hidden the listener always gets an empty string.
                listener.okDialogListener(alertDialog, "");
            }

        });

    }

    public static void showSimpleDialog(Context context, String title, String initialText, OkDialogListener listener){
        // Defaults to showing the text input, prefilled with initialText.
        showSimpleDialog(context, title, initialText, Boolean.TRUE, listener);
    }
    public static void showSimpleDialog(Context context, String title, OkDialogListener listener){
        // Visible input that starts empty.
        showSimpleDialog(context, title, "", Boolean.TRUE, listener);
    }
    public static void showSimpleDialog(Context context, String title, boolean showTextInput, OkDialogListener listener) {
        // Empty initial text, with input visibility left to the caller.
        showSimpleDialog(context, title, "", showTextInput, listener);
    }

    public interface OkDialogListener {

        void okDialogListener(AlertDialog alertDialog, String result);
    }

}
