/*
 * getInstance keeps the single instance in MivorioApplication's field. getBitmap reads the LRU map
 * and, on a miss, starts a BitmapLoader, which puts its result into this same map on the main
 * thread.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Keeps decoded asset bitmaps in memory, one cache per app. Missing bitmaps are loaded in the
 * background by BitmapLoader.
 */
public final class ImageCache {
    private final Context context;
    /**
     * Package-visible so that BitmapLoader can store into it. Keys are asset paths.
     */
    final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        this.context = context;
        // Sized in kilobytes, an eighth of the memory the app may use.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Each entry is weighed in kilobytes, the unit of the maximum. A 1000 by 1000
                // ARGB_8888 bitmap is 4,000,000 bytes, so it counts as 3906. With 256 MB of
                // maximum memory the budget is 262144 / 8 = 32768 KB, which holds eight such
                // bitmaps.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static ImageCache getInstance(Context context) {
        // The cast needs the application class to be MivorioApplication. The cache is built with
        // the application context rather than the caller's.
        MivorioApplication app = (MivorioApplication) context.getApplicationContext();
        if (app.imageCache == null) {
            app.imageCache = new ImageCache(app);
        }
        return app.imageCache;
    }

    /**
     * Returns the bitmap when it is in memory. Otherwise returns null and hands it to callback
     * on the main thread once it is loaded.
     */
    public BitmapDrawable getBitmap(String assetPath, BitmapLoader.BitmapCallback callback) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // Each miss starts its own load. Two requests for the same path made before the first
            // load ends decode that asset twice.
            new BitmapLoader(context, this, assetPath, callback).execute();
        }
        return drawable;
    }
}
