package com.mivorio.dev716526.app773243;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {
    /**
     * Caps of 0 or less fall back to 1024 pixels.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int maxW = maxWidth > 0 ? maxWidth : 1024;
        int maxH = maxHeight > 0 ? maxHeight : 1024;

        reqWidth = Math.min(maxW, reqWidth);
        reqHeight = Math.min(maxH, reqHeight);

        // Halving uses integer division. For example, 3000x2000 against 1024: 1500 is still too
        // wide, 750 fits, so the sample size is 4.
        if (height > reqHeight || width > reqWidth) {
            // Find the smallest power of 2 that brings both height and width
            // down to the requested height and width.
            while (((height / inSampleSize) > reqHeight)
                    || ((width / inSampleSize) > reqWidth)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream is) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // This pass reads only the header and consumes the stream. The stream must reset to its
        // start, or the second decode begins where this one stopped.
        BitmapFactory.decodeStream(is, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        try {
            is.reset();
        } catch (IOException e) {
            // Ignore
        }
        
        return BitmapFactory.decodeStream(is, null, options);
    }
}
