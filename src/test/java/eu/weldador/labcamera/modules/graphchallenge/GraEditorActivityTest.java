/*
 * Robolectric tests that drive the curve editor through its buttons, picture touches and name
 * dialog, then compare the bytes of the .mch files it writes. Each phase builds the activity with
 * open(), whose intent carries a "CurvePath" extra that is empty for a new curve. setUp empties
 * the graph challenge folder first, so file names and the file count start clean. save() clicks
 * the save button, types a name into the newest alert dialog and confirms it, and saved() reads a
 * file back. touch() takes picture pixels and turns them into view coordinates.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvatra.Globals;
import com.dorvatra.nat.MatchCamCurve;

import eu.weldador.labcamera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The curve editor as GraActivity starts it. Its picture is 320x240; the points of a new curve lie
 * level across its middle.
 */
@RunWith(RobolectricTestRunner.class)
public class GraEditorActivityTest {
    private ActivityController<GraEditorActivity> controller;
    private GraEditorActivity activity;

    @Before
    public void setUp() {
        // mkdirs comes first because listFiles gives null when the folder does not exist yet.
        File dir = new File(Globals.GRAPH_CHALLENGE_PATH);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        // Only the last controller is paused here, so each test pauses its earlier activities
        // itself before open() replaces the field.
        controller.pause();
    }

    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraEditorActivity.class).putExtra("CurvePath", path);
        controller = Robolectric.buildActivity(GraEditorActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void click(View view) {
        // Idling before the click runs work already posted, so the click hits the current state;
        // idling after runs what the click posted, such as showing the dialog or finishing.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] saved(String name) throws Exception {
        return Files.readAllBytes(Paths.get(Globals.GRAPH_CHALLENGE_PATH + name + ".mch"));
    }

    private void touch(int action, int x, int y) {
        // Divides by the larger bitmap-to-canvas ratio and adds the canvas offset; with a ratio of
        // 2, picture point (160, 120) lands at offset + (80, 60).
        float scale = Math.max(activity.mPicbox.getBitmapCanvasRatioX(), activity.mPicbox.getBitmapCanvasRatioY());
        Point offset = activity.mPicbox.getCanvasOffset();
        activity.mPicbox.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, offset.x + x / scale, offset.y + y / scale, 0));
    }

    private void save(String name) {
        click(activity.mSaveButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A new curve whose middle point is dragged from the middle up and released at upY. */
    private void dragMiddlePoint(int upY) throws InterruptedException {
        open("");
        // The picture's image appears off the test thread, so this waits up to 100 × 20 ms = 2 s;
        // touches before then cannot be mapped onto the curve.
        for (int i = 0; i < 100 && activity.mPicbox.getImage() == null; i++) {
            Thread.sleep(20);
        }
        // (160, 120) is the centre of the 320x240 picture, where the middle point of a new curve
        // lies.
        touch(MotionEvent.ACTION_DOWN, 160, 120);
        touch(MotionEvent.ACTION_MOVE, 160, 60);
        touch(MotionEvent.ACTION_UP, 160, upY);
    }

    @Test
    public void pointsAddedRemovedAndDraggedGoIntoTheSavedCurve() throws Exception {
        // An untouched new curve saved as "level" is the reference the other files are compared
        // against.
        open("");
        save("level");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned path is the folder, the typed name and ".mch".
        assertEquals(Globals.GRAPH_CHALLENGE_PATH + "level.mch", shadowOf(activity).getResultIntent().getStringExtra("CurvePath"));
        controller.pause();

        open("");
        click(activity.mAddPointButton);
        save("more");
        assertFalse(Arrays.equals(saved("level"), saved("more")));
        controller.pause();

        open("");
        // Adding a point and then deleting one gives the same bytes as the untouched curve, so the
        // delete undoes the add.
        click(activity.mAddPointButton);
        click(activity.mDeletePointButton);
        save("same");
        assertArrayEquals(saved("level"), saved("same"));
        controller.pause();

        // The middle one of the three points, dragged from the middle to the top of the picture.
        dragMiddlePoint(12);
        save("ramp");
        assertFalse(Arrays.equals(saved("level"), saved("ramp")));
        controller.pause();

        // Released past the top edge, the drag ends there too.
        dragMiddlePoint(-40);
        save("past");
        // Equal bytes mean a release at y -40 stores the same point as a release at y 12.
        assertArrayEquals(saved("ramp"), saved("past"));
    }

    @Test
    public void aSavedCurveReopensWithItsSettingsAndIsSavedAgainUnchanged() throws Exception {
        open("");
        // Defaults of a new curve: smoothness 20 and an interval that reads 5 seconds.
        assertEquals(20, activity.mSmoothnessSeekbar.getProgress());
        assertEquals("5 " + activity.getString(R.string.sec), activity.mIntervalTimeText.getText().toString());
        activity.mSmoothnessSeekbar.setProgress(50);
        activity.mIntervalSeekbar.setProgress(7);
        // Interval progress 7 reads 12 seconds; the file read back below gives the same 12 as
        // duration_sec.
        assertEquals("12 " + activity.getString(R.string.sec), activity.mIntervalTimeText.getText().toString());
        save("curve");
        controller.pause();
        byte[] first = saved("curve");

        String path = Globals.GRAPH_CHALLENGE_PATH + "curve.mch";
        open(path);
        assertEquals(50, activity.mSmoothnessSeekbar.getProgress());
        assertEquals(7, activity.mIntervalSeekbar.getProgress());
        // Still drawing after a pause.
        controller.pause().resume();
        // The auto-draw thread must be running again after resume, not only after the first start.
        assertTrue(activity.mAutoDrawThread.isAlive());
        // A known path is written over without a question.
        click(activity.mSaveButton);
        assertTrue(activity.isFinishing());
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("CurvePath"));
        // Saving a reopened curve unchanged gives byte-for-byte the first file.
        assertArrayEquals(first, saved("curve"));
        MatchCamCurve curve = new MatchCamCurve();
        assertTrue(curve.load_from_file(path));
        assertEquals(12, curve.duration_sec(), 0);
        // Smoothness progress 50 is stored as 0.5.
        assertEquals(0.5, curve.smooth(), 0);
    }

    @Test
    public void anEmptyNameIsRefused() {
        open("");
        save("");
        // An empty name keeps the editor open and writes no file.
        assertFalse(activity.isFinishing());
        assertEquals(0, new File(Globals.GRAPH_CHALLENGE_PATH).list().length);
    }
}
