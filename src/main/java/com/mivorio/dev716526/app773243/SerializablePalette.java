package com.mivorio.dev716526.app773243;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper for palette.
 */
final class SerializablePalette implements Serializable {
    /**
     * Maps a key built from each target's fields to that target. If two targets produce the same
     * key, the later put wins.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);

        swatchKeys.put(swatchKey(PaletteTargets.firstTarget), PaletteTargets.firstTarget);
        swatchKeys.put(swatchKey(PaletteTargets.secondTarget), PaletteTargets.secondTarget);
        swatchKeys.put(swatchKey(PaletteTargets.thirdTarget), PaletteTargets.thirdTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fourthTarget), PaletteTargets.fourthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fifthTarget), PaletteTargets.fifthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.sixthTarget), PaletteTargets.sixthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.seventhTarget), PaletteTargets.seventhTarget);
        swatchKeys.put(swatchKey(PaletteTargets.eighthTarget), PaletteTargets.eighthTarget);
    }

    android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: its swatches are written as colour and population, and its
     * targets by their swatchKey.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the written swatches, with the targets looked up in swatchKeys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches);
        builder.clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }

    /**
     * The key is "j_i2_i1_h0_h1_h2_i0_g0_g1_g2" in exactly this order. Reordering the appends
     * changes every key.
     */
    private static  String swatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder key = new StringBuilder();
        key.append(swatch.isExclusive());
        key.append("_").append(swatch.getPopulationWeight());
        key.append("_").append(swatch.getLightnessWeight());
        key.append("_").append(swatch.getMinimumLightness());
        key.append("_").append(swatch.getTargetLightness());
        key.append("_").append(swatch.getMaximumLightness());
        key.append("_").append(swatch.getSaturationWeight());
        key.append("_").append(swatch.getMinimumSaturation());
        key.append("_").append(swatch.getTargetSaturation());
        key.append("_").append(swatch.getMaximumSaturation());

        return key.toString();
    }

}
