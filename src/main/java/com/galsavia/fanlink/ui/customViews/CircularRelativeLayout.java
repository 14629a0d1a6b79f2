package com.galsavia.fanlink.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsavia.fanlink.ui.adapters.CircularAdapter;

/**
 * Lays the views of a CircularAdapter out on a ring, the first one at the top and the rest
 * clockwise at equal angles. The ring is centred in the layout and is radius pixels across at the
 * items' outer edges (ReactionsDialog sizes the layout to radius x radius, so the ring fills it).
 */
public class CircularRelativeLayout extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private CircularAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private float radius;

    public CircularRelativeLayout(Context context) {
        super(context);
    }

    public CircularRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CircularAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnItemChangeListener(this::addItemViews);
        addItemViews();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the children with the adapter's current views. Each view reports its index at the
     * time of the click.
     */
    private void addItemViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getItemAt(i);
            final int position = i;
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }

        float centerX = (r - l) / 2f;
        float centerY = (b - t) / 2f;
        float outer = radius / 2f;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Item centres sit half an item inside the outer edge of the ring.
            float ring = outer - Math.max(width, height) / 2f;
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int left = Math.round(centerX + ring * (float) Math.cos(angle) - width / 2f);
            int top = Math.round(centerY + ring * (float) Math.sin(angle) - height / 2f);
            child.layout(left, top, left + width, top + height);
        }
    }
}
