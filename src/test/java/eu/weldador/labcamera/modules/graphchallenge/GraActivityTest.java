/*
 * Runs GraActivity on one back host camera, with camera and storage permissions granted and a
 * graph challenge folder holding just two fresh curves. Frames are built as NV21 images with a red
 * square at a horizontal fraction of the width and handed to the opened camera. The helpers then
 * wait for the activity to post its follow-up work to the main looper and run it. Time moves only
 * with the main looper's clock, which drives the countdown, the calibration sweep and the run
 * length. The helpers are used in order: pick a curve, calibrate, then run. Tests reach into the
 * activity's fields and adapters directly.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dorvatra.Globals;
import com.dorvatra.media.webcam.v2.ShadowHostCamera;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;
import com.dorvatra.nat.MatchCamCurve;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.graphchallenge.CurveFileData;
import eu.weldador.labcamera.beans.graphchallenge.HighScoreData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * The graph challenge as the app starts it, a red square on grey handed in by the host camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostCamera.class)
@SuppressWarnings("deprecation")
public class GraActivityTest {
    /**
     * SIDE is the red square's edge in pixels.
     */
    private static final int W = 640, H = 480, SIDE = 40;
    private ActivityController<GraActivity> controller;
    private GraActivity activity;
    private Camera camera;
    private String flat, other;

    @Before
    public void setUp() throws Exception {
        // Granted up front so the activity finds the permissions it needs already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // The folder is created and then emptied, so the grid holds only the new tile plus the two
        // curves made here.
        File dir = new File(Globals.GRAPH_CHALLENGE_PATH);
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        flat = curve("flat");
        other = curve("other");
        controller = Robolectric.buildActivity(GraActivity.class).setup();
        activity = controller.get();
        // This is the camera the activity opened while starting; frames are injected through it.
        camera = ShadowHostCamera.awaitOpened();
    }

    @After
    public void tearDown() {
        controller.pause();
    }

    /** A new curve (three points, level in the middle), 5 s long. */
    private static String curve(String name) {
        MatchCamCurve curve = new MatchCamCurve();
        curve.inc_count();
        curve.inc_count();
        curve.inc_count();
        curve.set_duration_sec(5);
        // Returns the full path, which is what the grid entries' mPath and mCurrentCurve hold.
        String path = Globals.GRAPH_CHALLENGE_PATH + name + ".mch";
        curve.save(path);
        return path;
    }

    private static void idle() {
        // Runs what is due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks once the main looper has run its work, which lets ButterKnife take the next click. */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    private static void advance(long ms) {
        // Moves the main looper's clock on by ms, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** NV21: grey, with a red square centred at x (a fraction of the width). */
    private void frame(double x) throws InterruptedException {
        byte[] nv21 = new byte[W * H * 3 / 2];
        // For x = 0.5 the square's left edge is 320 - 20 = 300 and its top 240 - 20 = 220, so it
        // covers columns 300 to 339 and rows 220 to 259.
        int left = (int) (x * W) - SIDE / 2, top = H / 2 - SIDE / 2;
        for (int y = 0; y < H; y++) {
            for (int i = 0; i < W; i++) {
                boolean red = i >= left && i < left + SIDE && y >= top && y < top + SIDE;
                nv21[y * W + i] = (byte) (red ? 81 : 128);
                // Chroma index of pixel (i, y): row y / 2 of the chroma plane, pair i / 2, two
                // bytes per pair. For example, i = 301, y = 221 gives W * H + 110 * 640 + 300.
                // Four pixels share each pair, and the last write wins.
                int vu = W * H + y / 2 * W + i / 2 * 2;
                // Red uses V 240 and U 90; grey uses 128 for luma and both chroma bytes.
                nv21[vu] = (byte) (red ? 240 : 128);
                nv21[vu + 1] = (byte) (red ? 90 : 128);
            }
        }
        // Idling first clears earlier work, so the looper only becomes busy again when this
        // frame's work is posted.
        idle();
        shadowOf(camera).invokePreviewCallback(nv21);
        // onCapture analyses the frame, then posts its diagram work to the UI thread.
        for (int i = 0; i < 5000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Each try sleeps 1 ms, up to 5000 tries. A frame that posts nothing just lets the
            // loop run out.
            Thread.sleep(1);
        }
        idle();
    }

    private int tile(String path) {
        // Linear search by path. The position counts the new tile at 0, and -1 means there is no
        // such curve.
        for (int i = 0; i < activity.mThumbnailAdapter.getCount(); i++) {
            if (path.equals(activity.mThumbnailAdapter.mCurveFileDataList.get(i).mPath)) {
                return i;
            }
        }
        return -1;
    }

    private void pick(String path) {
        int i = tile(path);
        // The click is dispatched with no view and the position used as the id.
        activity.mThumbnailGrid.performItemClick(null, i, i);
        idle();
    }

    private void tapPicbox(double x) {
        // Maps image pixels to view coordinates by taking the larger bitmap-to-canvas ratio as the
        // scale and adding the canvas offset. A ratio of 2 with offset (0, 15) puts x = 0.5 at
        // (160, 135).
        float scale = Math.max(activity.mPicbox.getBitmapCanvasRatioX(), activity.mPicbox.getBitmapCanvasRatioY());
        float vx = activity.mPicbox.getCanvasOffset().x + (float) (x * W) / scale;
        float vy = activity.mPicbox.getCanvasOffset().y + H / 2f / scale;
        // Only the down event is sent.
        activity.mPicbox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx, vy, 0));
    }

    /** The horizontal direction; the marker tapped, then moved from left to right during the 4 s. */
    private void calibrate() throws InterruptedException {
        // The direction is chosen before the marker is tapped.
        click(activity.mChangeDirectionButton);
        click(activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_x));
        frame(0.5);
        tapPicbox(0.5);
        // Nine frames from 0.1 to 0.9, each followed by 500 ms of clock, sweep the marker left to
        // right. A last frame at 0.5 follows.
        for (int i = 0; i <= 8; i++) {
            frame(0.1 + 0.1 * i);
            advance(500);
        }
        frame(0.5);
    }

    /** A run with the marker kept at x, after the countdown. */
    private void run(String name, double x) throws InterruptedException {
        activity.mPlayerNameEdit.setText(name);
        click(activity.mRecordButton);
        // The countdown starts at 5, and 5000 ms of clock runs it out, leaving recording on.
        assertEquals("5", activity.mCountDownText.getText().toString());
        advance(5000);
        assertEquals(View.GONE, activity.mCountDownText.getVisibility());
        assertTrue(activity.isRecording());
        // Up to 11 frames, each followed by 500 ms, give 5.5 s of clock against the 5 s curve,
        // stopping once recording ends. The frame after the loop must find the recording over.
        for (int i = 0; i <= 10 && activity.isRecording(); i++) {
            frame(x);
            advance(500);
        }
        frame(x);
        assertFalse(activity.isRecording());
        assertFalse(activity.mRecordButton.isActivated());
    }

    private static HighScoreData row(android.widget.Adapter adapter, int i) {
        return (HighScoreData) adapter.getItem(i);
    }

    private static int drawableId(ImageButton button) {
        Drawable drawable = button.getDrawable();
        // Tells which drawable resource the button's image was created from.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void gridListsCurvesAndATapLoadsOne() {
        // Three tiles: the new-curve tile first, then the two curves.
        assertEquals(3, activity.mThumbnailAdapter.getCount());
        CurveFileData first = (CurveFileData) activity.mThumbnailAdapter.getItem(0);
        assertTrue(first.mIsNew);
        assertEquals(activity.getString(R.string._new), first.mName);
        // Calibration stays disabled until a curve is loaded.
        assertFalse(activity.mCalibrationButton.isEnabled());

        pick(flat);
        assertEquals(View.VISIBLE, activity.mDiagramView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mThumbnailGrid.getVisibility());
        assertTrue(activity.mCalibrationButton.isEnabled());

        // A curve that can no longer be read.
        new File(other).delete();
        pick(other);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_open_curve), shadowOf(dialog).getMessage().toString());
        // A failed load keeps the curve that was loaded before.
        assertEquals(flat, activity.mCurrentCurve);
    }

    @Test
    public void editorOpensForNewAndLoadedCurvesAndItsResultIsLoaded() {
        // Tile 0 opens the editor for a new curve, so an empty path is passed.
        activity.mThumbnailGrid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraEditorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("", intent.getStringExtra("CurvePath"));

        pick(flat);
        click(activity.mEditDiagramButton);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(flat, intent.getStringExtra("CurvePath"));

        String saved = curve("saved");
        // A result carrying a saved path adds its tile and makes it the current curve.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("CurvePath", saved));
        assertEquals(4, activity.mThumbnailAdapter.getCount());
        assertEquals(saved, activity.mCurrentCurve);
    }

    @Test
    public void longPressDeletesACurveOnlyAfterYes() {
        int i = tile(flat);
        View tileView = activity.mThumbnailAdapter.getView(i, null, activity.mThumbnailGrid);
        // The long-click handler is called directly with a freshly built tile view.
        activity.onThumbnailItemLongClick(activity.mThumbnailGrid, tileView, i);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.thumbnail_delete_button));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_sure), shadowOf(dialog).getMessage().toString());

        // No leaves the file in place. The whole long-press path is then repeated with Yes.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        idle();
        assertTrue(new File(flat).exists());

        activity.onThumbnailItemLongClick(activity.mThumbnailGrid, tileView, i);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.thumbnail_delete_button));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertFalse(new File(flat).exists());
        // Two tiles are left: the new tile and other.
        assertEquals(2, activity.mThumbnailAdapter.getCount());
    }

    @Test
    public void directionAndSpeedPopupsOfferTheOtherChoices() {
        click(activity.mChangeDirectionButton);
        // The popup hides the direction already in use: z at first, and rotation once rotation has
        // been chosen.
        assertEquals(View.GONE, activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_z).getVisibility());
        click(activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_rotation));
        assertFalse(activity.mPlayModePopupWindow.isShowing());
        assertEquals(R.drawable.match_rotate, drawableId(activity.mChangeDirectionButton));
        click(activity.mChangeDirectionButton);
        assertEquals(View.GONE, activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_rotation).getVisibility());
        assertEquals(View.VISIBLE, activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_z).getVisibility());

        click(activity.mSpeedModeButton);
        // Likewise medium is hidden at first, and picking fast closes the popup and changes the
        // icon.
        assertEquals(View.GONE, activity.mSpeedModePopupWindow.findViewById(R.id.gra_speed_medium).getVisibility());
        click(activity.mSpeedModePopupWindow.findViewById(R.id.gra_speed_fast));
        assertFalse(activity.mSpeedModePopupWindow.isShowing());
        assertEquals(R.drawable.match_rabbit, drawableId(activity.mSpeedModeButton));
    }

    /** Hint animations started so far, as the activity logs them. */
    private static long hints() {
        // ShadowLog keeps every log line of the test, so this is a running count.
        return ShadowLog.getLogsForTag("labcam").stream().filter(l -> l.msg.equals("onAnimationStart")).count();
    }

    @Test
    public void calibrationWarnsOnATooSmallRangeAndGivesTheControlsBackWhenItEnds() throws Exception {
        pick(flat);
        click(activity.mChangeDirectionButton);
        click(activity.mPlayModePopupWindow.findViewById(R.id.gra_play_direction_x));
        frame(0.5);
        tapPicbox(0.5);
        activity.mCalibrationButton.performClick();
        // A hint animation is attached, and calibration cannot be pressed again while it runs.
        assertNotNull(activity.mCalibAnimationView.getAnimation());
        assertFalse(activity.mCalibrationButton.isEnabled());
        // Robolectric runs the hint to its end at once, moving the clock on by its 4 s.
        idle();
        assertFalse(activity.mCalibrationButton.isEnabled());
        assertFalse(activity.mSpeedModeButton.isEnabled());

        // The marker has not moved in those 4 s: the hint plays again.
        long before = hints();
        frame(0.5);
        // Exactly one more hint start is logged for that frame.
        assertEquals(before + 1, hints());
        assertFalse(activity.mCalibrationButton.isEnabled());

        tapPicbox(0.5);
        // A full sweep like calibrate's; its last frame ends calibration, and the three controls
        // are enabled again.
        for (int i = 0; i <= 8; i++) {
            frame(0.1 + 0.1 * i);
            advance(500);
        }
        frame(0.5);
        assertTrue(activity.mCalibrationButton.isEnabled());
        assertTrue(activity.mSpeedModeButton.isEnabled());
        assertTrue(activity.mChangeDirectionButton.isEnabled());
    }

    @Test
    public void aCloserRunScoresBetterAndTheNewestResultLeadsTheHistory() throws Exception {
        // Four older entries are put straight into the history list, so the two runs below must
        // push in ahead of them.
        for (int i = 0; i < 4; i++) {
            HighScoreData old = new HighScoreData();
            old.mPlayerName = "old" + i;
            activity.mHistoryAdapter.mHighScoreListDatas.add(old);
        }
        pick(flat);
        calibrate();
        run("near", 0.5);
        // The run at 0.85 keeps the square far from the middle, where the curve lies, so it must
        // score below the run at 0.5.
        run("far", 0.85);

        // The high score list holds this curve's two runs, best first. The history stays at four
        // entries, with the newest in front.
        assertEquals(2, activity.mHighScoreAdapter.getCount());
        HighScoreData best = row(activity.mHighScoreAdapter, 0), worse = row(activity.mHighScoreAdapter, 1);
        assertEquals("near", best.mPlayerName);
        assertTrue(best.mScore + " vs " + worse.mScore, best.mScore > worse.mScore);
        assertEquals(4, activity.mHistoryAdapter.getCount());
        assertEquals("far", row(activity.mHistoryAdapter, 0).mPlayerName);
        assertEquals("near", row(activity.mHistoryAdapter, 1).mPlayerName);
    }

    @Test
    public void recordingIsRefusedBeforeCalibrationAndCanBeStoppedEarly() throws Exception {
        pick(flat);
        // Without calibration the record button neither activates nor starts a countdown.
        click(activity.mRecordButton);
        assertFalse(activity.mRecordButton.isActivated());
        assertEquals(View.GONE, activity.mCountDownText.getVisibility());

        calibrate();
        click(activity.mRecordButton);
        advance(5000);
        frame(0.5);
        assertTrue(activity.isRecording());
        // A second click during recording stops it. The run is not scored, and nothing is added to
        // either list.
        click(activity.mRecordButton);
        frame(0.5);
        assertFalse(activity.isRecording());
        assertFalse(activity.mRecordButton.isActivated());
        assertEquals(0, activity.mHighScoreAdapter.getCount());
        assertEquals(0, activity.mHistoryAdapter.getCount());
    }

    @Test
    public void highScoresAreKeptWithTheirCurveAndCanBeDeleted() throws Exception {
        pick(flat);
        calibrate();
        run("ann", 0.5);
        // High scores belong to their curve: another curve shows none, and picking flat again
        // brings ann back.
        pick(other);
        assertEquals(0, activity.mHighScoreAdapter.getCount());
        pick(flat);
        assertEquals("ann", row(activity.mHighScoreAdapter, 0).mPlayerName);

        activity.mHighScoreListView.performItemClick(null, 0, 0);
        View rowView = activity.mHighScoreAdapter.getView(0, null, activity.mHighScoreListView);
        // The tapped row is drawn with this fixed background colour.
        assertEquals(0xffaaaaaa, ((android.graphics.drawable.ColorDrawable) rowView.getBackground()).getColor());
        // The deletion also holds for the curve, since reloading flat shows no scores.
        click(rowView.findViewById(R.id.gra_highscore_item_delete_button));
        assertEquals(0, activity.mHighScoreAdapter.getCount());
        pick(other);
        pick(flat);
        assertEquals(0, activity.mHighScoreAdapter.getCount());
    }

    @Test
    public void panelsSwitchAndTheHistoryShowsAndHides() {
        // The diagram, high score list and thumbnail grid replace each other, with one visible at
        // a time.
        click(activity.mShowHighScoreListButton);
        assertEquals(View.VISIBLE, activity.mHighScoreListView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mDiagramView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mThumbnailGrid.getVisibility());
        click(activity.mShowDiagramButton);
        assertEquals(View.VISIBLE, activity.mDiagramView.getVisibility());
        assertEquals(View.INVISIBLE, activity.mHighScoreListView.getVisibility());
        click(activity.mShowThumbnailButton);
        assertEquals(View.VISIBLE, activity.mThumbnailGrid.getVisibility());
        assertEquals(View.INVISIBLE, activity.mDiagramView.getVisibility());

        click(activity.mShowHistoryButton);
        assertEquals(View.VISIBLE, activity.mHistoryLayout.getVisibility());
        click(activity.mShowHistoryButton);
        assertEquals(View.GONE, activity.mHistoryLayout.getVisibility());
        // The history is opened once more so the calibration click below can be seen closing it
        // and deactivating its button.
        click(activity.mShowHistoryButton);
        pick(flat);
        click(activity.mCalibrationButton);
        assertEquals(View.GONE, activity.mHistoryLayout.getVisibility());
        assertFalse(activity.mShowHistoryButton.isActivated());
    }

    @Test
    public void theDiagramIsSavedAsPng() {
        pick(flat);
        // Saving reports success in a dialog. The PNG, looked up through
        // ShadowHostMediaScanner.libraryFile, must not be empty.
        click(activity.findViewById(R.id.gra_save_diagram_button));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.android_save_diagram_pic_success), shadowOf(dialog).getMessage().toString());
        assertTrue(ShadowHostMediaScanner.libraryFile("Graph.png").length() > 0);
    }
}
