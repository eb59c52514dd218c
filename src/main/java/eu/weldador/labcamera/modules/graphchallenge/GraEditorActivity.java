/*
 * Lets the user edit a curve through a MatchCamEditor shown on a PictureBox, then saves it to a
 * file and returns that path to the calling activity. At creation the curve is loaded from the
 * "CurvePath" extra when that file exists and loads; otherwise a new curve is built. Two seek bars
 * then drive the curve's smoothness and duration. A background thread redraws the editor into a
 * bitmap about every 33 ms and passes it to the picbox. Touch, button, seek bar and draw-thread
 * access to the editor, curve and bitmap is taken under mAutoDrawLock.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.MatchCamCurve;
import com.dorvatra.nat.MatchCamEditor;

import eu.weldador.labcamera.R;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public class GraEditorActivity extends Activity {

    /**
     * Offset between interval seek bar progress and seconds: progress 0 means 5 s, and progress 10
     * means 15 s.
     */
    final static private int INTERVAL_MIN = 5;

    final MatchCamEditor mEditor = new MatchCamEditor();
    final MatchCamCurve mCurve = new MatchCamCurve();
    /**
     * Null or empty means no file yet, so saving asks for a name instead of overwriting.
     */
    String mCurvePath;

    @BindView(R.id.picbox) PictureBox mPicbox;
    @BindView(R.id.gra_editor_smooth_seekbar) SeekBar mSmoothnessSeekbar;

    @BindView(R.id.gra_editor_add_point_button) ImageButton mAddPointButton;
    @BindView(R.id.gra_editor_delete_point_button) ImageButton mDeletePointButton;
    @BindView(R.id.gra_editor_save_button) ImageButton mSaveButton;

    @BindView(R.id.gra_editor_interval_seekbar) SeekBar mIntervalSeekbar;
    @BindView(R.id.gra_editor_interval_time_text) TextView mIntervalTimeText;

    /**
     * Reused by the draw thread on every frame and only replaced when its size no longer matches
     * the picbox bitmap.
     */
    Bitmap mPicboxBitmap;
    Thread mAutoDrawThread;
    final ReentrantLock mAutoDrawLock = new ReentrantLock();
    /**
     * Volatile because the UI thread clears it while the draw thread's loop reads it.
     */
    volatile boolean mNeedAutoDraw = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gra_editor);

        ButterKnife.bind(this);

        mCurvePath = getIntent().getStringExtra("CurvePath");
        // The editor starts with no curve attached until loadCurve or newCurve sets one.
        mEditor.set_curve(null);

        boolean needNewCurve = true;
        // Loading is tried only for a non-empty path to an existing file; a failed load falls
        // through to newCurve.
        if(mCurvePath != null && !mCurvePath.isEmpty() && new File(mCurvePath).exists()) {
           if(loadCurve())
               needNewCurve = false;
        }

        if(needNewCurve)
            newCurve();

        // The listeners are attached after loadCurve or newCurve has set the initial progress, so
        // those calls do not fire them; that is why both helpers call the update methods directly.
        mSmoothnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar pSeekbar, int i, boolean pByUser) {
                // Runs for programmatic changes too, since pByUser is not checked.
                updateCurveSmoothnessBySeekbar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar pSeekbar) {}

            @Override
            public void onStopTrackingTouch(SeekBar pSeekbar) {}
        });

        mIntervalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar pSeekbar, int i, boolean pByUser) {
                updateCurveDurationBySeekbar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar pSeekbar) {}

            @Override
            public void onStopTrackingTouch(SeekBar pSeekbar) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPicbox.startDrawingThread("Graph-editor-draw-thread");
        // Does nothing on first resume, because onCreate has already started the thread.
        startAutoDrawThread();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopped so the next onResume starts a fresh thread.
        stopAndJoinAutoDrawThread();
    }

    @OnClick(R.id.gra_editor_add_point_button)
    void onAddPointClick() {
        mAutoDrawLock.lock();
        // The change is made under the lock, so the draw thread never draws a curve in the middle
        // of a change.
        mCurve.inc_count();
        mAutoDrawLock.unlock();
    }

    @OnClick(R.id.gra_editor_delete_point_button)
    void onDeletePointClick() {
        mAutoDrawLock.lock();
        mCurve.dec_count();
        mAutoDrawLock.unlock();
    }

    @OnClick(R.id.gra_editor_save_button)
    void onSaveClick() {
        // A known path is overwritten, and that same path is returned.
        if(mCurvePath != null && !mCurvePath.isEmpty()) {
            mAutoDrawLock.lock();
            mCurve.save(mCurvePath);
            mAutoDrawLock.unlock();

            Intent res = new Intent();
            res.putExtra("CurvePath", mCurvePath);
            setResult(Activity.RESULT_OK, res);
            finish();
        } else {
            final EditText edittext = new EditText(this);
            edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("File name");
            alert.setMessage("Type a name for the curve");

            alert.setView(edittext);

            alert.setPositiveButton("Ok", (dialog, whichButton) -> {
                String name = edittext.getText().toString();

                // An empty name returns without saving, and the activity stays open.
                if(name.isEmpty())
                    return;

                // For a name of ramp, the file is GRAPH_CHALLENGE_PATH + "ramp.mch"; the name is
                // appended as typed.
                final String fileName = Globals.GRAPH_CHALLENGE_PATH + name + ".mch";
                File diagramDir = new File(Globals.GRAPH_CHALLENGE_PATH);
                // The directory is created only when missing. If creating it fails, an error
                // dialog is shown and nothing is saved.
                if (!diagramDir.exists() && !diagramDir.mkdirs()) {
                    Log.e("labcam", "Failed to create graph challenger dir");

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.error)
                            .setMessage(R.string.error_saving_diagram)
                            .setPositiveButton(R.string.ok, null).show();
                    return;
                }

                mAutoDrawLock.lock();
                mCurve.save(fileName);
                mAutoDrawLock.unlock();

                Intent res = new Intent();
                res.putExtra("CurvePath", fileName);
                setResult(Activity.RESULT_OK, res);
                finish();
            });

            alert.setNegativeButton("Cancel", (dialog, whichButton) -> {});

            alert.show();
        }
    }

    @OnTouch(R.id.picbox)
    boolean onPicboxTouch(MotionEvent event) {
        // Masking drops the pointer-index bits. A second finger's pointer-down or pointer-up gives
        // other values, which the switch below ignores.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Map the touch point from canvas coordinates to bitmap coordinates
        Point offset = mPicbox.getCanvasOffset();
        // The touch is shifted by the canvas offset and then scaled. For example, with offset.x 40
        // and scale 0.5, a touch at x=200 gives (200-40)*0.5 = 80.
        float scale = Math.max(mPicbox.getBitmapCanvasRatioX(), mPicbox.getBitmapCanvasRatioY());
        int x = Math.round((event.getX() - offset.x) * scale);
        int y = Math.round((event.getY() - offset.y) * scale);

        // Down and move events outside the bitmap are still consumed, so the editor never sees
        // them. Up always reaches the editor, so a drag that leaves the bitmap still ends.
        if(action != MotionEvent.ACTION_UP && (x < 0 || y < 0 || x > mPicbox.getBitmapWidth() || y > mPicbox.getBitmapHeight()))
            return true;

        mAutoDrawLock.lock();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // A move is sent before the down, so the editor knows the pointer position when
                // the press starts.
                mEditor.mouse_move(x, y);
                mEditor.mouse_down(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mEditor.mouse_up(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mEditor.mouse_move(x, y);
                break;
        }
        mAutoDrawLock.unlock();

        return true;
    }

    private void updateCurveSmoothnessBySeekbar() {
        int value = mSmoothnessSeekbar.getProgress();

        mAutoDrawLock.lock();
        // Progress is divided by 100, so 20 becomes 0.2.
        mCurve.set_smooth(value / 100.0);
        mAutoDrawLock.unlock();
    }

    private void updateCurveDurationBySeekbar() {
        int value = mIntervalSeekbar.getProgress() + INTERVAL_MIN;

        mAutoDrawLock.lock();
        mCurve.set_duration_sec(value);
        mAutoDrawLock.unlock();

        // Formatted with the device locale, for example "15 sec" for progress 10.
        mIntervalTimeText.setText(String.format(getResources().getConfiguration().locale, "%d %s",
                value, getString(R.string.sec)));
    }

    private boolean loadCurve() {
        // On failure the seek bars are left as they are, and onCreate falls back to newCurve.
        if(!mCurve.load_from_file(mCurvePath))
            return false;

        mEditor.set_curve(mCurve);
        // The reverse of the listener mappings: smoothness 0.35 becomes progress 35, and duration
        // 12 s becomes progress 7.
        mSmoothnessSeekbar.setProgress((int)Math.round(mCurve.smooth() * 100.0));
        mIntervalSeekbar.setProgress((int)Math.round(mCurve.duration_sec()) - INTERVAL_MIN);

        // Writes the rounded values back into the curve, so smoothness 0.357 ends up as 0.36.
        updateCurveSmoothnessBySeekbar();
        updateCurveDurationBySeekbar();

        startAutoDrawThread();

        return true;
    }

    private void newCurve() {
        mCurve.inc_count();
        mCurve.inc_count();
        mCurve.inc_count();

        mSmoothnessSeekbar.setProgress(20);
        // Progress 0 sets the duration to INTERVAL_MIN, which is 5 s.
        mIntervalSeekbar.setProgress(0);

        mEditor.set_curve(mCurve);

        updateCurveSmoothnessBySeekbar();
        updateCurveDurationBySeekbar();

        startAutoDrawThread();
    }

    private void startAutoDrawThread() {
        // Keeps a single draw thread, since onCreate and onResume both call this.
        if(mAutoDrawThread != null)
            return;
        mAutoDrawThread = new Thread(() -> {
            while(mNeedAutoDraw) {
                mAutoDrawLock.lock();
                if (mPicboxBitmap == null || mPicboxBitmap.getWidth() != mPicbox.getBitmapWidth() || mPicboxBitmap.getHeight() != mPicbox.getBitmapHeight()) {
                    if(mPicboxBitmap != null)
                        mPicboxBitmap.recycle();
                    mPicboxBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                }
                // Drawing and handing the image over happen under the lock, so a touch or button
                // cannot change the curve mid-frame.
                mEditor.draw_to(mPicboxBitmap);
                mPicbox.setImage(mPicboxBitmap);
                mAutoDrawLock.unlock();

                try {
                    // A 33 ms pause gives roughly 30 frames per second.
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from stopAndJoinAutoDrawThread ends the loop even during sleep.
                    break;
                }
            }
        });
        // The flag is set before start, so the loop does not exit on its first check.
        mNeedAutoDraw = true;
        mAutoDrawThread.start();
    }

    private void stopAndJoinAutoDrawThread() {
        if(mAutoDrawThread == null)
            return;
        // The interrupt wakes a sleeping thread, and clearing the flag ends a thread that is
        // drawing at its next loop check.
        mAutoDrawThread.interrupt();
        mNeedAutoDraw = false;
        try {
            // Waits so no frame is drawn after onPause returns.
            mAutoDrawThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // Cleared so that startAutoDrawThread will create a new thread on the next resume.
        mAutoDrawThread = null;
    }
}
