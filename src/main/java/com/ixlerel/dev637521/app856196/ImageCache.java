package com.ixlerel.dev637521.app856196;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The process's memory cache of decoded photos, keyed by asset path and bounded to an eighth of
 * the heap. A miss starts the given load task, which fills the cache.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> memoryCache;

    private ImageCache(Context context) {
        this.context = context;
        // Budget in kilobytes: a 64 MiB heap gives 65,536 KB / 8 = 8,192 KB.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Kilobytes, to match the budget; the +1 keeps a tiny bitmap from weighing 0.
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    /**
     * Synchronized, so concurrent first calls build a single instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context, so the process-wide instance holds no activity.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    Context getContext() {
        return context;
    }

    /** Returns the cached photo, or starts the task and returns null on a miss. */
    public BitmapDrawable get(String path, ImageLoadTask task) {
        BitmapDrawable cached = memoryCache.get(path);
        if (cached == null) {
            // In-flight tasks are not tracked: each miss for a path starts a new decode until one
            // result is put.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return cached;
    }

    void put(String path, BitmapDrawable drawable) {
        memoryCache.put(path, drawable);
    }
}
