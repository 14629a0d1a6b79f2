/*
 * Dialog laying out the reaction strings from Reactions.REACTIONS on a circular layout placed over
 * a target view. The constructor measures where the target sits in the window, then sizes and
 * positions the circle there. It fills the circle through an inner adapter that inflates one item
 * view per reaction. Tapping an item dismisses the dialog and passes that reaction string to the
 * listener from setOnReactionListener, which must be set before an item can be tapped. Tapping the
 * background or the cancel button only dismisses.
 */
package com.galsavia.fanlink.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.Reactions;
import com.galsavia.fanlink.ui.adapters.CircularAdapter;
import com.galsavia.fanlink.ui.customViews.CircularRelativeLayout;
import com.galsavia.fanlink.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ReactionsDialog extends AlertDialog {

	/**
	 * Null until setOnReactionListener is called.
	 */
	private OnReactionListener reactionListener;
	private CircularItemAdapter adapter;
	private CircularRelativeLayout circularListView;
	private ArrayList<String> reactions;

	public interface OnReactionListener {
		void onReactionClick(String reaction);
	}

	private int radius;

	public ReactionsDialog( @NonNull final Context context, final View target ) {
		super(context, R.style.ReactionsDialogTheme);

		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_reactions, null);
		setView(view);

		if ( getWindow() != null ) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Clicks on the root view, outside the circle's items, close the dialog.
			view.setOnClickListener(v -> dismiss());
		}

		circularListView = view.findViewById(R.id.circularRelativeLayout);
		final ImageView cancelButton = view.findViewById(R.id.cancelButton);

		reactions = new ArrayList<>(Arrays.asList(Reactions.REACTIONS));
		// This one value serves as the circle's width, height and radius.
		radius = DisplayUtil.dpToPx(250);
		final int[] location = new int[2];
		target.getLocationInWindow(location);

		// Center the circle horizontally on the target view, vertically on its top edge
		final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) circularListView.getLayoutParams();
		layoutParams.width = radius;
		layoutParams.height = radius;
		// With a radius of 500 px, a target at x 100 and a target width of 200: 100 - 250 + 100
		// gives -50, which puts the square's center at 200, the target's center.
		layoutParams.leftMargin = ( location[0] - radius / 2 ) + target.getWidth() / 2;
		// With a target top of 800 and a radius of 500, the result is 550, so the square's center
		// lies at y 800.
		layoutParams.topMargin = ( location[1] - radius / 2 );

		adapter = new CircularItemAdapter(getLayoutInflater(), reactions);
		circularListView.setAdapter(adapter);
		circularListView.setRadius(radius);
		circularListView.setOnItemClickListener((view1, position) -> {
			this.dismiss();
			// The position indexes reactions directly because the adapter built one view per
			// string in the same order.
			reactionListener.onReactionClick(reactions.get(position));
		});

		cancelButton.setOnClickListener(v -> this.dismiss());
	}

	public void setOnReactionListener(final OnReactionListener reactionListener) {
		this.reactionListener = reactionListener;
	}

	/**
	 * Adapter that builds every item view once and serves it by index; additions and removals
	 * notify the layout.
	 */
	private class CircularItemAdapter extends CircularAdapter
	{
		private LayoutInflater mInflater;
		private ArrayList<String> mItems;
		private ArrayList<View> mItemViews = new ArrayList<>();

		public CircularItemAdapter(LayoutInflater inflater, ArrayList<String> items)
		{
			this.mItems = items;
			mInflater = inflater;

			for ( String item : mItems )
			{
				View itemView = mInflater.inflate(R.layout.view_circular_item, null);
				( (TextView) itemView.findViewById(R.id.bt_item) ).setText(item);
				mItemViews.add(itemView);
			}
		}

		@Override
		public ArrayList<View> getAllViews()
		{
			return mItemViews;
		}

		@Override
		public int getCount()
		{
			return mItemViews.size();
		}

		@Override
		public View getItemAt(int index)
		{
			return mItemViews.get(index);
		}

		@Override
		public void removeItemAt(int index)
		{
			// Nothing is removed when the list is empty.
			if ( mItemViews.size() > 0 )
			{
				mItemViews.remove(index);
				notifyItemChange();
			}

		}

		@Override
		public void addItem(View itemView)
		{
			mItemViews.add(itemView);
			notifyItemChange();
		}

	}
}
