/*
 * Stand-in for CameraX's androidx.camera.core.ImageAnalysis (androidx.camera:camera-core), which can't
 * be had. Bound by the stand-in ProcessCameraProvider, it takes the NV21 preview frames of an
 * android.hardware.Camera and gives them to the analyzer, on the analyzer's executor, as YUV_420_888
 * images laid out as a camera HAL lays out NV21 memory: a Y plane, and V and U planes that are views
 * of the one VUVU... area, U one byte after V, pixel stride 2. Frames are kept as
 * STRATEGY_KEEP_ONLY_LATEST keeps them: while an image is not yet closed, a new frame replaces the
 * one waiting, and the analyzer gets the latest one next.
 */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class ImageAnalysis {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;
    private Image waiting;
    private boolean analyzing;

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Not a CameraX member: how the stand-in ProcessCameraProvider binds this use case. Opens the
     * first android.hardware.Camera with the selector's facing, sets NV21 at the supported preview
     * size closest in area to the target resolution, and feeds every preview frame to the analyzer.
     * On a host, Robolectric's ShadowCamera is that camera and its invokePreviewCallback hands frames
     * in.
     */
    public Camera openCamera(CameraSelector selector) {
        int facing = selector.lensFacing == CameraSelector.LENS_FACING_BACK ?
                Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        do {
            if (++id == Camera.getNumberOfCameras()) {
                throw new IllegalArgumentException("No available camera can be found");
            }
            Camera.getCameraInfo(id, info);
        } while (info.facing != facing);

        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        int target = targetResolution.getWidth() * targetResolution.getHeight();
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
            if (Math.abs(s.width * s.height - target) < Math.abs(size.width * size.height - target)) {
                size = s;
            }
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        int width = size.width, height = size.height;
        camera.setPreviewCallback((data, cam) -> onFrame(data, width, height));
        camera.startPreview();
        return camera;
    }

    private void onFrame(byte[] nv21, int width, int height) {
        Image image = new Image(nv21.clone(), width, height);
        synchronized (this) {
            if (analyzer == null) {
                return;
            }
            if (analyzing) {
                waiting = image;
                return;
            }
            analyzing = true;
        }
        analyze(image);
    }

    private void analyze(Image image) {
        Analyzer analyzer;
        Executor executor;
        synchronized (this) {
            analyzer = this.analyzer;
            executor = this.executor;
        }
        executor.execute(() -> analyzer.analyze(image));
    }

    private void onClosed() {
        Image next;
        synchronized (this) {
            next = waiting;
            waiting = null;
            analyzing = next != null;
        }
        if (next != null) {
            analyze(next);
        }
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size resolution) {
            targetResolution = resolution;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }

    private final class Image implements ImageProxy {
        private final int width, height;
        private final PlaneProxy[] planes;

        Image(byte[] nv21, int width, int height) {
            this.width = width;
            this.height = height;
            int ySize = width * height;
            planes = new PlaneProxy[] {
                    plane(ByteBuffer.wrap(nv21, 0, ySize), width, 1),
                    plane(ByteBuffer.wrap(nv21, ySize + 1, ySize / 2 - 1), width, 2),
                    plane(ByteBuffer.wrap(nv21, ySize, ySize / 2 - 1), width, 2) };
        }

        private PlaneProxy plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            ByteBuffer slice = buffer.slice();
            return new PlaneProxy() {
                public ByteBuffer getBuffer() { return slice; }
                public int getRowStride() { return rowStride; }
                public int getPixelStride() { return pixelStride; }
            };
        }

        public int getFormat() { return ImageFormat.YUV_420_888; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public PlaneProxy[] getPlanes() { return planes; }
        public void close() { onClosed(); }
    }
}
