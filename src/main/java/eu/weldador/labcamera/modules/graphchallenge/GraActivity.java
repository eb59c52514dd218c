/*
 * Runs a camera game in which a player's tracked motion is recorded against a target curve and
 * scored. Camera frames arrive in onCapture and go to the MatchCam engine for analysis. They are
 * then shown in the PictureBox, and a redraw of the diagram bitmap is posted to the UI thread,
 * where the end of a recording is also detected and turned into history and high-score updates.
 * Curves are found as .mch files under the graph challenge folder, shown as thumbnails, and opened
 * or edited through GraEditorActivity; the loaded path in mCurrentCurve gates calibration and
 * score deletion. Direction and speed popups, the calibration animation and the record button
 * change engine settings and enable or disable the same five controls, while the inherited
 * Begin/WebcamProcessing state decides what updateUI allows.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.CallbackVoid;
import com.dorvatra.nat.MatchCam;
import com.dorvatra.nat.MatchCamCurve;
import com.dorvatra.nat.MatchCamDirectionMode;
import com.dorvatra.nat.MatchCamHighScoreItem;
import com.dorvatra.nat.MatchCamHighScores;
import com.dorvatra.nat.MatchCamRecognitionMode;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.adapters.GraThumbnailAdapter;
import eu.weldador.labcamera.adapters.graphchallenge.HighScoreAdapter;
import eu.weldador.labcamera.adapters.graphchallenge.HistoryAdapter;
import eu.weldador.labcamera.beans.graphchallenge.CurveFileData;
import eu.weldador.labcamera.beans.graphchallenge.HighScoreData;
import eu.weldador.labcamera.modules.ModuleActivity;
import eu.weldador.labcamera.usercontrols.EditTextWithKeyboardsEvent;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.utils.FileIO;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds one MatchCam engine for the whole activity lifetime. Each setting chosen in the UI is
 * written to the engine at once, so the mode fields below and the engine's settings must always be
 * changed together.
 */
public class GraActivity extends ModuleActivity {

    /**
     * Current direction and speed choices. They decide which option each popup hides, and the
     * direction choice also picks the calibration hint animation. Their defaults match the engine
     * settings made in onCreate.
     */
    PlayModeState mPlayModeState = PlayModeState.DirectionZ;
    SpeedModeState mSpeedModeState = SpeedModeState.Medium;
    /**
     * Off-screen target for draw_diagram, owned by this activity. onCapture replaces and recycles
     * it when the frame size changes and hands each new one to mDiagramImage.
     */
    Bitmap mDiagramPicboxImage;
    MatchCamRecognitionMode mPreRecognitionMode;
    /**
     * Kept as fields so that hidePopupButtonWindow can close whichever popup is open from inside
     * that popup's own option listeners.
     */
    Dialog mPlayModePopupWindow;
    Dialog mSpeedModePopupWindow;
    @BindView(R.id.gra_clear_history_button)
    ImageButton mClearHistoryButton;
    @BindView(R.id.gra_edit_diagram_button)
    ImageButton mEditDiagramButton;
    @BindView(R.id.gra_change_speed_button)
    ImageButton mSpeedModeButton;
    @BindView(R.id.gra_countdown_text)
    TextView mCountDownText;
    @BindView(R.id.gra_player_name_edit_text)
    EditTextWithKeyboardsEvent mPlayerNameEdit;
    @BindView(R.id.picbox)
    PictureBox mPicbox;
    @BindView(R.id.gra_change_direction_button)
    ImageButton mChangeDirectionButton;
    @BindView(R.id.gra_calibrate_button)
    ImageButton mCalibrationButton;
    @BindView(R.id.rec_btn)
    ModuleRoundedButton mRecordButton;
    @BindView(R.id.gra_show_high_score_list_button)
    ImageButton mShowHighScoreListButton;
    @BindView(R.id.gra_highscore_list_view)
    ListView mHighScoreListView;
    @BindView(R.id.gra_show_diagram_button)
    ImageButton mShowDiagramButton;
    @BindView(R.id.gra_diagram_view)
    RelativeLayout mDiagramView;
    @BindView(R.id.gra_diagram_picbox)
    ImageView mDiagramImage;
    @BindView(R.id.gra_show_curve_list_button)
    ImageButton mShowThumbnailButton;
    @BindView(R.id.gra_show_history_button)
    ImageButton mShowHistoryButton;
    @BindView(R.id.gra_right_tab_layout)
    LinearLayout mRightTabLayout;
    @BindView(R.id.gra_history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.gra_history_list)
    ListView mHistoryListView;
    @BindView(R.id.gra_thumbnail_grid)
    GridView mThumbnailGrid;
    @BindView(R.id.gra_calibration_animation)
    ImageView mCalibAnimationView;

    HistoryAdapter mHistoryAdapter;
    GraThumbnailAdapter mThumbnailAdapter;
    HighScoreAdapter mHighScoreAdapter;

    /**
     * Request code for GraEditorActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int EDIT_CURVE_REQUEST = 0;

    /**
     * The callbacks are created once and registered with the engine in onCreate. Each posts its
     * work through runOnUiThread, so the engine can invoke them from its own thread without views
     * being touched there.
     */
    final MatchCam mMatchCam = new MatchCam();
    final OnAutoRangeWarning onAutoRangeWarning = new OnAutoRangeWarning();
    final OnCalibrationEnded onCalibrationEnded = new OnCalibrationEnded();

