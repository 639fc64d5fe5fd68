package com.mivorio.dev716526.app773243;

import android.graphics.drawable.Drawable;

/**
 * A target that hands the loaded {@link android.support.v7.d.b} to a {@link PaletteCallback}.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE for both dimensions is Glide's value for loading at the source's
        // original size.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        // A size that fails the check throws instead of reporting dimensions, so the load never
        // starts.
        if (com.bumptech.glide.h.h.a(width, height)) {
            cb.a(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                             + " width: " + width + " and height: " + height + ", either provide dimensions in the"
                             + " constructor or call override()");
        }
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // The cast assumes the load was set up to produce a palette.
        android.support.v7.d.b paletteFromResource = (android.support.v7.d.b) resource;
        // The callback field is package-private. Clearing it stops delivery, and the palette is
        // then dropped.
        if (null != this.callback) {
            this.callback.onPaletteReady(paletteFromResource);
        }
    }
}
