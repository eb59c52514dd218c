/*
 * Robolectric tests that run KinActivity on a shadowed host camera. They feed it made-up NV21
 * frames with square coloured dots, tap dots to make targets, and check the target rows, the
 * record button, display modes, the live diagram, calibration and sample-video playback. Several
 * tests then build KinDiagramActivity from the intent the activity starts and check its CSV
 * through KinDiagramActivityTest helpers. setUp registers a back camera, sets the unit through wr
 * back to "px" at one per pixel, and grants the permissions before start() builds the activity and
 * waits for the camera to open. frame() hands a frame to the preview callback and waits until it
 * is shown and its UI work has run; later() first moves the main looper clock 40 ms.
 */
package eu.weldador.labcamera.modules.kinematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static eu.weldador.labcamera.modules.kinematics.KinDiagramActivityTest.count;
import static eu.weldador.labcamera.modules.kinematics.KinDiagramActivityTest.pixels;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.universallogger.ShadowPlayServicesPresent;
import eu.weldador.labcamera.usercontrols.KinTargetObject;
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

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * KinActivity as MainActivity starts it. The host camera hands in 640x480 white NV21 frames with
 * 40x40 coloured dots; a frame comes every 40 ms of the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowPlayServicesPresent.class})
@SuppressWarnings("deprecation")
public class KinActivityTest {
    // Frame size; each NV21 frame is W*H luma bytes followed by W*H/2 interleaved chroma bytes.
    private static final int W = 640, H = 480;
    /** Y, U, V of the dots' colours. */
    private static final int[] RED = {81, 90, 240}, BLUE = {41, 240, 110}, GREEN = {145, 54, 34}, MAGENTA = {106, 202, 222};

    private ActivityController<KinActivity> controller;
    private KinActivity activity;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // the engine as a newly started process has it: no calibration
        wr.kin_set_unit_str("px");
        wr.kin_set_unit_per_px(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(KinActivity.class).setup();
        activity = controller.get();
        // The camera returned here is the one frame() calls the preview callback on, so it must be
        // fetched again after every resume.
        camera = ShadowHostCamera.awaitOpened();
    }

    @After
    public void tearDown() {
        // Null when a test fails before start() has built the activity.
        if (controller != null) {
            controller.pause();
        }
    }

    /** A dot of the colour with its top left corner at (x, y). */
    private static int[] dot(int[] yuv, int x, int y) {
        // Layout read by frame(): x, y, then the colour's Y, U and V at indexes 2, 3 and 4.
        return new int[] {x, y, yuv[0], yuv[1], yuv[2]};
    }

    /** Hands in a frame with the dots and returns it once the activity has shown it and done its UI work. */
    private Bitmap frame(int[]... dots) throws Exception {
        byte[] nv21 = new byte[W * H * 3 / 2];
        // Luma 255 with the chroma at the neutral 128 makes the whole frame white before the dots
        // are drawn.
        Arrays.fill(nv21, 0, W * H, (byte) 255);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        for (int[] dot : dots) {
            for (int y = dot[1]; y < dot[1] + 40; y++) {
                // Each of the dot's 40 rows gets 40 luma bytes at row offset y * W + x.
                Arrays.fill(nv21, y * W + dot[0], y * W + dot[0] + 40, (byte) dot[2]);
                // One chroma row covers two image rows, so only even rows write it, V then U for
                // each two-pixel step. For a dot at (100, 200), row 200 writes from byte W*H +
                // 100*W + 100. An even x keeps each pair on its chroma slot; every dot in these
                // tests has an even x.
                for (int x = dot[0]; x < dot[0] + 40 && y % 2 == 0; x += 2) {
                    nv21[W * H + y / 2 * W + x] = (byte) dot[4];
                    nv21[W * H + y / 2 * W + x + 1] = (byte) dot[3];
                }
            }
        }
        PictureBox box = activity.findViewById(R.id.picbox);
        // Clearing the image lets the loop below tell the new frame apart from the last one.
        box.setImage(null);
        shadowOf(camera).invokePreviewCallback(nv21);
        // Waits up to 1000 × 5 ms = 5 s for the frame to appear.
        for (int i = 0; i < 1000 && box.getImage() == null; i++) {
            Thread.sleep(5);
        }
        assertNotNull("frame not shown", box.getImage());
        // the frame's UI work (target rows, live diagram) is posted after it is shown
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return box.getImage();
    }

