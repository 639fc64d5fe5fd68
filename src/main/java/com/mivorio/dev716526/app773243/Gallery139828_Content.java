/*
 * Shows a swipeable pager of bundled asset photos, one page per entry in the photo-files string
 * array, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter keeps weak references to live page fragments so a caption toggle can reach pages
 * that are not on screen. Page callbacks reapply the shared captionsVisible flag as pages scroll
 * in. Setting a wallpaper first passes a storage-permission check. It then either streams the
 * asset straight to WallpaperManager, or copies it to public Pictures storage, resolves a
 * MediaStore row and offers an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy turns the wallpaper-changed broadcast into a success toast while
 * wallpaperPending is set.
 */
package com.mivorio.dev716526.app773243;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery139828_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Request code used by the rationale dialog's permission request; it is set to 2 so the result
     * lands in the case handled by onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    private Uri saveImageToGallery(int index, boolean wallpaper) {
        Uri uri = null;
        File destFile = null;
        String photoPath = getPhotoPath(index);
        if (!"".equals(photoPath)) {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String filename = photoUri.getLastPathSegment();
                // The extension keeps its dot, e.g. ".png" from "shot.png".
                String extension = filename.substring(filename.lastIndexOf("."));
                if (wallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }

                // Determine which directory to save the file to
                File publicDir;
                // Both branches point at the same subfolder of the Pictures directory; the API 8
                // helper is used where the platform offers it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zelda HD Wallpaper Legend");
                } else {
                    publicDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Zelda HD Wallpaper Legend");
                }
                // Creates the subfolder and any missing parents on the first save.
                if (!publicDir.exists()) {
                    publicDir.mkdirs();
                }
                String path = publicDir.getAbsolutePath();
                if (path != null) {
                    path = makeUniqueFileUri(path, filename, extension);
                }
                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null) {
                        destFile = new File(uri.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // The copy finishes before the scan broadcast is sent, so the scanner
                        // indexes the complete file.
                        copyAsset(getResources().getAssets().openFd(photoPath), new FileOutputStream(destFile));

                        // Send broadcast to make photo visible in gallery app
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed copy the partial file is deleted and the method still
                        // returns the computed Uri.
                        destFile.delete();
                    }
                }
            }
        }
        return uri;
    }

    private static String makeUniqueFileUri(String parent, String name, String suffix) {
        String tempName = name + suffix;
        File temp = new File(parent, tempName);
        int index = 0;
        while (temp.exists()) {
            index++;
            tempName = name + index + suffix;
            temp = new File(parent, tempName);
        }

        return "file://" + parent + File.separator + tempName;
    }

    /**
     * Pager adapter backed by the photo-files array. photoFragments maps each page position to a
     * weak reference to the fragment last instantiated there, so the activity can reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment fragment = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery139828_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery139828_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery139828_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The files, titles and captions arrays are read at the same position, so they
                    // must share one order and have at least as many entries as the files array.
                    // Each new page starts with the current captionsVisible flag and the shared
                    // image cache.
                    fragment = PhotoViewerFragment.newInstance("Gallery139828/gallery_773243_716526_139828/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            String[] photoFiles = getResources().getStringArray(R.array.Gallery139828_photo_files);
            // The page count is the length of the files array, re-read from resources on every
            // call.
            return photoFiles.length;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the weak reference so a destroyed page is no longer reached by caption
            // toggles; the map entry stays until that position is instantiated again.
            WeakReference<Fragment> oldFragment = photoFragments.get(position);
            if (oldFragment != null) {
                oldFragment.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the existing fragment for a live position or creates a new
            // one, so this method also serves as a lookup. Each call refreshes the weak reference
            // stored for that position.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> oldFragment = photoFragments.get(position);
                if (oldFragment != null) {
                    oldFragment.clear();
                }
                photoFragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }
    }

    /**
     * Applies caption visibility to the page at position and ignores out-of-range positions such
     * as -1, or position+1 past the last page. The page is fetched through instantiateItem, which
     * returns the live fragment or builds one.
     */
    private void applyCaptionState(int position, boolean captionsVisible, boolean animated) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, animated);
            }
        }
    }

    @Override
    protected final String getTitleText() {
        return "Photo";
    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentPosition = -1;
    /**
     * When true, onCreate jumps to the index passed in the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Wallpaper actions are offered only when WallpaperSupport does not report them as disabled;
     * this is read once, when the activity object is built.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Decides whether the captions menu item exists, and sets the starting caption visibility.
     */
    private boolean captionsEnabled = true;

    /**
     * Copies the asset bytes to out in 8 KB chunks. The copy is complete only after buf_out is
     * closed in the finally block, because the close flushes the last buffered bytes.
     */
    private static void copyAsset(AssetFileDescriptor file, OutputStream out) throws IOException {
        BufferedInputStream buf_in = null;
        BufferedOutputStream buf_out = null;
        try {
            byte[] buff = new byte[8192];
            buf_in = new BufferedInputStream(file.createInputStream());
            buf_out = new BufferedOutputStream(out);
            int len = 0;
            while ((len = buf_in.read(buff)) != -1) {
                buf_out.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (buf_in != null) {
                    buf_in.close();
                }
                if (buf_out != null) {
                    buf_out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing is rethrown as well, and it replaces any exception
                // already propagating from the try block.
                throw e;
            }
        }
    }

    /**
     * Builds a chooser around an ACTION_SEND of the photo at position, which is served through the
     * app's FileAssetProvider content Uri. Returns null when sharing is off or the position has no
     * asset path.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (!"".equals(photoPath)) {
                    String uriString = "content://com.mivorio.dev716526.app773243.provider.FileAssetProvider/" + photoPath;
                    Uri data = Uri.parse(uriString);
                    intent.putExtra(Intent.EXTRA_STREAM, data);
                } else {
                    intent = null;
                }
                shareIntent = intent;
            }
            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Returns the asset path for position, or "" when position is outside the files array or its
     * entry is empty. Callers test for "" before using the result.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery139828_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            photoPath = "Gallery139828/gallery_773243_716526_139828/" + photoFiles[position];
        }
        return photoPath;
    }

    /**
     * Sets the photo at position as wallpaper. Before Gingerbread, unless WallpaperSetter prefers
     * attach-data, the asset is streamed directly into WallpaperManager. Otherwise the photo is
     * saved to public storage, mapped to a MediaStore content Uri and handed to an
     * ACTION_ATTACH_DATA chooser, so another app performs the set.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {

            // Before Gingerbread the wallpaper stream may be set directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetter.useAttachData()) {
                String photoPath = getPhotoPath(position);
                if (!"".equals(photoPath)) {
                    try {
                        InputStream is;
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows can show the success toast; it is reset on failure so no
                        // success toast appears.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(photoPath);
                        WallpaperManager wm = WallpaperManager.getInstance(Gallery139828_Content.this);
                        try {
                            wm.setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String photoPath = getPhotoPath(position);
                    if (!"".equals(photoPath)) {
                        // wallpaperEnabled is true on this path, so the file is saved under the
                        // "wallpaper" base name.
                        Uri sharedUri = saveImageToGallery(position, wallpaperEnabled);
                        File file = new File(sharedUri.getPath());
                        String filePath = file.getAbsolutePath();
                        Uri imageUri = null;
                        String[] projection = {MediaStore.Images.Media._ID};
                        ContentResolver cr = this.getContentResolver();
                        // Looks for an indexed MediaStore row whose DATA column equals the saved
                        // file's absolute path; the scan requested during the save may not have
                        // finished yet.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] {filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The content Uri is the images collection Uri with the row id
                            // appended, e.g. .../images/media/42.
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            // When the scanner has not indexed the file yet, a row named after
                            // the file is inserted directly. MediaStore takes no path from the
                            // app, so the photo's bytes are written into that row.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                            imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            try {
                                copyAsset(getResources().getAssets().openFd(photoPath), cr.openOutputStream(imageUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (imageUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Read and write grants let the app chosen by the user open the
                            // MediaStore Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // When no app handles attach-data, the configured fallback runs if
                                // one exists; otherwise the asset is streamed directly to
                                // WallpaperManager, as on older devices.
                                if (WallpaperSetter.hasFallback()) {
                                    WallpaperSetter.runFallback(this);
                                } else {
                                    try {
                                        if (!"".equals(photoPath)) {
                                            try {
                                                InputStream is;
                                                wallpaperPending = true;
                                                is = getResources().getAssets().open(photoPath);
                                                WallpaperManager wm = WallpaperManager.getInstance(Gallery139828_Content.this);
                                                try {
                                                    wm.setStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e3) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the system wallpaper-changed broadcast into a success toast, but only while
     * wallpaperPending is set. The flag is then cleared, so each pending request gives at most one
     * toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    private boolean wallpaperPending = false;
    /**
     * Current caption visibility shared by all pages. It starts from captionsEnabled and is saved
     * and restored under the "CaptionState" key.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Sets the wallpaper for the current page right away if storage write permission is already
     * held. Otherwise it requests the permission, first showing a rationale dialog when the
     * platform says one is due. A granted request resumes in onRequestPermissionsResult under code
     * 2.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Show an explanation to the user; the permission is requested
                // once the user confirms the dialog.
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the positive button requests the permission; cancel closes the
                        // dialog and leaves nothing pending.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery139828_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener);
                builder.create().show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission has already been granted
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Shared image cache handed to every page fragment; it is obtained in onCreate before the
     * adapter is created.
     */
    private ImageCache imageCache = null;

    /**
     * captionsVisible and imageCache are set before the adapter is created, because getItem passes
     * both to each new page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        if (savedInstanceState != null) {
            // Caption visibility defaults to visible when the saved key is missing.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        Resources resources = getResources();
        // Converts a 16 dp gap between pages to pixels, e.g. 32 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // index_position defaults to -1, which leaves the pager on its first page.
        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                // Jumps without animation, so the pager opens directly on the requested photo.
                pager.setCurrentItem(position, false);
            }
        }
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, layout, AdConfig.Position.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved flag is reapplied before the base class restores view state; its default
            // of true matches onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in onCreate.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes the captions and wallpaper items when those features are off, then adds the
        // share item as an always-visible action.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage-permission request. An empty or denied result does nothing; a
            // grant continues with the wallpaper for the page currently showing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.captions:

                // Toggles the shared flag and animates the change on the visible page. It then
                // applies the flag without animation to every other page still held by a weak
                // reference, so swiping shows the new state.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                applyCaptionState(index, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.photoFragments.get(i);
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != index && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;

            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                return true;

            case R.id.share:
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Context items are told apart by group id, 1 for wallpaper and 3 for share, because every
        // item id is 0.
        int groupId = 1;
        if (wallpaperEnabled) {
            menu.add(groupId, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        // Share items use group 3
        groupId = 3;
        if (shareEnabled) {
            menu.add(groupId, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retVal = true;

        int currentIndex = pager.getCurrentItem();
        // Group 2 has no action here; unknown groups and an index of -1 go to the base class.
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkPermissionThenSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(currentIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    retVal = super.onContextItemSelected(item);
                    break;
            }
        } else {
            retVal = super.onContextItemSelected(item);
        }
        return retVal;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the current page and the page sliding in get the flag, so a page
        // created mid-scroll shows the right caption state. position+1 past the end is ignored by
        // applyCaptionState.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery139828_activity_title);
    }

    @Override
    public final int getThemeResId() {
        // Maps each unpinned detail theme to its pinned counterpart; any other theme is returned
        // unchanged.
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    protected final boolean isAdsEnabled() {
        return true;
    }

    private static MivorioActivity.LicenseGate featureChecker = new MivorioActivity.LicenseGate();

    @Override
    protected final boolean checkLicense() {
        return featureChecker.check(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
