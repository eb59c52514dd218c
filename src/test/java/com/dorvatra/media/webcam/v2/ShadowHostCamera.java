package com.dorvatra.media.webcam.v2;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's ShadowCamera, keeping the camera the app opens last, so that a test can hand it NV21
 * frames with shadowOf(camera).invokePreviewCallback(frame). Use with
 * {@code @Config(shadows = ShadowHostCamera.class)}.
 */
@Implements(Camera.class)
@SuppressWarnings("deprecation")
public class ShadowHostCamera extends ShadowCamera {
    private static volatile Camera lastOpened;
    /** Set, the next open fails as a camera in use by another app does. */
    static volatile boolean busy;

    @Implementation
    protected static Camera open(int cameraId) {
        if (busy) {
            busy = false;
            throw new RuntimeException("Fail to connect to camera service");
        }
        lastOpened = ShadowCamera.open(cameraId);
        return lastOpened;
    }

    /**
     * Runs the main looper's work (where the camera is bound) until the app has a camera previewing,
     * then returns it. Each camera is returned once.
     */
    public static Camera awaitOpened() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Camera camera = lastOpened;
            if (camera != null && shadowOf(camera).isPreviewing()) {
                lastOpened = null;
                return camera;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no camera opened");
    }
}
