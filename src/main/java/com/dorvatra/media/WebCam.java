/*
 * Drives one Android camera through the legacy Camera API and turns each NV21 preview frame into
 * an RGBA bitmap, optionally with a YV12 byte copy, for a capture listener. start() moves the mode
 * through STARTING, OPENED and RUNNING. A dedicated thread prepares a Looper, opens and configures
 * the camera through openCamera and cameraOpen, attaches the preview callback and loops until
 * stop() quits the looper; the same thread then tears the camera down. A timer polls screen and
 * sensor orientation and either rotates the preview or sets the mirror flags used by conversion.
 * m_cameraMode is shared by the caller, the camera thread, the timer and the camera callbacks.
 */
package com.dorvatra.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.dorvatra.Globals;
import com.dorvatra.GlobalsInformation;
import com.dorvatra.comp.FpsRangeComparator;
import com.dorvatra.comp.SizeComparator;
import com.dorvatra.nat.WtkYuv;
import com.dorvatra.nat.tx;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WebCam extends WebCamBasic {

    /**
     * Preview size actually set on the camera, read back after setParameters, so it can differ
     * from the size requested in mWebCamOption; buffers and conversions use these values.
     */
    public int mWidth; // camera resolution
    public int mHeight;
    public int mCamFps;
    /**
     * Mirror flags passed to every frame conversion; checkDisplayAndCamera sets them only when
     * frames are needed.
     */
    public boolean mLeftRight = false;
    /**
     * Set once the camera thread starts preview and cleared by stopCamera; frames reach
     * onCaptureListener only while it is set.
     */
    boolean mEnabled;
    /**
     * Camera thread created by startThread; stop() joins it for up to a second after quitting its
     * looper.
     */
    Thread thread = null;
    Camera mCamera = null;
    /**
     * When set, the shared frame bitmap is recycled right after onCapture returns, so a listener
     * must not keep it.
     */
    boolean autoRecycle = false;
    // YV12 copy of the last frame, reallocated when the preview size changes
    byte[] yv12Array = null;
    private boolean mUpDown = false;


    private Runnable onStartedListener;
    private Runnable onStoppedListener;


    private boolean isBackCamera = false;
    /**
     * The -1 values force the first YV12 allocation.
     */
    private int yv12ArrayWidth = -1;
    private int yv12ArrayHeight = -1;
    private WtkYuv wtkyuv = new WtkYuv();
    /**
     * Volatile because takePicture sets it on the caller's thread and the JPEG callback clears it
     * on the camera's event thread; while set, further captures are refused.
     */
    private volatile boolean takePictureWorking = false;
    /**
     * Published by the camera thread and quit from stop() on another thread.
     */
    private volatile Looper looper;
    /**
     * Reused ARGB_8888 target for every decoded frame; listeners receive this same instance each
     * time.
     */
    private Bitmap rgbBitmap = null;

    private SurfaceTexture mSurfaceTexture;

    // periodically corrects the orientation while the camera is running
    private Timer checkDisplayOrientationTimer = null;
    /**
     * Last rotation applied, in degrees; -1 after a timer restart so the next check counts as a
     * change.
     */
    private int displayOrientation = 0;
    /**
     * Device number at the last check; a different device forces the orientation to be reapplied
     * even when the angle is the same.
     */
    private int pre_devicenumber = 0;


    /**
     * Returns the camera count, or -1 when the query throws; getNextDeviceID and cameraOpen
     * compare against this value minus one.
     */
    public static int DevicesNumber() {
        try {
            return Camera.getNumberOfCameras();
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Opens the camera briefly only to list its preview sizes, each recorded with 30 fps. If
     * anything throws, the collection keeps whatever was added before and is still sorted and
     * returned.
     */
    public static PropCollection GetPropCollection(int deviceIndex) {
        PropCollection pc = new PropCollection();
        try {
            Camera mCamera = Camera.open(deviceIndex);
            List<Camera.Size> s = mCamera.getParameters()
                    .getSupportedPreviewSizes();
            for (Camera.Size res : s) {
                pc.Add(res.width, res.height, 30);
            }
            mCamera.release();
        } catch (Exception ex) {
        }
        pc.Sort();
        return pc;
    }

    public WebCam(WebCamOption webCamOption) {
        super(webCamOption);
        // Off-screen texture that cameraOpen sets as the preview target, so preview runs without a
        // visible surface.
        mSurfaceTexture = new SurfaceTexture(555);

    }

    /**
     * Cancels and purges the orientation timer; once the field is null, further calls do nothing.
     */
    private void checkDisplayTimerStop() {
        if (checkDisplayOrientationTimer != null) {
            checkDisplayOrientationTimer.cancel();
            checkDisplayOrientationTimer.purge();
            checkDisplayOrientationTimer = null;
        }
    }

    /**
     * Derives the preview rotation from the camera and screen angles and applies it only when the
     * angle or the device changed since the previous call.
     */
    private void checkDisplayAndCamera() {
        try {
            if (mWebCamOption != null && mWebCamOption.formContext != null
                    && mCamera != null) {
                int result;
                boolean rotationchanges = false;

                int deviceOrientation = Globals
                        .getScreenOrientation(mWebCamOption.formContext);
                int camOrientation = Globals
                        .getCameraOrientation(mWebCamOption.DeviceNumber);
                result = camOrientation - deviceOrientation;
                // A back camera turns the other way round: sensor 90 with device 180 gives 270.
                result = isBackCamera ? (result + 360) % 360 : Math.abs(result);
                // Front camera: the absolute difference is used, and 0 and 180 swap when the
                // sensor sits at 90 or 270. Sensor 90 with screen 90 gives 0, which becomes 180;
                // sensor 270 with screen 0 stays 270.
                if (!isBackCamera
                        && (camOrientation == 90 || camOrientation == 270)
                        && (result == 0 || result == 180)) {
                    if (result == 0) {
                        result = 180;
                    } else {
                        result = 0;
                    }
                }
                if (displayOrientation != result
                        || mWebCamOption.DeviceNumber != pre_devicenumber) {
                    rotationchanges = true;
                }
                displayOrientation = result;
                pre_devicenumber = mWebCamOption.DeviceNumber;

                // With NeedFrames the rotation is not given to the camera but turned into mirror
                // flags. A back camera at 180 flips both axes and at other angles none. A front
                // camera at 180 flips up-down only, and at any other angle left-right only.
                if (rotationchanges) {
                    if (mWebCamOption.NeedFrames) {
                        if (isBackCamera) {
                            if (result == 180) {
                                mLeftRight = true;
                                mUpDown = true;
                            } else {
                                mLeftRight = false;
                                mUpDown = false;
                            }
                        } else {
                            if (result == 180) {
                                mLeftRight = false;
                                mUpDown = true;
                            } else {
                                mLeftRight = true;
                                mUpDown = false;
                            }
                        }
                    } else {
                        // Without frames only the on-screen preview is rotated.
                        mCamera.setDisplayOrientation(result);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Restarts the poller: first check after 100 ms, then every 500 ms on the timer's own thread,
     * acting only while RUNNING. Resetting displayOrientation to -1 makes the first check register
     * as a change.
     */
    private void checkDisplayTimerStart() {
        checkDisplayTimerStop();
        displayOrientation = -1;
        checkDisplayOrientationTimer = new Timer("checkDisplayOrientationTimer");
        checkDisplayOrientationTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        if (m_cameraMode == CamModesEnum.CAMERA_RUNNING) {
                            checkDisplayAndCamera();
                        }
                    }
                }, 100, 500);
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public CamModesEnum getState() {
        return m_cameraMode;
    }

    @SuppressWarnings("unused")
    public boolean IsBack() {
        return mWebCamOption.DeviceNumber == Globals.getBackCameraID();
    }

    @Override
    public void pause() {
        return;
    }

    @Override
    public void resume() {
        return;
    }

    @Override
    public void start() {
        // Runs first, so the error handler attaches to whatever camera object exists at this
        // moment.
        setError();
        // From OPENED, for example after takePicture, which stops the preview, the preview is
        // restarted and the callback reattached without reopening the camera. The other listed
        // states restart on a fresh thread.
        if (m_cameraMode == CamModesEnum.CAMERA_PAUSED
                || m_cameraMode == CamModesEnum.CAMERA_CLOSED
                || m_cameraMode == CamModesEnum.CAMERA_RUNNING) {
            // From CLOSED, stop() returns at once; from RUNNING or PAUSED it ends the old session
            // before a new thread opens the camera again.
            stop();
            m_cameraMode = CamModesEnum.CAMERA_STARTING;
            startThread();
        } else if (m_cameraMode == CamModesEnum.CAMERA_OPENED) {
            mCamera.startPreview();
            setCallBack();
            m_cameraMode = CamModesEnum.CAMERA_RUNNING;
        }
    }

    @Override
    public void stop() {
        // Returning here keeps the stopped listener and teardown from running twice.
        if (m_cameraMode == CamModesEnum.CAMERA_CLOSED) {
            return;
        }

        // CLOSED is set before anything else, so the preview callback and the timer stop acting on
        // frames immediately.
        m_cameraMode = CamModesEnum.CAMERA_CLOSED;

        checkDisplayTimerStop();

        if (onStoppedListener != null) {
            onStoppedListener.run();
        }

        // Quitting the looper lets Looper.loop() return on the camera thread, which then detaches
        // callbacks and releases the camera; the join waits at most one second for that. When no
        // camera thread has published a looper, only stopCamera runs here.
        if (looper != null) {
            looper.quit();
            looper = null;
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                stopCamera();
            }
        } else {
            stopCamera();
        }
    }

    /**
     * Preparing a Looper before Camera.open makes the camera deliver its callbacks on this
     * thread's event loop rather than the main one. If openCamera leaves any mode other than
     * OPENED, the thread simply ends.
     */
    private void startThread() {
        thread = new Thread() {
            public void run() {

                Looper.prepare();
                looper = Looper.myLooper();

                openCamera();
                if (m_cameraMode == CamModesEnum.CAMERA_OPENED) {
                    mEnabled = true;
                    mCamFps = mWebCamOption.Fps;
                    mCamera.startPreview();

                    setCallBack();
                    m_cameraMode = CamModesEnum.CAMERA_RUNNING;

                    // Blocks until stop() quits the looper; everything after it tears this session
                    // down.
                    Looper.loop();

                    // Callbacks are detached before stopPreview and release, with the configured
                    // pause after each step, and mCamera is cleared last.
                    mCamera.setPreviewCallbackWithBuffer(null);
                    mCamera.setPreviewCallback(null);
                    SystemClock.sleep(Globals.getCameraSleepTime());
                    mCamera.stopPreview();
                    SystemClock.sleep(Globals.getCameraSleepTime());
                    mCamera.release();
                    SystemClock.sleep(Globals.getCameraSleepTime());

                    mCamera = null;
                }
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Buffered mode draws on the callback-buffer pool filled in cameraOpen; the other mode lets
     * the camera supply each frame array itself.
     */
    private void setCallBack() {
        if (mCamera == null) {
            return;
        }
        if (mWebCamOption.Buffered) {
            mCamera.setPreviewCallbackWithBuffer(previewCallback);
        } else {
            mCamera.setPreviewCallback(previewCallback);
        }
    }

    private void openCamera() {
        // A failed open is retried, up to 11 attempts in all, with stopCamera() resetting the state
        // between attempts. After the last one the camera is CLOSED and the error is reported.
        int retry = 10;
        // Holds the message from the latest failed attempt, which is passed to the error listener.
        String error = null;
        while (true) {
            try {
                cameraOpen();
            } catch (Exception ex) {
                error = ex.getMessage();
            }
            if (m_cameraMode == CamModesEnum.CAMERA_OPENED) {
                return;
            }
            if (retry-- <= 0) {
                break;
            }

            try {
                stopCamera();
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        stopCamera();
        if (onErrorOnCameraListener != null) {
            onErrorOnCameraListener.onErrorOnCamera(error);
        }
    }

    /**
     * Only stops the preview and marks CLOSED. Releasing the camera is left to the camera thread's
     * teardown or to the failure path in cameraOpen.
     */
    private void stopCamera() {
        m_cameraMode = CamModesEnum.CAMERA_CLOSED;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mEnabled = false;
    }

    /**
     * Registers an error handler on the current camera. A server-died error falls through into the
     * unknown-error case and keeps its own name, because m is already set. Both cases release the
     * camera, mark it CLOSED and report the name; any other code is ignored.
     */
    void setError() {
        if (mCamera != null) {
            mCamera.setErrorCallback(new Camera.ErrorCallback() {

                public void onError(int error, Camera camera) {
                    String m = null;
                    switch (error) {
                        case Camera.CAMERA_ERROR_SERVER_DIED:
                            m = "CAMERA_ERROR_SERVER_DIED";
                        case Camera.CAMERA_ERROR_UNKNOWN:
                            if (m == null) {
                                m = "CAMERA_ERROR_UNKNOWN";
                            }
                            try {
                                camera.stopPreview();
                                camera.setPreviewCallback(null);
                                camera.setPreviewCallbackWithBuffer(null);
                                camera.release();

                                m_cameraMode = CamModesEnum.CAMERA_CLOSED;

                                if (onErrorOnCameraListener != null) {
                                    onErrorOnCameraListener.onErrorOnCamera(m);
                                }
                            } catch (Exception ex) {

                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public int getID() {
        return mWebCamOption.DeviceNumber;
    }

    @SuppressWarnings("unused")
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void takePicture(final String fpath) {
        if (mCamera == null) return;
        if (takePictureWorking) return;
        takePictureWorking = true;
        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            public void onShutter() {
            }
        };
        Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
            }
        };
        Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {

                try {
                    // A positive orientation decodes the JPEG, rotates it by that many degrees and
                    // re-encodes it at quality 95, so 90 turns a 1600x1200 shot into 1200x1600. At
                    // 0 or -1 the camera's bytes are written unchanged.
                    if (displayOrientation > 0) {
                        Bitmap sourceBitmap = null;
                        Bitmap resultBitmap = null;
                        sourceBitmap = BitmapFactory.decodeByteArray(data, 0,
                                data.length);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(displayOrientation);
                        resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                                sourceBitmap.getWidth(),
                                sourceBitmap.getHeight(), matrix, true);

                        try (FileOutputStream out = new FileOutputStream(
                                fpath)) {
                            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 95,
                                    out);
                            out.flush();
                        }

                        sourceBitmap.recycle();
                        resultBitmap.recycle();

                        if (onTakeBigPictureListener != null) {
                            onTakeBigPictureListener.onTakeBigPic(true, fpath);
                        }

                    } else {
                        try (FileOutputStream save = new FileOutputStream(
                                fpath)) {
                            save.write(data);
                        }

                        if (onTakeBigPictureListener != null) {
                            onTakeBigPictureListener.onTakeBigPic(true, fpath);
                        }
                    }
                } catch (Exception ex) {
                    if (onTakeBigPictureListener != null) {
                        onTakeBigPictureListener.onTakeBigPic(false, fpath);
                    }
                } finally {
                    takePictureWorking = false;
                }
            }
        };
        // Leaving RUNNING stops frame conversion in the preview callback. It also makes the next
        // start() reattach the callback instead of reopening the camera. A capture that can't
        // start restores the mode and reports the failure.
        CamModesEnum mode = m_cameraMode;
        m_cameraMode = CamModesEnum.CAMERA_OPENED;
        try {
            mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
        } catch (RuntimeException ex) {
            m_cameraMode = mode;
            takePictureWorking = false;
            if (onTakeBigPictureListener != null) {
                onTakeBigPictureListener.onTakeBigPic(false, fpath);
            }
        }
    }

    /**
     * Opens and configures the camera for mWebCamOption and writes any adjusted device number and
     * size back into the options. The mode becomes OPENED only after every parameter is set, the
     * texture attached and isBackCamera known. A throw before that is rethrown to openCamera for a
     * retry.
     */
    void cameraOpen() throws Exception {
        try {
            m_cameraMode = CamModesEnum.CAMERA_STARTING;
            if (mWebCamOption == null) {
                throw new Exception("Webcamoptions is null");
            }

            // An out-of-range device number falls back to the back camera's ID, or to 0 when that
            // ID is negative. With 2 cameras, a request for device 5 gets the back camera.
            if (mWebCamOption.DeviceNumber < 0
                    || mWebCamOption.DeviceNumber > DevicesNumber() - 1) {
                int backCameraId = Globals.getBackCameraID();
                mWebCamOption.DeviceNumber = (backCameraId < 0) ? 0 : backCameraId;
            }

            // When Globals.isIceCreamSandwich() holds, buffered callbacks are turned off whatever
            // the option says, which also skips the buffer pool below.
            if (Globals.isIceCreamSandwich()) {
                mWebCamOption.Buffered = false;
            }

            mCamera = Camera.open(mWebCamOption.DeviceNumber);
            Camera.Parameters parameters = mCamera.getParameters();

            // Walks preview sizes in SizeComparator order. czy is set on an exact width and height
            // match; until then rect keeps the last size seen whose width is at most the requested
            // width.
            List<Camera.Size> pics = parameters.getSupportedPreviewSizes();
            Collections.sort(pics, new SizeComparator());
            boolean czy = false;
            Rect rect = new Rect(0, 0, 0, 0);
            for (Camera.Size pic : pics) {
                if (pic.width == mWebCamOption.mWidth
                        && pic.height == mWebCamOption.mHeight) {
                    czy = true;
                    break;
                }
                if (pic.width <= mWebCamOption.mWidth) {
                    rect.right = pic.width;
                    rect.bottom = pic.height;
                }
            }


            // Without an exact match the request is replaced: by the first listed size when none
            // is narrow enough, otherwise by the point Globals.getClosestRes returns over all
            // sizes.
            if (!czy) {

                if (pics.size() == 0) {
                    throw new Exception("there is no camera");
                }


                if (rect.bottom == 0 || rect.right == 0) {
                    mWebCamOption.mWidth = pics.get(0).width;
                    mWebCamOption.mHeight = pics.get(0).height;
                } else {
                    List<Point> lista = Globals.convertSizeToPoint(pics);
                    Point znaleziony = Globals.getClosestRes(
                            new Point(mWebCamOption.mWidth,
                                    mWebCamOption.mHeight), lista);

                    if (znaleziony == null) {
                        throw new Exception(tx.error());
                    }
                    mWebCamOption.mWidth = znaleziony.x;
                    mWebCamOption.mHeight = znaleziony.y;
                }
            }


            // Picture size becomes the last size, in comparator order, before the first one with a
            // side of 2000 or more.
            if (mWebCamOption.SetOutputPic) {
                pics = parameters.getSupportedPictureSizes();
                Collections.sort(pics, new SizeComparator());

                rect = new Rect(0, 0, 0, 0);
                for (Camera.Size pic : pics) {
                    if (pic.width >= 2000 || pic.height >= 2000) {
                        break;
                    }
                    rect.right = pic.width;
                    rect.bottom = pic.height;
                }
                parameters.setPictureSize(rect.right, rect.bottom);
            }


            parameters.setPreviewSize(mWebCamOption.mWidth, mWebCamOption.mHeight);

            // Fps ranges are in thousandths of a frame per second, so 30000 is 30 fps. An exact
            // 30000-30000 range wins. Otherwise, in FpsRangeComparator order, the last range whose
            // maximum is at most 30000, before the first larger one, is kept. Null entries and
            // arrays that don't hold two values are skipped.
            List<int[]> rates = parameters.getSupportedPreviewFpsRange();
            if (rates != null && rates.size() > 0) {
                Collections.sort(rates, new FpsRangeComparator());

                int min = 0, max = 0;
                czy = false;
                for (int[] rate : rates) {
                    if (rate == null) {
                        continue;
                    }
                    if (rate.length != 2) {
                        continue;
                    }

                    if (rate[0] == 30000 && rate[1] == 30000) {
                        parameters.setPreviewFpsRange(30000, 30000);
                        czy = true;
                        break;
                    } else if (rate[1] <= 30000) {
                        min = rate[0];
                        max = rate[1];
                    } else {
                        break;
                    }
                }

                // A range is set only when one was found with both bounds positive; otherwise the
                // camera keeps its default.
                if (!czy && min > 0 && max > 0) {
                    parameters.setPreviewFpsRange(min, max);
                }
            }

            // NV21 is required because every frame conversion reads NV21, so the open fails if the
            // camera doesn't list it.
            czy = false;
            List<Integer> frm = parameters.getSupportedPreviewFormats();
            for (Integer i : frm) {
                if (i == ImageFormat.NV21) {
                    czy = true;
                    break;
                }
            }
            if (!czy) {
                throw new Exception("NV21 not supported");
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);

            // mWidth and mHeight come from the parameters object after setParameters rather than
            // from the request.
            Camera.Size res = parameters.getPreviewSize();
            mWidth = res.width;
            mHeight = res.height;

            // Each callback buffer holds one frame of width*height*bitsPerPixel/8 bytes, which for
            // NV21 at 12 bits and 640x480 is 460800. One buffer is added, then BufferNumber more,
            // or by default width/100*2 capped at 10. Width 640 gives 12, capped to 10, for 11
            // buffers; width 320 gives 6, for 7.
            if (mWebCamOption.Buffered && mWebCamOption.NeedFrames) {
                int bufSize = res.width
                        * res.height
                        * ImageFormat.getBitsPerPixel(parameters
                        .getPreviewFormat()) / 8;
                byte[] callbackBuffer = new byte[bufSize];
                mCamera.addCallbackBuffer(callbackBuffer);

                int bufnr = 10;
                if (mWebCamOption.BufferNumber > -1) {
                    bufnr = mWebCamOption.BufferNumber;
                } else {
                    bufnr = (res.width / 100) * 2;
                    if (bufnr > 10) {
                        bufnr = 10;
                    }
                }
                while (bufnr-- > 0) {
                    callbackBuffer = new byte[bufSize];
                    mCamera.addCallbackBuffer(callbackBuffer);
                }
            }


            mCamera.setPreviewTexture(mSurfaceTexture);

            mCamFps = mWebCamOption.Fps;


            // Must be set before checkDisplayAndCamera, which chooses its formula from it.
            isBackCamera = mWebCamOption.DeviceNumber == Globals
                    .getBackCameraID();
            m_cameraMode = CamModesEnum.CAMERA_OPENED;

            // Both the timer restart (displayOrientation = -1) and pre_devicenumber = -1 force the
            // direct check right after to apply the orientation once. That check runs while the
            // mode is still OPENED, whereas the timer acts only while RUNNING.
            checkDisplayTimerStart();
            pre_devicenumber = -1;
            checkDisplayAndCamera();
            // The chosen device index is stored in GlobalsInformation.prop and saved.
            GlobalsInformation.prop.setProperty("WebCam.DeviceIndex",
                    Integer.toString(mWebCamOption.DeviceNumber));
            GlobalsInformation.saveProperties();
            // Runs on the camera thread, before preview starts.
            if (onStartedListener != null) {
                onStartedListener.run();
            }
        } catch (Exception ex) {
            // A camera that failed before it was OPENED is released, so the next attempt can open
            // it again. Only the message is kept. The original exception type and stack trace are
            // dropped.
            if (mCamera != null && m_cameraMode != CamModesEnum.CAMERA_OPENED) {
                mCamera.release();
                mCamera = null;
            }
            throw new Exception(ex.getMessage());
        }
    }

    public WebCamOption getWebCamOption() {
        return mWebCamOption;
    }

    public void setWebCamOption(WebCamOption webCamOption) {
        mWebCamOption = webCamOption;
    }

    /**
     * Runs on the camera thread's looper for each frame, and frames are converted only while
     * RUNNING. When takePic is set, the next frame is decoded and handed once to the big-picture
     * listener instead of the capture listener.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        public void onPreviewFrame(byte[] data, Camera camera) {
            if (m_cameraMode == CamModesEnum.CAMERA_RUNNING) {
                if (takePic) {
                    takePic = false;
                    Bitmap bitmap = decodeFrame(data);
                    if (bitmap != null) {
                        onTakeBigPictureListener.onTakeBigPic(bitmap);
                    }
                } else if (mEnabled && onCaptureListener != null) {
                    Bitmap bitmap = null;
                    if (mWebCamOption.NeedYV12Frames) {
                        bitmap = decodeFrameNeedYV12(data);
                    } else {
                        bitmap = decodeFrame(data);
                    }
                    if (bitmap != null) {
                        onCaptureListener.onCapture(bitmap, yv12Array);
                        if (autoRecycle) {
                            bitmap.recycle();
                        }
                    }
                }
            }
            // In buffered mode the array goes back to the camera's pool after every frame,
            // including skipped ones, so the pool keeps its size.
            if (mCamera != null && mWebCamOption.Buffered) {
                mCamera.addCallbackBuffer(data);
            }
        }
    };

    private boolean takePic = false;

    /**
     * Converts an NV21 frame into the reused RGBA bitmap with the current mirror flags. The bitmap
     * is rebuilt at mWidth x mHeight when Globals.isNeedRecreateBitmap says so.
     */
    Bitmap decodeFrame(byte[] data) {
        if (Globals.isNeedRecreateBitmap(rgbBitmap, mWidth, mHeight)) {
            rgbBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Log.d("camtrace", "createBitmap decode");
        }

        // The target colorspace is set on every call because decodeFrameNeedYV12 switches the
        // shared converter to YV12.
        wtkyuv.set_convert_function(WtkYuv.Colorspaces.NV21, WtkYuv.Colorspaces.RGBA);

        wtkyuv.convert(data, rgbBitmap, mLeftRight, mUpDown);

        return rgbBitmap;
    }

    /**
     * Fills the RGBA bitmap first, then writes a YV12 copy of the same frame into yv12Array.
     */
    Bitmap decodeFrameNeedYV12(byte[] data) {
        // get bitmap
        Bitmap bitmap = decodeFrame(data);
        // get yv12
        boolean flip = isBackCamera == mLeftRight;
        // flip equals mLeftRight for the back camera and is its inverse for the front one; a front
        // camera with mLeftRight true gets an unflipped YV12 copy.
        wtkyuv.set_convert_function(WtkYuv.Colorspaces.NV21, WtkYuv.Colorspaces.YV12);
        // YV12 takes 1.5 bytes per pixel, so 640x480 needs 460800 bytes. The array is reallocated
        // only when the preview size changes.
        if (yv12Array == null || yv12ArrayWidth != mWidth
                || yv12ArrayHeight != mHeight) {
            int width = mWidth;
            int height = mHeight;
            final float BYTES_PER_PIXEL = 1.5F;
            yv12Array = new byte[(int) (width * height * BYTES_PER_PIXEL)];
            yv12ArrayWidth = width;
            yv12ArrayHeight = height;
            Log.d("camtrace", "new byte yv12Array");
        }
        wtkyuv.convert(data, yv12Array, mWidth, mHeight, flip, mUpDown);
        return bitmap;
    }

    /**
     * Takes effect on the next open, where cameraOpen replaces an out-of-range value.
     */
    public void setDeviceNumber(int id) {
        mWebCamOption.DeviceNumber = id;

    }


    /**
     * Steps to the next device and wraps to 0 past the last one, so with 2 cameras, 1 gives 0.
     * When DevicesNumber() reports -1, the result is 0.
     */
    public int getNextDeviceID() {
        int id = mWebCamOption.DeviceNumber;
        id++;

        if (id > DevicesNumber() - 1) {
            id = 0;
        }
        return id;
    }

    /**
     * Changes only the request; the next open uses it, possibly adjusted to a supported size.
     */
    public void setResolution(int width, int height) {
        mWebCamOption.mWidth = width;
        mWebCamOption.mHeight = height;
    }

    /**
     * Run on the camera thread at the end of a successful open.
     */
    public void setOnStartedListener(Runnable listener) {
        onStartedListener = listener;
    }

    /**
     * Run by stop() on the calling thread, after the mode becomes CLOSED.
     */
    public void setOnStoppedListener(Runnable listener) {
        onStoppedListener = listener;
    }
}
