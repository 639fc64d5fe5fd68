/*
 * Java-serializable holder for a Palette, used by SerializedPaletteEncoder and
 * SerializedPaletteDecoder. Writing stores each swatch's colour and population and a string key
 * for each target. Reading rebuilds a palette from those swatches, maps each key back to a Target
 * through the static swatchKeys table, and generates the palette again.
 */
package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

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
     * Maps keys to targets for the six platform targets and the eight PaletteTargets. Only targets
     * listed here can be looked up when reading. Two targets with identical settings share a key,
     * and the later put wins.
     */
    private static final Map<String, Target> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        swatchKeys.put(swatchKey(PaletteTargets.firstTarget), PaletteTargets.firstTarget);
        swatchKeys.put(swatchKey(PaletteTargets.secondTarget), PaletteTargets.secondTarget);
        swatchKeys.put(swatchKey(PaletteTargets.thirdTarget), PaletteTargets.thirdTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fourthTarget), PaletteTargets.fourthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.fifthTarget), PaletteTargets.fifthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.sixthTarget), PaletteTargets.sixthTarget);
        swatchKeys.put(swatchKey(PaletteTargets.seventhTarget), PaletteTargets.seventhTarget);
        swatchKeys.put(swatchKey(PaletteTargets.eighthTarget), PaletteTargets.eighthTarget);
    }

    /**
     * Not final, because readObject replaces it with the rebuilt palette. Deserialization does not
     * run this class's constructor.
     */
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: its swatches are written as colour and population, and its
     * targets by their swatchKey.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Each list is preceded by its count so readObject knows how many entries follow. The
        // write order here and the read order in readObject must match exactly.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            // Two ints per swatch, RGB first and then population.
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from the written swatches, with the targets looked up in swatchKeys.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // Reads in write order: swatch count, RGB/population pairs, target count, then keys. A
        // count of zero or less gives an empty list.
        for (int count = in.readInt(); count > 0; count--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // The builder starts from the stored swatches rather than a bitmap, so no pixels are read
        // and the restored targets are matched against those swatches again.
        Palette.Builder builder = new Palette.Builder(swatches);
        // Drops the builder's default targets so the palette gets only the stored ones.
        builder.clearTargets();
        for (int count = in.readInt(); count > 0; count--) {
            builder.addTarget(swatchKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }

    /**
     * The key joins with "_" exclusive, population weight, lightness weight, minimum, target and
     * maximum lightness, saturation weight, and minimum, target and maximum saturation, in exactly
     * this order. Reordering the appends changes every key.
     */
    private static String swatchKey(Target target) {
        StringBuilder key = new StringBuilder();
        // Example: an exclusive target whose population weight is 0.5 gives a key starting
        // true_0.5_, followed by its other eight settings.
        key.append(target.isExclusive());
        key.append("_").append(target.getPopulationWeight());
        key.append("_").append(target.getLightnessWeight());
        key.append("_").append(target.getMinimumLightness());
        key.append("_").append(target.getTargetLightness());
        key.append("_").append(target.getMaximumLightness());
        key.append("_").append(target.getSaturationWeight());
        key.append("_").append(target.getMinimumSaturation());
        key.append("_").append(target.getTargetSaturation());
        key.append("_").append(target.getMaximumSaturation());

        return key.toString();
    }

}
