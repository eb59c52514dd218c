/*
 * Runs the microscope activity under Robolectric the way a user would. setUp grants camera and
 * storage permissions, registers one back camera and writes a 400x200 sample PNG before starting
 * the activity, then waits for the file grid. Tests feed NV21 camera frames through the shadow
 * camera, open pictures from the grid or as an activity result, and turn bitmap coordinates into
 * screen touches. Results are read from the measurement list's adapter and from the JPEGs the
 * media library receives. Clicks go through click, which idles the main looper after each one.
 */
package eu.weldador.labcamera.modules.microscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvatra.Globals;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.usercontrols.MicMeasurementListItem;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.function.IntPredicate;

import javax.imageio.ImageIO;

/**
 * The microscope as a user drives it: frames from the host camera, pictures from the grid or the
 * file chooser, touches on the picture box, and the saved JPEGs as MediaStore receives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostCamera.class, ShadowHostMediaScanner.class}, qualifiers = "w640dp-h480dp")
@SuppressWarnings("deprecation")
public class MicActivityTest {
    private ActivityController<MicActivity> controller;
    private MicActivity activity;

    /** 400x200 in quarters: red, blue above; green, white below. */
    private static Bitmap quarters() {
        // i % 400 / 200 is 0 for columns 0–199 and 1 for 200–399. i / 400 / 100 * 2 is 0 for rows
        // 0–99 and 2 for rows 100–199. Pixel (250,150) is i = 60250, so 1 + 2 = 3, which is white.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.WHITE};
        int[] pixels = new int[400 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colors[i % 400 / 200 + i / 400 / 100 * 2];
        }
        return Bitmap.createBitmap(pixels, 400, 200, Bitmap.Config.ARGB_8888);
    }

    private static File writePng(File file, Bitmap bitmap) throws IOException {
        // Creates the target folder, so the sample and chooser files can be written on a fresh
        // run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the picture opened later has exactly these colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // The permissions are granted before the activity is built, so its start finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a single back-facing camera at id 0 for the activity to open.
        ShadowCamera.addCameraInfo(0, info);
        // The sample is written before the activity starts, so the sample grid lists it at
        // position 0.
        writePng(new File(Globals.MICROSCOPE_PATH, "samples/quarters.png"), quarters());
        controller = Robolectric.buildActivity(MicActivity.class).setup();
        activity = controller.get();
        // Blocks until the grid's refresh thread finishes. The looper idle then delivers the UI
        // updates it posted.
        activity.mModuleFileGridView.waitForRefreshThread();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper run, which lets the next ButterKnife click through. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void openSample() {
        activity.mModuleFileGridView.performItemClick(null, 0, 0);
    }

    /** A touch at a point of the picture box's bitmap. */
    private void touch(int action, int x, int y) {
        // Turns bitmap coordinates into view coordinates: each one is divided by the larger of the
        // two bitmap-to-canvas ratios, then the canvas offset is added. With a ratio of 0.5,
        // bitmap x = 100 becomes origin.x + 200.
        Point origin = activity.mPicbox.getCanvasOffset();
        float ratio = Math.max(activity.mPicbox.getBitmapCanvasRatioX(), activity.mPicbox.getBitmapCanvasRatioY());
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with meta state 0. It is recycled once the dispatch
        // returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, origin.x + x / ratio, origin.y + y / ratio, 0);
        activity.mPicbox.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses at the first point, moves through the others and lifts at the last. */
    private void drag(int... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // Moves go only through the middle pairs. drag(100,240,200,240,300,240) presses at 100,
        // moves to 200 and lifts at 300. Two points give just a press and a lift.
        for (int i = 2; i < xy.length - 2; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    private void chooseType(int buttonId) {
        // Opens the type dialog with the change button, then clicks the wanted type's button in
        // the newest dialog.
        click(activity.mMeasurementChangeButton);
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private int rows() {
        return activity.mMeasurementList.getDataAdapter().getCount();
    }

    private String row(int i) {
        // mValue is the display string with its unit, such as "200.00 px".
        return activity.mMeasurementList.getDataAdapter().mMeasurementDatas.get(i).mValue;
    }

    /** Clicks the button and returns the JPEG as the media library keeps it. */
    private BufferedImage saved(View button) throws IOException {
        click(button);
        return ImageIO.read(ShadowHostMediaScanner.libraryFile("image.jpg"));
    }

    /** Hands in red NV21 frames until the picture box shows one whose pixel passes the check. */
    private void awaitShown(Camera camera, int x, int y, IntPredicate check) throws Exception {
        // An NV21 buffer of 640x480 is 460800 bytes: 307200 luma bytes set to 81, then the chroma
        // plane with 240 at even indexes and 90 at odd ones.
        byte[] red = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < red.length; i++) {
            red[i] = (byte) (i < 640 * 480 ? 81 : i % 2 == 0 ? 240 : 90);
        }
        // Waits up to 200 frames, 10 ms apart. The 640-width check skips any shown image that is
        // not a full camera frame.
        for (int i = 0; i < 200; i++) {
            shadowOf(camera).invokePreviewCallback(red);
            Thread.sleep(10);
            Bitmap shown = activity.mPicbox.getImage();
            if (shown != null && shown.getWidth() == 640 && check.test(shown.getPixel(x, y))) {
                return;
            }
        }
        throw new AssertionError("no such frame shown");
    }

    @Test
    public void livePreviewIsMeasuredAndTakePictureSavesTheFrame() throws Exception {
        Camera camera = ShadowHostCamera.awaitOpened();
        awaitShown(camera, 200, 240, c -> Color.red(c) > 200);

        // Press at 100 and lift at 300 on row 240 are 200 px apart. With no calibration the first
        // row reads 200.00 px.
        click(activity.mMeasurementChangeButton);
        drag(100, 240, 200, 240, 300, 240);
        assertEquals("200.00 px", row(0));

        BufferedImage picture = saved(activity.mTakePictureButton);
        assertEquals(640, picture.getWidth());
        // JPEG is lossy, so the red check at the same pixel uses wide thresholds.
        int rgb = picture.getRGB(200, 240);
        assertTrue(Color.red(rgb) > 200 && Color.green(rgb) < 60 && Color.blue(rgb) < 60);
        // The first insert into the content resolver is the saved image's MediaStore row. Its
        // display name and relative path are checked.
        ContentValues row = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()
                .get(0).getContentValues();
        assertEquals("image.jpg", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).endsWith("LabCamera/Microscope"));
    }

    private ModuleFileData gridItem(int position) {
        return (ModuleFileData) activity.mModuleFileGridView.getAdapter().getItem(position);
    }

    /** Long-presses the grid's cell and clicks the button of its popup. */
    private void popupButton(int position, int buttonId) {
        // Calls the grid's long-click listener directly with the cell's view. The popup is then
        // taken as the application's latest popup window.
        activity.mModuleFileGridView.getOnItemLongClickListener().onItemLongClick(activity.mModuleFileGridView,
                activity.mModuleFileGridView.getChildAt(position), position, 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(buttonId));
    }

    /** The files this process holds open, as /proc/self/fd names them. */
    private static String openFiles() {
        StringBuilder open = new StringBuilder();
        // On Linux each entry is a symlink for one open descriptor, and readSymbolicLink gives its
        // target. Entries that can't be read, such as ones closed in the meantime, are skipped.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open.append(Files.readSymbolicLink(fd.toPath())).append('\n');
            } catch (IOException ignored) {
            }
        }
        return open.toString();
    }

    @Test
    public void aTakenPictureIsListedInTheOwnFilesTabOpensFromThereAndStaysGoneOnceDeleted() throws Exception {
        awaitShown(ShadowHostCamera.awaitOpened(), 200, 240, c -> Color.red(c) > 200);
        click(activity.mTakePictureButton);
        // Waits for the grid to pick up the newly written JPEG.
        activity.mModuleFileGridView.waitForRefreshThread();
        // Fails if any open descriptor points under the microscope folder's canonical path.
        assertFalse("the saved picture is left open", openFiles().contains(new File(Globals.MICROSCOPE_PATH).getCanonicalPath()));
        click(activity.mUserFileListButton);
        assertEquals(1, activity.mModuleFileGridView.getAdapter().getCount());
        assertEquals("image.jpg", gridItem(0).mName);

        popupButton(0, R.id.thumbnail_infoButton);
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The info dialog must show today's date in the default locale's date format.
        assertTrue(info, info.contains(DateFormat.getDateInstance().format(new Date())));

        // Position 0 is now the taken picture, since the own-files tab is active. Width 640 tells
        // it apart from the 400-wide sample.
        openSample();
        assertEquals(640, activity.mPicbox.getImage().getWidth());
        assertEquals(View.VISIBLE, activity.mBackToCameraButton.getVisibility());

        popupButton(0, R.id.thumbnail_delete_button);
        // The positive button confirms the delete.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, activity.mModuleFileGridView.getAdapter().getCount());
        // After switching to the samples tab and back, the own-files count is checked again and
        // must still be 0.
        click(activity.mSampleListButton);
        click(activity.mUserFileListButton);
        assertEquals(0, activity.mModuleFileGridView.getAdapter().getCount());
    }

    @Test
    public void opensPicturesFromTheGridAndTheFileChooser() throws Exception {
        // Opening the 400x200 sample shows it at full size and enables saving.
        openSample();
        Bitmap shown = activity.mPicbox.getImage();
        assertEquals(400, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertTrue(activity.mSaveButton.isEnabled());

        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File chosen = writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png"), green);
        // Calls onActivityResult directly with a file URI, as the chooser would return it.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(100, activity.mPicbox.getImage().getWidth());
        click(activity.mMeasurementChangeButton);
        // A drag from 10 to 60 on the 100-px green picture reads 50.00 px.
        drag(10, 50, 60, 50);
        assertEquals("50.00 px", row(0));
    }

    @Test
    public void measuresDistanceAreaAndAngleOfTheTypeChosen() {
        openSample();
        click(activity.mMeasurementChangeButton);
        // 20 to 120 gives 100 px. The square 20..70 on both axes gives 50×50 = 2500 px². The
        // points (300,20), (300,80) and (340,80) form a right angle at (300,80), which reads
        // 90.0°.
        drag(20, 50, 70, 50, 120, 50);
        chooseType(R.id.mic_measurement_area_button);
        drag(20, 20, 70, 20, 70, 70, 20, 70);
        chooseType(R.id.mic_measurement_angle_button);
        drag(300, 20, 300, 80);
        drag(340, 80, 340, 80);

        assertEquals(3, rows());
        assertEquals("100.00 px", row(0));
        assertEquals("2500.00 px²", row(1));
        assertEquals("90.0°", row(2));
        assertTrue(activity.mUndoButton.isEnabled());
    }

    @Test
    public void zoomSliderScalesTouchesAndMovePansThePicture() throws Exception {
        openSample();
        // At zoom progress 10, a 100-unit drag in the helper's bitmap terms reads only 10.00 px.
        activity.mZoomBar.setProgress(10);
        click(activity.mMeasurementChangeButton);
        drag(100, 100, 200, 100);
        assertEquals("10.00 px", row(0));

        activity.mZoomBar.setProgress(0);
        click(activity.mMoveButton);
        drag(100, 50, 140, 70, 180, 90);
        BufferedImage picture = saved(activity.mSaveButton);
        // Panned by 80, 40, the picture's visible part is cut out of the view: 320x160.
        assertEquals(320, picture.getWidth());
        assertEquals(160, picture.getHeight());
    }

    @Test
    public void calibrationCarriesItsFactorAndUnitIntoTheValues() {
        openSample();
        // The calibration drag spans 100 px and is set to 5 mm, so 0.05 mm per pixel. The 40-px
        // line then reads 2.00 mm, and the 20×20 square reads 400 × 0.0025 = 1.00 mm².
        click(activity.mCalibrationButton);
        drag(20, 50, 120, 50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.calibration_value_edit)).setText("5");
        ViewGroup units = content.findViewById(R.id.calibration_unit_buttons);
        for (int i = 0; i < units.getChildCount(); i++) {
            // Finds the mm button by its label among the unit buttons and clicks it.
            if (((Button) units.getChildAt(i)).getText().toString().equals("mm")) {
                units.getChildAt(i).performClick();
            }
        }
        content.findViewById(R.id.calibration_accept_button).performClick();
        assertFalse(popup.isShowing());

        click(activity.mMeasurementChangeButton);
        drag(20, 50, 60, 50);
        chooseType(R.id.mic_measurement_area_button);
        drag(20, 20, 40, 20, 40, 40, 20, 40);
        assertEquals("2.00 mm", row(0));
        assertEquals("1.00 mm²", row(1));

        // Cancel keeps the calibration as it was.
        click(activity.mCalibrationButton);
        // Had the cancelled 10 px = 1 mm taken effect, the same square would read 400 × 0.01 =
        // 4.00 mm². It still reads 1.00 mm².
        drag(20, 50, 30, 50);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.calibration_value_edit)).setText("1");
        popup.getContentView().findViewById(R.id.calibration_cancel_button).performClick();
        click(activity.mMeasurementChangeButton);
        drag(20, 20, 40, 20, 40, 40, 20, 40);
        assertEquals("1.00 mm²", row(rows() - 1));
    }

    @Test
    public void undoAndRowDeleteKeepListAndEngineInStep() {
        openSample();
        click(activity.mMeasurementChangeButton);
        // Three distances: 160, 100 and 40 px.
        drag(20, 20, 180, 20);
        drag(20, 50, 120, 50);
        drag(20, 80, 60, 80);
        click(activity.mShowMicListButton);
        ListView list = activity.findViewById(R.id.mic_measurement_list_view);
        // Child 1 is the 100-px row. Typing a name into its edit text updates the adapter's data
        // at once.
        MicMeasurementListItem second = (MicMeasurementListItem) list.getChildAt(1);
        second.getNameEditText().setText("scale bar");
        assertEquals("scale bar", activity.mMeasurementList.getDataAdapter().mMeasurementDatas.get(1).mName);
        // Clicking the row and idling makes its delete button visible. The child is fetched again
        // after the idle.
        second.performClick();
        idle();
        second = (MicMeasurementListItem) list.getChildAt(1);
        assertEquals(View.VISIBLE, second.getDeleteButton().getVisibility());
        second.getDeleteButton().performClick();
        // Deleting the 100-px row leaves 160 and 40.
        assertEquals(2, rows());
        assertEquals("40.00 px", row(1));

        // Each undo takes the engine's last measurement and with it the list's last row.
        click(activity.mUndoButton);
        assertEquals("160.00 px", row(rows() - 1));
        click(activity.mUndoButton);
        assertEquals(0, rows());
        assertFalse(activity.mUndoButton.isEnabled());

        // Another picture starts a new session: no row is left of the engine's old measurements.
        drag(20, 20, 180, 20);
        openSample();
        assertEquals(0, rows());
        assertFalse(activity.mUndoButton.isEnabled());
    }

    @Test
    public void imageStopsTheCameraAndBackToCameraStartsItAgain() throws Exception {
        // Before any picture is opened, take-picture is visible and save is disabled.
        Camera camera = ShadowHostCamera.awaitOpened();
        assertEquals(View.VISIBLE, activity.mTakePictureButton.getVisibility());
        assertFalse(activity.mSaveButton.isEnabled());

        openSample();
        // Polls up to 500 times, 10 ms apart, idling the main looper between checks, until the
        // camera is released.
        for (int i = 0; i < 500 && !shadowOf(camera).isReleased(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(View.VISIBLE, activity.mBackToCameraButton.getVisibility());
        // Zoom is set to 5 here and must read 0 after returning to the camera.
        activity.mZoomBar.setProgress(5);

        // The picture survives pause and resume, and is drawn again.
        controller.pause().resume();
        assertTrue(activity.mSaveButton.isEnabled());
        // Clears the shown bitmap, then waits up to about 1 s for a redraw. Width 400 shows the
        // sample came back after pause and resume.
        activity.mPicbox.setImage(null);
        for (int i = 0; i < 100 && activity.mPicbox.getImage() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(400, activity.mPicbox.getImage().getWidth());

        // Returning to the camera resets the buttons and the zoom, opens a new camera and shows
        // its frames again.
        click(activity.mBackToCameraButton);
        assertEquals(View.VISIBLE, activity.mTakePictureButton.getVisibility());
        assertFalse(activity.mSaveButton.isEnabled());
        assertEquals(0, activity.mZoomBar.getProgress());
        awaitShown(ShadowHostCamera.awaitOpened(), 320, 240, c -> Color.red(c) > 200);
    }
}
