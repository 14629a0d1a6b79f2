package com.galsavia.fanlink.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * File helpers for picked media.
 */
public class FileUtil {

    /**
     * A filesystem path for a file or content Uri. A content Uri with no file path of its own is
     * copied into the cache directory and that copy's path is returned.
     *
     * @throws URISyntaxException when the Uri cannot be resolved to a file
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return new File(new URI(uri.toString())).getAbsolutePath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column >= 0 && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                }
            }
            return copyToCache(context, uri);
        }
        throw new URISyntaxException(uri.toString(), "No file for this uri");
    }

    private static String copyToCache(Context context, Uri uri) throws URISyntaxException {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new URISyntaxException(uri.toString(), "No content for this uri");
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new URISyntaxException(uri.toString(), "Cannot copy content: " + e);
        }
        return file.getAbsolutePath();
    }
}
