/*
 * Drives PatActivity through Robolectric with a shadowed host camera and media scanner, and checks
 * how recording paints the path of a moving white dot onto the shown frames and into the two saved
 * JPEGs. setUp registers a back camera and empties the pathfinder folder. start grants
 * permissions, builds the activity and waits for it to open the camera; only after that can frame
 * feed NV21 previews and poll the PictureBox. click and grid idle the main looper so that posted
 * work lands before the asserts. After a pause, a resume or a return to the camera, the camera
 * must be fetched again before more frames.
 */
package eu.weldador.labcamera.modules.pathfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;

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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * PatActivity as MainActivity starts it. The host camera hands in 640x480 black frames with a white
 * 40x40 dot centred at x = 60 + 80 * place in the middle row; a moving dot changes places.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowHostMediaScanner.class})
@SuppressWarnings("deprecation")
public class PatActivityTest {
    // Frame size of the fake camera; ROW is the middle row (y = 240), where every dot sits and
    // where the path is sampled.
    private static final int W = 640, H = 480, ROW = 240;
    private static final int NAVY = Color.rgb(0, 0, 128);
    // Marks mix colour and ground by intensity: half red over black is (128, 0, 0); over navy it
    // is 0.5·255 ≈ 128 red and 0.5·128 = 64 blue, giving (128, 0, 64).
    private static final int HALF_RED = Color.rgb(128, 0, 0), HALF_RED_ON_NAVY = Color.rgb(128, 0, 64);

