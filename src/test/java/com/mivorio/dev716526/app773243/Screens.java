/*
 * Each helper works against Robolectric's paused main looper and reads results back from shadows.
 * Screens are built through ActivityController, background loads are flushed through AsyncTask's
 * serial executor, and wallpaper, toast and broadcast results come from the shadows of the
 * wallpaper manager, ShadowToast and the application. The pixel helpers reduce an image to its
 * centre pixel, so a decoded asset and an on-screen bitmap can be compared as one int.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers: screens started as the launcher and the index start them, the image loads run to
 * their end, long-press menus, and the photos' bytes and pixels.
 */
final class Screens {
    /**
     * Asset folder of the photos; asset() prefixes every name with it, so it must end in a slash.
     */
    static final String FOLDER = "Gallery139828/gallery_773243_716526_139828/";

    /** The manifest's MAIN/LAUNCHER activity, set up and resumed. */
    static Gallery139828 launch() throws Exception {
        // The class comes from the package manager's launch intent, so the test follows whatever
        // the manifest declares. The cast throws ClassCastException if that activity is not a
        // Gallery139828.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (Gallery139828) Robolectric.buildActivity(screen, launch).setup().get();
    }

    /** The viewer, started with the intent that a tap on the index's cell at position sends. */
    static ActivityController<Gallery139828_Content> viewer(int position) throws Exception {
        Gallery139828 index = launch();
        ((android.support.v7.widget.RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery139828_Content.class, intent).setup();
    }

    /** Waits for the queued image loads, then delivers their results on the main thread. */
    static void finishImageLoads() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task queues behind every load already on the serial executor, so its countdown
        // means those loads have run. After 10 seconds await returns anyway and the test goes on.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Idling then runs the results that those loads posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item of groupId in the context menu that a long press on view opens. */
    static MenuItem longPressItem(View view, int groupId) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        // null when no item carries groupId.
        return null;
    }

    /**
     * From now on the screen reads the photo_files entry at position as empty: a string of its
     * own, as the resource system gives every entry, never the literal "".
     */
    static void blankPhotoFile(Activity activity, int position) {
        Resources real = activity.getResources();
        // Swapping the mResources field by reflection makes the activity's later getResources
        // calls return this wrapper. Objects that already hold the old Resources still read the
        // real entries.
        ReflectionHelpers.setField(activity, "mResources", new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] array = real.getStringArray(id);
                if (id == R.array.Gallery139828_photo_files) {
                    array[position] = new String("");
                }
                return array;
            }
        });
    }

    /** The file that the wallpaper action copied, from its media-scan broadcast. */
    static File scannedFile() {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is read, so the wallpaper action must be the last thing to
        // broadcast; with no broadcasts at all this throws IndexOutOfBoundsException.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        return new File(scan.getData().getPath());
    }

    /** The direct route set file as the wallpaper, and the next two changes toast it once. */
    static void assertWallpaperSetAndToastedOnce(Activity activity, String file) throws IOException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        assertEquals(centreOfAsset(file), centre(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals(0, ShadowToast.shownToastCount());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts followed by idling must give exactly one toast with the success
        // text, so a repeated change is not toasted again.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8192-byte chunks until read returns -1; the stream is closed only when reading
        // ends without an exception.
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String file) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file));
    }

    static int centre(Bitmap bitmap) {
        // Integer halves pick the middle pixel: a 3 by 3 bitmap gives (1, 1), and a 4 by 4 one
        // gives (2, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre pixel of the photo, decoded straight from the asset. */
    static int centreOfAsset(String file) throws IOException {
        byte[] data = asset(file);
        return centre(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    static int centreOf(ImageView view) {
        // Throws ClassCastException unless the view shows a BitmapDrawable, and
        // NullPointerException when it shows no drawable.
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
