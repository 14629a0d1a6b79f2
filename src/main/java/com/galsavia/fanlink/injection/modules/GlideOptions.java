/*
 * Narrows the return type of override, transform and apply to GlideOptions by casting the
 * RequestOptions that each superclass call returns. Each cast succeeds only when the superclass
 * hands back a GlideOptions, such as the instance it was called on, which GlideRequest depends on
 * when it stores these results as its options.
 */
package com.galsavia.fanlink.injection.modules;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose methods return GlideOptions, so calls chain without casts.
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
}
