/*
 * Picks a file path for a chosen image, decodes and saves bitmaps, and deletes files. A file: uri
 * gives its own path, and a content: uri is copied into the app cache so callers always get a
 * plain path.
 */
package com.device.base.common;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files: a picked picture's path, decoding and saving pictures, deleting.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file of a file: uri, or a copy in the app's cache of a content: uri; null if unreadable. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri gives its path directly, with no copy made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy's name comes from the uri's hash, so choosing the same uri again overwrites the
        // same cache file.
        File copy = new File(context.getCacheDir(), "picked-" + Math.abs(uri.toString().hashCode()) + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream may return null, and then there is no path.
            if (in == null) {
                return null;
            }
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when the file is not a picture. */
    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) throws IOException {
        File file = new File(path);
        // Missing parent folders are created first. If mkdirs fails, opening the stream throws
        // IOException to the caller.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
