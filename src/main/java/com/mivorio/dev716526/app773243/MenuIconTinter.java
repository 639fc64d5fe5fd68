/*
 * Tints a menu item's icon with a given colour. A null item, or an item without an icon, is left
 * untouched.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints the icons in menus programmatically
 */
public final class MenuIconTinter {
    public static void tintIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                Drawable drawable = DrawableCompat.wrap(icon);
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables from the same resource.
                DrawableCompat.setTint(drawable.mutate(), color);
                menuItem.setIcon(drawable);
            }
        }
    }
}
