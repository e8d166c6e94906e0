/*
 * displayImage records which URL each view wants, then shows a hit from the process-wide LRU cache
 * at once or fetches the image on the shared AsyncTask thread pool and posts the result to the
 * main looper. The cache and the pending map are static, so every instance and the static
 * loadImage shortcut share them. getBitmap is the blocking fetch-and-cache step that the
 * background path uses.
 */
package com.elmevel.intouch.alacards.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs into ImageViews off the UI thread. Decoded bitmaps stay in one memory
 * cache that every instance shares, so an image shown on one screen is at hand on the next.
 */
public class ImageLoader {

    /**
     * Capacity is one eighth of the heap limit in bytes, clamped to int; a 256 MB heap gives 32
     * MB. sizeOf weighs each bitmap in bytes, the same unit.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };
    /**
     * The URL each view is waiting for. A list row that is reused for another URL before its
     * download ends does not get the old image.
     */
    private static final Map<ImageView, String> pending =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Bound to the main looper, so downloaded images are applied to views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is not kept: the cache belongs to the process, not to a screen.
     */
    public ImageLoader(Context context) {
    }

    /**
     * Shows the image at url in the view; a cached image at once, any other when it has loaded.
     * A null or empty url, or one that cannot be loaded, leaves the view as it is.
     */
    public void displayImage(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0) {
            return;
        }
        // The URL is recorded before the cache check, so even a cached hit makes an older download
        // still running for this view discard its result.
        pending.put(imageView, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                handler.post(new Runnable() {
                    public void run() {
                        // A view that has since been asked for another URL keeps its newer image,
                        // and a failed download (null) leaves the view as it is.
                        if (bitmap != null && url.equals(pending.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void display(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void load(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        new ImageLoader(imageView.getContext()).displayImage(url, imageView);
    }

    /**
     * Shows an image given inline as Base64 data rather than by URL.
     */
    public void displayBase64Image(String data, ImageView imageView) {
        // Bad Base64 makes decode throw IllegalArgumentException. Bytes that are not an image
        // decode to null, which clears the view. These images are never cached.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Returns the image at url, from the cache or else downloaded on the calling thread, or null
     * when it cannot be loaded.
     */
    public Bitmap getBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Only successful decodes are cached, so a failing URL is tried again on each request. Two
        // requests for the same uncached URL at the same time both download, and the later put
        // replaces the earlier entry.
        if (bitmap != null) {
            cache.put(url, bitmap);
        }
        return bitmap;
    }
}
