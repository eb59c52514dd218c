package eu.weldador.labcamera.modules.graphchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The curve editor as GraActivity starts it. Its picture is 320x240: the curve area runs from 12 to
 * 308 across and from 228 (value 0) up to 12 (value 1), with a dark handle on each point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraEditorActivityTest {
    private ActivityController<GraEditorActivity> controller;
    private GraEditorActivity activity;

    @Before
    public void setUp() {
        File dir = new File(Globals.GRAPH_CHALLENGE_PATH);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        controller.pause();
    }

    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraEditorActivity.class).putExtra("CurvePath", path);
        controller = Robolectric.buildActivity(GraEditorActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the editor's picture shows a handle at (x, y), waited for through the redraws. */
    private void assertHandle(boolean expected, int x, int y) throws InterruptedException {
        boolean handle = !expected;
        for (int i = 0; i < 100 && handle != expected; i++) {
            Thread.sleep(20);
            activity.mAutoDrawLock.lock();
            handle = activity.mPicbox.getImage() != null && activity.mPicbox.getImage().getPixel(x, y) == Color.DKGRAY;
            activity.mAutoDrawLock.unlock();
        }
        assertEquals(expected, handle);
    }

    private void touch(int action, int x, int y) {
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

    @Test
    public void aNewCurveIsEditedSavedUnderItsNameAndOpenedAgain() throws Exception {
        open("");
        assertEquals("5 " + activity.getString(R.string.sec), activity.mIntervalTimeText.getText().toString());
        // Three level points; still redrawn after a pause.
        controller.pause().resume();
        assertHandle(true, 160, 120);
        click(activity.mAddPointButton);
        assertHandle(false, 160, 120);
        click(activity.mDeletePointButton);
        assertHandle(true, 160, 120);

        touch(MotionEvent.ACTION_DOWN, 160, 120);
        touch(MotionEvent.ACTION_MOVE, 160, 60);
        touch(MotionEvent.ACTION_UP, 160, 12);
        assertHandle(true, 160, 12);
        activity.mSmoothnessSeekbar.setProgress(50);
        activity.mIntervalSeekbar.setProgress(7);
        assertEquals("12 " + activity.getString(R.string.sec), activity.mIntervalTimeText.getText().toString());

        save("ramp");
        String path = Globals.GRAPH_CHALLENGE_PATH + "ramp.mch";
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("CurvePath"));
        controller.pause();

        // Opened and saved again unchanged: the same curve, overwritten without a question.
        open(path);
        assertHandle(true, 160, 12);
        assertEquals(50, activity.mSmoothnessSeekbar.getProgress());
        assertEquals(7, activity.mIntervalSeekbar.getProgress());
        click(activity.mSaveButton);
        assertTrue(activity.isFinishing());
        MatchCamCurve curve = new MatchCamCurve();
        assertTrue(curve.load_from_file(path));
        assertEquals(12, curve.duration_sec(), 0);
        assertEquals(0.5, curve.smooth(), 0);
    }

    @Test
    public void anEmptyNameIsRefused() {
        open("");
        save("");
        assertFalse(activity.isFinishing());
        assertEquals(0, new File(Globals.GRAPH_CHALLENGE_PATH).list().length);
    }
}
