/*
 * Builds a vertically fading rectangle drawable from one fixed ARGB colour and caches it, so
 * repeated calls return the same instance. The colour is split into channels, and its alpha is
 * scaled at each of the gradient's stops by a cubic curve. The shader is created lazily, whenever
 * the drawable is resized.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableProvider {
    /**
     * Holds at most 10 entries. Only one key is used here, so once built the drawable stays cached
     * unless it is evicted.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        Drawable drawable = drawableCache.get(-1526726204);

        // On the first call, or after an eviction, the drawable is built and then stored under the
        // same key.
        if (drawable == null) {
            int alpha = Color.alpha(-452984832);
            int red = Color.red(-452984832);
            int green = Color.green(-452984832);
            int blue = Color.blue(-452984832);

            int num = 12;
            int fade = 2;
            // max(12, 2) gives 12 stops.
            int stops = Math.max(num, fade);
            drawable = createGradientDrawable(stops, alpha, red, green, blue);
            drawableCache.put(-1526726204, drawable);
        }

        return drawable;
    }

    // Vertical gradient from transparent at the top to the given color at the bottom,
    // with the alpha following a cubic curve.
    private static Drawable createGradientDrawable(final int stops, int alpha, final int red,
                                                   final int green, final int blue) {
        PaintDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());

        final int[] stopColors = new int[stops];
        for (int i = 0; i < stops; i++) {
            // With 12 stops, stop i gets (i/11)^3 of the alpha. Stop 0 is fully transparent, stop
            // 6 gets about 0.16 of the alpha, and stop 11 gets all of it. The clamp keeps the
            // factor within 0..1.
            float alphaI = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(i * 1.0f / (stops - 1), 3.0d)));
            stopColors[i] = Color.argb((int) (alphaI * alpha), red, green, blue);
        }

        // The factory runs with the drawable's current size, so the gradient always spans the full
        // height. Null positions space the stops evenly, and CLAMP repeats the end colours past
        // the ends.
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, height, stopColors, null, Shader.TileMode.CLAMP);
            }
        });

        return drawable;
    }
}
