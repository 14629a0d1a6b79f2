/*
 * Binds a category as a coloured one-letter icon and its name, plus an optional switch whose
 * changes update the entity and write it to the local database.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.galsavia.fanlink.FanLink;
import com.galsavia.fanlink.R;
import com.galsavia.fanlink.model.entities.CategoryEntity;
import com.galsavia.fanlink.ui.customViews.CircularTextView;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private CircularTextView iconTextView;
    private TextView nameTextView;
    private Switch filterSwitch;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        iconTextView = itemView.findViewById(R.id.iconTextView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        filterSwitch = itemView.findViewById(R.id.filterSwitch);
    }

    public void setCategory(CategoryEntity category, Boolean alwaysHideSwitch) {
        // The icon shows the first character of the name uppercased; an empty name makes substring
        // throw StringIndexOutOfBoundsException.
        iconTextView.setText(category.name.substring(0, 1).toUpperCase());
        iconTextView.setSolidColor(category.getColor());
        nameTextView.setText(category.name);
        // alwaysHideSwitch is a boxed Boolean, so passing null throws when it is unboxed here.
        if (alwaysHideSwitch) {
            filterSwitch.setVisibility(View.GONE);
        } else {
            filterSwitch.setVisibility(View.VISIBLE);
            // The old listener is cleared before setChecked, so restoring state on a recycled row
            // does not fire the previous category's listener and write that category to the
            // database.
            filterSwitch.setOnCheckedChangeListener(null);
            filterSwitch.setChecked(category.selected);

            // Each toggle stores the new state on the entity and inserts it through categoryDao.
            filterSwitch.setOnCheckedChangeListener((button, checked) -> {
                category.selected = checked;
                FanLink.getDatabase().categoryDao().insertCategory(category);
            });
        }
    }
}
