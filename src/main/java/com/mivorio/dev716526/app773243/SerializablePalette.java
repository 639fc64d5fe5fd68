package com.mivorio.dev716526.app773243;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper for palette.
 */
final class SerializablePalette implements Serializable {
    /**
     * Maps a key built from each target's fields to that target. If two targets produce the same
     * key, the later put wins.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);

        swatchKeys.put(swatchKey(PaletteTargets.firstTarget), PaletteTargets.firstTarget);
        swatchKeys.put(swatchKey(PaletteTargets.secondTarget), PaletteTargets.secondTarget);
        swatchKeys.put(swatchKey(PaletteTargets.thirdTarget), PaletteTargets.thirdTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fourthTarget), PaletteTargets.fourthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fifthTarget), PaletteTargets.fifthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.sixthTarget), PaletteTargets.sixthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.seventhTarget), PaletteTargets.seventhTarget);
        swatchKeys.put(swatchKey(PaletteTargets.eighthTarget), PaletteTargets.eighthTarget);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * The key is "j_i2_i1_h0_h1_h2_i0_g0_g1_g2" in exactly this order. Reordering the appends
     * changes every key.
     */
    private static  String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder key = new StringBuilder();
        key.append(swatch.j);
        key.append("_").append(swatch.i[2]);
        key.append("_").append(swatch.i[1]);
        key.append("_").append(swatch.h[0]);
        key.append("_").append(swatch.h[1]);
        key.append("_").append(swatch.h[2]);
        key.append("_").append(swatch.i[0]);
        key.append("_").append(swatch.g[0]);
        key.append("_").append(swatch.g[1]);
        key.append("_").append(swatch.g[2]);

        return key.toString();
    }

}
