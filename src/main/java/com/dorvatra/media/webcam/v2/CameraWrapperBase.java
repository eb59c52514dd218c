/*
 * Holds what both camera wrappers share: the context, the listener and a WtkYuv converter. It
 * declares the start, stop, switch and facing operations each wrapper implements, and turns NV21
 * frames into one reusable ARGB_8888 Bitmap. The mirroring flag is atomic because the manager's
 * worker threads toggle it while the frame path reads it.
 */
package com.dorvatra.media.webcam.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dorvatra.Globals;
import com.dorvatra.nat.WtkYuv;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class CameraWrapperBase {
    protected Context context;
    protected WtkYuv wtkyuv;
    private Bitmap rgbBitmap;
    protected CameraEventsListener cameraEventsListener;
    protected AtomicBoolean isImageMirroredHorizontally;

    CameraWrapperBase(Context context, CameraEventsListener cameraEventsListener) {
        this.context = context;
        this.wtkyuv = new WtkYuv();
        this.cameraEventsListener = cameraEventsListener;
        this.isImageMirroredHorizontally = new AtomicBoolean(false);
    }

    /**
     * Toggles the flag; the loop retries if another thread changed the value between get and
     * compareAndSet.
     */
    void mirrorImageHorizontally() {
        boolean oldValue;
        do {
            oldValue = isImageMirroredHorizontally.get();
        } while (!isImageMirroredHorizontally.compareAndSet(oldValue, !oldValue));
    }

    abstract void start(WtkCameraManager.Facing facing);

    abstract void stop();

    abstract void switchCamera();

    abstract boolean hasFacing(WtkCameraManager.Facing facing);

    /**
     * Returns the same Bitmap object on each call and recreates it only when Globals reports that
     * it must be for this size, so the listener receives a shared bitmap that later frames reuse.
     */
    Bitmap decodeNV21Frame(byte[] nv21, int width, int height) {
        if (Globals.isNeedRecreateBitmap(rgbBitmap, width, height)) {
            rgbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Log.d("elrood", "createBitmap decode");
        }
        // The conversion is set to NV21-to-RGBA before every frame.
        wtkyuv.set_convert_function(WtkYuv.Colorspaces.NV21, WtkYuv.Colorspaces.RGBA);
        wtkyuv.convert(nv21, rgbBitmap, isImageMirroredHorizontally.get(), false);
        return rgbBitmap;
    }
}
