/*
 * Builds all eight Palette targets once, when the class loads, each through band.
 */
package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Target;

/**
 * Eight non-exclusive targets, one for each eighth of the lightness range, darkest first.
 */
final class PaletteTargets {
    static final Target firstTarget = band(0);
    static final Target secondTarget = band(1);
    static final Target thirdTarget = band(2);
    static final Target fourthTarget = band(3);
    static final Target fifthTarget = band(4);
    static final Target sixthTarget = band(5);
    static final Target seventhTarget = band(6);
    static final Target eighthTarget = band(7);

    /**
     * For index 3 the band is minimum 0.375, target 0.4375, maximum 0.5. Neighbouring bands share
     * their edge value. Because setExclusive is false, one swatch may fill several targets.
     */
    private static Target band(int index) {
        return new Target.Builder()
                .setMinimumLightness(index / 8f)
                .setTargetLightness((index + 0.5f) / 8f)
                .setMaximumLightness((index + 1) / 8f)
                .setExclusive(false)
                .build();
    }
}
