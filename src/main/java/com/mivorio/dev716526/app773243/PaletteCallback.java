package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Palette;

/**
 * Receives the palette delivered by a {@link PaletteTarget}.
 */
public interface PaletteCallback {
    /**
     * Called with the loaded palette. PaletteTarget skips the call when no callback is set.
     */
    void onPaletteReady(Palette palette);
}
