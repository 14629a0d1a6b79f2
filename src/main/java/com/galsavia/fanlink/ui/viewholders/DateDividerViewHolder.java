/*
 * Holds a single date divider label and writes each given date into it as text produced by
 * DateUtil.dateToString, using a fixed format argument.
 */
package com.galsavia.fanlink.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.utils.DateUtil;

import java.util.Date;

public class DateDividerViewHolder extends RecyclerView.ViewHolder {
    private TextView dateDivider;

    public DateDividerViewHolder(View itemView) {
        super(itemView);
        dateDivider = itemView.findViewById(R.id.date_divider);
    }

    public void setDateTextView(Date date) {
        dateDivider.setText(DateUtil.dateToString(date, 879));
    }
}
