/*
 * Stand-in for the host class android.app.wallpaper.WallpaperDescription, which Robolectric's
 * WallpaperManager shadow refers to and android-all 15 lacks. It is empty: nothing here uses it.
 */
package android.app.wallpaper;

/**
 * Unlike the platform class, which is Parcelable and has getters such as getComponent, this one
 * has no members.
 */
public final class WallpaperDescription {
}
