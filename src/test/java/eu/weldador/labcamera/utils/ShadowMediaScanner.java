package eu.weldador.labcamera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The platform's media scanner, which answers each path FileIO.updateMediaLibrary scans, so that
 * the app's callback (a grid refresh) runs; Robolectric's own shadow only records the paths. Use
 * with {@code @Config(shadows = ShadowMediaScanner.class)}.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            callback.onScanCompleted(path, null);
        }
    }
}