    private ActivityController<PatActivity> controller;
    private PatActivity activity;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered camera 0 the activity would find no back camera to open.
        ShadowCamera.addCameraInfo(0, info);
        File dir = new File(Globals.PATHFINDER_PATH);
        // listFiles returns null when the folder does not exist yet, hence the empty-array
        // fallback; delete only removes files and empty folders, so a filled samples folder stays
        // and writeSamples writes over it.
        File[] old = dir.listFiles();
        for (File f : old != null ? old : new File[0]) {
            f.delete();
        }
        dir.mkdirs();
    }

    /** Stops the picture box's thread and any video capture. */
    @After
    public void tearDown() {
        // controller stays null when a test fails before start, so pause is skipped then.
        if (controller != null) {
            controller.pause();
        }
    }

    // With storagePermissions false only CAMERA is granted, leaving the activity to ask for
    // storage itself, as the grid test expects.
    private void start(boolean storagePermissions) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (storagePermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup runs create, start and resume, so the activity is live and opening the camera when
        // this returns.
        controller = Robolectric.buildActivity(PatActivity.class).setup();
        activity = controller.get();
        // Blocks until the activity has opened the host camera; the returned Camera is the one
        // whose preview callback frame() fires.
        camera = ShadowHostCamera.awaitOpened();
    }

    /** Hands in a frame with the dot at place and returns it once the activity has shown it. */
    private Bitmap frame(int place) throws Exception {
        // NV21 holds W·H luma bytes followed by W·H/2 interleaved chroma bytes: 640·480·3/2 =
        // 460800.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // Forty rows, 220 to 259, centred on ROW.
        for (int y = ROW - 20; y < ROW + 20; y++) {
            // Columns 40 + 80·place up to but excluding 80 + 80·place; for place 2 that is
            // 200..239, centred near at(2) = 220.
            Arrays.fill(nv21, y * W + 40 + 80 * place, y * W + 80 + 80 * place, (byte) 255);
        }
        // Chroma 128 is neutral, so luma 0 stays black and 255 white.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        PictureBox box = activity.findViewById(R.id.picbox);
        // Clearing the image lets the loop below tell the new frame from the previous one.
        box.setImage(null);
        shadowOf(camera).invokePreviewCallback(nv21);
        // Polls up to 1000 × 5 ms, about 5 s, for the activity's thread to show the frame.
        for (int i = 0; i < 1000 && box.getImage() == null; i++) {
            Thread.sleep(5);
        }
        assertNotNull("frame not shown", box.getImage());
        return box.getImage();
    }

    private void click(View view) {
        view.performClick();
        // Idling runs what the click posted to the main thread, so its effects are visible to the
        // next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    /** A picture the module saved, where the media library keeps it now. */
    private static BufferedImage saved(String name) throws Exception {
        // Returns null when the scanner never received the file, which the assert reports.
        File file = ShadowHostMediaScanner.libraryFile(name);
        assertTrue(name + " not in the media library", file != null && file.exists());
        return ImageIO.read(file);
    }

    /** Colours as JPEG keeps them: each channel within 40. */
    private static void assertColour(int expected, int actual) {
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), 40);
        assertEquals(message, Color.green(expected), Color.green(actual), 40);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 40);
    }

    private static int at(int place) {
        // Centre x of place: place 0 is 60, place 4 is 380.
        return 60 + 80 * place;
    }

    @Test
    public void recordingMarksThePathOfTheMovingDotAndStopSavesBothMaps() throws Exception {
        start(true);
        frame(0);
        // Two frames before recording give the activity a previous picture of the dot at place 0
        // to compare against.
        frame(0);
        click(R.id.rec_btn);
        assertTrue(activity.isRecording());
        assertTrue(activity.findViewById(R.id.rec_btn).isActivated());

        Bitmap shown = null;
        for (int place = 1; place <= 4; place++) {
            shown = frame(place);
        }
        // Marking intensity 5 of 10 for each change: the start place changed once (half), the places
        // passed twice (full); the dot's last place is marked once, over the white dot.
        assertEquals(HALF_RED, shown.getPixel(at(0), ROW));
        assertEquals(Color.RED, shown.getPixel(at(2), ROW));
        // At place 4 the dot arrived once: white mixed half with red is (255, 0.5·255 + 0.5·0,
        // same) = (255, 128, 128).
        assertEquals(Color.rgb(255, 128, 128), shown.getPixel(at(4), ROW));
        // Place 6 was never visited and place 2 at y = 40 lies off the dot's row, so both stay
        // black.
        assertEquals(Color.BLACK, shown.getPixel(at(6), ROW));
        assertEquals(Color.BLACK, shown.getPixel(at(2), 40));

        click(R.id.rec_btn);
        assertFalse(activity.isRecording());
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        // imageH: the map over the last frame; imageS: the map on blue.
        BufferedImage h = saved("imageH.jpg"), s = saved("imageS.jpg");
        assertColour(Color.RED, h.getRGB(at(2), ROW));
        assertColour(Color.rgb(255, 128, 128), h.getRGB(at(4), ROW));
        assertColour(Color.BLACK, h.getRGB(at(6), ROW));
        assertColour(Color.RED, s.getRGB(at(2), ROW));
        // In imageS, place 0 changed once, so half red over navy; place 6 untouched keeps the navy
        // ground.
        assertColour(HALF_RED_ON_NAVY, s.getRGB(at(0), ROW));
        assertColour(NAVY, s.getRGB(at(6), ROW));
        // The own-files tab lists both at once.
        activity.mModuleFileGridView.waitForRefreshThread();
        click(activity.mUserVideoListButton);
        // Two files: imageH.jpg and imageS.jpg.
        assertEquals(2, activity.mModuleFileGridView.getAdapter().getCount());

        // Frames after the stop are not painted.
        assertEquals(Color.WHITE, frame(5).getPixel(at(5), ROW));
    }

    @Test
    public void nothingIsMarkedWhileTheDotStaysStill() throws Exception {
        start(true);
        // The dot sits at place 3 before recording and in every frame after, so nothing changes
        // there.
        frame(3);
        click(R.id.rec_btn);
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.WHITE, frame(3).getPixel(at(3), ROW));
        }
        // Moving and then staying: the new place is marked on arrival only.
        frame(4);
        frame(4);
        // The third frame at place 4 still shows a single half mark: staying put adds nothing.
        assertEquals(Color.rgb(255, 128, 128), frame(4).getPixel(at(4), ROW));
        click(R.id.rec_btn);
        BufferedImage s = saved("imageS.jpg");
        // Place 3 changed once, when the dot left it; place 2 never changed and keeps the navy
        // ground.
        assertColour(HALF_RED_ON_NAVY, s.getRGB(at(3), ROW));
        assertColour(NAVY, s.getRGB(at(2), ROW));
    }

    @Test
    public void chosenColourAndBlueModeShowInFramesAndFiles() throws Exception {
        start(true);
        click(R.id.change_color_btn);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Before any choice the popup's red button is gone while the green one can be clicked.
        assertEquals(View.GONE, popup.findViewById(R.id.changecolor_popup_button_red).getVisibility());
        click(popup.findViewById(R.id.changecolor_popup_button_green));
        // Choosing a colour closes the popup.
        assertFalse(popup.isShowing());
        click(R.id.path_mode_btn);
        // The path mode button shows activated while blue mode is on.
        assertTrue(activity.findViewById(R.id.path_mode_btn).isActivated());

        frame(0);
        click(R.id.rec_btn);
        Bitmap shown = frame(1);
        // Blue mode: the half-green path on a blue ground, the picture hidden.
        int halfGreenOnNavy = Color.rgb(0, 128, 64);
        assertEquals(halfGreenOnNavy, shown.getPixel(at(0), ROW));
        // At place 1 the arriving dot is not drawn in blue mode, so the mark there is the same
        // half green over navy as at place 0.
        assertEquals(halfGreenOnNavy, shown.getPixel(at(1), ROW));
        assertEquals(NAVY, shown.getPixel(at(3), ROW));

        click(R.id.rec_btn);
        // Each file keeps its own mode, whatever the screen shows.
        assertColour(Color.rgb(0, 128, 0), saved("imageH.jpg").getRGB(at(0), ROW));
        // imageH keeps the picture: place 0 is half green over black (0, 128, 0), place 1 is half
        // green over the white dot (128, 255, 128).
        assertColour(Color.rgb(128, 255, 128), saved("imageH.jpg").getRGB(at(1), ROW));
        assertColour(halfGreenOnNavy, saved("imageS.jpg").getRGB(at(0), ROW));

        // Back to transparent mode: the picture shows again.
        click(R.id.path_mode_btn);
        click(R.id.rec_btn);
        // Place 1, where the dot was, now shows half green over the black picture.
        assertEquals(Color.rgb(0, 128, 0), frame(2).getPixel(at(1), ROW));
    }

    @Test
    public void intensitySliderStartsAtItsValueAndSetsTheMarking() throws Exception {
        start(true);
        android.widget.SeekBar bar = activity.findViewById(R.id.path_marking_intensity);
        // Ten steps, progress 0 to 9.
        assertEquals(9, bar.getMax());
        // Progress 4 stands for intensity 5, the value marked with at the start.
        assertEquals(4, bar.getProgress());

        // Progress 9 stands for intensity 10, so one change paints the full colour.
        bar.setProgress(9);
        frame(0);
        click(R.id.rec_btn);
        assertEquals(Color.RED, frame(1).getPixel(at(0), ROW));
        bar.setProgress(0);
        // Intensity 1: a tenth of the colour where the dot arrives.
        assertEquals(230, Color.green(frame(2).getPixel(at(2), ROW)), 1);
    }

    // Puts one picture and one clip into the pathfinder samples folder, so the grid's samples tab
    // has two entries.
    private static void writeSamples() throws Exception {
        File samples = new File(Globals.PATHFINDER_PATH, "samples");
        samples.mkdirs();
        // A new TYPE_INT_RGB image is all black; only its 64 px width is checked later.
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(picture, "png", new File(samples, "still.png"));
        // A 64x48 clip: an 8x8 white square stepping 10 px right each frame.
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        assertTrue(recorder.open(new File(samples, "dot.mp4").getPath(), 64, 48, 30.0f, FFmpegInputTypes.RGBA, -1, false));
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Six frames; the 8×8 square covers x = 4 + 10·place to 11 + 10·place and y = 20 to 27.
        for (int place = 0; place < 6; place++) {
            frame.eraseColor(Color.BLACK);
            for (int y = 20; y < 28; y++) {
                for (int x = 4 + 10 * place; x < 12 + 10 * place; x++) {
                    frame.setPixel(x, y, Color.WHITE);
                }
            }
            recorder.add_frame(frame);
        }
        // Closing finishes the clip so it can be opened as a video.
        recorder.close();
    }

    private ModuleFileGridView grid() {
        ModuleFileGridView grid = activity.findViewById(R.id.module_file_grid_view);
        // Waits for the refresh thread, then idles the main looper so the adapter update it posted
        // is applied before the count is read.
        grid.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    // Clicks the first grid item whose path ends with suffix, with no view, and fails if none
    // matches.
    private void tap(String suffix) {
        ModuleFileGridView grid = grid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ModuleFileData) grid.getAdapter().getItem(i)).mPath.endsWith(suffix)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(suffix + " not in the grid");
    }

    @Test
    public void gridIsFilledOnceStorageIsGrantedAndTheTabsFilterIt() throws Exception {
        writeSamples();
        start(false);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Until storage is granted the grid lists nothing.
        assertEquals(0, grid().getAdapter().getCount());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Reports the request as granted, as the system would after the user agrees.
        activity.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The samples tab shows still.png and dot.mp4.
        assertEquals(2, grid().getAdapter().getCount());

        click(R.id.pat_user_video_list_button);
        assertTrue(activity.findViewById(R.id.pat_user_video_list_button).isActivated());
        assertFalse(activity.findViewById(R.id.pat_sample_video_list_button).isActivated());
        // The own-files tab is empty because setUp cleared the folder.
        assertEquals(0, grid().getAdapter().getCount());
        click(R.id.pat_sample_video_list_button);
        assertEquals(2, grid().getAdapter().getCount());
    }

    @Test
    public void pictureFromTheGridEndsRecordingAndShowsUntilBackToCamera() throws Exception {
        writeSamples();
        start(true);
        frame(0);
        click(R.id.rec_btn);
        frame(1);

        // Opening a picture from the grid ends the running recording, which saves imageS.jpg.
        tap(".png");
        assertFalse(activity.isRecording());
        saved("imageS.jpg");
        // Width 64 shows the sample picture, not a 640 px camera frame.
        assertEquals(64, ((PictureBox) activity.findViewById(R.id.picbox)).getImage().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.rec_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_to_camera_button).getVisibility());

        click(R.id.back_to_camera_button);
        // Returning to the camera opens it again, so the new Camera must be fetched before frames
        // can be handed in.
        camera = ShadowHostCamera.awaitOpened();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rec_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back_to_camera_button).getVisibility());
        assertEquals(W, frame(0).getWidth());
    }

    @Test
    public void aPauseOrAVideoFromTheGridEndsRecordingAndSavesIt() throws Exception {
        writeSamples();
        start(true);
        frame(0);
        click(R.id.rec_btn);
        frame(1);
        // Pausing ends the recording and saves it; resuming reopens the camera.
        controller.pause().resume();
        saved("imageS.jpg");
        // Kept to show that the second save lands in another library file.
        File first = ShadowHostMediaScanner.libraryFile("imageS.jpg");

        // The camera was reopened by resume.
        camera = ShadowHostCamera.awaitOpened();
        frame(1);
        click(R.id.rec_btn);
        frame(2);
        tap(".mp4");
        saved("imageS.jpg");
        assertNotEquals(first, ShadowHostMediaScanner.libraryFile("imageS.jpg"));
        // Opening a video from the grid ends the recording and switches the button off.
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
    }

    @Test
    public void videoFromTheGridIsRecordedToItsEndAndSaved() throws Exception {
        writeSamples();
        start(true);
        // Opening the clip shows the video panel in place of the camera.
        tap(".mp4");
        View panel = activity.findViewById(R.id.video_player_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(R.id.rec_btn);
        assertTrue(activity.isRecording());
        // Idles the main looper while polling, about 5 s at most, until the recording of the
        // played clip is saved.
        for (int i = 0; i < 1000 && ShadowHostMediaScanner.libraryFile("imageS.jpg") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The end of the video stops the recording as the stop button does.
        assertFalse(activity.isRecording());
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        BufferedImage s = saved("imageS.jpg");
        // The maps take the clip's 64 px width.
        assertEquals(64, s.getWidth());
        // x = 28 lies only in place 2's square (24 to 31), so the dot arrived there and left: two
        // half marks make full red.
        assertColour(Color.RED, s.getRGB(28, 24));
        // y = 4 is above the square, so the navy ground shows.
        assertColour(NAVY, s.getRGB(28, 4));
        saved("imageH.jpg");

        // An opened video stays across pause and resume, its frames come again, and its panel leads
        // back to the camera.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        PictureBox box = activity.findViewById(R.id.picbox);
        // Clearing the image makes the loop wait for a frame of the reopened video.
        box.setImage(null);
        for (int i = 0; i < 1000 && box.getImage() == null; i++) {
            Thread.sleep(5);
        }
        assertNotNull("no frame after resume", box.getImage());
        // The panel's own button leads back to the camera, which opens again.
        click(activity.findViewById(R.id.video_backtocamera));
        camera = ShadowHostCamera.awaitOpened();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
