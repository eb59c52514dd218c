/*
 * Abstract base that holds a camera engine's option object, its current mode and three listeners.
 * Subclasses implement pause, resume, start, stop and takePicture, and report frames, pictures and
 * errors through the listeners.
 */
package com.dorvatra.media;

import android.graphics.Bitmap;

/**
 * Base of a camera engine: its options, its mode and the listeners it reports to.
 */
public abstract class WebCamBasic {
    protected WebCamOption mWebCamOption;
    /**
     * Volatile, so a mode written on one thread is seen at once by readers on other threads
     * without locking.
     */
    protected volatile CamModesEnum m_cameraMode = CamModesEnum.CAMERA_CLOSED;
    protected OnCaptureListener onCaptureListener;
    protected OnTakeBigPictureListener onTakeBigPictureListener;
    protected OnErrorOnCameraListener onErrorOnCameraListener;

    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap, byte[] yv12);
    }

    public interface OnTakeBigPictureListener {
        void onTakeBigPic(boolean ok, String path);

        void onTakeBigPic(Bitmap bitmap);
    }

    public interface OnErrorOnCameraListener {
        void onErrorOnCamera(String message);
    }

    public WebCamBasic(WebCamOption webCamOption) {
        mWebCamOption = webCamOption;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void stop();

    public abstract void takePicture(String fpath);
}
