/*
 * Centre-crops a bitmap to a fixed width and height, then draws it through a bitmap shader into a
 * pooled ARGB bitmap, clipped by a path whose two top corners are rounded. Glide passes the
 * decoded image to transform, and outWidth and outHeight are not used there: the size always comes
 * from the constructor. The same three ints also build the disk cache key, equals and hashCode.
 * Two instances with equal values therefore share cache entries, and changing any one value gives
 * a new key.
 */
package com.galsavia.fanlink.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image to width x height (pixels) and rounds its two
 * top corners with cornerRadius (pixels). The bottom corners stay square.
 */
public class TopRoundedTransform extends BitmapTransformation {

    /**
     * Mixed into both the disk cache key and the hash, so this transformation's keys differ from
     * another transformation's keys built from the same numbers.
     */
    private static final String ID = "com.galsavia.fanlink.utils.TopRoundedTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int cornerRadius;
    private final int width;
    private final int height;

    public TopRoundedTransform(int cornerRadius, int width, int height) {
        this.cornerRadius = cornerRadius;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, width, height);

        // The area outside the path is never drawn, so the result must carry alpha for the cut
        // corners to come out transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both cropped and result are width x height, so the shader maps pixels one to one; CLAMP
        // only decides what lies past the edges.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // A rounded rectangle for the whole image, with its lower half overdrawn by a plain
        // rectangle so that only the top corners are round.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
        // Example: with height 200, this rectangle covers y 100 to 200 and squares off the bottom
        // corners, for any radius up to 100.
        path.addRect(new RectF(0, height / 2f, width, height), Path.Direction.CW);
        // Both shapes are clockwise, so under WINDING their overlap stays filled and the path is
        // their union.
        path.setFillType(Path.FillType.WINDING);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);

        // Only a bitmap made by the crop goes back to the pool; when centerCrop returns the input
        // itself, that bitmap is left to Glide.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // 12 bytes holds three 4-byte big-endian ints. For example, radius 16, width 300 and
        // height 200 write 0x10, 0x12C and 0xC8 in that order.
        messageDigest.update(ByteBuffer.allocate(12).putInt(cornerRadius).putInt(width).putInt(height).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TopRoundedTransform)) {
            return false;
        }
        TopRoundedTransform other = (TopRoundedTransform) o;
        return cornerRadius == other.cornerRadius && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Nests the three values with factor 31, so instances that are equal by equals always get
        // the same hash.
        return ID.hashCode() + 31 * (cornerRadius + 31 * (width + 31 * height));
    }
}
