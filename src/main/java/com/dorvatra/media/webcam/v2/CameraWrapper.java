/*
 * Drives a camera through the legacy android.hardware.Camera API. The constructor indexes every
 * camera by facing; start opens the first camera of the requested facing, requires NV21 preview,
 * picks a preview size near the default resolution and an fps range near the default rate, and
 * then streams each preview frame through decodeNV21Frame to the listener. The camera and
 * cameraData fields are shared by these methods, and cameraData stays set after stop so logging
 * and switching can still read its facing. switchCamera calls stop before start so the open camera
 * is released first.
 */
package com.dorvatra.media.webcam.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
class CameraWrapper extends CameraWrapperBase {

    /**
     * Per-camera record copied from Camera.CameraInfo: the facing constant, the index passed to
     * Camera.open, and the sensor orientation in degrees used by calcCameraDisplayOrientation.
     */
    class CameraData {
        int facing;
        int id;
        int orientation;
    }

    /**
     * Cameras grouped by facing constant, each list in ascending camera index, so start picks the
     * lowest-index camera of a facing.
     */
    private Map<Integer, List<CameraData>> cameraDataMap;
    /**
     * Camera chosen by the last start that found a match; stop does not clear it.
     */
    private CameraData cameraData;
    /**
     * Open camera, or null when none is open or start failed; stop and hasFacing test this.
     */
    private Camera camera;

    CameraWrapper(Context context, CameraEventsListener cameraEventsListener) {
        super(context, cameraEventsListener);
        initCameraDataMap();
    }

    @Override
    public void start(WtkCameraManager.Facing facingConstraint) {
        // Find camera by facing
        Integer facing = convertToCameraFacing(facingConstraint);
        // A facing with no camera has no key in the map, so get returns null.
        List<CameraData> cameraDatas = cameraDataMap.get(facing);
        if (cameraDatas == null || cameraDatas.isEmpty()) {
            Log.e("elrood", "Could not found camera with facing: " + facingToString(facing) + " (" + facing + ")");
            return;
        }
        // Takes the first, lowest-indexed camera of that facing.
        cameraData = cameraDatas.iterator().next();

        // Start the camera
        try {
            // Target for the preview size search, taken from DEFAULT_CAM_RESOLUTION (640x480).
            int w = WtkCameraManager.DEFAULT_CAM_RESOLUTION.getWidth();
            int h = WtkCameraManager.DEFAULT_CAM_RESOLUTION.getHeight();

            camera = Camera.open(cameraData.id);
            Camera.Parameters parameters = camera.getParameters();

            // Frames are decoded as NV21 later, so a camera without that format is rejected; the
            // catch below then releases it through stop.
            if (!parameters.getSupportedPreviewFormats().contains(ImageFormat.NV21)) {
                throw new Exception("Camera does not support NV21 preview format!");
            }
            parameters.setPreviewFormat(ImageFormat.NV21);

            // When no size is chosen, the camera keeps its current preview size.
            Camera.Size optimalCamRes = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), w, h);
            if (optimalCamRes != null) {
                parameters.setPreviewSize(optimalCamRes.width, optimalCamRes.height);
            }

            // When no fps range is chosen, the camera keeps its current range.
            int[] optimalCamFps = getOptimalFpsRange(parameters.getSupportedPreviewFpsRange(), WtkCameraManager.DEFAULT_CAM_FPS);
            if (optimalCamFps != null) {
                parameters.setPreviewFpsRange(optimalCamFps[0], optimalCamFps[1]);
            }

            camera.setParameters(parameters);
            camera.setDisplayOrientation(calcCameraDisplayOrientation(cameraData));
            // The preview runs only with a target, so it gets a texture that nothing displays.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            // Each preview frame's bytes go to onPreviewFrame together with this camera.
            camera.setPreviewCallback((data, cam) -> onPreviewFrame(data, cam));

