/*
 * Runs the motion camera activity under Robolectric with a shadow host camera. setUp registers a
 * back camera, grants permissions, deletes earlier clips and encodes a three-frame 64x48 blue
 * sample clip, then starts the activity and waits for the camera and the file grid. Frames are
 * NV21 buffers built by scene from the blockSize, blockTop and odd fields, so tests change those
 * fields between calls to shape what is fed. hand feeds one buffer and blocks until the shown
 * picture changes and no thread is inside MotActivity.onCapture. Whether a clip is being written
 * is read from the clip-length text's visibility.
 */
package eu.weldador.labcamera.modules.motioncam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvatra.Globals;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;

import eu.weldador.labcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;

/**
 * The motion cam as the app starts it, with one sample clip, fed 640x480 NV21 frames by the host
 * camera: a grey scene with a white block that stays put (still) or jumps between two places
 * (moving).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowHostMediaScanner.class})
@SuppressWarnings("deprecation")
public class MotActivityTest {
    // The size of every NV21 buffer handed to the camera.
    private static final int W = 640, H = 480;
    private MotActivity activity;
    private Camera camera;
    /** The block's width (its height is 3/4 of it; 160 covers 6.25 % of the frame) and top. */
    private int blockSize = 160, blockTop = 0;
    /** The background takes two grey levels in turn, 9 apart: under the threshold of 20. */
    private boolean odd;

    @Before
    public void start() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Removes .mp4 files left by earlier runs, so clips() sees only this test's output.
        for (File clip : clips()) {
            clip.delete();
        }
        File samples = new File(Globals.MOTION_CAM_PATH, Globals.SAMPLES_DIR);
        samples.mkdirs();
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        // Opens a 64x48, 30 fps encoder fed RGBA bitmaps, writing to the samples folder.
        recorder.open(new File(samples, "sample.mp4").getPath(), 64, 48, 30, FFmpegInputTypes.RGBA, -1, false);
        for (int i = 0; i < 3; i++) {
            // Three identical blue frames. The playback test later looks for blue at the clip's
            // centre.
            recorder.add_frame(frame);
        }
        recorder.close();

        activity = Robolectric.buildActivity(MotActivity.class).setup().get();
        camera = ShadowHostCamera.awaitOpened();
        activity.mModuleFileGridView.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands n frames, the block's left edge taking the given places in turn. */
    private void frames(int n, int... blockLefts) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // The block positions are cycled: frames(4, 0, 320) uses 0, 320, 0, 320.
            hand(scene(blockLefts[i % blockLefts.length]));
        }
    }

    private byte[] scene(int blockLeft) {
        byte[] frame = new byte[W * H * 3 / 2];
        // The background alternates between 100 and 108 with each call, so consecutive frames
        // never have the same background.
        odd = !odd;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // The block's height is blockSize * 3 / 4: 120 rows for 160, 60 rows for 80.
                boolean block = x >= blockLeft && x < blockLeft + blockSize && y >= blockTop && y < blockTop + blockSize * 3 / 4;
                frame[y * W + x] = (byte) (block ? 230 : odd ? 100 : 108);
            }
        }
        // Every chroma byte is 128, so the frame is colourless.
        Arrays.fill(frame, W * H, frame.length, (byte) 128);
        return frame;
    }

    /** Hands a frame to the host camera, waits until MotActivity has handled it, runs the UI work. */
    private void hand(byte[] frame) throws InterruptedException {
        // The background flips on every scene, so the probe changes once the frame is drawn. The
        // loop also waits for onCapture to leave every stack, and gives up after 10 s.
        int before = probe();
        shadowOf(camera).invokePreviewCallback(frame);
        long end = System.currentTimeMillis() + 10000;
        while (probe() == before || inCapture()) {
            assertTrue("frame not handled", System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
        // Runs the UI work the frame posted, such as visibility changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A background pixel of the picture box, near the bottom right corner, where no block goes. */
    private int probe() {
        Bitmap image = activity.mPicbox.getImage();
        // In 640x480 terms the probe is (600,450). It lies right of column 479, the furthest any
        // block reaches, and below row 419, the lowest block row when blockTop is 300.
        return image == null ? 0 : image.getPixel(image.getWidth() * 15 / 16, image.getHeight() * 15 / 16);
    }

    private static boolean inCapture() {
        // Searches every live thread's stack for a frame of MotActivity.onCapture.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getMethodName().equals("onCapture") && e.getClassName().equals(MotActivity.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clip's length shows only while one is being written. */
    private boolean clipRunning() {
        return activity.mFrameTimeText.getVisibility() == View.VISIBLE;
    }

    private static File[] clips() {
        File[] files = new File(Globals.MOTION_CAM_PATH).listFiles(f -> f.getName().endsWith(".mp4"));
        // listFiles returns null when the folder is missing, so an empty array is returned
        // instead.
        return files == null ? new File[0] : files;
    }

    @Test
    public void liveViewMarksTheMovingPixels() throws Exception {
        // The block moves from columns 0–159 to 320–479 on rows 0–119. The probes at (80,60) and
        // (400,60), scaled to the image, fall in the old and new places. The background probe's
        // red equals its green, meaning grey.
        frames(2, 0);
        frames(1, 320);
        Bitmap image = activity.mPicbox.getImage();
        // Red where the block left and where it came, grey elsewhere.
        int left = image.getPixel(image.getWidth() * 80 / W, image.getHeight() * 60 / H);
        int came = image.getPixel(image.getWidth() * 400 / W, image.getHeight() * 60 / H);
        assertTrue(Color.red(left) > Color.green(left) + 100);
        assertTrue(Color.red(came) > Color.green(came) + 100);
        assertEquals(Color.red(probe()), Color.green(probe()));
    }

    @Test
    public void aFrameBeforeTheLayoutKeepsTheLiveViewGoing() throws Exception {
        // The activity is started without visible(), so the first frame arrives before layout. The
        // frame after visible() must match the view's width.
        ActivityController<MotActivity> controller = Robolectric.buildActivity(MotActivity.class).create().start().resume();
        activity = controller.get();
        camera = ShadowHostCamera.awaitOpened();
        frames(1, 0);
        controller.visible();
        frames(1, 320);
        assertEquals(activity.mPicbox.getWidth(), activity.mPicbox.getImage().getWidth());
    }

    @Test
    public void aHigherSensitivityRecordsASmallerMotion() throws Exception {
        // An 80x60 block covers 4800 of 307200 pixels, 1.5625 %. Four alternating frames start no
        // clip, but after sensitivity is set to 40, two do.
        blockSize = 80;
        click(activity.mRecordButton);
        frames(4, 0, 320);
        assertFalse(clipRunning());
        activity.mSenSlider.setProgress(40);
        frames(2, 0, 320);
        assertTrue(clipRunning());
    }

    @Test
    public void aDraggedZoneIsTheOnlyPlaceWatched() throws Exception {
        frames(1, 0);
        // Drag over the lower half of the picture.
        Point offset = activity.mPicbox.getCanvasOffset();
        Bitmap image = activity.mPicbox.getImage();
        // Drags in view coordinates from the left edge at half height to the bottom-right corner,
        // marking the lower half. A block on rows 0–119 lies outside that zone; with blockTop 300
        // it spans rows 300–419, inside.
        touch(MotionEvent.ACTION_DOWN, offset.x + 1, offset.y + image.getHeight() / 2);
        touch(MotionEvent.ACTION_MOVE, offset.x + image.getWidth() / 2, offset.y + image.getHeight() - 1);
        touch(MotionEvent.ACTION_UP, offset.x + image.getWidth() - 1, offset.y + image.getHeight() - 1);
        click(activity.mRecordButton);
        frames(4, 0, 320);
        assertFalse(clipRunning());
        blockTop = 300;
        frames(2, 0, 320);
        assertTrue(clipRunning());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.mPicbox.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void armedItRecordsWhileMovingAndClosesAfterSixtyOneQuietFrames() throws Exception {
        click(activity.mRecordButton);
        // While armed, camera flip and camera change are disabled.
        assertFalse(activity.findViewById(R.id.flip_camera_x_button).isEnabled());
        assertFalse(activity.findViewById(R.id.change_camera_button).isEnabled());
        assertTrue(activity.isRecording());

        // Five frames with the block still create no clip file.
        frames(5, 0);
        assertFalse(clipRunning());
        assertEquals(0, clips().length);

        // The jump from 320 to 0 opens a clip at MotionCam/video.mp4, and the video panel stays
        // hidden.
        frames(2, 320, 0);
        assertTrue(clipRunning());
        assertEquals(View.GONE, activity.mVideoPlayerPanel.getVisibility());
        String clip = clips()[0].getPath();
        assertTrue(clip.endsWith("MotionCam/video.mp4"));

        // Sixty still frames keep the clip open; the next still frame closes it. The file then
        // reaches the media library and the scanner as video/mp4.
        frames(60, 0);
        assertTrue(clipRunning());
        // 61 frames at 30 fps.
        assertEquals("00:02:03", activity.mFrameTimeText.getText().toString());
        frames(1, 0);
        assertFalse(clipRunning());
        assertTrue(ShadowHostMediaScanner.libraryFile("video.mp4").length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip));
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("video/mp4"));
        // Still armed.
        assertTrue(activity.isRecording());
        assertFalse(activity.findViewById(R.id.flip_camera_x_button).isEnabled());
    }

    @Test
    public void disarmingClosesTheClipAndEndsRecording() throws Exception {
        click(activity.mRecordButton);
        frames(2, 320, 0);
        assertTrue(clipRunning());
        // Disarming while a clip is open closes it and enables the camera buttons again.
        click(activity.mRecordButton);
        assertFalse(clipRunning());
        assertFalse(activity.isRecording());
        assertTrue(activity.findViewById(R.id.flip_camera_x_button).isEnabled());
        // The own-files tab lists the clip at once.
        activity.mModuleFileGridView.waitForRefreshThread();
        click(activity.mUserVideoListButton);
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());

        // Armed again, a still scene records nothing.
        click(activity.mRecordButton);
        // Sixty-two still frames while armed write nothing, and the own-files grid keeps its
        // single clip.
        frames(62, 0);
        assertFalse(clipRunning());
        activity.mModuleFileGridView.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());
    }

    @Test
    public void tabsSwitchBetweenSampleAndOwnVideos() {
        // The sample tab starts active with the one sample clip. The own tab is empty because
        // setUp deleted every clip.
        assertTrue(activity.mSampleVideoListButton.isActivated());
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());
        click(activity.mUserVideoListButton);
        assertTrue(activity.mUserVideoListButton.isActivated());
        assertFalse(activity.mSampleVideoListButton.isActivated());
        assertEquals(0, activity.mModuleFileGridView.getAdapter().getCount());
        click(activity.mSampleVideoListButton);
        assertFalse(activity.mUserVideoListButton.isActivated());
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());
    }

    @Test
    public void aClipFromTheGridPlaysInTheVideoPanel() throws Exception {
        // Opening the sample shows the video panel, hides record and, after the idle, releases the
        // camera.
        activity.mModuleFileGridView.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.mVideoPlayerPanel.getVisibility());
        assertEquals(View.GONE, activity.mRecordButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).isReleased());

        click(activity.mVideoPlayerPanel.getPlayVideoButton());
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s until the shown picture is the 64-wide clip frame, then checks that
        // its centre (32,24) is blue.
        while (activity.mPicbox.getImage().getWidth() != 64) {
            assertTrue("no frame of the clip shown", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        int shown = activity.mPicbox.getImage().getPixel(32, 24);
        assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);

        // Going back to the camera hides the panel, shows record and opens the camera again.
        click(activity.mVideoPlayerPanel.getBackToCameraButton());
        assertEquals(View.GONE, activity.mVideoPlayerPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mRecordButton.getVisibility());
        ShadowHostCamera.awaitOpened();
    }
}
