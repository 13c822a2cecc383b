/*
 * The app's image cache: photos decoded from the assets, kept by asset path within an eighth of
 * the app's memory class. A cached drawable comes back at once; otherwise the given ImageTask
 * decodes the asset off the main thread and keeps it here.
 */
package com.mivorio.dev700274.app812674;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

public final class CaptionStore {

    private static CaptionStore instance;

    private final LruCache<String, BitmapDrawable> cache;

    private CaptionStore(int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized CaptionStore getInstance(Context context) {
        if (instance == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            instance = new CaptionStore(activityManager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    /** The cached drawable, or null while the task loads it. */
    public BitmapDrawable getDrawable(String assetPath, ImageTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
