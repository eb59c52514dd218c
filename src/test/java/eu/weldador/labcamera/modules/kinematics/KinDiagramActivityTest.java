/*
 * Drives the kinematics diagram screen under Robolectric on a synthetic recording of two coloured
 * squares, then checks the drawn picture, the saved PNG and the saved CSV. Every test calls
 * recordAndOpen first, because it fills the controller and picbox fields that tearDown and the
 * helpers rely on. recordAndOpen feeds eleven frames through the native calls, opens the activity
 * and fires the surface callbacks so that drawing starts. Drawing runs on its own thread, so
 * assertions poll through drawn. The pixel helpers reduce each picture to a colour count, a number
 * of rows or a leftmost column.
 */
package eu.weldador.labcamera.modules.kinematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.comp.PictureBoxTest;
import com.dorvatra.nat.wr;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.universallogger.ShadowPlayServicesPresent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The analysis screen on the last recording, as KinActivity leaves it in the engine after a
 * calibration of 0.5 cm a pixel: a red dot moving 4 px right per 40 ms video frame and a blue dot
 * shaking 2 px right and back, 11 frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesPresent.class)
public class KinDiagramActivityTest {
    /**
     * Stays null until recordAndOpen builds the activity; tearDown checks for that.
     */
    private ActivityController<KinDiagramActivity> controller;
    private PictureBox picbox;

