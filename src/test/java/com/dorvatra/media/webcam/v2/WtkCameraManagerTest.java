/*
 * Tests WtkCameraManager against Robolectric's shadow of the old Camera API. Two host cameras are
 * registered and a manager is built on a fresh activity. Each test then hands synthetic NV21
 * frames to the Camera returned by ShadowHostCamera.awaitOpened. A camera must be started and
 * opened before frames are injected. The listener copies four corner pixels of each delivered
 * image into a queue, which the test thread polls with a timeout.
 */
package com.dorvatra.media.webcam.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The live camera as a module drives it: WtkCameraManager on an AppCompatActivity, with no Camera2
 * camera registered, so it takes the CameraX path over the host's android.hardware.Camera. A
 * LEGACY Camera2 camera makes it take the legacy path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostCamera.class)
@SuppressWarnings("deprecation")
public class WtkCameraManagerTest {
    /**
     * A 640 × 480 frame gives an NV21 buffer of 640 × 480 × 3 / 2 = 460800 bytes: 307200 luma
     * bytes, then 153600 interleaved chroma bytes.
     */
    private static final int W = 640, H = 480;
    /**
     * Corner colours in the listener's order: top-left, bottom-left, top-right, bottom-right. Here
     * the left column is red and the right blue, as in the unflipped frame.
     */
    private static final int[] RED_BLUE = { Color.RED, Color.RED, Color.BLUE, Color.BLUE };
    private static final int[] BLUE_RED = { Color.BLUE, Color.BLUE, Color.RED, Color.RED };

    /**
     * The queue is unbounded, so frames delivered while the test is not polling are kept in order.
     */
    private final BlockingQueue<int[]> captured = new LinkedBlockingQueue<>();
    /** Keeps the left and right pixels of the top and bottom rows, as the bitmap is reused. */
    private final CameraEventsListener listener = image -> captured.add(new int[] {
            image.getPixel(0, 0), image.getPixel(0, H - 1), image.getPixel(W - 1, 0), image.getPixel(W - 1, H - 1) });
    private AppCompatActivity activity;
    private WtkCameraManager manager;

    @Before
    public void setUp() {
        // The ids matter: the back camera is 0 and the front 1, which is what
        // getLastOpenedCameraId is checked against.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        manager = new WtkCameraManager(activity);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** NV21, left half red (Y 81, U 90, V 240), right half blue (Y 41, U 240, V 110). */
    private static byte[] redBlueFrame() {
        byte[] frame = new byte[W * H * 3 / 2];
        for (int i = 0; i < W * H; i++) {
            // Luma is set by column: columns 0 to 319 get 81 and 320 to 639 get 41, in every row.
            frame[i] = (byte) (i % W < W / 2 ? 81 : 41);
        }
        // Each chroma row is W bytes holding W / 2 pairs, so byte column c (even) covers image
        // columns c and c + 1. A column below 320 is therefore in the left half: i = W * H + 318
        // is left and W * H + 320 is right.
        for (int i = W * H; i < frame.length; i += 2) {
            boolean left = (i - W * H) % W < W / 2;
            frame[i] = (byte) (left ? 240 : 110);
            frame[i + 1] = (byte) (left ? 90 : 240);
        }
        return frame;
    }

    private int[] capture(Camera camera) throws InterruptedException {
        // The shadow calls the camera's registered preview callback. The poll waits up to 5 s, so
        // a stalled pipeline fails with a message instead of hanging.
        shadowOf(camera).invokePreviewCallback(redBlueFrame());
        int[] pixels = captured.poll(5, TimeUnit.SECONDS);
        assertNotNull("no frame reached the listener", pixels);
        return pixels;
    }

    @Test
    public void hostFrameReachesListenerAsRgbaAndMirrored() throws Exception {
        manager.startCamera(WtkCameraManager.Facing.BACK, listener);
        Camera camera = ShadowHostCamera.awaitOpened();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertArrayEquals(RED_BLUE, capture(camera));

        // The flip lands on a worker thread: frames are handed in until one shows it.
        manager.mirrorImageHorizontally();
        int[] pixels = capture(camera);
        // This allows up to 50 extra frames. The first frame whose top-left pixel is no longer red
        // ends the loop, and the assertion then checks all four corners.
        for (int i = 0; i < 50 && pixels[0] == Color.RED; i++) {
            pixels = capture(camera);
        }
        assertArrayEquals(BLUE_RED, pixels);
    }

    @Test
    public void switchCameraOpensTheOtherFacingAndStopReleasesIt() throws Exception {
        manager.startCamera(WtkCameraManager.Facing.BACK, listener);
        Camera back = ShadowHostCamera.awaitOpened();

        manager.switchCamera();
        Camera front = ShadowHostCamera.awaitOpened();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The back camera must already be released once the front one has opened.
        assertTrue(shadowOf(back).isReleased());
        assertArrayEquals(RED_BLUE, capture(front));

        manager.stopCamera();
        // The release is polled rather than asserted at once: the main looper is idled and the
        // test sleeps 10 ms per try, up to 500 tries, about 5 s.
        for (int i = 0; i < 500 && !shadowOf(front).isReleased(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(front).isReleased());
    }

    @Test
    public void aLegacyCameraThatWasBusyOpensOnTheNextStart() throws Exception {
        // Builds a Camera2 characteristics object with only lens facing and hardware level set,
        // registered under id "0" with the system CameraManager.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        ShadowHostCamera.busy = true;
        manager.startCamera(WtkCameraManager.Facing.BACK, listener);
        // Waits up to 500 × 10 ms for the busy flag to turn false. The second start must then open
        // the camera.
        for (int i = 0; i < 500 && ShadowHostCamera.busy; i++) {
            Thread.sleep(10);
        }

        manager.startCamera(WtkCameraManager.Facing.BACK, listener);
        Camera camera = ShadowHostCamera.awaitOpened();
        // the legacy camera takes its callback just after the preview starts
        for (int i = 0; i < 100 && captured.isEmpty(); i++) {
            shadowOf(camera).invokePreviewCallback(redBlueFrame());
            Thread.sleep(10);
        }
        // Whatever the retries queued, the first delivered frame must be unflipped.
        assertArrayEquals(RED_BLUE, captured.poll(5, TimeUnit.SECONDS));
    }
}
