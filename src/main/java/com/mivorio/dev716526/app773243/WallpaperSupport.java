/*
 * isDisabled always returns false, so wallpaper support stays switched on.
 */
package com.mivorio.dev716526.app773243;

final class WallpaperSupport {
    static boolean isDisabled() {
        return false;
    }
}
