package com.galsavia.fanlink.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galsavia.fanlink.R;

import java.util.List;

/**
 * ArrayAdapter whose drop-down marks the selected row with a highlight colour. The row layout's
 * root must be a TextView, as for a plain ArrayAdapter.
 */
public class HighlightArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * -1 until setSelection is called, so no row is highlighted.
     */
    private int selectedPosition = -1;

    public HighlightArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Recycled rows are reset, so only the selected row keeps the highlight.
        if (position == selectedPosition) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSecondary));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
