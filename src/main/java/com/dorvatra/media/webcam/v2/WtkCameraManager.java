/*
 * Owns at most one camera wrapper and, on each start, chooses the legacy Camera wrapper or the
 * Camera2 wrapper from the hardware level of the camera with the requested facing. Each public
 * control method does its work on a new thread that holds lock, so start, stop, switch and mirror
 * requests are serialized on the shared cameraWrapper field and the caller is not blocked. The
 * order in which two such threads take the lock is not fixed by the order of the calls.
 * startCamera keeps a running wrapper that already reports the requested facing; otherwise it
 * stops and replaces it.
 */
package com.dorvatra.media.webcam.v2;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Log;
import android.util.Size;

public class WtkCameraManager {
    /**
     * Resolution both wrappers aim for: the Camera2 wrapper uses it as its target resolution, and
     * the legacy wrapper uses it in its preview size search.
     */
    public static final Size DEFAULT_CAM_RESOLUTION = new Size(640, 480);
    /**
     * Frame rate target in frames per second; the legacy wrapper multiplies it by 1000 to match
     * its fps ranges.
     */
    public static final int DEFAULT_CAM_FPS = 30;
    public enum Facing {
        BACK, FRONT
    }

    private Context context;
    /**
     * Guards cameraWrapper across the worker threads started by the public methods.
     */
    private final Object lock;
    private CameraWrapperBase cameraWrapper;
    /**
     * Cached result of hasMultipleCameras, null until the first query.
     */
    private Boolean hasMultipleCameras = null;

    public WtkCameraManager(Context context) {
        this.context = context;
        this.lock = new Object();
    }

    public void startCamera(Facing facingConstraint, CameraEventsListener callbacks) {
        new Thread(() -> {
            synchronized (lock) {
                // A running wrapper with the requested facing is kept; the legacy wrapper's
                // hasFacing is false when its camera failed to open, so that case starts again.
                if (cameraWrapper == null || !cameraWrapper.hasFacing(facingConstraint)) {
                    // The old camera is released before the new wrapper opens one.
                    shutdownCamera();
                    Log.d("elroot", "Starting camera");

                    boolean useLegacyApi = needToUseLegacyApi(facingConstraint);
                    if (useLegacyApi) {
                        cameraWrapper = new CameraWrapper(context, callbacks);
                    } else {
                        cameraWrapper = new Camera2Wrapper(context, callbacks);
                    }
                    Log.d("elroot", "Using " + (useLegacyApi ? "Camera (legacy)" : "Camera2") + " API");

                    // Callbacks are fixed when the wrapper is built, so a later startCamera with
                    // other callbacks but the same facing keeps the old ones.
                    cameraWrapper.start(facingConstraint);
                }
            }
        }).start();
    }

    public void stopCamera() {
        new Thread(() -> {
            synchronized (lock) {
                Log.d("elroot", "Stopping camera");
                shutdownCamera();
            }
        }).start();
    }

    public void switchCamera() {
        new Thread(() -> {
            synchronized (lock) {
                if (cameraWrapper != null) {
                    Log.d("elroot", "Switching camera");
                    cameraWrapper.switchCamera();
                }
            }
        }).start();
    }

    /**
     * Toggles the flag on the current wrapper only; a wrapper newly built by startCamera begins
     * unmirrored.
     */
    public void mirrorImageHorizontally() {
        new Thread(() -> {
            synchronized (lock) {
                if (cameraWrapper != null) {
                    Log.d("elroot", "Mirroring camera image");
                    cameraWrapper.mirrorImageHorizontally();
                }
            }
        }).start();
    }

    /**
     * Counts Camera2 camera ids once and caches the answer; an error caches false.
     */
    public boolean hasMultipleCameras() {
        if (hasMultipleCameras == null) {
            try {
                CameraManager cm = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
                hasMultipleCameras = cm.getCameraIdList().length > 1;
            } catch (Exception exception) {
                exception.printStackTrace();
                this.hasMultipleCameras = false;
            }
        }
        return hasMultipleCameras;
    }

    /**
     * Called only while lock is held; leaves cameraWrapper null.
     */
    private void shutdownCamera() {
        if (cameraWrapper != null) {
            cameraWrapper.stop();
            cameraWrapper = null;
        }
    }

    private boolean needToUseLegacyApi(Facing facingConstraint) {
        // Use the legacy camera API when the camera with the requested facing only supports
        // the LEGACY hardware level in Camera2.
        int cameraConstraint = Camera2Wrapper.convertToCameraFacing(facingConstraint);

        try {
            CameraManager camMgr = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
            // Only the first camera with the requested facing decides; no match or any error gives
            // false, which selects the Camera2 wrapper.
            for (String id : camMgr.getCameraIdList()) {
                CameraCharacteristics characteristics = camMgr.getCameraCharacteristics(id);
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == cameraConstraint) {
                    return characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
                            CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
