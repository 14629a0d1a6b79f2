package com.galsavia.fanlink.ui.adapters;

import android.view.View;

import java.util.ArrayList;

/**
 * Supplies the item views of a CircularRelativeLayout. A subclass calls notifyItemChange() after
 * adding or removing a view, and the layout then lays the items out again.
 */
public abstract class CircularAdapter {

    public interface OnItemChangeListener {
        void onItemChange();
    }

    private OnItemChangeListener onItemChangeListener;

    public abstract int getCount();

    public abstract ArrayList<View> getAllViews();

    public abstract View getItemAt(int index);

    public abstract void removeItemAt(int index);

    public abstract void addItem(View itemView);

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public void notifyItemChange() {
        if (onItemChangeListener != null) {
            onItemChangeListener.onItemChange();
        }
    }
}
