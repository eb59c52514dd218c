/*
 * Drives UniActivity under Robolectric from start to saved diagram. Each test registers a camera,
 * grants permissions and starts the activity, then hands the camera synthetic greyscale frames
 * built by Picture. Between frames it steps the main looper until the shown value or a view's
 * state changes. Touch helpers map frame coordinates onto the picture box, so detectors can be
 * dragged onto instruments drawn at known places. Across the tests the code checks placement and
 * reading, the range fields, refused and sampled recording, recording from a sample clip, and the
 * diagram screen's PNG and CSV output.
 */
package eu.weldador.labcamera.modules.universallogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;
import com.dorvatra.nat.wr;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import eu.weldador.labcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.function.BooleanSupplier;

/**
 * The universal logger and its diagram screen as the app starts them, with the host camera showing a
 * liquid column, a needle gauge and a three-digit seven-segment display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowPlayServicesPresent.class})
@SuppressWarnings("deprecation")
public class UniversalLoggerTest {
    // The frame size that columnAtCentre, touch and every camera frame here use; the centre (320,
    // 240) is where new detectors appear.
    static final int W = 640, H = 480;

    private UniActivity activity;
    private Camera camera;

    @Before
    public void grantAndAddCamera() {
        // One back-facing camera at id 0, so the app finds a camera to open, and the permissions
        // granted up front so no permission request interrupts start().
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // setup() takes the activity through create, start and resume; the camera it opens is kept so
    // frame() can push preview frames into it.
    void start() throws Exception {
        activity = Robolectric.buildActivity(UniActivity.class).setup().get();
        camera = ShadowHostCamera.awaitOpened();
    }

    /** A grey picture: white, with dark instruments drawn in. */
    static final class Picture {
        final int width, height;
        final byte[] luma;

        Picture(int width, int height) {
            this.width = width;
            this.height = height;
            // One byte of luma per pixel, row by row, starting all white (255); dark() writes 0
            // into it.
            luma = new byte[width * height];
            java.util.Arrays.fill(luma, (byte) 255);
        }

        Picture dark(int x0, int y0, int x1, int y1) {
            // Clamping to the picture lets needles and segments run past an edge without an index
            // error; x1 and y1 are exclusive.
            for (int y = Math.max(0, y0); y < Math.min(height, y1); y++) {
                for (int x = Math.max(0, x0); x < Math.min(width, x1); x++) {
                    luma[y * width + x] = 0;
                }
            }
            return this;
        }

        /** A column 24 wide centred on cx, filled from bottom up to percent of top..bottom. */
        Picture column(int cx, int top, int bottom, int percent) {
            // Example: cx 40, top 96, bottom 384, 40 percent gives dark(28, 269, 52, 384), because
            // 288 * 40 / 100 is 115 in integer division.
            return dark(cx - 12, bottom - (bottom - top) * percent / 100, cx + 12, bottom);
        }

        /** A needle from the centre, at percent of a scale running clockwise over 270 degrees from the lower left. */
        Picture needle(int cx, int cy, int length, int percent) {
            // Percent 0 gives -135 degrees (lower left), 50 gives 0 (straight up), 75 gives 67.5
            // (upper right). Angles are measured from up, hence x uses sine and y subtracts
            // cosine.
            double angle = Math.toRadians(-135 + 270 * percent / 100.0);
            for (int r = 0; r < length; r++) {
                // Each point along the radius darkens a 7 by 7 square, so the needle is about 7
                // pixels thick.
                int x = (int) Math.round(cx + Math.sin(angle) * r), y = (int) Math.round(cy - Math.cos(angle) * r);
                dark(x - 3, y - 3, x + 4, y + 4);
            }
            return this;
        }

        /** Seven-segment digits, each in a cell of the box split evenly, segments 1/6 of a cell thick. */
        Picture digits(int x, int y, int w, int h, String digits) {
            int[] patterns = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
            // A character other than '0' to '9' indexes outside patterns and throws. Example: box
            // 288 wide with "427" gives cells 96 wide and segments 16 thick.
            int cw = w / digits.length(), t = cw / 6;
            // For y 300 and h 120 the segment rows are 312, 360 and 408.
            int top = y + h / 10, mid = y + h / 2, bottom = y + h * 9 / 10;
            for (int i = 0; i < digits.length(); i++) {
                int p = patterns[digits.charAt(i) - '0'];
                // Segments span 15 to 85 percent of the cell; for the first cell at 340 that is
                // 354 to 421.
                int l = x + i * cw + cw * 15 / 100, r = x + i * cw + cw * 85 / 100;
                if ((p & 1) != 0) dark(l, top - t / 2, r, top + t / 2);
                if ((p & 2) != 0) dark(r - t / 2, top, r + t / 2, mid);
                if ((p & 4) != 0) dark(r - t / 2, mid, r + t / 2, bottom);
                if ((p & 8) != 0) dark(l, bottom - t / 2, r, bottom + t / 2);
                if ((p & 16) != 0) dark(l - t / 2, mid, l + t / 2, bottom);
                if ((p & 32) != 0) dark(l - t / 2, top, l + t / 2, mid);
                if ((p & 64) != 0) dark(l, mid - t / 2, r, mid + t / 2);
            }
            return this;
        }

        byte[] nv21() {
            // NV21 is the full luma plane followed by interleaved chroma at half the luma size:
            // 640x480 gives 307200 + 153600 bytes.
            byte[] frame = new byte[width * height * 3 / 2];
            System.arraycopy(luma, 0, frame, 0, luma.length);
            // Chroma 128 is neutral, so the frame stays grey.
            java.util.Arrays.fill(frame, luma.length, frame.length, (byte) 128);
            return frame;
        }

        Bitmap bitmap() {
            int[] pixels = new int[luma.length];
            for (int i = 0; i < pixels.length; i++) {
                // The byte is signed, so white (255) is stored as -1; masking restores 0 to 255.
                int l = luma[i] & 0xFF;
                pixels[i] = Color.rgb(l, l, l);
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /** Where a new liquid column detector appears on a 640x480 frame: centre x 320, y 96 to 384. */
    static Picture columnAtCentre(int percent) {
        return new Picture(W, H).column(W / 2, 96, 384, percent);
    }

    /** Hands the camera one frame and runs the UI thread's work until the condition holds. */
    void frame(Picture picture, BooleanSupplier until) throws InterruptedException {
        // Frame results may arrive only after further main-looper work, so the loop idles and
        // polls up to 1000 times, 5 ms apart, before failing.
        shadowOf(camera).invokePreviewCallback(picture.nv21());
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("the frame did not show");
    }

    /** The first frame: the picture box gets a picture, then the UI work that follows is run. */
    void frame(Picture picture) throws InterruptedException {
        PictureBox picbox = activity.findViewById(R.id.picbox);
        frame(picture, () -> picbox.getImage() != null);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // After the picture shows, this waits up to 5 s for new work to be posted to the main
        // looper, then runs it.
        for (int i = 0; i < 1000 && main.isIdle(); i++) {
            Thread.sleep(5);
        }
        main.idle();
    }

    /** A frame that the selected detector reads as the given value. */
    void frame(Picture picture, double value, double tolerance) throws Exception {
        // An unparseable value is NaN, and every comparison with NaN is false, so polling goes on
        // until a number within tolerance shows.
        frame(picture, () -> Math.abs(shownValue() - value) <= tolerance);
    }

    void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    double shownValue() {
        String text = ((TextView) activity.findViewById(R.id.uni_value_text)).getText().toString();
        try {
            // Parses with the default locale, matching how the value text is written. Trailing
            // text after the number is ignored, and text that does not start with a number gives
            // NaN.
            return NumberFormat.getInstance().parse(text).doubleValue();
        } catch (ParseException e) {
            return Double.NaN;
        }
    }

    /** Touches the picture box where the frame's point is shown (the frame fitted into it). */
    private void touch(int action, int x, int y) {
        PictureBox picbox = activity.findViewById(R.id.picbox);
        Point offset = picbox.getCanvasOffset();
        // The frame is fitted into the box: e.g. a 1280x720 box gives scale min(2, 1.5) = 1.5, so
        // frame point (320, 240) lands at offset + (480, 360).
        float scale = Math.min(picbox.getWidth() / (float) W, picbox.getHeight() / (float) H);
        MotionEvent event = MotionEvent.obtain(0, 0, action, offset.x + x * scale, offset.y + y * scale, 0);
        picbox.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(int fromX, int fromY, int toX, int toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    private void setText(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detectorsPlacedByTouchReadColumnGaugeAndDigits() throws Exception {
        start();
        // Column at x 40, gauge centred at (200, 120), digits in the box 340..628 by 300..420
        // whose centre is (484, 360).
        Picture picture = new Picture(W, H).column(40, 96, 384, 40).needle(200, 120, 110, 75)
                .digits(340, 300, 288, 120, "427");
        frame(picture);

        // Each new detector appears in the middle (320, 240) and is dragged onto its instrument.
        click(R.id.uni_liquid_button);
        drag(320, 240, 40, 240);
        frame(picture, 40, 1.5);

        click(R.id.uni_analog_button);
        drag(320, 240, 200, 120);
        frame(picture, 75, 1.5);

        click(R.id.uni_digital_button);
        // Moved onto the digit box's centre, (340 + 288 / 2, 300 + 120 / 2).
        drag(320, 240, 484, 360);
        frame(picture, 427, 0);

        // Deleting the selected display leaves the gauge selected.
        click(R.id.uni_delete_tool_button);
        frame(picture, 75, 1.5);
    }

    @Test
    public void rangeFieldsSetTheSelectedDetectorsRangeAndKeepMinAtMostMax() throws Exception {
        start();
        frame(columnAtCentre(40));
        click(R.id.uni_liquid_button);

        // 995 + 5 gives 1000, which the fields write as they read it (no grouping).
        setText(R.id.uni_max_edit, "995");
        // The buttons step by 5.
        click(R.id.uni_max_increase_button);
        assertEquals("1000", text(R.id.uni_max_edit));
        // 40 percent of the range 0..1000 reads 400.
        frame(columnAtCentre(40), 400, 10);

        // A new gauge shows its own range; touching the column above the gauge selects it again.
        click(R.id.uni_analog_button);
        assertEquals("100", text(R.id.uni_max_edit));
        // y 110 lies inside the column (96..384) but above a gauge placed at the centre.
        touch(MotionEvent.ACTION_DOWN, 320, 110);
        touch(MotionEvent.ACTION_UP, 320, 110);
        assertEquals("1000", text(R.id.uni_max_edit));

        // An emptied field counts as 0; a min above max raises max, a max below min lowers min.
        EditText min = activity.findViewById(R.id.uni_min_edit);
        min.setText("");
        // Empty counts as 0, so one step up gives 5.
        click(R.id.uni_min_increase_button);
        assertEquals("5", text(R.id.uni_min_edit));
        min.setText("");
        min.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("0", text(R.id.uni_min_edit));
        min.setText("1200");
        min.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Min 1200 exceeds max 1000, so max is raised to 1200.
        assertEquals("1200", text(R.id.uni_max_edit));
        click(R.id.uni_max_decrease_button);
        // Max 1200 - 5 = 1195 falls below min 1200, so min follows it down.
        assertEquals("1195", text(R.id.uni_min_edit));
        assertEquals("1195", text(R.id.uni_max_edit));
        click(R.id.uni_min_increase_button);
        assertEquals("1200", text(R.id.uni_max_edit));
        // With min and max both 1200, the column reads exactly 1200 at any level.
        frame(columnAtCentre(40), 1200, 0);
    }

    @Test
    public void recordingIsRefusedWithoutDetectors() throws Exception {
        start();
        click(R.id.rec_btn);
        // Recording stays off, and the diagram button stays disabled with no recording made.
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        assertFalse(activity.findViewById(R.id.uni_show_diagram_button).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uni_item_settings_panel).getVisibility());
    }

    /** Records the column at each level, one frame per level, the frames a given time apart. */
    void recordColumn(long gapMs, int... levels) throws Exception {
        // A blank first frame, read as 0, so that each level's frame shows as a change.
        frame(new Picture(W, H));
        // The liquid detector appears at the centre, where columnAtCentre draws its column.
        click(R.id.uni_liquid_button);
        click(R.id.rec_btn);
        assertTrue(activity.findViewById(R.id.rec_btn).isActivated());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uni_diagram_layout).getVisibility());
        for (int level : levels) {
            // Each level's frame must show its value within 1.5 before the gap starts.
            frame(columnAtCentre(level), level, 1.5);
            Thread.sleep(gapMs);
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.uni_diagram_picbox)).getDrawable());
        click(R.id.rec_btn);
    }

    @Test
    public void recordingFromCameraSamplesEachIntervalAndOpensTheDiagram() throws Exception {
        start();
        // The default interval is 100 ms: frames 150 ms apart are all taken.
        recordColumn(150, 20, 50, 80);
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uni_item_settings_panel).getVisibility());
        assertEquals(3, wr.log_dia_init_csv());

        click(R.id.uni_show_diagram_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniDiagramActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void samplingIntervalFromTheSeekBar() throws Exception {
        start();
        // Half way on the exponential scale from 100 ms to 10 h is 100 ms * 600 = 1 min.
        SeekBar seekBar = activity.findViewById(R.id.uni_sample_rate_seek_bar);
        // Geometric midpoint: 10 h is 36,000,000 ms, or 100 ms * 360,000, and the square root of
        // 360,000 is 600.
        seekBar.setProgress(seekBar.getMax() / 2);
        recordColumn(150, 20, 50, 80);
        // With a one-minute interval, three frames about 450 ms apart fall in one interval, so the
        // expected count drops from 3 to 1.
        assertEquals(1, wr.log_dia_init_csv());
    }

    @Test
    public void recordingFromASampleVideoTakesEveryFrameAndEndsWithIt() throws Exception {
        // A 160x120 clip: the column, where a new detector appears, rises a quarter every 2 frames.
        File samples = new File(Globals.LOGGER_PATH, "samples");
        samples.mkdirs();
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        assertTrue(recorder.open(new File(samples, "column.mp4").getPath(), 160, 120, 30f, FFmpegInputTypes.RGBA, -1, false));
        // Four levels, 25 to 100, each written twice, give 8 frames; at 160x120 the column at x
        // 80, 24..96 is the 640x480 centre column scaled by a quarter.
        for (int level = 25; level <= 100; level += 25) {
            Bitmap bitmap = new Picture(160, 120).column(80, 24, 96, level).bitmap();
            recorder.add_frame(bitmap);
            recorder.add_frame(bitmap);
        }
        recorder.close();

        start();
        click(R.id.uni_load_video_button);
        GridView grid = activity.findViewById(R.id.module_file_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.uni_item_settings_panel).getVisibility());
        // The grid fills asynchronously, so the looper is run for up to 5 s until the clip
        // appears.
        for (int i = 0; i < 500 && grid.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The file just written is expected to be the first cell.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player_panel).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uni_item_settings_panel).getVisibility());
        PictureBox picbox = activity.findViewById(R.id.picbox);
        // A width of 160 shows that the clip's frame, not a 640-wide camera frame, is in the
        // picture box.
        for (int i = 0; i < 500 && (picbox.getImage() == null || picbox.getImage().getWidth() != 160); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        click(R.id.uni_liquid_button);
        click(R.id.rec_btn);
        // Recording is expected to stop by itself when the clip ends.
        for (int i = 0; i < 500 && activity.findViewById(R.id.rec_btn).isActivated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(activity.findViewById(R.id.rec_btn).isActivated());
        assertTrue(activity.findViewById(R.id.uni_show_diagram_button).isEnabled());
        assertTrue(wr.log_dia_init_csv() >= 2);
        String[] rows = wr.log_dia_get_csv2().split("\n");
        // The last row's second cell must be within 5 of 100, the clip's final level.
        assertEquals(100, Float.parseFloat(rows[rows.length - 1].split(",")[1]), 5);
    }

    @Test
    public void diagramSavedAsPictureAndItsDataAsCsvOnDrive() throws Exception {
        start();
        recordColumn(150, 20, 50, 80);
        click(R.id.uni_show_diagram_button);
        UniDiagramActivity diagram = Robolectric.buildActivity(UniDiagramActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The window's surface appears, as on a device, and the picture box draws the diagram.
        PictureBox picbox = diagram.findViewById(R.id.picbox);
        // Calls surfaceCreated until the picture box's image is as wide as the box itself, that
        // is, until the diagram has been drawn at the box's size.
        for (int i = 0; i < 500 && (picbox.getImage() == null || picbox.getImage().getWidth() != picbox.getWidth()); i++) {
            picbox.surfaceCreated(picbox.getHolder());
            Thread.sleep(10);
        }

        // The name is taken before the save button is pressed.
        String pngPath = Globals.getValidLoggerName() + ".png";
        assertTrue(diagram.findViewById(R.id.uni_diag_save_pic_button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(diagram.getString(R.string.android_save_diagram_pic_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The saved PNG must have the picture box's size.
        byte[] pngBytes = Files.readAllBytes(new File(pngPath).toPath());
        Bitmap png = BitmapFactory.decodeByteArray(pngBytes, 0, pngBytes.length);
        assertEquals(picbox.getWidth(), png.getWidth());
        assertEquals(picbox.getHeight(), png.getHeight());

        // The sign-in screen answers with an account (the extras play-services-auth reads), then the
        // CSV lands in the folder standing in for Drive.
        assertTrue(diagram.findViewById(R.id.uni_diag_save_data_button).performClick());
        ShadowActivity.IntentForResult signIn = shadowOf(diagram).getNextStartedActivityForResult();
        // The sign-in request is answered with a default account and a success status.
        shadowOf(diagram).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        File csv = new File(diagram.getFilesDir(), "Drive/text/csv/Universal logger diagram");
        String[] rows = new String(Files.readAllBytes(csv.toPath())).split("\n");
        assertEquals("time_s,liquid 1", rows[0]);
        // One header row plus the three recorded samples.
        assertEquals(4, rows.length);
        double lastTime = -1;
        for (int i = 1; i < 4; i++) {
            String[] cells = rows[i].split(",");
            // Times must rise strictly; the start value of -1 lets a first time of 0 pass.
            assertTrue(Double.parseDouble(cells[0]) > lastTime);
            lastTime = Double.parseDouble(cells[0]);
            assertEquals(new int[] {20, 50, 80}[i - 1], Float.parseFloat(cells[1]), 1.5);
        }

        // A result with request code 1 and no data must leave the CSV success text as the latest
        // dialog message.
        shadowOf(diagram).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(diagram.getString(R.string.android_save_diagram_csv_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
