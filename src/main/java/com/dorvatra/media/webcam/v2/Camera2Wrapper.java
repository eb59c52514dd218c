package com.dorvatra.media.webcam.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * CameraX-based camera. Frames are analysed on a background thread, repacked into NV21 and handed
 * to the listener as an RGBA bitmap.
 */
class Camera2Wrapper extends CameraWrapperBase {
    private int cameraFacing;
    private ProcessCameraProvider cameraProvider;
    /**
     * A single thread runs every analyzer call in turn, so the shared bitmap in decodeNV21Frame is
     * never converted into by two frames at once.
     */
    private Executor cameraExecutor = Executors.newSingleThreadExecutor();

    Camera2Wrapper(Context context, CameraEventsListener callbacks) {
        super(context, callbacks);
    }

    @Override
    public void start(WtkCameraManager.Facing facingConstraint) {
        cameraFacing = convertToCameraFacing(facingConstraint);

        final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        // The listener runs on the main executor, where CameraX expects binding to happen. If
        // context is not a LifecycleOwner, the cast throws and is only logged.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                final CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(cameraFacing)
                        .build();
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setTargetResolution(WtkCameraManager.DEFAULT_CAM_RESOLUTION)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // With KEEP_ONLY_LATEST, frames that arrive while this analyzer is busy are
                // dropped, not queued.
                imageAnalysis.setAnalyzer(cameraExecutor, image -> onPreviewFrame(image));
                cameraProvider.bindToLifecycle((LifecycleOwner) context, cameraSelector, imageAnalysis);

                Log.d("elroot", facingToString(cameraFacing) + " camera started");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    @Override
    public void stop() {
        // Unbinding is posted to the main looper, the same queue start uses to bind. In
        // switchCamera the old unbind therefore runs before the new bind.
        new Handler(context.getMainLooper()).post(() -> {
            if (cameraProvider != null) {
                cameraProvider.unbindAll();
                cameraProvider = null;

                Log.d("elroot", facingToString(cameraFacing) + " camera stopped");
            }
        });
    }

    @Override
    public void switchCamera() {
        // cameraFacing holds CameraSelector constants. Any value other than BACK switches to BACK.
        WtkCameraManager.Facing oppositeFacing = cameraFacing == CameraSelector.LENS_FACING_BACK ?
                WtkCameraManager.Facing.FRONT : WtkCameraManager.Facing.BACK;
        stop();
        start(oppositeFacing);
    }

    @Override
    public boolean hasFacing(WtkCameraManager.Facing facing) {
        // Compares with the last requested facing, even if that start failed or the camera was
        // stopped since.
        return convertToCameraFacing(facing) == cameraFacing;
    }

    public static int convertToCameraFacing(WtkCameraManager.Facing facingConstraint) {
        // Anything other than BACK, null included, maps to FRONT.
        return facingConstraint == WtkCameraManager.Facing.BACK ?
                CameraSelector.LENS_FACING_BACK :
                CameraSelector.LENS_FACING_FRONT;
    }

    /**
     * The frame must be closed, or the analyzer receives no further images.
     */
    private void onPreviewFrame(ImageProxy image) {
        if (cameraEventsListener != null) {
            byte[] nv21 = YUV_420_888toNV21(image);
            if (nv21 != null) {
                Bitmap bitmap = decodeNV21Frame(nv21, image.getWidth(), image.getHeight());
                cameraEventsListener.onCapture(bitmap);
            }
        }
        image.close();
    }

    /**
     * Returns the full Y plane followed by interleaved V,U pairs at half width and half height.
     * Returns null for any format other than YUV_420_888.
     */
    private byte[] YUV_420_888toNV21(ImageProxy image) {
        if (ImageFormat.YUV_420_888 != image.getFormat()) {
            Log.e("elrood", "Unexpected image format: " + image.getFormat());
            return null;
        }

        int width = image.getWidth();
        int height = image.getHeight();

        ImageProxy.PlaneProxy yPlane = image.getPlanes()[0];
        ImageProxy.PlaneProxy uPlane = image.getPlanes()[1];
        ImageProxy.PlaneProxy vPlane = image.getPlanes()[2];

        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();

        int y_rowStride = yPlane.getRowStride();
        int y_pixelStride = yPlane.getPixelStride();

        int v_rowStride = vPlane.getRowStride();
        int v_pixelStride = vPlane.getPixelStride();

        int nv21Pos = 0;
        // Y bytes plus one V and one U byte per 2x2 block. For 640x480: 307200 + 76800*2 = 460800.
        byte[] nv21Buffer = new byte[width * height + width * height / 4 * 2];

        if (y_rowStride == width) {
            // No padding on this plane, so we can bulk copy row by row
            yBuffer.get(nv21Buffer, nv21Pos, width * height);
            nv21Pos += width * height;
        } else {
            // Copy row by row only the pixels that belong to this plane
            int rowsRemaining = width * height;

            int rowPos = -y_rowStride; // this way the first iter puts rowPos to 0
            // Each pass adds width to nv21Pos, so the loop stops after height rows. With stride
            // 704 and width 640, row r starts at byte r*704 and only its first 640 bytes are
            // copied.
            while (nv21Pos < rowsRemaining) {
                rowPos += y_rowStride; // set at the beginning of the row
                yBuffer.position(rowPos); // forward fast until the row
                yBuffer.get(nv21Buffer, nv21Pos, width); // bulk copy
                nv21Pos += width; // advance by 1 row (notice it's not the stride)
            }
        }

        // now copy the vu data
        if (v_pixelStride == 2 && v_rowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            // The u_buffer and v_buffer may be two views of the same interleaved buffer, offset by one byte.
            // In that case the whole VU data can be copied at once.
            byte savePixel = vBuffer.get(1);
            try {
                // If writing to V's second byte also changes U's first byte, the two views share
                // memory, with U one byte after V. A read-only buffer throws here, is left
                // unchanged, and falls back to the byte loop.
                vBuffer.put(1, (byte)~savePixel);
                if (uBuffer.get(0) == (byte)~savePixel) {
                    // Restores the original byte before copying, so the frame data is left
                    // unchanged.
                    vBuffer.put(1, savePixel);
                    vBuffer.position(0);
                    uBuffer.position(0);

                    // One V byte followed by the whole U view reproduces the shared VUVU... memory
                    // in NV21 order. This relies on the U view ending where the VU area of
                    // nv21Buffer ends.
                    vBuffer.get(nv21Buffer, nv21Pos, 1);
                    uBuffer.get(nv21Buffer, nv21Pos + 1, uBuffer.remaining());

                    return  nv21Buffer; // shortcut
                }

                // Aright... the buffers are not that lucky, we'll have to do this the hard way, byte by byte
                vBuffer.put(1, savePixel);
            } catch (ReadOnlyBufferException e) {
                e.printStackTrace();
            }
        }

        // Reads V and U at the same offset, computed from V's strides, so U must use the same
        // layout. With pixel stride 2 and row stride 640, row 1, col 3 reads offset 3*2 + 640 =
        // 646.
        for (int row = 0; row < image.getHeight() / 2; row++) {  //downsample on y and x axis
            for (int col = 0; col < image.getWidth() / 2; col++) {
                int vuPos = col * v_pixelStride + row * v_rowStride;
                nv21Buffer[nv21Pos++] = vBuffer.get(vuPos);
                nv21Buffer[nv21Pos++] = uBuffer.get(vuPos);
            }
        }

        return nv21Buffer;
    }

    private String facingToString(int facing) {
        switch (facing) {
            case CameraSelector.LENS_FACING_BACK: return "BACK";
            case CameraSelector.LENS_FACING_FRONT: return "FRONT";
            default: return "UNKNOWN";
        }
    }
}