    /** The next frame, 40 ms later. */
    private Bitmap later(int[]... dots) throws Exception {
        // Moving the looper clock first puts successive frames 40 ms apart on the clock the
        // activity records times by.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        return frame(dots);
    }

    /** A finger at the frame's pixel (x, y) on the picture. */
    private void touch(int action, int x, int y) {
        PictureBox box = activity.findViewById(R.id.picbox);
        // The same frame-pixel to view mapping as the picture box uses, with the larger ratio and
        // the canvas offset.
        float scale = Math.max(box.getBitmapCanvasRatioX(), box.getBitmapCanvasRatioY());
        Point offset = box.getCanvasOffset();
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x / scale + offset.x, y / scale + offset.y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Starts calibrating on the frame shown and waits for the frozen picture to be drawn. */
    private PopupWindow calibrate(Bitmap shown) throws Exception {
        click(R.id.kin_calibrate_button);
        PictureBox box = activity.findViewById(R.id.picbox);
        // Calibration swaps in a frozen picture, so this waits up to 5 s for the image to become a
        // different bitmap than the frame passed in.
        for (int i = 0; i < 1000 && box.getImage() == shown; i++) {
            Thread.sleep(5);
        }
        assertNotEquals(shown, box.getImage());
        // The calibration dialog is the latest popup window the application showed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private KinTargetObject row(int i) {
        return activity.findViewById(new int[] {R.id.kin_target1, R.id.kin_target2, R.id.kin_target3}[i]);
    }

    private static int colour(KinTargetObject row) {
        // The row's colour is the fill of the first layer of its background.
        return ((GradientDrawable) ((LayerDrawable) row.getBackground()).getDrawable(0)).getColor().getDefaultColor();
    }

    private Bitmap liveDiagram() {
        return ((android.graphics.drawable.BitmapDrawable) ((ImageView) activity.findViewById(R.id.kin_diagram_picbox))
                .getDrawable()).getBitmap();
    }


    @Test
    public void recordsATappedDotAndTheAnalysisGivesItsVelocity() throws Exception {
        start();
        // The pixel at the dot's centre is the colour the target row must take.
        Bitmap first = frame(dot(RED, 100, 200));
        int red = first.getPixel(120, 220);
        // Recording stays disabled until there is a target.
        assertFalse(activity.findViewById(R.id.rec_btn).isEnabled());
        tap(120, 220);
        // The tap takes effect on the next frame, which is when the row appears.
        frame(dot(RED, 100, 200));
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals(red, colour(row(0)));
        assertEquals(View.GONE, activity.findViewById(R.id.kin_help_tracking_text).getVisibility());
        assertTrue(activity.findViewById(R.id.rec_btn).isEnabled());

        click(R.id.rec_btn);
        assertTrue(activity.isRecording());
        frame(dot(RED, 100, 200));
        // Snapshot of the live diagram before the dot moves, so the comparison below shows it was
        // redrawn during recording.
        int[] liveAtStart = pixels(liveDiagram());
        // 4 px right every 40 ms: 100 px/s
        for (int i = 1; i <= 10; i++) {
            later(dot(RED, 100 + 4 * i, 200));
        }
        // the live diagram goes on while the camera records
        assertFalse(Arrays.equals(liveAtStart, pixels(liveDiagram())));
        click(R.id.rec_btn);
        assertFalse(activity.isRecording());
        assertTrue(activity.findViewById(R.id.kin_diagram_button).isEnabled());

        click(R.id.kin_diagram_button);
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(KinDiagramActivity.class.getName(), analysis.getComponent().getClassName());
        ActivityController<KinDiagramActivity> diagram = Robolectric.buildActivity(KinDiagramActivity.class, analysis).setup();
        List<String> csv = KinDiagramActivityTest.saveCsv(diagram.get());
        diagram.pause();
        assertEquals("target,t [s],x [px],y [px],vx [px/s],vy [px/s],ax [px/s^2],ay [px/s^2]", csv.get(0));
        // The header plus 11 samples: the frame shown when recording started and the ten that
        // followed.
        assertEquals(1 + 11, csv.size());
        for (String line : csv.subList(1, csv.size())) {
            String[] row = line.split(",");
            // vx is 4 px / 0.04 s = 100 px/s on every row, and vy stays 0 because the dot only
            // moves sideways.
            assertEquals(100, Double.parseDouble(row[4]), 1e-3);
            assertEquals(0, Double.parseDouble(row[5]), 1e-3);
        }
    }

    @Test
    public void afterCalibrationTheAnalysisIsInTheUnit() throws Exception {
        start();
        PopupWindow popup = calibrate(frame(dot(RED, 100, 200)));
        // a 200 px reference line is 10 cm: 0.05 cm a pixel
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        ((EditText) popup.getContentView().findViewById(R.id.calibration_value_edit)).setText("10");
        click(popup.getContentView().findViewById(R.id.calibration_accept_button));
        assertFalse(popup.isShowing());
        // Accepting closes the popup and brings back the buttons that calibration hides.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kin_button_layout).getVisibility());

        frame(dot(RED, 100, 200));
        tap(120, 220);
        frame(dot(RED, 100, 200));
        click(R.id.rec_btn);
        frame(dot(RED, 100, 200));
        for (int i = 1; i <= 10; i++) {
            later(dot(RED, 100 + 4 * i, 200));
        }
        click(R.id.rec_btn);
        click(R.id.kin_diagram_button);
        ActivityController<KinDiagramActivity> diagram = Robolectric.buildActivity(KinDiagramActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        List<String> csv = KinDiagramActivityTest.saveCsv(diagram.get());
        assertEquals("target,t [s],x [cm],y [cm],vx [cm/s],vy [cm/s],ax [cm/s^2],ay [cm/s^2]", csv.get(0));
        String[] last = csv.get(11).split(",");
        // The dot has moved 40 px by the last frame, and 40 × 0.05 = 2 cm; vx is 100 px/s × 0.05 =
        // 5 cm/s.
        assertEquals(2, Double.parseDouble(last[2]), 1e-3);
        assertEquals(5, Double.parseDouble(last[4]), 1e-3);

        // the distance axis ends at 2 cm, which the curve reaches (in pixels it would end at 50)
        PictureBox box = KinDiagramActivityTest.shown(diagram.get());
        assertTrue(KinDiagramActivityTest.drawn(box, image -> true));
        Bitmap picture = box.getImage();
        int top = -1, bottom = -1, curveTop = -1;
        for (int y = 0; y < picture.getHeight(); y++) {
            // top and bottom are the first and last black pixels in the middle column, taken as
            // the axis frame.
            if (picture.getPixel(picture.getWidth() / 2, y) == Color.BLACK) {
                top = top < 0 ? y : top;
                bottom = y;
            }
            // Stops at the first row in which any pixel has the target's colour; a miss leaves
            // curveTop at -1 and the scan goes on.
            for (int x = 0; x < picture.getWidth() && curveTop < 0; x++) {
                curveTop = picture.getPixel(x, y) == colour(row(0)) ? y : -1;
            }
        }
        diagram.pause();
        // The curve's highest point must reach the top of the axis frame within 2 %.
        assertEquals(1, (bottom - curveTop) / (double) (bottom - top), 0.02);
    }

    @Test
    public void theCalibrateButtonEndsACalibration() throws Exception {
        start();
        PopupWindow popup = calibrate(frame(dot(RED, 100, 200)));
        // While calibrating, the button layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.kin_button_layout).getVisibility());
        // the frozen picture is drawn again after a pause
        controller.pause().resume();
        camera = ShadowHostCamera.awaitOpened();
        PictureBox box = activity.findViewById(R.id.picbox);
        // No new preview frame is handed in, so an image here means the frozen picture was drawn
        // again by itself after the resume.
        box.setImage(null);
        for (int i = 0; i < 1000 && box.getImage() == null; i++) {
            Thread.sleep(5);
        }
        assertNotNull("not drawn after resume", box.getImage());
        // A second click on the calibrate button ends calibration without accepting a value.
        click(R.id.kin_calibrate_button);
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kin_button_layout).getVisibility());
        // frames are tracked and shown again
        tap(120, 220);
        frame(dot(RED, 100, 200));
        // Tracking works again: the tap on the next frame makes exactly one target.
        assertEquals(1, wr.kin_get_targets_count());
    }

