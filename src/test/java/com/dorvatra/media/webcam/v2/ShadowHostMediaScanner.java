package com.dorvatra.media.webcam.v2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

/**
 * Robolectric's MediaScannerConnection shadow, which records each scan, calling the listener back
 * with each path and its content uri (null for a path the media library no longer has), as
 * Android's scanner does when a scan ends. Use with
 * {@code @Config(shadows = ShadowHostMediaScanner.class)}.
 */
@Implements(MediaScannerConnection.class)
public class ShadowHostMediaScanner extends ShadowMediaScannerConnection {
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (callback == null) {
            return;
        }
        for (String path : paths) {
            String[] row = newestRow(MediaStore.MediaColumns.DATA, path);
            callback.onScanCompleted(path, row == null ? null : ContentUris.withAppendedId(FILES, Long.parseLong(row[0])));
        }
    }

    /** The file that the media library keeps last under this display name, or null. */
    public static File libraryFile(String displayName) {
        String[] row = newestRow(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        return row == null ? null : new File(row[1]);
    }

    /** The id and path of the newest media library row whose column holds the value. */
    private static String[] newestRow(String column, String value) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(FILES,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, column + "=?",
                new String[]{value}, MediaStore.MediaColumns._ID + " DESC")) {
            return cursor != null && cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }
}
