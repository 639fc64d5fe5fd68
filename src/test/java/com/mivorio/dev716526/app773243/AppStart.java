/*
 * Finds the launcher screen through the package manager's launch intent instead of naming a class.
 * It drives that screen through setup, then waits for the background image loads and their
 * main-thread results. Only then does it read the grid and draw the whole window, so the output
 * shows loaded thumbnails rather than empty cells.
 */
package com.mivorio.dev716526.app773243;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as the launcher would: README's start command runs it, the
 * test command does not. It prints the screen's title and the number of photos in the grid, and
 * writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Turns the manifest's launcher component into a class that Robolectric can build. It
        // fails at once if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the grid is laid
        // out before it is read.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // The image loads run one after another; this one runs once they are all done.
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        // The boolean result is ignored. After ten seconds the run goes on even if loads are still
        // queued.
        loaded.await(10, TimeUnit.SECONDS);
        // Finished loads deliver through onPostExecute on the main looper. Idling it runs those
        // callbacks, so the thumbnails are set before the screen is read or drawn.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount());

        View screenView = activity.getWindow().getDecorView();
        // Takes the laid-out size of the decor view. With native graphics mode the draw below
        // produces real pixels.
        Bitmap picture = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new android.graphics.Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for lossless PNG. The path is relative to the
            // working directory, and FileOutputStream throws if target does not exist.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
