/*
 * Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (androidx.camera:camera-lifecycle),
 * which can't be had. bindToLifecycle has the ImageAnalysis open its android.hardware.Camera, and
 * unbindAll releases it; the owner's lifecycle is not followed (the app unbinds on its own).
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.Camera;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Gives an already completed future from getInstance and, unlike CameraX, ignores the owner's
 * lifecycle in bindToLifecycle: the camera opens through the ImageAnalysis at once and stays open
 * until unbindAll releases it.
 */
@SuppressWarnings("deprecation")
public final class ProcessCameraProvider {
    private Camera camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ProcessCameraProvider provider = new ProcessCameraProvider();
        return new ListenableFuture<ProcessCameraProvider>() {
            public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            public boolean isCancelled() { return false; }
            public boolean isDone() { return true; }
            public ProcessCameraProvider get() { return provider; }
            public ProcessCameraProvider get(long timeout, TimeUnit unit) { return provider; }
        };
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, ImageAnalysis analysis) {
        camera = analysis.openCamera(selector);
    }

    public void unbindAll() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
