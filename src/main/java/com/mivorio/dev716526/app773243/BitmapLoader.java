/*
 * ImageCache.getBitmap runs one of these on each cache miss. The asset path given to the
 * constructor is both the asset to open and the key it is cached under. A failure to open or
 * decode ends as a null drawable. A null result is neither cached nor passed on, so the callback
 * of a failed load is never called.
 */
package com.mivorio.dev716526.app773243;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset in the background, keeps it in the ImageCache and hands it to the callback
 * on the main thread.
 */
public final class BitmapLoader extends AsyncTask<Void, Void, BitmapDrawable> {
    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable d);
    }

    private final Context context;
    private final ImageCache imageCache;
    private final String assetPath;
    private final BitmapCallback callback;

    BitmapLoader(Context context, ImageCache imageCache, String assetPath, BitmapCallback callback) {
        this.context = context;
        this.imageCache = imageCache;
        this.assetPath = assetPath;
        this.callback = callback;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            // The buffered wrapper is what supports mark and reset. Closing it in the finally
            // block also closes the asset stream beneath it, even when the decode throws.
            InputStream is = new BufferedInputStream(context.getAssets().open(assetPath));
            try {
                // BitmapSampler reads the stream twice, so it must reset to its start.
                is.mark(Integer.MAX_VALUE);
                Bitmap bitmap = BitmapSampler.decodeSampled(is);
                // A decode that gives no bitmap turns into a null drawable, the same outcome as an
                // IOException.
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            } finally {
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            // The drawable is cached before the callback runs. If the callback asks ImageCache for
            // the same path, it gets a hit and starts no second load.
            imageCache.cache.put(assetPath, drawable);
            callback.onBitmapLoaded(drawable);
        }
    }
}