    /**
     * Path of the loaded target curve. It changes only when loadCurve succeeds; updateUI,
     * onCalibrateClick and deleteScore check it before allowing curve-dependent actions.
     */
    String mCurrentCurve = "";

    /**
     * Binds views, wires the three adapters and configures the engine. It then loads the curve
     * thumbnails if both storage permissions are already held; otherwise it asks for them, and
     * onRequestPermissionsResult loads the thumbnails later. The time spent is logged at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gra);
        ButterKnife.bind(this);

        // The thumbnail grid is the visible right panel at start, so its tab button starts
        // activated to match.
        mShowThumbnailButton.setActivated(true);

        mHighScoreAdapter = new HighScoreAdapter(this);
        // Deleting a high-score row removes the entry matching that player name and score through
        // the engine, then reloads the list.
        mHighScoreAdapter.setOnDeleteClickListener((v, data, position) ->
                deleteScore(data.mPlayerName, data.mScore));

        mHighScoreListView.setAdapter(mHighScoreAdapter);

        mThumbnailAdapter = new GraThumbnailAdapter(this);
        mThumbnailGrid.setAdapter(mThumbnailAdapter);

        mHistoryAdapter = new HistoryAdapter(this);
        mHistoryListView.setAdapter(mHistoryAdapter);

        addDefaultEventsAndInits();

        // setup
        mMatchCam.set_show_cam(false);
        // These engine settings mirror the field defaults: Z direction matches mPlayModeState, and
        // 15 fps is the rate the Medium speed maps to in onChangeSpeedClick.
        mMatchCam.set_camera_width_on_diagram(200);
        mMatchCam.set_direction_mode(MatchCamDirectionMode.MATCHCAM_DIRECTION_Z);
        mMatchCam.set_show_history(false);
        mMatchCam.set_recognition_mode(MatchCamRecognitionMode.MATCHCAM_RECOGNITION_MARKER);
        mPreRecognitionMode = MatchCamRecognitionMode.MATCHCAM_RECOGNITION_MARKER;
        mMatchCam.set_recording_fps(15.0);
        // These callbacks drive the replay of the calibration hint animation and the re-enabling
        // of the controls that onCalibrateClick disables.
        mMatchCam.set_auto_range_size_warning(onAutoRangeWarning);
        mMatchCam.set_calibration_ended(onCalibrationEnded);
        // A dummy target gives the engine a curve before the user picks one. mCurrentCurve is not
        // set here, so calibration stays disabled until loadCurve succeeds with a real file.
        mMatchCam.load_target_curve_from_dummy();
        wr.kin_clear();
        wr.kin_set_options(false, false,
                0.00001f, false, false, true,
                250, 8, 125, 1);

        // Thumbnails need both storage permissions. Request code 0 here is the one
        // onRequestPermissionsResult checks.
        if(Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
           Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            updateThumbnailAdapter();
        }
        else
        {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Utils.requestPermissions(this, permissions, 0);
        }

        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;

        Log.d("labcam", String.format("GraActivity::onCreate has finished(%dms)", diffTime));
    }

    /**
     * Starts the PictureBox drawing thread each time the activity comes to the foreground and puts
     * the state machine back to Begin. onPause stops and joins the same thread, so starts and
     * stops stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPicbox.startDrawingThread("Graph-challenge-draw-thread");
        setState(StateType.Begin);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPicbox.stopAndJoinDrawingThread();
    }

    /**
     * After the editor returns successfully, the thumbnails are rebuilt first so a new or changed
     * file shows up, and then the returned CurvePath is loaded as the target.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EDIT_CURVE_REQUEST && resultCode == RESULT_OK) {
            updateThumbnailAdapter();
            loadCurve(data.getStringExtra("CurvePath"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a READ_EXTERNAL_STORAGE grant triggers the thumbnail reload. A denial, or a grant
        // of only the write permission, leaves the grid unfilled.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {

                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED ) {
                    updateThumbnailAdapter();
                }
            }
        }
    }

    /**
     * Called after onRecordClick has already activated the button. If the engine refuses to start,
     * the button is deactivated again so it doesn't show a recording that isn't running. On
     * success it hides the history overlay, passes the player name to the engine and starts a five
     * second countdown. The engine starts recording only in onFinish, and only then does the state
     * become WebcamProcessing.
     */
    protected void startRecording() {
        if (!mMatchCam.can_start_recording()) {
            Log.e("labcam", "Can't start graph challenge recording");
            mRecordButton.setActivated(false);
            return;
        }

        hideHistory();

        // requireNonNull throws if the edit field has no Editable, rather than passing null on to
        // the engine.
        mMatchCam.set_user_name(Objects.requireNonNull(mPlayerNameEdit.getText()).toString());

        mCountDownText.setText("5");
        mCountDownText.setVisibility(View.VISIBLE);
        // With a 5000 ms total and a 1000 ms interval, each tick rounds the remaining time to
        // whole seconds (for example 3990 ms shows as 4), so the label counts down from 5 before
        // onFinish hides it.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("labcam", String.format(getResources().getConfiguration().locale, "millisUntilFinished %d",
                        Math.round(millisUntilFinished / 1000.0)));
                mCountDownText.setText(NumberFormat.getInstance().format(Math.
                        round(millisUntilFinished / 1000.0)));
            }

            public void onFinish() {
                mMatchCam.start_recording();
                mCountDownText.setVisibility(View.GONE);
                setState(StateType.WebcamProcessing);
            }
        }.start();
    }

    /**
     * Manual stop from the record button. It passes true, unlike the false used in onCapture when
     * the engine has finished recording by itself.
     */
    protected void stopRecording() {
        mMatchCam.stop_recording_and_calibrating(true);
        setState(StateType.Begin);
    }

    /**
     * Locks the speed, direction, camera and calibration buttons while recording; calibration also
     * needs a loaded curve. The same five controls are disabled during calibration and re-enabled
     * by OnCalibrationEnded or at the end of the animation.
     */
    @Override
    protected void updateUI(StateType state) {
        super.updateUI(state);
        mSpeedModeButton.setEnabled(!isRecording());
        mChangeDirectionButton.setEnabled(!isRecording());
        mCalibrationButton.setEnabled(!isRecording() && !mCurrentCurve.isEmpty());
        mFlipCameraXButton.setEnabled(!isRecording());
        mChangeCameraButton.setEnabled(!isRecording());
    }

    /**
     * Covers a recording that ends without a button press. When onCapture moves the state from
     * WebcamProcessing back to Begin, the record button is set inactive, so the next press starts
     * a recording instead of stopping one.
     */
    @Override
    protected void afterState(StateType lastState, StateType currentState) {
        super.afterState(lastState, currentState);
        if (lastState == StateType.WebcamProcessing && currentState == StateType.Begin) {
            if (mRecordButton.isActivated()) {
                mRecordButton.setActivated(false);
            }
        }
    }

    /**
     * Engine callback that replays the calibration hint animation for the current direction.
     */
    class OnAutoRangeWarning extends CallbackVoid {
        @Override
        public void run() {
            runOnUiThread(() -> animateCurrentPlayModeCalibration());
        }
    }

    /**
     * Engine callback for the end of calibration. It re-enables the five controls that
     * onCalibrateClick disabled.
     */
    class OnCalibrationEnded extends CallbackVoid {
        @Override
        public void run() {
            runOnUiThread(() -> {
                mSpeedModeButton.setEnabled(true);
                mChangeDirectionButton.setEnabled(true);
                mCalibrationButton.setEnabled(true);
                mFlipCameraXButton.setEnabled(true);
                mChangeCameraButton.setEnabled(true);
            });
        }
    }

    /**
     * Per-frame entry point. The engine analyses the frame and the PictureBox receives it on the
     * calling thread. Diagram drawing and the end-of-recording check run on the UI thread because
     * they touch views and adapters.
     */
    @Override
    public void onCapture(Bitmap bitmap) {
        mMatchCam.analyze_camera_image(bitmap);
        mPicbox.setImage(bitmap);
        runOnUiThread(() -> {
            // draw diagram
            if (mDiagramImage.getWidth() > 0 && mDiagramImage.getHeight() > 0) {

                // Drawing waits until the ImageView has been laid out. setRightPanelState hides
                // panels with INVISIBLE rather than GONE, so the view keeps its size and is still
                // drawn while another panel is shown. The diagram bitmap follows the camera frame
                // size; when a new one is needed, the old one is recycled and the new one is
                // handed to the ImageView before drawing.
                if (Utils.needToRecreateBitmap(mDiagramPicboxImage, bitmap.getWidth(), bitmap.getHeight())) {
                    if (mDiagramPicboxImage != null) {
                        mDiagramPicboxImage.recycle();
                    }

                    mDiagramPicboxImage = Bitmap.createBitmap(
                            bitmap.getWidth(),
                            bitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);

                    mDiagramImage.setImageBitmap(mDiagramPicboxImage);
                }
                // draw_diagram writes into the bitmap in place, so invalidate is needed for the
                // ImageView to show the new pixels.
                mMatchCam.draw_diagram(mDiagramPicboxImage);
                mDiagramImage.invalidate();
            }

            // check if still recording
            if (isRecording())
                if (!mMatchCam.is_recording()) {

                    // Reached when the activity still counts as recording but the engine has
                    // finished on its own. The engine is stopped with false and the high-score
                    // list is reloaded. The newest score, read from history entry 0, then goes to
                    // the front of the history list under the current player name.
                    mMatchCam.stop_recording_and_calibrating(false);
                    loadHighScore();

                    HighScoreData data = new HighScoreData();
                    data.mScore = mMatchCam.history().get(0).getScore();
                    data.mPlayerName = Objects.requireNonNull(mPlayerNameEdit.getText()).toString();

                    ArrayList<HighScoreData> historyItems = mHistoryAdapter.mHighScoreListDatas;
                    // This is the adapter's own list, edited in place, so notifyDataSetChanged
                    // must follow.
                    historyItems.add(0, data);

                    // After an insert at the front, a list that reaches five entries drops the one
                    // at index 4, so it holds at most four scores. For example, [A, B, C, D] plus
                    // E becomes [E, A, B, C].
                    if (historyItems.size() == 5)
                        historyItems.remove(4);

                    mHistoryAdapter.notifyDataSetChanged();
                    // Going back to Begin triggers afterState, which deactivates the record
                    // button.
                    setState(StateType.Begin);
                }
        });
    }

    /**
     * The three tab buttons switch the right panel through setRightPanelState, which keeps exactly
     * one panel visible.
     */
    @OnClick(R.id.gra_show_diagram_button)
    void onShowDiagramClick() {
        setRightPanelState(RightPanelState.Diagram);
    }

    @OnClick(R.id.gra_show_high_score_list_button)
    void onShowHighScoreClick() {
        setRightPanelState(RightPanelState.HighScore);
    }

    @OnClick(R.id.gra_show_curve_list_button)
    void onShowThumbnailListClick() {
        setRightPanelState(RightPanelState.Thumbnail);
    }

    /**
     * Builds a fresh untitled dialog each time, placed just right of the pressed button, listing
     * every direction except the current one. Picking an option updates the button icon, closes
     * the popup, and stores the mode both in mPlayModeState and in the engine.
     */
    @OnClick(R.id.gra_change_direction_button)
    void onChangeModeClick(View view) {
        mPlayModePopupWindow = new Dialog(GraActivity.this);
        mPlayModePopupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPlayModePopupWindow.setContentView(R.layout.gra_play_mode_popup);
        mPlayModePopupWindow.setCanceledOnTouchOutside(true);

        Window window = mPlayModePopupWindow.getWindow();

        assert window != null;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setGravity(Gravity.START | Gravity.TOP);

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        int[] headerLocation = new int[2];
        mModuleHeader.getLocationInWindow(headerLocation);

        // The window is anchored top-left, so x and y are offsets. x is 5 px past the button's
        // right edge; y is the button's top measured from the module header, raised by 3 dp. For
        // example, a button at (20, 300) with width 60, a header at y 100 and 3 dp = 6 px gives x
        // 85 and y 194.
        wlp.x = viewLocation[0] + view.getWidth() + 5;
        wlp.y = viewLocation[1] - headerLocation[1] - Math.round(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));

        window.setAttributes(wlp);

        ImageButton zPlay = mPlayModePopupWindow.findViewById(R.id.gra_play_direction_z);
        ImageButton xPlay = mPlayModePopupWindow.findViewById(R.id.gra_play_direction_x);
        ImageButton yPlay = mPlayModePopupWindow.findViewById(R.id.gra_play_direction_y);
        ImageButton rPlay = mPlayModePopupWindow.findViewById(R.id.gra_play_direction_rotation);

        // Hiding the current mode's button leaves the popup offering only the other three
        // directions.
        switch (mPlayModeState) {
            case DirectionZ:
                zPlay.setVisibility(View.GONE);
                break;
            case DirectionX:
                xPlay.setVisibility(View.GONE);
                break;
            case DirectionY:
                yPlay.setVisibility(View.GONE);
                break;
            case DirectionRotation:
                rPlay.setVisibility(View.GONE);
                break;
        }

        zPlay.setOnClickListener(v -> {
            mChangeDirectionButton.setImageResource(R.drawable.match_forw_back);
            hidePopupButtonWindow();
            mPlayModeState = PlayModeState.DirectionZ;
            mMatchCam.set_direction_mode(MatchCamDirectionMode.MATCHCAM_DIRECTION_Z);
        });

        xPlay.setOnClickListener(v -> {
            mChangeDirectionButton.setImageResource(R.drawable.match_left_right);
            hidePopupButtonWindow();
            mPlayModeState = PlayModeState.DirectionX;
            mMatchCam.set_direction_mode(MatchCamDirectionMode.MATCHCAM_DIRECTION_X);
        });

        yPlay.setOnClickListener(v -> {
            mChangeDirectionButton.setImageResource(R.drawable.match_up_down);
            hidePopupButtonWindow();
            mPlayModeState = PlayModeState.DirectionY;
            mMatchCam.set_direction_mode(MatchCamDirectionMode.MATCHCAM_DIRECTION_Y);
        });

        rPlay.setOnClickListener(v -> {
            mChangeDirectionButton.setImageResource(R.drawable.match_rotate);
            hidePopupButtonWindow();
            mPlayModeState = PlayModeState.DirectionRotation;
            mMatchCam.set_direction_mode(MatchCamDirectionMode.MATCHCAM_DIRECTION_ROTATION);
        });

        mPlayModePopupWindow.show();
    }

    /**
     * Uses the same popup placement as the direction popup, with 3 dp converted through
     * Utils.getPixelFromDp. The three speeds map to recording rates of 7.5, 15 and 30 fps, and the
     * current speed is left out of the list.
     */
    @OnClick(R.id.gra_change_speed_button)
    void onChangeSpeedClick(View view) {
        mSpeedModePopupWindow = new Dialog(GraActivity.this);
        mSpeedModePopupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpeedModePopupWindow.setContentView(R.layout.gra_speed_popup);
        mSpeedModePopupWindow.setCanceledOnTouchOutside(true);

        Window window = mSpeedModePopupWindow.getWindow();

        assert window != null;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setGravity(Gravity.START | Gravity.TOP);

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        int[] headerLocation = new int[2];
        mModuleHeader.getLocationInWindow(headerLocation);

        wlp.x = viewLocation[0] + view.getWidth() + 5;
        wlp.y = viewLocation[1] - headerLocation[1] - Utils.getPixelFromDp(3, this);

        window.setAttributes(wlp);

        ImageButton slow = mSpeedModePopupWindow.findViewById(R.id.gra_speed_slow);
        ImageButton medium = mSpeedModePopupWindow.findViewById(R.id.gra_speed_medium);
        ImageButton fast = mSpeedModePopupWindow.findViewById(R.id.gra_speed_fast);

        switch (mSpeedModeState) {
            case Slow:
                slow.setVisibility(View.GONE);
                break;
            case Medium:
                medium.setVisibility(View.GONE);
                break;
            case Fast:
                fast.setVisibility(View.GONE);
                break;
        }

        slow.setOnClickListener(v -> {
            mSpeedModeButton.setImageResource(R.drawable.match_turtle);
            hidePopupButtonWindow();
            mSpeedModeState = SpeedModeState.Slow;
            mMatchCam.set_recording_fps(7.5);
        });

        medium.setOnClickListener(v -> {
            mSpeedModeButton.setImageResource(R.drawable.match_man);
            hidePopupButtonWindow();
            mSpeedModeState = SpeedModeState.Medium;
            mMatchCam.set_recording_fps(15.0);
        });

        fast.setOnClickListener(v -> {
            mSpeedModeButton.setImageResource(R.drawable.match_rabbit);
            hidePopupButtonWindow();
            mSpeedModeState = SpeedModeState.Fast;
            mMatchCam.set_recording_fps(30.0);
        });

        mSpeedModePopupWindow.show();
    }

    /**
     * Requires a loaded curve. It hides the history, switches to the diagram panel, plays the hint
     * animation for the current direction and disables the five controls. They come back either in
     * onAnimationEnd, when auto_range_size reports false, or through OnCalibrationEnded.
     */
    @OnClick(R.id.gra_calibrate_button)
    void onCalibrateClick() {
        if (mCurrentCurve.isEmpty())
            return;

        hideHistory();
        setRightPanelState(RightPanelState.Diagram);

        mCalibAnimationView.setVisibility(View.VISIBLE);
        animateCurrentPlayModeCalibration();
        mSpeedModeButton.setEnabled(false);
        mChangeDirectionButton.setEnabled(false);
        mCalibrationButton.setEnabled(false);
        mFlipCameraXButton.setEnabled(false);
        mChangeCameraButton.setEnabled(false);
    }

    /**
     * The New entry opens the editor with an empty path. Any other item is loaded as the target
     * curve, and an error dialog appears if loading fails.
     */
    @OnItemClick(R.id.gra_thumbnail_grid)
    void onThumbnailItemClick(AdapterView<?> parent, int position) {
        CurveFileData item = (CurveFileData) parent.getItemAtPosition(position);
        if (item.mIsNew)
            showEditor("");
        else {
            if (!loadCurve(item.mPath)) {
                Log.e("labcam", "Failed to load curve: " + item.mPath);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage(R.string.error_open_curve)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
    }

    /**
     * A long press on a saved curve opens a small edit/delete popup. Returning true consumes the
     * event, so a long press on the New entry does nothing and no item click follows.
     */
    @OnItemLongClick(R.id.gra_thumbnail_grid)
    boolean onThumbnailItemLongClick(AdapterView<?> parent, View view, int position) {
        CurveFileData item = (CurveFileData) parent.getItemAtPosition(position);
        if (item.mIsNew)
            return true;

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.gra_thumbnail_popup, null);
        PopupWindow popupWindow = new PopupWindow(linearLayout);

        popupWindow.setFocusable(false);
        popupWindow.setHeight(Utils.getPixelFromDp(140, this));
        popupWindow.setWidth(Utils.getPixelFromDp(70, this));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // Any touch on the popup's own layout dismisses it. Returning false lets the touch
        // continue through normal handling.
        linearLayout.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return false;
        });

        ImageButton editButton = linearLayout.findViewById(R.id.thumbnail_edit_button);
        ImageButton deleteButton = linearLayout.findViewById(R.id.thumbnail_delete_button);

        editButton.setOnClickListener(v -> showEditor(item.mPath));

        deleteButton.setOnClickListener(v -> {
            popupWindow.dismiss();

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.del_file);
            alertDialog.setMessage(getResources().getString(R.string.delete_sure));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes),
                    (dialog, which) -> {
                        // The file is deleted only after confirmation, and the grid is rebuilt
                        // only when the delete succeeds.
                        File file = new File(item.mPath);
                        if (file.exists() && file.delete()) {
                            updateThumbnailAdapter();
                        }
                    });

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.no),
                    (dialog, which) -> {
                    });
            alertDialog.show();
        });

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // Places the popup left of the pressed item, centred on it vertically. With the item's
        // left edge at 500 and centre y at 400, and a 140 by 280 px popup (70 by 140 dp at density
        // 2), it opens at x 360, y 260.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                rect.left - popupWindow.getWidth(),
                rect.centerY() - (popupWindow.getHeight() / 2));

        // Marks both the view and its data item as selected while the popup is up.
        view.setSelected(true);
        item.mSelected = true;

        return true;
    }

    /**
     * Touches are ignored while recording but still consumed. Otherwise each touch is mapped from
     * view coordinates to bitmap pixels by removing the canvas offset and multiplying by the
     * larger of the two ratios. With offset (10, 20), ratio 2 and a touch at (60, 70), the engine
     * gets (100, 100). Only ACTION_DOWN inside the bitmap bounds is forwarded.
     */
    @OnTouch(R.id.picbox)
    boolean onPicBoxTouch(MotionEvent event) {
        if (isRecording())
            return true;

        // Masking drops the pointer index bits, so multi-touch events compare against the plain
        // action codes.
        int event_code = event.getAction() & MotionEvent.ACTION_MASK;

        // calc Scale
        Point canvasOffset = mPicbox.getCanvasOffset();
        float scaleX = mPicbox.getBitmapCanvasRatioX();
        float scaleY = mPicbox.getBitmapCanvasRatioY();
        float scale = Math.max(scaleX, scaleY);

        int px = Math.round((event.getX() - canvasOffset.x) * scale);
        int py = Math.round((event.getY() - canvasOffset.y) * scale);

        if (px >= 0 && py >= 0 && px <= mPicbox.getBitmapWidth() && py <= mPicbox.getBitmapHeight())
            if (event_code == MotionEvent.ACTION_DOWN) {
                mMatchCam.click_on_camera_image(px, py);
            }

        return true;
    }

    /**
     * Flips the button's activation first, then starts or stops. startRecording may undo the
     * activation if the engine cannot start.
     */
    @OnClick(R.id.rec_btn)
    void onRecordClick() {
        boolean newState = !mRecordButton.isActivated();
        mRecordButton.setActivated(newState);
        if (newState) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * The history panel and the engine's history display are switched together; hideHistory resets
     * both the same way.
     */
    @OnClick(R.id.gra_show_history_button)
    void onShowHistoryClick() {
        boolean newState = !mShowHistoryButton.isActivated();
        mShowHistoryButton.setActivated(newState);
        mHistoryLayout.setVisibility((newState) ? View.VISIBLE : View.GONE);
        mMatchCam.set_show_history(newState);
    }

    /**
     * Renders the diagram into a separate 1024x768 bitmap, writes it as a PNG under a name from
     * Globals, and passes it to the media library update. Each failure (creating the folder,
     * opening the file, compressing) shows the same error dialog and returns.
     */
    @OnClick(R.id.gra_save_diagram_button)
    void onSaveDiagramClick() {
        // The curve folder is created on demand; the save fails only when it is missing and cannot
        // be made.
        File curveFileDir = new File(Globals.GRAPH_CHALLENGE_PATH);

        if (!curveFileDir.exists() && !curveFileDir.mkdirs()) {
            Log.e("labcam", "Failed to create graph challenger dir");
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }

        Bitmap diagram = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);

        // invalidate_bck is called on both sides of this one-off draw, so the per-frame draws into
        // the on-screen bitmap, which has a different size, resume from an invalidated state.
        mMatchCam.invalidate_bck();
        mMatchCam.draw_diagram(diagram);
        mMatchCam.invalidate_bck();

        String diagFileName = Globals.getValidGraphChallengeNamePng() + ".png";
        OutputStream stream;
        try {
            stream = new FileOutputStream(diagFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }

        // PNG is lossless, so the quality value 95 has no effect. Success depends on the returned
        // flag; a failed close is only logged.
        boolean saved = diagram.compress(Bitmap.CompressFormat.PNG, 95, stream);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        FileIO.updateMediaLibrary(diagFileName, "image/png", this, null);

        new AlertDialog.Builder(this)
                .setMessage(R.string.android_save_diagram_pic_success)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @OnClick(R.id.gra_edit_diagram_button)
    void onEditDiagramClick() {
        // Opens the editor on the current curve path, which goes through the same showEditor call
        // that the New entry uses.
        showEditor(mCurrentCurve);
    }

    /**
     * The selection is stored in the adapter and appears after the redraw that
     * notifyDataSetChanged triggers.
     */
    @OnItemClick(R.id.gra_highscore_list_view)
    void onHighScoreListViewClick(int position) {
        mHighScoreAdapter.setSelectedIndex(position);
        mHighScoreAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the high-score list from the engine's scores, keeping at most the first ten. A null
     * or empty score list leaves the adapter cleared.
     */
    void loadHighScore() {
        mHighScoreAdapter.clear();

        MatchCamHighScores scores = mMatchCam.highscores();

        if (scores == null || scores.isEmpty())
            return;

        for (int i = 0; i < Math.min(scores.size(), 10); i++) {
            MatchCamHighScoreItem item = scores.get(i);

            HighScoreData data = new HighScoreData();
            data.mPlayerName = item.getName();
            data.mScore = item.getScore();

            mHighScoreAdapter.addItem(data);
        }

        mHighScoreAdapter.notifyDataSetChanged();
    }

    /**
     * Skips deletion when no file exists at mCurrentCurve. Otherwise the engine removes the
     * matching entry for that curve and the list is reloaded.
     */
    void deleteScore(String name, int score) {
        if (!new File(mCurrentCurve).exists())
            return;

        mMatchCam.delete_score(mCurrentCurve, name, score);
        loadHighScore();
    }

    /**
     * Resets the history toggle, panel and engine display together, and only when the history
     * panel is showing.
     */
    void hideHistory() {
        if (mHistoryLayout.getVisibility() == View.VISIBLE) {
            mShowHistoryButton.setActivated(false);
            mHistoryLayout.setVisibility(View.GONE);
            mMatchCam.set_show_history(false);
        }
    }

    /**
     * The result comes back through onActivityResult under EDIT_CURVE_REQUEST.
     */
    void showEditor(String path) {
        Intent intent = new Intent(this, GraEditorActivity.class);
        intent.putExtra("CurvePath", path);
        startActivityForResult(intent, EDIT_CURVE_REQUEST);
    }

    /**
     * Maps each direction to its hint: Z uses Closer, X uses Horizontal, Y uses Vertical and
     * Rotation uses Rotation.
     */
    void animateCurrentPlayModeCalibration() {
        switch (mPlayModeState) {
            case DirectionZ:
                animateCalibration(AnimationMode.Closer);
                break;
            case DirectionX:
                animateCalibration(AnimationMode.Horizontal);
                break;
            case DirectionY:
                animateCalibration(AnimationMode.Vertical);
                break;
            case DirectionRotation:
                animateCalibration(AnimationMode.Rotation);
                break;
        }
    }

    /**
     * Shows exactly one right-side panel and activates only its tab button. Hidden panels use
     * INVISIBLE, which keeps their layout size.
     */
    private void setRightPanelState(RightPanelState state) {
        switch (state) {
            case Thumbnail:
                mShowThumbnailButton.setActivated(true);
                mShowDiagramButton.setActivated(false);
                mShowHighScoreListButton.setActivated(false);
                mDiagramView.setVisibility(View.INVISIBLE);
                mHighScoreListView.setVisibility(View.INVISIBLE);
                mThumbnailGrid.setVisibility(View.VISIBLE);
                break;
            case Diagram:
                mShowThumbnailButton.setActivated(false);
                mShowDiagramButton.setActivated(true);
                mShowHighScoreListButton.setActivated(false);
                mDiagramView.setVisibility(View.VISIBLE);
                mHighScoreListView.setVisibility(View.INVISIBLE);
                mThumbnailGrid.setVisibility(View.INVISIBLE);
                break;
            case HighScore:
                mShowThumbnailButton.setActivated(false);
                mShowDiagramButton.setActivated(false);
                mShowHighScoreListButton.setActivated(true);
                mDiagramView.setVisibility(View.INVISIBLE);
                mHighScoreListView.setVisibility(View.VISIBLE);
                mThumbnailGrid.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Closes whichever of the two popups has been created. It is called from their option
     * listeners.
     */
    private void hidePopupButtonWindow() {
        if (mPlayModePopupWindow != null) {
            mPlayModePopupWindow.hide();
            mPlayModePopupWindow.dismiss();
        }

        if (mSpeedModePopupWindow != null) {
            mSpeedModePopupWindow.hide();
            mSpeedModePopupWindow.dismiss();
        }
    }

    /**
     * Adds quick-guide labels for the camera, speed, direction and calibration buttons, with the
     * record label pointing down.
     */
    @Override
    protected void initQuickGuide() {
        super.initQuickGuide();
        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLeftLabel(mSpeedModeButton, getString(R.string.choose_chal_speed));
        mQgControl.addLeftLabel(mChangeDirectionButton, getString(R.string.choose_chal_type));
        mQgControl.addLeftLabel(mCalibrationButton, getString(R.string.movement_area_calib));
        mQgControl.addLabel(mRecordButton, getString(R.string.start_rec), QuickGuideArrowDirection.DOWN, true);
    }

    /**
     * Shows a hint picture for the direction and plays one animation set: a 500 ms fade-in, a
     * motion that starts at 500 ms, and a 1500 ms fade-out that starts at 2500 ms. The set is
     * built with shareInterpolator false, so each part keeps its own interpolator.
     */
    void animateCalibration(final AnimationMode animMode) {
        // The view stays INVISIBLE. A ViewGroup still draws an invisible child while it has an
        // animation, so the hint appears only while the set runs and vanishes when it ends.
        mCalibAnimationView.setVisibility(View.INVISIBLE);

        switch (animMode) {
            case Closer:
                mCalibAnimationView.setImageResource(R.drawable.gc_anim_closer);
                break;
            case Horizontal:
                mCalibAnimationView.setImageResource(R.drawable.gc_anim_horizontal);
                break;
            case Rotation:
                mCalibAnimationView.setImageResource(R.drawable.gc_anim_rotate);
                break;
            case Vertical:
                mCalibAnimationView.setImageResource(R.drawable.gc_anim_vertical);
                break;
        }

        AnimationSet animSet = new AnimationSet(false);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(0);
        fadeIn.setDuration(500);
        animSet.addAnimation(fadeIn);

        switch (animMode) {
            case Rotation:
                // Both rotations pivot on the view's centre. The first turns to 60 degrees in 200
                // ms from 500 ms; the second, from 800 ms, turns to minus 120 degrees in 400 ms
                // and is set to repeat three times in reverse.
                RotateAnimation rot = new RotateAnimation(0, 60, mCalibAnimationView.getWidth() / 2, mCalibAnimationView.getHeight() / 2);
                rot.setStartOffset(500);
                rot.setRepeatCount(0);
                rot.setDuration(200);
                animSet.addAnimation(rot);

                RotateAnimation rot2 = new RotateAnimation(0, -120, mCalibAnimationView.getWidth() / 2, mCalibAnimationView.getHeight() / 2);
                rot2.setRepeatMode(Animation.REVERSE);
                rot2.setStartOffset(800);
                rot2.setRepeatCount(3);
                rot2.setDuration(400);
                animSet.addAnimation(rot2);
                break;
            case Closer:
                // Scales from 0.8 to 1.2 on both axes around a pivot of (height, minus height)
                // pixels, starting at 500 ms and set to repeat three times in reverse.
                ScaleAnimation closer = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
                        mCalibAnimationView.getHeight(), -mCalibAnimationView.getHeight());
                closer.setRepeatMode(Animation.REVERSE);
                closer.setInterpolator(new LinearInterpolator());
                closer.setStartOffset(500);
                closer.setRepeatCount(3);
                closer.setDuration(400);
                animSet.addAnimation(closer);
                break;
            case Horizontal:
                // Slides from one view width left of its place to one width right, starting at 500
                // ms and set to reverse on each of three repeats. The vertical case does the same
                // with the view height.
                TranslateAnimation horizontal = new TranslateAnimation(-mCalibAnimationView.getWidth(),
                        mCalibAnimationView.getWidth(), 0.0f, 0.0f);
                horizontal.setRepeatMode(Animation.REVERSE);
                horizontal.setStartOffset(500);
                horizontal.setRepeatCount(3);
                horizontal.setDuration(400);
                animSet.addAnimation(horizontal);
                break;
            case Vertical:
                TranslateAnimation vertical = new TranslateAnimation(0.0f, 0.0f, -mCalibAnimationView.getHeight(),
                        mCalibAnimationView.getHeight());
                vertical.setRepeatMode(Animation.REVERSE);
                vertical.setStartOffset(500);
                vertical.setRepeatCount(3);
                vertical.setDuration(400);
                animSet.addAnimation(vertical);
                break;
        }

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(2500);
        fadeOut.setDuration(1500);
        animSet.addAnimation(fadeOut);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("labcam", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("labcam", "onAnimationEnd");

                // If auto_range_size reports true, the controls stay disabled and
                // OnCalibrationEnded re-enables them later; otherwise they are re-enabled here.
                if (!mMatchCam.auto_range_size()) {
                    mSpeedModeButton.setEnabled(true);
                    mChangeDirectionButton.setEnabled(true);
                    mCalibrationButton.setEnabled(true);
                    mFlipCameraXButton.setEnabled(true);
                    mChangeCameraButton.setEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("labcam", "onAnimationRepeat");
            }
        });

        mCalibAnimationView.startAnimation(animSet);
    }

    // curves
    private void updateThumbnailAdapter() {
        // Rebuilds the grid from scratch. The fixed New entry goes first, then one entry for each
        // .mch file found anywhere under the graph challenge folder. Each file is parsed into a
        // MatchCamCurve and drawn into a 115 dp square thumbnail; a file that fails to load or
        // throws is logged and left out.
        mThumbnailAdapter.mCurveFileDataList.clear();

        CurveFileData item = new CurveFileData();
        item.mName = getString(R.string._new);
        item.mThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.gc_new_curve);
        item.mIsNew = true;
        mThumbnailAdapter.mCurveFileDataList.add(item);

        List<File> files = getThumbnailFilesInDir(new File(Globals.GRAPH_CHALLENGE_PATH));

        for (File file : files) {
            item = new CurveFileData();
            try {
                MatchCamCurve matchCamCurve = new MatchCamCurve();
                if (!matchCamCurve.load_from_file(file.getPath())) {
                    Log.e("labcam", "Failed to load thumbnail for graph challenge curve");
                    continue;
                }
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115,
                        getResources().getDisplayMetrics());
                item.mThumbnail = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                matchCamCurve.draw_thumbnail(item.mThumbnail);
            } catch (Exception e) {
                Log.e("labcam", e.getMessage(), e);
                continue;
            }

            item.mName = file.getName();
            item.mPath = file.getPath();

            mThumbnailAdapter.mCurveFileDataList.add(item);
        }

        mThumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * Recursive scan. listFiles returns null for a folder that is missing or unreadable, and that
     * gives an empty result, so the grid then shows only the New entry.
     */
    private List<File> getThumbnailFilesInDir(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();

        if (files == null || files.length <= 0)
            return result;

        for (File d : files) {
            if (d.isDirectory())
                result.addAll(getThumbnailFilesInDir(d));
            else if (d.getName().endsWith(".mch"))
                result.add(d);
        }

        return result;
    }

    /**
     * On failure nothing changes, so the previous curve and its scores stay in effect. On success
     * the path becomes mCurrentCurve, calibration is enabled, scores are reloaded and the diagram
     * panel is shown.
     */
    private boolean loadCurve(String path) {
        if (!mMatchCam.load_target_curve_from_file(path))
            return false;

        mCalibrationButton.setEnabled(true);
        mCurrentCurve = path;

        loadHighScore();
        setRightPanelState(RightPanelState.Diagram);

        return true;
    }

    /**
     * Hint animations, chosen from PlayModeState in animateCurrentPlayModeCalibration.
     */
    enum AnimationMode {
        Rotation,
        Vertical,
        Horizontal,
        Closer
    }

    /**
     * Slow, Medium and Fast map to 7.5, 15 and 30 fps in onChangeSpeedClick.
     */
    enum SpeedModeState {
        Slow,
        Medium,
        Fast
    }

    /**
     * Each value matches one MatchCamDirectionMode set in onChangeModeClick and one AnimationMode
     * used for calibration.
     */
    enum PlayModeState {
        DirectionZ,
        DirectionX,
        DirectionY,
        DirectionRotation
    }

    enum RightPanelState {
        Diagram,
        Thumbnail,
        HighScore
    }
}
