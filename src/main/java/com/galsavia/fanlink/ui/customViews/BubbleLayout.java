package com.galsavia.fanlink.ui.customViews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galsavia.fanlink.R;
import com.galsavia.fanlink.utils.DisplayUtil;

/**
 * Container of a chat or comment bubble. Its children are laid out as in a LinearLayout. A plain
 * colour background becomes a bubble with rounded corners in that colour; with no background the
 * bubble takes R.color.bubble_background.
 */
public class BubbleLayout extends LinearLayout {

    public BubbleLayout(Context context) {
        super(context);
        init(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable background = getBackground();
        if (background == null || background instanceof ColorDrawable) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(background != null
                    ? ((ColorDrawable) background).getColor()
                    : ContextCompat.getColor(context, R.color.bubble_background));
            bubble.setCornerRadius(DisplayUtil.dpToPx(12));
            setBackground(bubble);
        }
    }
}
