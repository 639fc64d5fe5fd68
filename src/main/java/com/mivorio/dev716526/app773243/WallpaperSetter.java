/*
 * Both switches return a constant false. runFallback wraps ACTION_SET_WALLPAPER in a chooser.
 */
package com.mivorio.dev716526.app773243;

import android.app.Activity;
import android.content.Intent;

/**
 * The app ships no wallpaper setter screen of its own: the "Set as" chooser is not forced and
 * there is no fallback, so the screens set the wallpaper directly when no app takes the chooser.
 */
final class WallpaperSetter {
    static boolean useAttachData() {
        return false;
    }

    static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void runFallback(Activity activity) {
        // createChooser with a null title shows the system's default chooser title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
