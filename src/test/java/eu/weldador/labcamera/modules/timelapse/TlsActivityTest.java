/*
 * Drives TlsActivity through Robolectric with a shadowed camera and media scanner, timing frames
 * on the paused main-looper clock. setUp grants every permission, clears the time lapse folder,
 * rewrites a picture and a two-frame clip as samples, builds the activity, waits for the camera
 * and lets the grid's first refresh land. handFrame moves the clock forward, hands in a one-colour
 * NV21 frame and waits until the picture box shows a different Bitmap, so interval checks see the
 * set times. saved looks a file up both where the library keeps it and among the paths the scanner
 * was given.
 */
package eu.weldador.labcamera.modules.timelapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.dorvatra.Globals;
import com.dorvatra.media.RealVideoPlayer;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;

import org.junit.After;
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
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The time lapse module as the launcher starts it, with the host camera handing in NV21 frames at
 * times the test sets on the (paused) system clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowHostMediaScanner.class})
@SuppressWarnings("deprecation")
public class TlsActivityTest {
    // Size of the camera frames handed in; the samples are 64×48.
    private static final int W = 640, H = 480;

    private ActivityController<TlsActivity> controller;
    private TlsActivity activity;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as a back camera so the activity has one to open.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Globals keeps its folder from one test to the next: own files go, the samples (a green
        // picture and a clip of two frames) are written again.
        File[] old = new File(Globals.TIME_LAPSE_PATH).listFiles();
        for (File f : old != null ? old : new File[0]) {
            // delete only removes files and empty folders, so the samples folder may stay and is
            // written over below.
            f.delete();
        }
        File samples = new File(Globals.TIME_LAPSE_PATH, "samples");
        samples.mkdirs();
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(samples, "picture.jpg"))) {
            // Quality 95 keeps the green within assertColour's tolerance.
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        recorder.open(new File(samples, "clip.mp4").getPath(), 64, 48, 30.0f, FFmpegInputTypes.RGBA, -1, false);
        frame.eraseColor(Color.RED);
        recorder.add_frame(frame);
        frame.eraseColor(Color.BLUE);
        // Two frames, red then blue.
        recorder.add_frame(frame);
        recorder.close();

        controller = Robolectric.buildActivity(TlsActivity.class).setup();
        activity = controller.get();
        camera = ShadowHostCamera.awaitOpened();
        // The grid fills on its own thread; waiting and then idling applies the posted adapter
        // update before tests count items.
        activity.mModuleFileGridView.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the picture box's thread and any video capture. */
    @After
    public void tearDown() {
        // controller is always set by setUp, so no null check is needed.
        controller.pause();
    }

    /** A file the module wrote and gave to the media library, where the library keeps it now. */
    private static File saved(String name) {
        File file = ShadowHostMediaScanner.libraryFile(name);
        assertTrue(name + " not in the media library", file != null && file.exists());
        // The path given to the scanner must be the module's folder plus the file name.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(Globals.TIME_LAPSE_PATH + name));
        return file;
    }

    /** NV21 of one colour: red is Y 81, U 90, V 240; blue is Y 41, U 240, V 110. */
    private static byte[] nv21(boolean red) {
        // NV21 holds W·H luma bytes followed by W·H/2 chroma bytes.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int i = 0; i < W * H; i++) {
            frame[i] = (byte) (red ? 81 : 41);
        }
        // NV21 interleaves chroma V first, then U, for each pair.
        for (int i = W * H; i < frame.length; i += 2) {
            frame[i] = (byte) (red ? 240 : 110);
            frame[i + 1] = (byte) (red ? 90 : 240);
        }
        return frame;
    }

    /** Hands a frame in after the clock moved on, and waits until the module has shown it. */
    private void handFrame(long afterMs, boolean red) throws InterruptedException {
        // Advances the paused clock by afterMs, so successive frames carry time stamps that far
        // apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
        // The current Bitmap is kept to detect the new frame by identity.
        Bitmap shown = activity.mPicbox.getImage();
        shadowOf(camera).invokePreviewCallback(nv21(red));
        // Waits up to 500 × 10 ms, about 5 s.
        for (int i = 0; i < 500 && activity.mPicbox.getImage() == shown; i++) {
            Thread.sleep(10);
        }
        assertNotSame("the frame was not shown", shown, activity.mPicbox.getImage());
        // Runs what the frame posted to the main thread, such as the frame counter update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife drops clicks until the main looper has run once since the last one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ModuleFileData gridItem(int position) {
        return (ModuleFileData) activity.mModuleFileGridView.getAdapter().getItem(position);
    }

    private void clickGridItem(int position) {
        // Clicks the item at position with no view and id 0.
        activity.mModuleFileGridView.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertColour(int expected, int actual) {
        // JPEG shifts colours slightly, so each channel may differ by 24.
        assertEquals(Color.red(expected), Color.red(actual), 24);
        assertEquals(Color.green(expected), Color.green(actual), 24);
        assertEquals(Color.blue(expected), Color.blue(actual), 24);
    }

    @Test
    public void sliderSetsTheIntervalShownInItsText() {
        // Default, lowest and highest slider positions and the text each shows.
        assertEquals("00:05:00", activity.mIntervalText.getText().toString());
        activity.mIntervalSeekbar.setProgress(0);
        assertEquals("00:01:00", activity.mIntervalText.getText().toString());
        activity.mIntervalSeekbar.setProgress(100);
        assertEquals("60:00:00", activity.mIntervalText.getText().toString());
    }

    @Test
    public void recordingKeepsOneFramePerIntervalAndStopClosesTheClip() throws Exception {
        activity.mIntervalSeekbar.setProgress(0);
        click(activity.mRecordButton);
        assertTrue(activity.isRecording());
        assertTrue(activity.mRecordButton.isActivated());
        // Flipping the camera is disabled while recording.
        assertFalse(activity.findViewById(R.id.flip_camera_x_button).isEnabled());

        // 1 s interval: frames at 0, 0.999, 1.0, 1.5 and 2.1 s keep those at 0, 1.0 and 2.1 s.
        handFrame(0, true);
        // Clock times add up to 0, 999, 1000, 1500 and 2100 ms: 999 is under the interval after 0,
        // 1000 reaches it, 1500 is only 500 after 1000, and 2100 is 1100 after it.
        handFrame(999, false);
        handFrame(1, false);
        handFrame(500, true);
        handFrame(600, true);
        // The counter shows the three kept frames.
        assertEquals("Frames: 3", activity.mFrameCounterText.getText().toString());
        assertEquals(View.VISIBLE, activity.mFrameCounterText.getVisibility());

        click(activity.mRecordButton);
        assertFalse(activity.isRecording());
        assertFalse(activity.mRecordButton.isActivated());
        // Stopping enables flipping again.
        assertTrue(activity.findViewById(R.id.flip_camera_x_button).isEnabled());

        RealVideoPlayer player = new RealVideoPlayer();
        // Opening succeeds only on the closed clip in the media library.
        assertTrue(player.openVideoFile(saved("video.mp4").getPath()));
        assertEquals(100, player.getDuration());

        // The own-files tab lists the clip at once.
        activity.mModuleFileGridView.waitForRefreshThread();
        click(activity.mUserVideoListButton);
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());
        assertEquals("video.mp4", gridItem(0).mName);
        // Compared at day precision through the default date format, so the clip's date must be
        // today.
        assertEquals(DateFormat.getDateInstance().format(new Date()), DateFormat.getDateInstance().format(gridItem(0).mDate));
    }

    @Test
    public void takePictureSavesTheFrameAsJpeg() throws Exception {
        handFrame(0, false);
        click(activity.mTakePictureButton);

        Bitmap picture = BitmapFactory.decodeFile(saved("image.jpg").getPath());
        // The centre of a 640×480 frame must be blue, so the picture keeps the camera frame's size
        // and content.
        assertColour(Color.BLUE, picture.getPixel(W / 2, H / 2));
    }

    @Test
    public void tabsSwitchBetweenSamplesAndOwnFiles() {
        assertTrue(activity.mSampleVideoListButton.isActivated());
        // The samples tab, active at start, lists picture.jpg and clip.mp4.
        assertEquals(2, activity.mModuleFileGridView.getAdapter().getCount());

        click(activity.mUserVideoListButton);
        assertTrue(activity.mUserVideoListButton.isActivated());
        assertFalse(activity.mSampleVideoListButton.isActivated());
        // setUp cleared the module's own files, so this tab is empty.
        assertEquals(0, activity.mModuleFileGridView.getAdapter().getCount());

        click(activity.mSampleVideoListButton);
        assertTrue(activity.mSampleVideoListButton.isActivated());
        assertEquals(2, activity.mModuleFileGridView.getAdapter().getCount());
    }

    // Finds a grid item by its file name and fails when it is missing.
    private int positionOf(String name) {
        for (int i = 0; i < activity.mModuleFileGridView.getAdapter().getCount(); i++) {
            if (gridItem(i).mName.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    @Test
    public void clipFromTheGridPlaysInTheVideoPanelThenBackToCamera() throws Exception {
        clickGridItem(positionOf("clip.mp4"));
        assertEquals(View.VISIBLE, activity.mVideoPlayerPanel.getVisibility());
        assertEquals(View.GONE, activity.mRecordAndTakePictureLayout.getVisibility());
        // Showing a clip releases the camera.
        assertTrue(shadowOf(camera).isReleased());

        // Played to its end, the clip has shown its 64 px frames and offers play again.
        click(activity.mVideoPlayerPanel.getPlayVideoButton());
        // Idles and polls up to about 5 s until the play button is back, which happens when
        // playback ends.
        for (int i = 0; i < 500 && activity.mVideoPlayerPanel.getPlayVideoButton().getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, activity.mVideoPlayerPanel.getPlayVideoButton().getVisibility());
        assertEquals(64, activity.mPicbox.getImage().getWidth());

        click(activity.mVideoPlayerPanel.getBackToCameraButton());
        assertEquals(View.GONE, activity.mVideoPlayerPanel.getVisibility());
        // Back to camera opens it again; frames need the new Camera.
        camera = ShadowHostCamera.awaitOpened();
        handFrame(0, true);
        // The picture box again shows 640 px camera frames.
        assertEquals(W, activity.mPicbox.getImage().getWidth());
    }

    @Test
    public void pictureFromTheGridStaysUntilBackToCamera() throws Exception {
        clickGridItem(positionOf("picture.jpg"));
        Bitmap picture = activity.mPicbox.getImage();
        // The centre pixel of the sample stays green within the JPEG tolerance.
        assertColour(Color.GREEN, picture.getPixel(32, 24));
        assertEquals(View.VISIBLE, activity.mBackToCameraButton.getVisibility());
        assertEquals(View.GONE, activity.mRecordAndTakePictureLayout.getVisibility());

        click(activity.mBackToCameraButton);
        assertEquals(View.GONE, activity.mBackToCameraButton.getVisibility());
        camera = ShadowHostCamera.awaitOpened();
        handFrame(0, true);
        // A camera frame replaced the shown picture.
        assertNotSame(picture, activity.mPicbox.getImage());
    }

    @Test
    public void leavingTheModuleWhileRecordingClosesTheClip() throws Exception {
        click(activity.mRecordButton);
        handFrame(0, true);
        // Pausing ends the recording.
        controller.pause();
        assertFalse(activity.isRecording());
        // The clip opens, so pausing closed it properly.
        assertTrue(new RealVideoPlayer().openVideoFile(saved("video.mp4").getPath()));
    }
}
