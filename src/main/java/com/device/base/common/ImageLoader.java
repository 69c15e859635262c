/*
 * Fetches and decodes an image from a URL on a new thread, then sets it on the view on the main
 * thread. Failures are logged, and the view is left as it was.
 */
package com.device.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from its address into a view, off the main thread.
 */
public class ImageLoader {

    public void load(ImageView view, String url) {
        // The handler lets the bitmap be set on the main thread, where views must be changed.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                LogUtils.e("ImageLoader", url, e);
            }
        }).start();
    }
}
