/*
 * Stand-in for CameraX's androidx.camera.core.ImageProxy (androidx.camera:camera-core), which can't be
 * had: one camera image, handed to an ImageAnalysis.Analyzer, with its planes.
 */
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy {
    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
