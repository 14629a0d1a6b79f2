package com.galsavia.fanlink.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Turns picked images into JPEG bytes for upload. An image that cannot be read gives an empty
 * array.
 */
public class ImageUtil {

    private static final int JPEG_QUALITY = 90;

    /**
     * JPEG bytes of the image at a file path.
     */
    public static byte[] getImageBitmapByteArrayFromFile(String path) {
        return toJpeg(BitmapFactory.decodeFile(path));
    }

    /**
     * JPEG bytes of the image behind a content or file Uri.
     */
    public static byte[] getImageByteArray(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            return toJpeg(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            Timber.e(e);
            return new byte[0];
        }
    }

    private static byte[] toJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            Timber.e("Image could not be decoded");
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        return stream.toByteArray();
    }
}
