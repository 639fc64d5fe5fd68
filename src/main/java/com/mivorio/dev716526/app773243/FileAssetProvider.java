/*
 * Serves files from the app's asset folder to other apps through content URIs, where the URI path
 * without its leading slash is the asset name. The two open methods return an asset file
 * descriptor for that name, and query returns a one-row cursor with name, size and MIME type. The
 * insert, update, delete and openFile operations do nothing. All readers share the asset manager
 * captured in onCreate.
 */
package com.mivorio.dev716526.app773243;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
  /**
   * Builds the localized error text with the URI inserted, used for every failed open.
   */
  private static String fileErrorMessage(Uri uri) {
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  private AssetManager assets;

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // Reports JPEG for every URI, whatever the asset actually holds.
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public boolean onCreate() {
    assets = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    // For example, the path "/Gallery139828/a.jpg" becomes the asset name "Gallery139828/a.jpg".
    String fileName = uri.getPath().substring(1); // Strip leading '/'
    if (fileName == null) throw new FileNotFoundException(fileErrorMessage(uri));
    try {
      // AssetManager.openFd throws an IOException for assets stored compressed in the APK, and
      // that surfaces here as FileNotFoundException.
      return assets.openFd(fileName);
    } catch (IOException e) {
      throw new FileNotFoundException(fileErrorMessage(uri));
    }
  }
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
    String fileName = uri.getPath().substring(1); // Strip leading '/'
    if (fileName == null) throw new FileNotFoundException(fileErrorMessage(uri));
    try {
      return assets.openFd(fileName);
    } catch (IOException e) {
      throw new FileNotFoundException(fileErrorMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Stays 0 when the asset cannot be opened, and that selects the shorter column set below.
    long fileSize = 0L;
    String noLeadingSlash = uri.getPath().substring(1);
    if (noLeadingSlash != null) {
      try {
        AssetFileDescriptor afd = assets.openFd(noLeadingSlash);
        if (afd != null) {
          fileSize = afd.getLength();
          // Only the length was needed, so the descriptor is closed right away.
          afd.close();
        }
      } catch (IOException e) {
      }
    }

    // SIZE is included only when a non-zero length was read, so the row shape must match the
    // chosen column set.
    String[] columnNames = fileSize == 0 ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
        : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
    MatrixCursor cursor = new MatrixCursor(columnNames);
    if (fileSize == 0) {
      // DATA holds the last path segment, not a filesystem path.
      cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
    }
    else {
      cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
    }
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
