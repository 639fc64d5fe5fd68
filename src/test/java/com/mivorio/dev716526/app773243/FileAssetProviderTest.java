/*
 * Exercises FileAssetProvider only through the application's ContentResolver under Robolectric.
 * Every URI is the provider authority, then Screens.FOLDER, then a file name. The tests pin down
 * four things: reading gives the raw asset bytes through both the plain and the typed open, with
 * the type reported as image/jpeg; a missing asset gives FileNotFoundException with an exact
 * message; queries return the expected columns; and every write call is a no-op.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Because of this prefix, the URI's last segment is always the asset's file name, such as
     * red_square.png.
     */
    private static final String PREFIX = "content://com.mivorio.dev716526.app773243.provider.FileAssetProvider/" + Screens.FOLDER;
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesTheAssetBytesAsJpeg() throws Exception {
        Uri uri = Uri.parse(PREFIX + "red_square.png");
        byte[] asset = Screens.asset("red_square.png");
        assertArrayEquals(asset, Screens.bytes(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
        assertArrayEquals(asset, Screens.bytes(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        // The type is image/jpeg even though this asset is a PNG.
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetGivesFileNotFoundNamingTheUri() {
        Uri uri = Uri.parse(PREFIX + "missing.png");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must be exactly this text followed by the whole URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }

    @Test
    public void queryGivesNameSizeTypeAndLastSegmentLeavingOutAnUnknownSize() throws Exception {
        // A null projection asks for every column the provider offers.
        Cursor cursor = resolver.query(Uri.parse(PREFIX + "green_circle.jpg"), null, null, null, null);
        cursor.moveToFirst();
        assertEquals("green_circle.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals(Screens.asset("green_circle.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // DATA holds only the last segment, the file name, not a filesystem path.
        assertEquals("green_circle.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));

        cursor = resolver.query(Uri.parse(PREFIX + "missing.png"), null, null, null, null);
        // For a missing asset the SIZE column is left out entirely, so its index is -1, while the
        // name column is still filled.
        assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        cursor.moveToFirst();
        assertEquals("missing.png", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
    }

    @Test
    public void writesChangeNothing() {
        Uri uri = Uri.parse(PREFIX + "red_square.png");
        // insert gives no URI, and update and delete each report zero rows changed.
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(0, resolver.update(uri, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri, null, null));
    }
}
