/*
 * Robolectric tests of the photo viewer, started at a position through Screens.viewer or directly
 * with an index_position extra. They cover where the pager opens and how positions out of range
 * are clamped. They cover the captions toggle across pages and across recreation. They cover
 * wallpaper and share from both the options menu and the photo's long-press menu, where group 1 is
 * wallpaper and group 3 is share. They also cover the permission flow, Up to the index, and the
 * About dialog on both screens. Positions 0 to 3 are red_square.png, green_circle.jpg,
 * blue_triangle.png and yellow_diamond.jpg.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Gallery139828_ContentTest {
    private static PhotoViewerFragment page(Gallery139828_Content activity, int position) {
        // Reads the page fragment that the pager adapter keeps for a position. It works only for
        // positions whose page the pager has already created and still holds.
        return (PhotoViewerFragment) activity.pagerAdapter.photoFragments.get(position).get();
    }

    private static View panel(Gallery139828_Content activity, int position) {
        return page(activity, position).getView().findViewById(R.id.caption_panel);
    }

    private static Gallery139828_Content viewerAt(Intent intent) {
        // setup takes the viewer through create, start, resume and visible with the given intent.
        return Robolectric.buildActivity(Gallery139828_Content.class, intent).setup().get();
    }

    private static Intent chooserTarget(Gallery139828_Content activity) {
        // Unwraps the intent inside the next chooser the activity started, so tests can check the
        // real target action.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        Gallery139828_Content activity = Screens.viewer(2).get();
        Screens.finishImageLoads();
        // The pager opens at the intent's index_position, which is 2 here.
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(activity, 2).getView();
        assertEquals(activity.getResources().getStringArray(R.array.Gallery139828_photo_titles)[2], ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Title and caption come from the arrays at the same index as the photo, so pages cannot
        // drift out of step with their text.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery139828_photo_captions)[2], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        // The centre pixel of the photo must match blue_triangle.png, the asset at position 2,
        // once its load has finished.
        assertEquals(Screens.centreOfAsset("blue_triangle.png"), Screens.centreOf(page.findViewById(R.id.photo)));
        // The ad container has no children.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void missingOrOutOfRangePositionsOpenAtAnEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery139828_Content.class);
        // No extra and -1 both open at 0. 99 lies past the last of four photos and opens at 3. The
        // same intent is reused, and each putExtra replaces the previous value.
        assertEquals(0, viewerAt(intent).pager.getCurrentItem());
        assertEquals(0, viewerAt(intent.putExtra("index_position", -1)).pager.getCurrentItem());
        assertEquals(3, viewerAt(intent.putExtra("index_position", 99)).pager.getCurrentItem());
    }

    @Test
    public void captionsItemHidesAndShowsCaptionsOnAllPagesAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery139828_Content> controller = Screens.viewer(0);
        Gallery139828_Content activity = controller.get();
        // The captions item must be handled, and it hides captions on every page the pager holds,
        // not only on the current one.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        // Page 1 is checked at once, with no looper time passed.
        assertEquals(View.GONE, panel(activity, 1).getVisibility());
        // Page 0, the current page, is checked only after a second of looper time, which lets its
        // change finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel(activity, 0).getVisibility());
        // Page 3 did not exist when the item was clicked. Once it is created, it must also start
        // with its captions hidden.
        activity.pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(activity, 3).getVisibility());

        // After recreation the toggle is clicked again, and the current page turns visible. That
        // shows the hidden state survived: had it reset to visible, this click would hide the
        // captions.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, panel(activity, activity.pager.getCurrentItem()).getVisibility());
    }

    @Test
    public void selectingAPageAppliesTheCaptionState() throws Exception {
        Gallery139828_Content activity = Screens.viewer(0).get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Page 1 is forced visible directly. Selecting it must then reapply the activity's hidden
        // state and bring it back to GONE.
        page(activity, 1).setCaptionsVisible(true, false);
        activity.pager.setCurrentItem(1, false);
        assertEquals(View.GONE, panel(activity, 1).getVisibility());
    }

    @Test
    public void optionsMenuSetsTheCurrentPhotoAsWallpaperThroughTheSetAsChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery139828_Content activity = Screens.viewer(1).get();
        // Copies position 1, green_circle.jpg, so the copy is named wallpaper.jpg.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals("wallpaper.jpg", Screens.scannedFile().getName());
        Intent attach = chooserTarget(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Reading the MediaStore URI back gives as many bytes as the asset has.
        assertEquals(Screens.asset("green_circle.jpg").length, Screens.bytes(activity.getContentResolver().openInputStream(attach.getData())).length);
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery139828_Content activity = Screens.viewer(3).get();
        View photo = page(activity, 3).getView().findViewById(R.id.photo);
        // A group 1 item from the photo's long-press menu gives the Set-as chooser.
        activity.onContextItemSelected(Screens.longPressItem(photo, 1));
        assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget(activity).getAction());
        // A group 3 item on the same photo shares page 3's asset through the provider URI.
        activity.onContextItemSelected(Screens.longPressItem(photo, 3));
        Uri stream = chooserTarget(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev716526.app773243.provider.FileAssetProvider/" + Screens.FOLDER + "yellow_diamond.jpg", stream.toString());
    }

    @Test
    public void shareIsAnActionWithItsIconAndSharesTheCurrentPhoto() throws Exception {
        Gallery139828_Content activity = Screens.viewer(2).get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Share must carry an icon and must always sit on the action bar, never in the overflow.
        assertNotNull(menu.findItem(R.id.share).getIcon());
        assertTrue(((android.support.v7.view.menu.MenuItemImpl) menu.findItem(R.id.share)).requiresActionButton());
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Clicking it shares the current page's photo, blue_triangle.png at position 2.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/blue_triangle.png"));
    }

    @Test
    public void emptyPhotoFileEntryIsNotSharedFromEitherMenu() throws Exception {
        Gallery139828_Content activity = Screens.viewer(2).get();
        // After position 2's file entry is blanked, neither the long-press share nor the menu
        // share may start an activity.
        Screens.blankPhotoFile(activity, 2);
        activity.onContextItemSelected(Screens.longPressItem(page(activity, 2).getView().findViewById(R.id.photo), 3));
        shadowOf(activity).clickMenuItem(R.id.share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperWithoutPermissionIsSetForTheCurrentPageOnlyAfterAGrant() throws Exception {
        Gallery139828_Content activity = Screens.viewer(1).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Same permission flow as on the index screen: request code 2, nothing on a denial or an
        // empty result, and the wallpaper chooser for page 1 only after a grant.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget(activity).getAction());
    }

    @Test
    public void withoutAChooserAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        Gallery139828_Content activity = Screens.viewer(2).get();
        // Activity checking is switched on only after the viewer is built, so only the start made
        // by the menu click is checked. That start finds no chooser app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        Screens.assertWallpaperSetAndToastedOnce(activity, "blue_triangle.png");
    }

    @Test
    public void upReturnsToTheIndexClearingTheViewer() throws Exception {
        Gallery139828_Content activity = Screens.viewer(1).get();
        // Home must be handled. The intent goes to the index screen with CLEAR_TOP set, so the
        // viewer is cleared off the stack above it.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery139828.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aboutShowsTheAppNameAndVersionOnBothScreens() throws Exception {
        // Runs the same checks on the index screen and on a viewer, since both inherit the About
        // item from MivorioActivity.
        for (MivorioActivity activity : new MivorioActivity[]{Screens.launch(), Screens.viewer(0).get()}) {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The message must read exactly "Version 1.0", built from about_version and the
            // package's versionName.
            assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Closes the dialog before the next screen shows its own.
            dialog.dismiss();
        }
    }
}
