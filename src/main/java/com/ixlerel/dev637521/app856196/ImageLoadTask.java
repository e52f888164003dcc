/*
 * Runs when ImageCache.get misses, on the thread pool, with the cache as its one argument. The
 * photo is read from the app's assets and decoded in the background. Back on the main thread it is
 * stored in the cache, and shown only if the view's tag still matches.
 */
package com.ixlerel.dev637521.app856196;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset off the main thread into the cache, then shows it on the view if the view's
 * tag still names that path (a recycled view waits for another photo).
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {

    /**
     * Weak, so a pending load does not keep a closed page's view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;
    private ImageCache cache;

    public ImageLoadTask(ImageView view, String path) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageCache... caches) {
        // Kept for onPostExecute, which puts the result into this cache.
        cache = caches[0];
        InputStream in = null;
        try {
            in = cache.getContext().getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(cache.getContext().getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // Cached even when the view has moved on, so a later get for this path hits.
        cache.put(path, drawable);
        ImageView view = viewRef.get();
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // A cleared tag marks the view as loaded, which is what Screens.awaitLoaded waits for.
            view.setTag(null);
        }
    }
}
