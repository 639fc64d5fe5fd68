/*
 * Bitmap callback for a PhotoView. It sets the loaded drawable only if the view's String tag
 * matches the construction key, ignoring case, and then clears the tag.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewBitmapTarget implements BitmapLoader.BitmapCallback {
    /**
     * Soft reference: once the view has been reclaimed, a finished load is simply dropped.
     */
    private final SoftReference<PhotoView> photoRef;
    private final String expectedKey;

    public PhotoViewBitmapTarget(PhotoView photoView, String key) {
        photoRef = new SoftReference<>(photoView);
        expectedKey = key;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable d) {
        PhotoView photoView = photoRef.get();
        if (photoView != null) {
            Object tag = photoView.getTag();
            if (tag instanceof String) {
                String key = (String) tag;
                // A recycled view now tagged with another key rejects this result. The cleared tag
                // makes repeat deliveries no-ops.
                if (key.equalsIgnoreCase(expectedKey)) {
                    photoView.setImageDrawable(d);
                    photoView.setTag(null);
                }
            }
        }
    }
}
