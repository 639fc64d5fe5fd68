/*
 * Glide target for palette loads. When asked for its size it reports the fixed size, and it passes
 * each ready Palette to the callback. Load-failed and load-cleared events only run the BaseTarget
 * behaviour.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * A target that hands the loaded {@link Palette} to a {@link PaletteCallback}.
 */
public final class PaletteTarget extends BaseTarget<Palette> {
    /**
     * Not final and package-visible. onResourceReady checks it for null before each delivery, so a
     * null value drops results without error.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        // Loads at the source's original size.
        this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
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
    public void getSize(SizeReadyCallback cb) {
        // Each size must be positive or SIZE_ORIGINAL. The public constructor passes SIZE_ORIGINAL
        // for both, so the check passes and the callback is told to load the source at its
        // original size.
        if (Util.isValidDimensions(width, height)) {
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
    public void onResourceReady(Palette resource, GlideAnimation<? super Palette> transition) {
        // The resource is handed over as is, and the GlideAnimation argument is ignored.
        if (null != this.callback) {
            this.callback.onPaletteReady(resource);
        }
    }
}
