/*
 * Shows a grid of photo thumbnails taken from the asset folder, opens a detail activity when one
 * is tapped, and offers a context menu to set a photo as wallpaper or share it. onCreate sizes
 * thumbnails and columns from the display before building the adapter, which reads file names from
 * a string array and asks the image cache for each thumbnail. Setting a wallpaper first needs
 * external-storage write permission, and pendingPosition carries the chosen photo across that
 * request. applyWallpaper copies the asset into the public Pictures folder, finds or creates its
 * MediaStore row, and hands it to a "set as" chooser, falling back to WallpaperManager. A receiver
 * registered in onCreate and unregistered in onDestroy confirms direct wallpaper sets.
 */
package com.mivorio.dev716526.app773243;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery139828 extends MivorioActivity{
  /**
   * Binds one grid cell per entry of the photo index array, using the outer activity's flags and
   * thumbnail size.
   */
  public final class PhotoAdapter extends RecyclerView.Adapter {
    public final class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      public PhotoHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // The menu listener is attached only when at least one action is enabled, so no empty menu
        // can appear.
        if (canSetWallpaper || canShare) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Square cells of thumbnailSize, which onCreate computes before the adapter exists.
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
          thumbnail.setLayoutParams(lp);
        }
      }

      ImageView thumbnail = null;
      @Override
      public final void onClick(View view) {
        int position = getAdapterPosition();
        Class target;
        try {
          // The detail class is loaded by name, and if it cannot be found the tap does nothing.
          target = Class.forName("com.mivorio.dev716526.app773243.Gallery139828_Content");
          Intent intent = new Intent(Gallery139828.this, target);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          // The detail activity receives the tapped adapter position under "index_position".
          intent.putExtra("index_position", position);
          IntentLauncher.start(Gallery139828.this, intent);
        } catch (ClassNotFoundException e) {
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
          // The group id encodes the action (1 wallpaper, 3 share) and the item id carries the
          // position; onContextItemSelected reads both back.
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
    }

    /**
     * These initializers run when the adapter is constructed and read the outer activity's
     * resources.
     */
    int indexArrayId = R.array.Gallery139828_photo_index_files;
    Resources resources = Gallery139828.this.getResources();
    String[] photoFiles = resources.getStringArray(indexArrayId);
    private final LayoutInflater inflater;
    private ImageCache imageCache = null;
    private Context context;

    public PhotoAdapter(Context context) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      PhotoHolder photoHolder = (PhotoHolder)viewHolder;
      if (photoHolder != null && photoHolder.thumbnail != null) {
        // A path relative to the assets root, also used as the cache key.
        String photoPath = "Gallery139828/gallery_773243_716526_139828/" + photoFiles[i];

        ImageViewBitmapTarget target = new ImageViewBitmapTarget(photoHolder.thumbnail, photoPath);

        // The tag records which path this view is waiting for; it is set before the cache lookup
        // and cleared if the drawable comes back at once.
        photoHolder.thumbnail.setTag(photoPath);
        BitmapDrawable image = imageCache.getBitmap(photoPath, target);

        // Image already available: show it now and clear the pending tag
        if (image != null) {
          photoHolder.thumbnail.setImageDrawable(image);
          photoHolder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View itemView = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.index_grid_entry, viewGroup, false);
      return new PhotoHolder(itemView);
    }
  }

  /**
   * Static, so every instance of this activity shares one gate.
   */
  private static MivorioActivity.LicenseGate licenseGate = new MivorioActivity.LicenseGate();
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;
  protected RecyclerView recyclerView;
  /**
   * -1 means the index has not yet been resolved; onCreate fills it in.
   */
  int activityIndex = -1;
  /**
   * Set to 2 before a permission request, and matched by onRequestPermissionsResult.
   */
  int requestCode;
  /**
   * The position chosen in the context menu, kept until permission is granted.
   */
  private int pendingPosition;
  private int defaultIndex = -1;
  private boolean canSetWallpaper = !WallpaperSupport.isDisabled();
  private boolean canShare = true;
  /**
   * True only while a direct WallpaperManager set is in progress, so the receiver confirms just
   * those changes.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * Layout choices for layoutType, which onCreate switches on.
   */
  private final int listLayout = 0;
  private final int gridLayout = 1;
  private int layoutType = gridLayout;

  private final class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Wallpaper changes made by other means do not toast, because the flag is false then.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  @Override
  protected final boolean isAdsEnabled() {
    return false;
  }

  @Override
  protected final boolean checkLicense() {
    return licenseGate.check(this, "none");
  }

  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getTitleText() {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery139828_activity_title);
  }

  @Override
  protected final void setMainLayout() {
    setContentView(R.layout.photo_index_main);
  }

  /**
   * Positions index a second array, Gallery139828_photo_files, so it must list photos in the same
   * order as the index array.
   */
  private String getAssetPath(int position) {
    String[] photoFiles = getResources().getStringArray(R.array.Gallery139828_photo_files);
    // An empty entry yields "", which every caller checks to mean there is no asset.
    return !"".equals(photoFiles[position]) ? "Gallery139828/gallery_773243_716526_139828/" + photoFiles[position] : "";
  }

  private Uri copyAssetToPictures(int position, boolean wallpaper) {
    Uri returnUri = null;
    String assetPath = getAssetPath(position);
    Uri uri = null;
    if (!"".equals(assetPath)) {
      uri = Uri.parse(assetPath);
      if (uri != null) {
        String fileName = uri.getLastPathSegment();
        // The suffix keeps the dot, so "a.jpg" gives ".jpg".
        String fileSuffix = fileName.substring(fileName.lastIndexOf("."));
        // Wallpaper copies are renamed "wallpaper" with the original suffix, so repeats become
        // wallpaper.jpg, wallpaper1.jpg and so on.
        if (wallpaper) {
          if (fileName == null || "".equals(fileName)) {
            fileName = "wallpaper";
            fileSuffix = ".jpg";
          }
          else {
            fileSuffix = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
        }
        else {
          if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            fileSuffix = ".jpg";
          }
        }

        File outputFolder = null;
        // getExternalStoragePublicDirectory exists from FROYO on; older devices get the same path
        // built by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zelda HD Wallpaper Legend");
        }
        else {
          outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Zelda HD Wallpaper Legend");
        }
        if (!outputFolder.exists()) {
          outputFolder.mkdirs();
        }
        String folderPath = outputFolder.getAbsolutePath();
        if (folderPath != null) {
          folderPath = uniqueFileUri(folderPath, fileName, fileSuffix);
        }
        File file = null;
        if (folderPath != null) {
          returnUri = Uri.parse(folderPath);
          if (returnUri != null) {
            // getPath drops the scheme, leaving the absolute filesystem path.
            file = new File(returnUri.getPath());
          }
        }
        if (file != null) {
          Resources resources = getResources();
          try {
            AssetFileDescriptor afd = resources.getAssets().openFd(assetPath);
            copyStream(afd, new FileOutputStream(file));
            // Asks the media scanner to index the copy so applyWallpaper can find it in
            // MediaStore.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri);
            sendBroadcast(scanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            file.delete();
          }
        }
      }
    }
    return returnUri;
  }

  private static String uniqueFileUri(String folderPath, String baseName, String suffix) {
    String imageName = baseName + suffix;
    File imageFile = new File(folderPath, imageName);
    int index = 0;
    while (imageFile.exists()) {
      index++;
      imageName = baseName + index + suffix;
      imageFile = new File(folderPath, imageName);
    }
    return "file://" + folderPath + File.separator + imageName;
  }

  /**
   * Copies in 8 KB chunks. The finally block closes both streams, so the caller's output stream is
   * closed too, and errors are logged then rethrown.
   */
  private static void copyStream(AssetFileDescriptor afd, OutputStream os) throws IOException {
    byte [] content = new byte[8192];
    int count = 0;
    BufferedInputStream bis = null;
    BufferedOutputStream bos = null;
    try {
      bis = new BufferedInputStream(afd.createInputStream());
      bos = new BufferedOutputStream(os);
      // read returns -1 at end of stream, and a partial chunk writes only count bytes.
      while ((count = bis.read(content)) != -1)
      {
        bos.write(content,0, count);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      try {
        if (bis != null) bis.close();
        if (bos != null) bos.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * On GINGERBREAD and later, or when WallpaperSetter.useAttachData() returns true, the photo goes
   * through a "set as" chooser; otherwise it is set directly with WallpaperManager.
   */
  private void applyWallpaper(int position) {
    if (canSetWallpaper) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSetter.useAttachData()) {
        if (canSetWallpaper) {
          String assetPath = getAssetPath(position);
          if (!"".equals(assetPath)) {
            // The asset is copied first so that there is a real file MediaStore can index.
            Uri wallpaperUri = copyAssetToPictures(position, canSetWallpaper);
            // Get the wallpaper Uri real path
            File file = new File(wallpaperUri.getPath());
            // The absolute path is matched against the DATA column below.
            String wallpaperPath = file.getAbsolutePath();
            // ACTION_ATTACH_DATA needs a MediaStore uri, so the row for the copied file is looked
            // up by its absolute path. If the scan has not indexed it yet, a row named after the
            // file is inserted, but only when the file exists. MediaStore takes no path from the
            // app, so the photo's bytes are written into that row.
            Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { wallpaperPath }, null);

            Uri imageUri = null;
            if (cursor != null && cursor.moveToFirst()) {
              int wallpaperId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
              // The row id is appended to the collection URI, so id 42 gives .../images/media/42.
              imageUri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(wallpaperId) );
            }
            else if (file.exists()) {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
              imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
              try {
                copyStream(getResources().getAssets().openFd(assetPath), getContentResolver().openOutputStream(imageUri));
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
            if (cursor != null) {
              cursor.close();
            }

            if (imageUri != null) {
              // ACTION_ATTACH_DATA asks apps to use the image, for example as wallpaper, and the
              // grant flags let the chosen app open the MediaStore URI.
              Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
              intent.setDataAndType(imageUri, "image/*");
              intent.putExtra("mimeType", "image/*");
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
              // Needed when the chooser is started with flags that may require a new task.
              chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              try {
                startActivity(chooserIntent);
              } catch (ActivityNotFoundException e) {
                // With no app to handle the chooser, WallpaperSetter's fallback runs if it has
                // one; otherwise the asset is set directly.
                if (WallpaperSetter.hasFallback()) {
                  WallpaperSetter.runFallback(this);
                }
                else {
                  try {
                    if (!"".equals(assetPath)) {
                      try {
                        // Set before setStream so the change broadcast finds it true; reset if the
                        // set fails.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                          WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                          is.close();
                        }
                      } catch (IOException e2) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  }
                  catch (NullPointerException e2) {}
                }
              }
            }
          }
        }
      }
      else {
        // The direct path for older devices, with the same pending flag handling.
        String assetPath = getAssetPath(position);
        if (!"".equals(assetPath)) {
          try {
            wallpaperPending = true;
            InputStream is = getResources().getAssets().open(assetPath);
            try {
              WallpaperManager.getInstance(this).setStream(is);
            } finally {
              is.close();
            }
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    boolean result = true;
    // The item id is the adapter position set in onCreateContextMenu, and the group id selects the
    // action.
    int position = item.getItemId();
    if (position != AdapterView.INVALID_POSITION) {
      switch (item.getGroupId()) {
        case 1:
          if (canSetWallpaper) {
            // The dialog listener reads this field, and the direct request below uses the same
            // value 2.
            requestCode = 2;
            pendingPosition = position;
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

              // When a rationale should be shown, a dialog explains the need and only OK actually
              // requests the permission.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                      case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(Gallery139828.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                        break;
                      case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    }
                  }
                };
                AlertDialog alert = new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, requestListener)
                    .setNegativeButton(android.R.string.cancel, requestListener)
                    .create();
                alert.show();
              }
              else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            }
            else {
              // Already granted, so the wallpaper is applied at once.
              applyWallpaper(pendingPosition);
            }
          }
          break;
        // The holder's menu adds items only in groups 1 and 3, so group 2 does nothing.
        case 2:
          break;
        case 3:
          if (canShare) {
            Intent intent = null;
            if (canShare) {
              intent = new Intent(Intent.ACTION_SEND);
              intent.setType("image/jpeg");
              String assetPath = getAssetPath(position);
              if (!"".equals(assetPath)) {
                // The path after the authority is the asset path, the form FileAssetProvider turns
                // back into an asset name by removing the leading slash.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev716526.app773243.provider.FileAssetProvider/" + assetPath));
                intent = Intent.createChooser(intent, getString(R.string.share_using));
              }
              else {
                // With no asset, nothing is started.
                intent = null;
              }
            }
            if (intent != null) {
              startActivity(intent);
            }
          }
          break;
        default:
          result = super.onContextItemSelected(item);
          break;
      }
    }
    else {
      result = super.onContextItemSelected(item);
    }
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Receives wallpaper-change broadcasts so direct sets can be confirmed.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver,filter);
    if (activityIndex == -1) {
      activityIndex = ActivityNavigation.getActivityIndex(this);
    }
    setupLayout();
    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // A third of the shorter display side is the starting cell size. For 1000×1900 this gives
      // min(333, 633) = 333, then 1000 / 333 = 3 columns; 1000 / 333.0 ≈ 3.003 > 3 adds a fourth
      // column, and the final size is 1000 / 4 = 250.
      int smallestSide = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      thumbnailSize = smallestSide;
      // Integer division floors, which the comparison below corrects by adding a column.
      columnCount = display.getWidth() / smallestSide;
      double computedColumnSize = columnCount;
      double actualColumnSize = (double)display.getWidth() / thumbnailSize;
      if (computedColumnSize < actualColumnSize) {
        columnCount++;
      }
      // Divides the width evenly among the columns so the cells fill the row.
      thumbnailSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);
      switch (layoutType) {
        case listLayout:
          layoutManager = new LinearLayoutManager(this);
          break;
        case gridLayout:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);
      // Created after thumbnailSize is final, since every holder reads it.
      adapter = new PhotoAdapter(this);
      if (layoutType == gridLayout) {
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
      }
      recyclerView.setAdapter(adapter);
    }
    AdLoader.load(this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 2:
        // On a grant, the wallpaper is applied for the position saved before the request; a denial
        // does nothing.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          applyWallpaper(pendingPosition);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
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
}
