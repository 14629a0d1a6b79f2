package com.galsavia.fanlink.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from startHeight to targetHeight, both in pixels. The view keeps
 * the target height once the animation ends.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int targetHeight;
    private final int startHeight;

    public ResizeAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 100 to 500 at interpolatedTime 0.25 gives 200.
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
