/*
 * Picasso transformation that scales an image so its longer side fits a given bound while keeping
 * aspect ratio, and keys its cache entries by those bounds.
 */
package com.galsavia.fanlink.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Resizes an image keeping aspect depending on image orientation
 */
public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth, targetHeight;
        double aspectRatio;

        // Landscape images fix the width: 800x400 with maxWidth 200 gives 200x100. Square and
        // portrait images fix the height: 300x600 with maxHeight 200 gives 100x200. Smaller images
        // are scaled up to the bound.
        if (source.getWidth() > source.getHeight()) {
            targetWidth = maxWidth;
            aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        } else {
            targetHeight = maxHeight;
            aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return maxWidth + "x" + maxHeight;
    }
}