    /**
     * The frame is 80x60 white with two 8x8 squares: red at columns 6+4i to 13+4i on rows 10–17,
     * and blue at columns 60–67 for even i or 62–69 for odd i on rows 40–47. At i=10 the red
     * square spans columns 46–53. Any i above 16 would put red pixels past column 79, outside the
     * bitmap.
     */
    private static Bitmap frame(int i) {
        Bitmap frame = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int y = 10; y < 18; y++) {
            for (int x = 0; x < 8; x++) {
                frame.setPixel(6 + 4 * i + x, y, Color.RED);
                frame.setPixel(60 + 2 * (i % 2) + x, y + 30, Color.BLUE);
            }
        }
        return frame;
    }

    private void recordAndOpen() throws InterruptedException {
        wr.kin_clear();
        wr.kin_set_unit_str("cm");
        wr.kin_set_unit_per_px(0.5);
        wr.kin_set_msec_between_video_frames(40);
        // Frame 0 goes in once before the clicks, and the clicks at (10,14) and (64,44) fall
        // inside the red square (columns 6–13, rows 10–17) and the blue one (columns 60–67, rows
        // 40–47).
        wr.kin_capture(frame(0), 4, 1);
        wr.kin_click(10, 14, false);
        wr.kin_click(64, 44, false);
        wr.kin_start_recording();
        // The loop runs i = 0 through 10 inclusive, which gives 11 recorded frames. That matches
        // the 11 CSV rows per target checked later; red travels 40 px in all.
        for (int i = 0; i <= 10; i++) {
            wr.kin_capture(frame(i), 4, 1);
        }
        wr.kin_stop_recording();

        controller = Robolectric.buildActivity(KinDiagramActivity.class).setup();
        picbox = shown(controller.get());
        // Every test starts from a diagram that shows red. If none appears within the roughly 3 s
        // that drawn waits, recordAndOpen fails.
        assertTrue(drawn(picbox, image -> count(image, Color.RED) > 0));
    }

    @After
    public void tearDown() {
        // The controller is null only if recordAndOpen threw before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The host shows the diagram's surface, which asks for the first picture. */
    static PictureBox shown(KinDiagramActivity activity) {
        PictureBox picbox = activity.findViewById(R.id.picbox);
        // Calls surfaceCreated on every callback the view registered with its fake holder, as a
        // real surface would when created, so the diagram gets its first picture.
        for (SurfaceHolder.Callback callback : shadowOf(picbox).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(picbox.getHolder());
        }
        return picbox;
    }

    /** Waits for the drawing thread to show a picture that passes the test. */
    static boolean drawn(PictureBox picbox, Predicate<Bitmap> test) throws InterruptedException {
        // Tries 300 times with 10 ms sleeps, so it waits at least about 3 s before returning
        // false. Images whose width differs from the view's are skipped.
        for (int i = 0; i < 300; i++) {
            Bitmap image = picbox.getImage();
            if (image != null && image.getWidth() == picbox.getWidth() && test.test(image)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    static int count(Bitmap image, int color) {
        int n = 0;
        // Only exact ARGB matches count, so blended edge pixels in other shades are ignored.
        for (int pixel : pixels(image)) {
            n += pixel == color ? 1 : 0;
        }
        return n;
    }

    /** Number of rows with the colour. */
    private static int rows(Bitmap image, int color) {
        int[] pixels = pixels(image);
        java.util.Set<Integer> rows = new java.util.HashSet<>();
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == color) {
                // i / width is the pixel's row, and the set counts each row once. With width 100,
                // indexes 250 and 299 both land in row 2.
                rows.add(i / image.getWidth());
            }
        }
        return rows.size();
    }

    /** Leftmost column with the colour. */
    private static int left(Bitmap image, int color) {
        int[] pixels = pixels(image);
        int left = Integer.MAX_VALUE;
        for (int i = 0; i < pixels.length; i++) {
            // i % width is the column. The result stays Integer.MAX_VALUE when the colour is
            // absent.
            left = pixels[i] == color ? Math.min(left, i % image.getWidth()) : left;
        }
        return left;
    }

    static int[] pixels(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // A stride equal to the width packs the rows back to back, so index = y * width + x.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    /** A tap; the looper then runs ButterKnife's reset, which lets the next tap through. */
    private void click(int id) {
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEachTargetInItsColourAndFollowsTheButtonsForAllTargets() throws InterruptedException {
        recordAndOpen();
        // Both targets are drawn before any button changes what is shown.
        assertTrue(drawn(picbox, image -> count(image, Color.BLUE) > 0));

        click(R.id.kin_diag_show_velocity_button);
        click(R.id.kin_diag_show_distance_button);
        // velocity of x only: red runs level at 50 cm/s (a line 2 px thick), blue about 0
        assertTrue(drawn(picbox, image -> rows(image, Color.RED) == 2 && count(image, Color.BLUE) > 0));
        click(R.id.kin_diag_show_x_button);
        // no component left: no target's curve, the second one's neither
        assertTrue(drawn(picbox, image -> count(image, Color.RED) == 0 && count(image, Color.BLUE) == 0));
    }

    @Test
    public void smoothnessAndDensityRedrawTheDiagram() throws InterruptedException {
        recordAndOpen();
        // smoothness from 2 to 0 shows the shaking; density from 0 to 10 draws 11 grid lines
        int[][] settings = {{R.id.kin_diag_smoothness_seekbar, 0}, {R.id.kin_diag_density_seekbar, 10}};
        for (int[] setting : settings) {
            // The snapshot comes from the picture on screen now. drawn then waits for any picture
            // that differs from it, so the test passes only if moving the seek bar led to a
            // visibly different redraw.
            int[] before = pixels(picbox.getImage());
            ((SeekBar) controller.get().findViewById(setting[0])).setProgress(setting[1]);
            assertTrue(drawn(picbox, image -> !Arrays.equals(pixels(image), before)));
        }
    }

    @Test
    public void zoomAndPanByTouchMoveTheCurves() throws InterruptedException {
        recordAndOpen();
        // The horizontal middle of the view, about which the pinch scales.
        float centre = picbox.getWidth() / 2f;
        int start = left(picbox.getImage(), Color.RED);

        // fingers 100 px apart, then 120: the picture grows 1.2 times about its centre
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_DOWN, 150, 200);
        // Pointer index 1 is shifted into the action bits to mark the second finger going down.
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200);
        // The first finger moves from 150 to 130 while the second stays at 250, so the gap grows
        // from 100 to 120: a factor of 1.2.
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_MOVE, 130, 200, 250, 200);
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 200, 250, 200);
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_UP, 130, 200);
        // Each column's distance from the centre grows 1.2 times. With a 400-px view (centre 200)
        // and red starting at column 50: (50−200)*1.2+200 = 20.
        int zoomed = Math.round((start - centre) * 1.2f + centre);
        assertTrue(drawn(picbox, image -> Math.abs(left(image, Color.RED) - zoomed) <= 1));

        // A one-finger drag of 40 px to the right should move red's left edge 40 columns further
        // at the current zoom. A tolerance of 1 px covers rounding.
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_DOWN, 100, 100);
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_MOVE, 140, 100);
        PictureBoxTest.touch(picbox, MotionEvent.ACTION_UP, 140, 100);
        assertTrue(drawn(picbox, image -> Math.abs(left(image, Color.RED) - (zoomed + 40)) <= 1));
    }

    @Test
    public void savesThePictureInTheKinematicsFolder() throws InterruptedException {
        recordAndOpen();
        // click idles the main looper, so the picture is written before it is looked up.
        click(R.id.kin_diag_save_picture_button);

        // The PNG must land under the media library's Pictures/LabCamera/Kinematics folder and
        // must not be empty.
        File saved = ShadowHostMediaScanner.libraryFile("image.png");
        assertTrue(saved.getParent().endsWith("Pictures/LabCamera/Kinematics"));
        assertTrue(saved.length() > 0);
    }

    /**
     * Saves the data with the save button, the host doing Play services' part (the user signs in),
     * and returns the lines of the file in the Drive stand-in's folder.
     */
    static List<String> saveCsv(KinDiagramActivity activity) throws Exception {
        // Idling after the click runs the posted work, which starts the sign-in activity for a
        // result.
        activity.findViewById(R.id.kin_diag_save_data_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // If the activity never asked for a sign-in, assertNotNull fails here.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertNotNull(signIn);
        // Hands back a successful result carrying a default account and a success status, as the
        // sign-in flow would.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        // After sign-in, the activity must have launched an IntentSender request.
        assertNotNull(shadow.getLastIntentSenderRequest());
        // Reads the CSV the save wrote under the app's files folder. It is deleted after reading,
        // so a later save in the same process starts with no file.
        File csv = new File(activity.getFilesDir(), "Drive/text/csv/Kinematics diagram");
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        csv.delete();
        return lines;
    }

    @Test
    public void savesTheDataAsCsvOnDrive() throws Exception {
        recordAndOpen();
        List<String> lines = saveCsv(controller.get());
        assertEquals("target,t [s],x [cm],y [cm],vx [cm/s],vy [cm/s],ax [cm/s^2],ay [cm/s^2]", lines.get(0));
        // 11 frames of each of the two targets
        assertEquals(1 + 22, lines.size());
        // 4 px in 40 ms at 0.5 cm a pixel: 50 cm/s
        for (int i = 1; i <= 11; i++) {
            // Rows 1 to 11 belong to target 1, the red square. Time steps by 0.04 s and x by 4 px
            // × 0.5 = 2 cm, starting from 0. Row 11 therefore reads t = 0.4 s and x = 20 cm.
            String[] row = lines.get(i).split(",");
            assertEquals("1", row[0]);
            assertEquals(0.04 * (i - 1), Double.parseDouble(row[1]), 1e-9);
            assertEquals(2.0 * (i - 1), Double.parseDouble(row[2]), 1e-3);
            assertEquals(50, Double.parseDouble(row[4]), 1e-3);
        }
    }
}
