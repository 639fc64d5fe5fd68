/*
 * Robolectric tests of the photo index screen, each started through Screens.launch. They check the
 * grid's contents and layout against the photo arrays, and that a reused cell ends on its newest
 * photo. They check the intent a tap sends to the viewer. They also check the long-press menu,
 * where group 1 is wallpaper and group 3 is share. Wallpaper copies the photo under Pictures and
 * offers a Set-as chooser, after a runtime permission request when needed. Share hands the photo
 * out through FileAssetProvider. Positions 0 to 3 are red_square.png, green_circle.jpg,
 * blue_triangle.png and yellow_diamond.jpg.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Gallery139828Test {
    private static RecyclerView grid(Gallery139828 activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static ImageView thumbnail(Gallery139828 activity, int position) {
        // getChildAt counts laid-out children. It matches the adapter position only while the grid
        // is unscrolled, with position 0 as its first child.
        return grid(activity).getChildAt(position).findViewById(R.id.thumbnail);
    }

    private static void selectLongPress(Gallery139828 activity, int position, int groupId) {
        // Builds a long-press menu item for that cell with the given group id and hands it
        // straight to the activity's onContextItemSelected, without opening a menu.
        activity.onContextItemSelected(Screens.longPressItem(grid(activity).getChildAt(position), groupId));
    }

    @Test
    public void launcherScreenShowsEveryPhotoOfTheArrayAsThumbnails() throws Exception {
        Gallery139828 activity = Screens.launch();
        // Waits for the thumbnail loads, so every cell holds its bitmap before pixels are
        // compared.
        Screens.finishImageLoads();
        String[] files = activity.getResources().getStringArray(R.array.Gallery139828_photo_index_files);
        assertEquals("Photo Index", activity.getTitle().toString());
        // One cell for each entry of the files array, so an entry missing from the grid shows up
        // as a wrong count.
        assertEquals(files.length, grid(activity).getAdapter().getItemCount());
        for (int i = 0; i < files.length; i++) {
            // Compares the centre pixel of each cell with the centre of its asset, so a cell that
            // shows another photo, or none, fails.
            assertEquals(Screens.centreOfAsset(files[i]), Screens.centreOf(thumbnail(activity, i)));
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h1920dp-mdpi")
    public void columnsAndThumbnailSizeFollowTheDisplayWidth() throws Exception {
        RecyclerView grid = grid(Screens.launch());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(250, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        // The grid has 2 px of left padding. The first cell begins 2 px further in, at 4.
        assertEquals(2, grid.getPaddingLeft());
        assertEquals(2 + 2, grid.getChildAt(0).getLeft());

        // setQualifiers changes the configuration for the next launch. At 1080 dp the grid gets
        // three columns of 1080 / 3 = 360 pixels.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        grid = grid(Screens.launch());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void recycledCellKeepsTheBitmapOfItsNewPhoto() throws Exception {
        Gallery139828 activity = Screens.launch();
        Screens.finishImageLoads();
        RecyclerView.Adapter adapter = grid(activity).getAdapter();
        // Evicts red_square.png so that binding position 0 has to start a background load.
        ImageCache.getInstance(activity).cache.remove(Screens.FOLDER + "red_square.png");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // Rebinds the same holder to position 1 before that load has finished. When the late
        // red_square result arrives, it must not replace green_circle in the reused cell.
        adapter.onBindViewHolder(holder, 1);
        Screens.finishImageLoads();
        ImageView cell = holder.itemView.findViewById(R.id.thumbnail);
        assertEquals(Screens.centreOfAsset("green_circle.jpg"), Screens.centreOf(cell));
    }

    @Test
    public void tapOnThumbnailOpensTheViewerAtItsPosition() throws Exception {
        Gallery139828 activity = Screens.launch();
        grid(activity).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery139828_Content.class.getName(), intent.getComponent().getClassName());
        // The tap on the third cell must start the viewer with index_position 2. The -1 default
        // makes a missing extra fail.
        assertEquals(2, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        // Granting the storage permission up front skips the request, so the copy happens at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery139828 activity = Screens.launch();
        selectLongPress(activity, 0, 1);
        File copy = Screens.scannedFile();
        assertEquals("wallpaper.png", copy.getName());
        // The copy sits one folder below Pictures: its parent's parent is the public Pictures
        // directory.
        assertTrue(copy.getParentFile().getParent().equals(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The copy keeps the asset's bytes unchanged and takes its extension, so red_square.png
        // gives wallpaper.png.
        assertArrayEquals(Screens.asset("red_square.png"), Screens.bytes(new FileInputStream(copy)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data is a MediaStore images URI rather than a file path. Both read and write grants
        // must be set so that the receiving app may use it.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, attach.getFlags() & grants);

        selectLongPress(activity, 0, 1);
        // A second copy does not overwrite the first; its name gets a counter, wallpaper1.png.
        assertEquals("wallpaper1.png", Screens.scannedFile().getName());
    }

    @Test
    public void wallpaperWithoutPermissionAsksFirstAndAppliesOnlyAGrant() throws Exception {
        Gallery139828 activity = Screens.launch();
        selectLongPress(activity, 1, 1);
        // Without the permission, the wallpaper item asks for it with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Takes one started intent off the queue, so the next check sees only starts caused by the
        // permission results.
        shadowOf(activity).getNextStartedActivity();

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result, which a cancelled request delivers, must start nothing, just like a
        // denial.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only the grant runs the deferred action, for the item long-pressed earlier. Position 1
        // is green_circle.jpg, so the copy is named wallpaper.jpg.
        assertEquals("wallpaper.jpg", Screens.scannedFile().getName());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyOnOk() throws Exception {
        Gallery139828 activity = Screens.launch();
        // Makes the activity show its rationale dialog before any request is made.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        selectLongPress(activity, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button listeners are delivered through a main-looper message, so idling runs them
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        selectLongPress(activity, 0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        // checkActivities(true) makes starting an intent that no activity resolves throw, as on a
        // device with no app for the chooser. SET_WALLPAPER is granted so that the screen may set
        // the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery139828 activity = Screens.launch();
        selectLongPress(activity, 0, 1);
        Screens.assertWallpaperSetAndToastedOnce(activity, "red_square.png");
    }

    @Test
    public void emptyPhotoFileEntryIsNeitherSetAsWallpaperNorShared() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery139828 activity = Screens.launch();
        // Blanks the file entry of position 2. Share (group 3) and then wallpaper (group 1) must
        // both start no activity.
        Screens.blankPhotoFile(activity, 2);
        selectLongPress(activity, 2, 3);
        selectLongPress(activity, 2, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePhotoThroughTheAssetProvider() throws Exception {
        Gallery139828 activity = Screens.launch();
        selectLongPress(activity, 0, 3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The type is image/jpeg even for a PNG asset, matching what the provider reports for
        // every URI.
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the provider URI for the asset, and reading it back through the resolver
        // gives the asset's exact bytes.
        assertEquals("content://com.mivorio.dev716526.app773243.provider.FileAssetProvider/" + Screens.FOLDER + "red_square.png", stream.toString());
        assertArrayEquals(Screens.asset("red_square.png"), Screens.bytes(activity.getContentResolver().openInputStream(stream)));
    }
}
