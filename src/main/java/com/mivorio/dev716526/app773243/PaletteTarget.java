package com.mivorio.dev716526.app773243;

import android.graphics.drawable.Drawable;

/**
 * A target that hands the loaded {@link android.support.v7.graphics.Palette} to a {@link PaletteCallback}.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget<android.support.v7.graphics.Palette> {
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
    public void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // A size that fails the check throws instead of reporting dimensions, so the load never
        // starts.
        if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                             + " width: " + width + " and height: " + height + ", either provide dimensions in the"
                             + " constructor or call override()");
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(android.support.v7.graphics.Palette resource, com.bumptech.glide.request.animation.GlideAnimation<? super android.support.v7.graphics.Palette> transition) {
        // The cast assumes the load was set up to produce a palette.
        android.support.v7.graphics.Palette paletteFromResource = (android.support.v7.graphics.Palette) resource;
        // The callback field is package-private. Clearing it stops delivery, and the palette is
        // then dropped.
        if (null != this.callback) {
            this.callback.onPaletteReady(paletteFromResource);
        }
    }
}