            Log.d("elroot", facingToString(cameraData.facing) + " camera started");
        } catch (Exception ex) {
            // Any failure, from opening the camera through starting the preview, is logged, and
            // stop releases a camera that was already opened.
            ex.printStackTrace();
            stop();
        }
    }

    @Override
    public void stop() {
        // The guard makes stop do nothing when no camera is open, so a repeated call is harmless.
        if (camera != null) {
            // The callback is removed first so that no frame is delivered for a camera being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;

            Log.d("elroot", facingToString(cameraData.facing) + " camera stopped");
        }
    }

    @Override
    public void switchCamera() {
        // With no chosen camera, or a front one, the switch goes to BACK; only a current back
        // camera flips to FRONT.
        WtkCameraManager.Facing oppositeFacing = cameraData != null &&
                cameraData.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? WtkCameraManager.Facing.FRONT : WtkCameraManager.Facing.BACK;
        stop();
        start(oppositeFacing);
    }

    @Override
    public boolean hasFacing(WtkCameraManager.Facing facing) {
        // Only an open camera counts, so a start that failed is tried again.
        return camera != null && cameraData.facing == convertToCameraFacing(facing);
    }

    /**
     * Maps BACK to CAMERA_FACING_BACK and FRONT to CAMERA_FACING_FRONT.
     */
    public static int convertToCameraFacing(WtkCameraManager.Facing facingConstraint) {
        return facingConstraint == WtkCameraManager.Facing.BACK ?
                Camera.CameraInfo.CAMERA_FACING_BACK :
                Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Queries each camera index once, from the constructor, so that start can look cameras up by
     * facing.
     */
    private void initCameraDataMap() {
        cameraDataMap = new HashMap<>();

        int cameraCount = Camera.getNumberOfCameras();
        // One CameraInfo is reused; its fields are copied into a new CameraData for each index.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            CameraData data = new CameraData();
            data.id = i;
            data.facing = cameraInfo.facing;
            data.orientation = cameraInfo.orientation;
            // The first camera seen with a facing creates that facing's list.
            if (!cameraDataMap.containsKey(cameraInfo.facing)) {
                cameraDataMap.put(cameraInfo.facing, new LinkedList<>());
            }
            cameraDataMap.get(cameraInfo.facing).add(data);
        }
    }

    /**
     * Among sizes within 0.05 of the w/h aspect ratio, picks the one whose height is closest to h;
     * if none is within tolerance, picks the closest height of any ratio. For example, a 640x480
     * target (1.333) with 1280x720 (1.778), 800x600 and 320x240 offered: only the two 4:3 sizes
     * qualify, with height gaps of 120 and 240, so 800x600 wins. A null list gives null.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double) w / h;
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // Strict less-than keeps the earlier size when two height gaps are equal.
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Picks the range whose upper bound is closest to the target, breaking ties by the closer
     * lower bound. For example, with a target of 30 scaled to 30000, among [15000,30000],
     * [30000,30000] and [7000,60000] the first two have an upper gap of 0, and [30000,30000] wins
     * with a lower gap of 0.
     */
    private int[] getOptimalFpsRange(List<int[]> fpsRanges, int targetFps) {
        int min = 0;
        int max = 0;
        // Supported ranges are expressed in frames per second times 1000, so 30 becomes 30000.
        targetFps = 1000 * targetFps;
        int minDiff = Integer.MAX_VALUE;
        int maxDiff = Integer.MAX_VALUE;

        for (int[] range : fpsRanges) {
            // Entries that are null or do not hold exactly two values are skipped.
            if (range != null && range.length == 2) {
                int rangeMinDiff = Math.abs(range[0] - targetFps);
                int rangeMaxDiff = Math.abs(range[1] - targetFps);
                if (rangeMaxDiff < maxDiff ||
                        (rangeMaxDiff == maxDiff && rangeMinDiff < minDiff)) {
                    min = range[0];
                    max = range[1];
                    minDiff = rangeMinDiff;
                    maxDiff = rangeMaxDiff;
                }
            }
        }

        // Null when no valid range was seen or a chosen bound is not positive; start then leaves
        // the fps range unchanged.
        if (min > 0 && max > 0) {
            return new int[] { min, max };
        }

        return null;
    }

    /**
     * Returns the clockwise degrees to rotate the preview so it looks upright at the current
     * screen rotation. For a front camera with orientation 270 and the screen at 90: (270+90)%360
     * = 0, and (360-0)%360 = 0. For a back camera with orientation 90 and the screen at 0:
     * (90-0+360)%360 = 90.
     */
    private int calcCameraDisplayOrientation(CameraData cameraData) {
        // The context must be an Activity here, because the display comes from its window manager.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation(); // screen rotation (portrait, landscape, etc.)
        // Stays 0 for any rotation value not listed below.
        int degrees = 0;

        // determine device rotation in degrees
        switch (rotation)
        {
            case Surface.ROTATION_0:   degrees = 0;   break; // portrait
            case Surface.ROTATION_90:  degrees = 90;  break; // landscape
            case Surface.ROTATION_180: degrees = 180; break; // portrait inverted
            case Surface.ROTATION_270: degrees = 270; break; // landscape inverted
        }

        // A front-camera preview is mirrored, so the summed angle is negated to rotate the other
        // way.
        if (cameraData.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((cameraData.orientation + degrees) % 360)) % 360;
        } else {  // Back camera
            return (cameraData.orientation - degrees + 360) % 360;
        }
    }

    /**
     * The buffer carries no dimensions, so the size is read from the camera's parameters on every
     * frame; a decode error is logged and that frame is dropped.
     */
    private void onPreviewFrame(byte[] data, Camera cam) {
        if (cameraEventsListener != null) {
            try {
                Camera.Parameters params = cam.getParameters();
                Camera.Size size = params.getPreviewSize();
                Bitmap bitmap = decodeNV21Frame(data, size.width, size.height);

                cameraEventsListener.onCapture(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String facingToString(int facing) {
        switch (facing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK: return "BACK";
            case Camera.CameraInfo.CAMERA_FACING_FRONT: return "FRONT";
            default: return "UNKNOWN";
        }
    }
}
