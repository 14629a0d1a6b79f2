/*
 * Dialog fragment showing a title, a spinner of strings, and save and cancel buttons. newInstance
 * stores the items, the title and an optional initial item in the arguments. onCreateView reads
 * them back, builds the adapter and selects the initial item when one is given. Save runs the
 * listener passed to setOkClicker, and the caller reads the choice through getCurrentSelectedItem;
 * cancel only dismisses.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.utils.CountriesArrayAdapter;

import java.util.ArrayList;

/**
 * DialogFragment showing a titled spinner with save and cancel buttons.
 */

public class SpinnerDialogFragment extends DialogFragment {

	public static final String TAG = "FeedFilterFragment";

	private AppCompatSpinner spinner;
	/**
	 * Read once when the view is built, so setOkClicker must be called before onCreateView; a
	 * later call does not reach the save button.
	 */
	private View.OnClickListener clicker;

	public static final String SPINNER_LIST_KEY = "spinnerlistkey";
	public static final String TITLE_KEY = "titleKey";
	/**
	 * Argument keys shared by newInstance and onCreateView.
	 */
	public static final String INIT_ITEM_KEY = "clickerKey";

	/**
	 * Creates a new instance with the given items, title and initially selected item.
	 */
	public static SpinnerDialogFragment newInstance(@NonNull final ArrayList<String> items, final String title, final @Nullable String initItem ) {
		Bundle args = new Bundle();
		args.putStringArrayList(SPINNER_LIST_KEY, items );
		args.putString(TITLE_KEY, title );
		args.putString(INIT_ITEM_KEY, initItem );
		SpinnerDialogFragment fragment = new SpinnerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView( @NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
		final View view = inflater.inflate(R.layout.dialog_spinner, container, false);

		if ( getDialog().getWindow() != null ) {
			// The title feature must be removed before the window's content is set, so it is
			// requested while the view is being created.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		}

		ArrayList<String> items;
		String title;
		String initItem;

		// Missing arguments or a missing list fall back to an empty list. With no arguments at
		// all, the title is empty and no item is preselected.
		if (getArguments() != null) {
			items = getArguments().getStringArrayList(SPINNER_LIST_KEY);
			if(items==null)
			{
				items = new ArrayList<>();
			}
			title = getArguments().getString(TITLE_KEY);
			initItem = getArguments().getString(INIT_ITEM_KEY);
		} else {

			items = new ArrayList<>();
			title = "";
			initItem = null;
		}

		int layout;
		// A null, blank or "unspecified" initial item uses the plain item layout, while a real
		// selection uses the accent layout for the closed spinner. Drop-down rows always use the
		// plain layout.
		if(initItem == null || TextUtils.isEmpty(initItem.trim()) || initItem.equals("unspecified"))
		{
			layout = R.layout.item_spinner;
		}
		else
		{
			layout = R.layout.item_spinner_accent;
		}

		CountriesArrayAdapter<String> spinnerAdapter =
				new CountriesArrayAdapter<String>( FanLink.get(), layout, items);
		spinnerAdapter.setDropDownViewResource (R.layout.item_spinner);

		spinner = (AppCompatSpinner) view.findViewById(R.id.spinnerCategoryFilter);
		TextView titleTextView = (TextView) view.findViewById(R.id.header);
		TextView done = (TextView) view.findViewById(R.id.updateFeedSaveButton);
		TextView cancel = (TextView) view.findViewById(R.id.updateFeedCancelButton);
		spinner.setAdapter(spinnerAdapter);
		// This is the same test as the layout choice, so a selection is applied only when the
		// accent layout was chosen.
		if(initItem != null && !TextUtils.isEmpty(initItem.trim()) && !initItem.equals("unspecified"))
		{
			setSelectedItem(initItem);
			// The adapter is also given the initial item's index in the list, alongside the
			// spinner's own selection.
			spinnerAdapter.setSelection(items.indexOf(initItem));
		}
		done.setOnClickListener(clicker);
		titleTextView.setText(title);

		cancel.setOnClickListener(v -> dismiss());

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position,
			                           long id) {
				// Each user selection is passed on to the adapter, which keeps its position in
				// step with the spinner.
				spinnerAdapter.setSelection(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		return view;
	}

	public void setOkClicker(View.OnClickListener clicker) {
		this.clicker = clicker;
	}

	public String getCurrentSelectedItem() {
		// Reads the spinner directly, so the view must already have been created.
		return (String)spinner.getSelectedItem();
	}

	private void setSelectedItem(String item)
	{
		// Finds the item's position through the attached adapter and selects it; the adapter must
		// be set on the spinner first.
		ArrayAdapter ap = (ArrayAdapter) spinner.getAdapter();
		spinner.setSelection(ap.getPosition(item));
	}
}