    /** Rightmost column minus leftmost column with the colour. */
    private static int width(Bitmap image, int colour) {
        int[] pixels = pixels(image);
        int left = Integer.MAX_VALUE, right = -1;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == colour) {
                // The column of a pixel is its index modulo the image width.
                left = Math.min(left, i % image.getWidth());
                right = Math.max(right, i % image.getWidth());
            }
        }
        return right - left;
    }

    private void mode(int button) {
        click(R.id.kin_view_type_button);
        // The view-type button opens a dialog; choosing a mode must also close it.
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.findViewById(button));
        assertFalse(popup.isShowing());
    }

    @Test
    public void displayModesAreDrawnIntoTheFrame() throws Exception {
        start();
        // the blue dot stays where it was when the camera started: background
        int[] blue = dot(BLUE, 400, 100);
        Bitmap shown = frame(dot(RED, 100, 200), blue);
        // Read before any mode changes: the target's colour and an untouched background pixel
        // inside the blue dot.
        int red = shown.getPixel(120, 220), background = shown.getPixel(420, 120);
        tap(120, 220);
        // camera: the frame with a ring round the target
        shown = frame(dot(RED, 120, 200), blue);
        // More than 40 × 40 pixels of the target's colour means something was drawn besides the
        // dot itself.
        assertTrue(count(shown, red) > 40 * 40);
        assertEquals(background, shown.getPixel(420, 120));

        mode(R.id.btn_kin_view_erase_bg);
        shown = frame(dot(RED, 140, 200), blue);
        // With the background erased, the blue dot's place turns white while the red dot at 140
        // stays.
        assertEquals(Color.WHITE, shown.getPixel(420, 120));
        assertEquals(red, shown.getPixel(160, 220));

        mode(R.id.btn_kin_view_trail);
        shown = frame(dot(RED, 160, 200), blue);
        // the path through the places the dot has left
        assertEquals(red, shown.getPixel(150, 220));
        assertEquals(background, shown.getPixel(420, 120));

        mode(R.id.btn_kin_view_trail_wo_bg);
        shown = frame(dot(RED, 180, 200), blue);
        assertEquals(red, shown.getPixel(150, 220));
        assertEquals(Color.WHITE, shown.getPixel(420, 120));

        click(R.id.kin_view_type_button);
        // the popup leaves out the mode shown
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_kin_view_trail_wo_bg).getVisibility());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_kin_view_show_diag));
        shown = frame(dot(RED, 200, 200), blue);
        // the diagram instead of the picture: white, framed in black
        assertEquals(Color.WHITE, shown.getPixel(W / 2, H / 2 + 7));
        assertEquals(Color.BLACK, shown.getPixel(W / 2, H / 10));
        assertEquals(0, count(shown, background));
    }

    @Test
    public void axisCurveButtonsAndDensityChooseWhatTheLiveDiagramShows() throws Exception {
        start();
        frame(dot(RED, 100, 200));
        tap(120, 220);
        // Six frames with the dot stepping 8 px right, so the live diagram has a curve to draw.
        for (int i = 1; i <= 6; i++) {
            later(dot(RED, 100 + 8 * i, 200));
        }
        int red = colour(row(0));
        // Halfway between the target colour and white in each channel, as the second curve's
        // colour.
        int lightRed = Color.rgb((Color.red(red) + 255) / 2, (Color.green(red) + 255) / 2, (Color.blue(red) + 255) / 2);
        // distance of x at the start
        assertTrue(count(liveDiagram(), red) > 0);
        assertEquals(0, count(liveDiagram(), lightRed));

        // The first click on the row's axis button swaps the full-colour curve for the light one,
        // and the second shows both.
        click(row(0).findViewById(R.id.kin_target_axis));
        later(dot(RED, 160, 200));
        assertEquals(0, count(liveDiagram(), red));
        assertTrue(count(liveDiagram(), lightRed) > 0);
        click(row(0).findViewById(R.id.kin_target_axis));
        later(dot(RED, 160, 200));
        assertTrue(count(liveDiagram(), red) > 0 && count(liveDiagram(), lightRed) > 0);

        click(R.id.kin_showdistance_button);
        later(dot(RED, 160, 200));
        // With distance switched off, neither curve is drawn.
        assertEquals(0, count(liveDiagram(), red) + count(liveDiagram(), lightRed));
        click(R.id.kin_showvelocity_button);
        later(dot(RED, 160, 200));
        assertTrue(count(liveDiagram(), red) > 0);

        // density 20 samples across instead of 32: the same samples spread wider
        int before = width(liveDiagram(), red);
        ((SeekBar) activity.findViewById(R.id.seekbar_density)).setProgress(380);
        later(dot(RED, 160, 200));
        // The same samples spread over 32 / 20 = 1.6 times the width, so more than 3/2 of the old
        // width is required.
        assertTrue(width(liveDiagram(), red) > before * 3 / 2);
    }

    /** A sample video: a 16x16 red dot on white stepping 4 px right in each of 12 frames at 25 fps. */
    private static void writeSample() throws Exception {
        File samples = new File(Globals.KINEMATICS_PATH, "samples");
        samples.mkdirs();
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        assertTrue(recorder.open(new File(samples, "dot.mp4").getPath(), 160, 120, 25.0f, FFmpegInputTypes.RGBA, -1, false));
        Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 12; i++) {
            frame.eraseColor(Color.WHITE);
            for (int y = 50; y < 66; y++) {
                for (int x = 20 + 4 * i; x < 36 + 4 * i; x++) {
                    frame.setPixel(x, y, Color.RED);
                }
            }
            recorder.add_frame(frame);
        }
        recorder.close();
    }

    private ModuleFileGridView grid() {
        ModuleFileGridView grid = activity.findViewById(R.id.module_file_grid_view);
        // The grid fills its adapter on its own thread; idling afterwards runs the UI update it
        // posts.
        grid.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Waits for the video player to show a frame, and for the frame's UI work. */
    private void videoFrame() throws Exception {
        PictureBox box = activity.findViewById(R.id.picbox);
        box.setImage(null);
        for (int i = 0; i < 1000 && box.getImage() == null; i++) {
            Thread.sleep(5);
        }
        assertNotNull("frame not shown", box.getImage());
        // Unlike frame(), there is no sign of when the player's UI work is posted, so a short
        // sleep stands in before idle().
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsATappedDotInASampleVideo() throws Exception {
        writeSample();
        start();
        click(R.id.kin_loadvideo_button);
        // Loading a video opens the grid with the sample list active: one sample, and no user
        // videos in the other list.
        assertTrue(activity.findViewById(R.id.kin_sample_video_list_button).isActivated());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(1, grid().getAdapter().getCount());
        click(R.id.kin_user_video_list_button);
        assertEquals(0, grid().getAdapter().getCount());
        click(R.id.kin_sample_video_list_button);
        ModuleFileGridView grid = grid();
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player_panel).getVisibility());
        // Playing a video turns the diagram view on.
        assertTrue(activity.findViewById(R.id.kin_show_diagram_button).isActivated());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kin_diagram_picbox).getVisibility());

        videoFrame();
        // (27, 57) lies inside the first frame's dot.
        tap(27, 57);
        videoFrame();
        assertEquals(View.VISIBLE, row(0).getVisibility());
        click(R.id.rec_btn);
        assertTrue(activity.isRecording());
        // Idles up to about 5 s until the recording stops by itself.
        for (int i = 0; i < 1000 && activity.isRecording(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // the end of the video ends the recording
        assertFalse(activity.isRecording());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player_panel).getVisibility());
        // the video's frames come again after a pause
        controller.pause().resume();
        videoFrame();

        click(R.id.kin_diagram_button);
        ActivityController<KinDiagramActivity> diagram = Robolectric.buildActivity(KinDiagramActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        List<String> csv = KinDiagramActivityTest.saveCsv(diagram.get());
        diagram.pause();
        // the video plays before the recording starts (afterState), so its first frame may be missed
        assertTrue(csv.size() >= 1 + 11);
        // each frame 40 ms after the last, 4 px further: 100 px/s
        String[] row = csv.get(6).split(","), next = csv.get(7).split(",");
        // Rows 6 and 7 come from the middle of the run; 1 / 25 s = 0.04 s apart, and 4 px per
        // frame gives 100 px/s.
        assertEquals(0.04, Double.parseDouble(next[1]) - Double.parseDouble(row[1]), 1e-9);
        assertEquals(100, Double.parseDouble(row[4]), 1);
    }

    @Test
    public void aPauseEndsTheRecordingForTheAnalysis() throws Exception {
        start();
        frame(dot(RED, 100, 200));
        tap(120, 220);
        frame(dot(RED, 100, 200));
        click(R.id.rec_btn);
        later(dot(RED, 104, 200));
        // the recording ends and its analysis can be opened
        controller.pause().resume();
        // After pause and resume the analysis button is enabled, so the pause ended the recording.
        assertTrue(activity.findViewById(R.id.kin_diagram_button).isEnabled());
    }

    @Test
    public void recordingIsRefusedWithoutTargets() throws Exception {
        start();
        frame(dot(RED, 100, 200));
        click(R.id.rec_btn);
        assertFalse(activity.isRecording());
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        // Without a target, the record button stays off and the tracking help is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kin_help_tracking_text).getVisibility());
    }

    @Test
    public void atMostThreeTargetsEachInItsColourAndDeleteRemovesTheTappedOne() throws Exception {
        start();
        int[][] dots = {dot(RED, 40, 40), dot(BLUE, 200, 40), dot(GREEN, 360, 40), dot(MAGENTA, 520, 40)};
        Bitmap shown = frame(dots);
        int[] colours = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each dot's colour is read from the picture at its centre before it is tapped.
            colours[i] = shown.getPixel(dots[i][0] + 20, 60);
            tap(dots[i][0] + 20, 60);
        }
        frame(dots);
        // Of four tapped dots only three become targets, in the order they were tapped.
        assertEquals(3, wr.kin_get_targets_count());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, row(i).getVisibility());
            assertEquals(colours[i], colour(row(i)));
        }

        click(row(0).findViewById(R.id.kin_target_delete));
        frame(dots);
        assertEquals(View.VISIBLE, row(0).getVisibility());
        assertEquals(View.VISIBLE, row(1).getVisibility());
        assertEquals(View.GONE, row(2).getVisibility());
        // Deleting the first row moves the other two up with their colours, and the third row is
        // hidden.
        assertEquals(colours[1], colour(row(0)));
        assertEquals(colours[2], colour(row(1)));
        assertNotEquals(colours[0], colour(row(0)));
    }
}
