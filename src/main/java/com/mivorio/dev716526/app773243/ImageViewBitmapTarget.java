/*
 * Bitmap callback that shows a loaded drawable in an ImageView only when the view's String tag
 * still equals the construction key, ignoring case. It then clears the tag.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapTarget implements BitmapLoader.BitmapCallback {
    /**
     * Soft reference: if the view has been reclaimed, the loaded drawable is dropped.
     */
    private final SoftReference<ImageView> imageRef;
    private final String expectedKey;

    public ImageViewBitmapTarget(ImageView imageView, String key) {
        imageRef = new SoftReference<>(imageView);
        expectedKey = key;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable d) {
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (tag instanceof String) {
                String key = (String) tag;
                // A view reused for another key carries a different tag, so a late result is
                // ignored. Clearing the tag makes later deliveries do nothing.
                if (key.equalsIgnoreCase(expectedKey)) {
                    imageView.setImageDrawable(d);
                    imageView.setTag(null);
                }
            }
        }
    }
}
