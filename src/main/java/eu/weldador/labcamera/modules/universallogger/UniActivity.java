/*
 * Lets the user place up to three value detectors (digital, analog or liquid) over a live camera
 * or video picture, and record their readings into a diagram. Each frame reaches onCapture, which
 * hands it to the WtkLogger, draws the logger's overlay into a reused bitmap for the PictureBox,
 * and then posts UI work that shows the current detector's value and, while recording, stores
 * samples and redraws the diagram. Recording follows the inherited state machine: Webcam or Video
 * goes to a Processing state and then to a Processed state, which stops the logger and drops
 * straight back to the idle state so detectors survive. Touches on the picture, the min/max fields
 * and the step buttons edit detectors through the same logger instance. Tab buttons switch the
 * side panel between detector settings or diagram and two filtered video lists.
 */
package eu.weldador.labcamera.modules.universallogger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.WtkLogger;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.modules.ModuleActivity;
import eu.weldador.labcamera.modules.ModuleVideoPlayer;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

import java.text.NumberFormat;

public class UniActivity extends ModuleActivity {
    @BindView(R.id.uni_show_diagram_button)
    ImageButton mShowDiagramButton;

    @BindView(R.id.uni_max_decrease_button)
    ImageButton mMaxDecreaseButton;
    @BindView(R.id.uni_max_edit)
    EditText mMaxEditText;
    @BindView(R.id.uni_max_increase_button)
    ImageButton mMaxIncreaseButton;

    @BindView(R.id.uni_min_decrease_button)
    ImageButton mMinDecreaseButton;
    @BindView(R.id.uni_min_edit)
    EditText mMinEditText;
    @BindView(R.id.uni_min_increase_button)
    ImageButton mMinIncreaseButton;

    @BindView(R.id.uni_digital_button)
    ImageButton mDigitButton;
    @BindView(R.id.uni_analog_button)
    ImageButton mAnalogButton;
    @BindView(R.id.uni_liquid_button)
    ImageButton mLiquidButton;

    @BindView(R.id.uni_delete_tool_button)
    ImageButton mDeleteToolButton;
    @BindView(R.id.uni_value_text)
    TextView valueText;


    /**
     * Shows each processed frame; touches on it are mapped back to bitmap coordinates in
     * onPicBoxTouch.
     */
    @BindView(R.id.picbox)
    PictureBox mPicbox;

    /**
     * Frame-sized target for mLogger.draw_to, reused across frames and replaced only when
     * onCapture finds a size mismatch.
     */
    private Bitmap mPicboxBitmap;

    @BindView(R.id.rec_btn)
    ModuleRoundedButton mRecordButton;

    @BindView(R.id.uni_load_video_button)
    ImageButton mLoadVideoButton;

    @BindView(R.id.video_player_panel)
    protected VideoPlayerPanel mVideoPlayerPanel;

    @BindView(R.id.uni_show_diagram_tab_button)
    ImageButton mShowDiagramTabButton;
    @BindView(R.id.uni_sample_video_list_button)
    ImageButton mSampleVideoListButton;
    @BindView(R.id.uni_user_video_list_button)
    ImageButton mUserVideoListButton;

    @BindView(R.id.module_file_grid_view)
    ModuleFileGridView mModuleFileGridView;

    @BindView(R.id.uni_density_seekbar)
    VerticalSeekBar mDiagramDensitySeekbar;
    @BindView(R.id.uni_sample_rate_seek_bar)
    SeekBar mSamplingRateSeekbar;

    @BindView(R.id.uni_item_settings_panel)
    LinearLayout mItemSettingsLayout;

    @BindView(R.id.uni_diagram_layout)
    LinearLayout mDiagramLayout;
    @BindView(R.id.uni_diagram_picbox)
    ImageView mDiagramImageView;
    /**
     * Diagram target sized to mDiagramImageView, created lazily in the posted part of onCapture
     * once the view has a nonzero size.
     */
    private Bitmap mDiagramBitmap;

    /**
     * Sampling interval bounds in milliseconds: 3600 * 100 * 100 = 36,000,000 ms, and 100 ms at
     * the low end.
     */
    private final int SAMPLERATE_MAX_MILLIS = 3600 * 100 * 100; // 10h
    private final int SAMPLERATE_MIN_MILLIS = 100; // 0.1s
    private final int SAMPLERATE_DEF_VALUE = 100;

    /**
     * Time of the last stored sample; -1 means no sample yet, so the first frame after recording
     * starts is always stored.
     */
    private long mLastMeasureTimestamp = -1;
    /**
     * Minimum gap between stored samples outside video processing; starts at 100 ms and changes
     * only when the sampling seek bar reports a change.
     */
    long mMeasureIntervalMs = SAMPLERATE_MIN_MILLIS;

    private ModuleVideoPlayer mVideoPlayer;
    /**
     * Single logger shared by capture, touch, buttons and text fields; it holds the detectors,
     * their ranges and the recorded data.
     */
    private final WtkLogger mLogger = new WtkLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long t1 = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni);
        ButterKnife.bind(this);

        // The player needs the bound panel, so it is created only after ButterKnife.bind.
        mVideoPlayer = new ModuleVideoPlayer(this, mVideoPlayerPanel);

        mShowDiagramTabButton.setActivated(true);
        mShowDiagramButton.setEnabled(false);

        addDefaultEventsAndInits();
        addSliderEvents();

        // The file grid needs both storage permissions; when either is missing, both are queued
        // and the grid is initialised later in onRequestPermissionsResult.
        if (Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
            Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mModuleFileGridView.init(Globals.LOGGER_PATH, 2, 1);
        } else {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        requestPermissions();

        long t2 = System.currentTimeMillis();
        Log.d("labcam", String.format("UniActivity::onCreate has finished(%dms)", t2-t1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled, and only a granted READ_EXTERNAL_STORAGE entry triggers
        // the grid init; the WRITE result is not checked here.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; ++i) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mModuleFileGridView.init(Globals.LOGGER_PATH, 2, 1);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drawing runs on its own thread between onResume and onPause.
        mPicbox.startDrawingThread("Universal-logger-draw-thread");
        // An opened video keeps its state across pause and resume; any other state restarts from
        // Begin.
        if (getState() != StateType.Video) {
            setState(StateType.Begin);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Waits for the grid refresh thread and joins the drawing thread before the activity
        // stops.
        mModuleFileGridView.waitForRefreshThread();
        mPicbox.stopAndJoinDrawingThread();
        if (mVideoPlayer.isVideoCaptureRunning()) {
            mVideoPlayer.stopVideoCapture(5000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the file browser pick; the Video state is entered only if the
            // chosen path opens.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    String path = mFileBrowser.getFullPath(data, this);
                    if (mVideoPlayer.openVideoFile(path)) {
                        setState(StateType.Video);
                    }
                }
                break;
        }
    }

    private void addSliderEvents() {
        // Progress covers 0..35,999,900, an offset above the 100 ms minimum.
        mSamplingRateSeekbar.setMax(SAMPLERATE_MAX_MILLIS - SAMPLERATE_MIN_MILLIS);
        mSamplingRateSeekbar.setProgress(SAMPLERATE_DEF_VALUE);
        // The listener is attached after setProgress, so the starting interval stays at
        // SAMPLERATE_MIN_MILLIS until the user moves the bar.
        mSamplingRateSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Utils.lin2Exp maps the bar position in 0..max onto the 100..36,000,000 ms
                // interval.
                mMeasureIntervalMs = (long) Utils.lin2Exp(mSamplingRateSeekbar.getProgress(),
                        0, mSamplingRateSeekbar.getMax(),
                        SAMPLERATE_MIN_MILLIS,
                        SAMPLERATE_MAX_MILLIS);
            }
        });

        // Attached before setMax and setProgress, so setProgress(380) fires onProgressChanged and
        // sets the initial density.
        mDiagramDensitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverted so a higher bar gives a lower value: progress 380 sends 20, progress 0
                // sends 400.
                mLogger.set_dia_density(400 - progress);
            }
        });
        mDiagramDensitySeekbar.setMax(380);
        mDiagramDensitySeekbar.setProgress(380);
        mDiagramDensitySeekbar.incrementProgressBy(10);
    }

    @Override
    protected void initQuickGuide() {
        super.initQuickGuide();
        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLeftLabel(mLoadVideoButton, getString(R.string.load_vid));
        mQgControl.addLeftLabel(mDigitButton, getString(R.string.digit_disp));
        mQgControl.addLeftLabel(mAnalogButton, getString(R.string.radial_disp));
        mQgControl.addLeftLabel(mLiquidButton, getString(R.string.liquid_disp));
        mQgControl.addLeftLabel(mShowDiagramButton, getString(R.string.analyze_rec));
        mQgControl.addLabel(mRecordButton, getString(R.string.start_data_rec), QuickGuideArrowDirection.DOWN, true);
        // Tablet and phone layouts place the player buttons differently, so the arrow directions
        // for them are swapped between the two branches.
        if (sIsTabletScreen) {
            mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(), getString(R.string.back_to_cam),
                    QuickGuideArrowDirection.LEFT, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid),
                    QuickGuideArrowDirection.DOWN, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid),
                    QuickGuideArrowDirection.DOWN, false);
        } else {
            mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(), getString(R.string.back_to_cam),
                    QuickGuideArrowDirection.DOWN, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid),
                    QuickGuideArrowDirection.LEFT, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid),
                    QuickGuideArrowDirection.LEFT, false);
        }
        mQgControl.addLabel(mDiagramDensitySeekbar, getString(R.string.graph_density), QuickGuideArrowDirection.RIGHT, false);
        mQgControl.addLabel(mSamplingRateSeekbar, getString(R.string.set_sampl_rate), QuickGuideArrowDirection.RIGHT, false);
    }

    @Override
    public void onCapture(Bitmap image) {
        // Runs on the first frame or on a size change: the old bitmap is recycled, a new one is
        // made with the frame's size and config, and the logger's visible size and zoom are reset
        // to match.
        if (Utils.needToRecreateBitmap(mPicboxBitmap, image.getWidth(), image.getHeight())) {
            if (mPicboxBitmap != null)
                mPicboxBitmap.recycle();
            mPicboxBitmap = Bitmap.createBitmap(image.getWidth(),
                    image.getHeight(),
                    image.getConfig());

            mLogger.set_visible_size(mPicboxBitmap.getWidth(), mPicboxBitmap.getHeight());
            mLogger.max_zoom();
        }
        // Each frame becomes the logger's background, and the overlay is drawn into mPicboxBitmap
        // before that bitmap is handed to the PictureBox.
        mLogger.set_bck(image);
        mLogger.draw_to(mPicboxBitmap);
        mPicbox.setImage(mPicboxBitmap);

        // Everything that touches widgets or recording is posted to the UI thread, so the sampling
        // checks run there, in the same place as the seek bar listener that changes
        // mMeasureIntervalMs.
        runOnUiThread(() -> {
            // With no detectors the value text keeps its last content.
            if (mLogger.get_detector_count() > 0) {
                int currTrg = mLogger.get_current_detector();
                valueText.setText(
                        NumberFormat.getInstance().format(
                                mLogger.get_value(currTrg)));
            }

            if (isRecording()) {
                long timestamp = System.currentTimeMillis();

                // Outside of video processing, samples are throttled by the sampling interval
                if (getState() != StateType.VideoProcessing
                        && mLastMeasureTimestamp != -1 && timestamp - mLastMeasureTimestamp <= mMeasureIntervalMs) {
                    return;
                }
                mLastMeasureTimestamp = timestamp;
                // One sample per detector, built from its current min, max and value; the last
                // argument tells the logger whether the data comes from video.
                for (int i = 0; i < mLogger.get_detector_count(); ++i) {
                    mLogger.set_data(i,
                            (float) mLogger.get_min(i),
                            (float) mLogger.get_max(i),
                            (float) mLogger.get_value(i),
                            getState() == StateType.VideoProcessing);
                }

                int width = mDiagramImageView.getWidth();
                int height = mDiagramImageView.getHeight();
                // The diagram is rendered only when the image view has a nonzero size, for example
                // after it has been laid out.
                if (width > 0 && height > 0) {
                    if (Utils.needToRecreateBitmap(mDiagramBitmap, width, height)) {
                        if (mDiagramBitmap != null)
                            mDiagramBitmap.recycle();
                        mDiagramBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                    mLogger.dia_get(mDiagramBitmap);
                    mDiagramImageView.setImageBitmap(mDiagramBitmap);
                }
            }
        });
    }

    @Override
    protected void onVideoEnd() {
        // When the video ends during VideoProcessing, this leads through VideoProcessed back to
        // Video; in any other state it has no effect.
        stopRecording();
    }

    @Override
    protected boolean beforeState(StateType oldState, StateType newState) {
        if (!super.beforeState(oldState, newState))
            return false;

        // Returns false for both Processing states while the logger has no detectors. Otherwise,
        // if the superclass accepts the change, the result is true.
        switch (newState) {
            case WebcamProcessing:
            case VideoProcessing:
                if (mLogger.get_detector_count() > 0) {
                    return true;
                } else {
                    return false;
                }
            default:
                return true;
        }
    }

    @Override
    protected void afterState(StateType oldState, StateType newState) {
        super.afterState(oldState, newState);
        // Leaving the video states for a non-video state stops the capture, waiting with a 5000 ms
        // argument.
        if (isVideoState(oldState) && !isVideoState(newState)) {
            mVideoPlayer.stopVideoCapture(5000L);
        }
        switch (newState) {
            case Webcam:
                // Coming back from WebcamProcessed keeps the detectors that were used for
                // recording; arriving from anywhere else clears them.
                if (oldState != StateType.WebcamProcessed)
                    mLogger.clear_targets();
                break;
            case Video:
                // The camera is stopped so frames come only from the video capture, which is
                // started if it is not already running.
                if (mCameraManager != null)
                    mCameraManager.stopCamera();
                if (!mVideoPlayer.isVideoCaptureRunning())
                    mVideoPlayer.startVideoCapture();
                if (oldState != StateType.VideoProcessed)
                    mLogger.clear_targets();
                break;
            case WebcamProcessing:
                // Resetting the timestamp makes the first frame after start_recording produce a
                // sample straight away.
                mLastMeasureTimestamp = -1;
                mLogger.start_recording();
                break;
            case VideoProcessing:
                // Recording from video needs playback, so a paused video is resumed.
                if (!mVideoPlayer.isPlayingVideo()) {
                    mVideoPlayer.playVideo();
                }
                mLastMeasureTimestamp = -1;
                mLogger.start_recording();
                break;
            // The Processed states are transient: the logger stops recording and the state returns
            // at once to the idle state. Because oldState is then the Processed state,
            // clear_targets is skipped.
            case WebcamProcessed:
                mLogger.stop_recording();
                setState(StateType.Webcam);
                break;
            case VideoProcessed:
                if (mVideoPlayer.isPlayingVideo()) {
                    mVideoPlayer.pauseVideo();
                }
                mLogger.stop_recording();
                setState(StateType.Video);
                break;
        }
    }

    @Override
    protected void updateUI(StateType state) {
        super.updateUI(state);

        mVideoPlayerPanel.setVisibility(isVideoState(state) ? View.VISIBLE : View.GONE);

        // Detector creation buttons are enabled only in the idle states Webcam and Video.
        boolean isIdleState = (state == StateType.Webcam || state == StateType.Video);
        boolean isProcessingState = (state == StateType.WebcamProcessing || state == StateType.VideoProcessing);

        mDigitButton.setEnabled(isIdleState);
        mAnalogButton.setEnabled(isIdleState);
        mLiquidButton.setEnabled(isIdleState);

        // The record button follows the state, not its own toggle in onRecordClick.
        mRecordButton.setActivated(isProcessingState);

        // Any other state leaves the diagram button and the panels as they were.
        switch (state) {
            case WebcamProcessing:
            case VideoProcessing:
                mShowDiagramButton.setEnabled(false);
                mItemSettingsLayout.setVisibility(View.GONE);
                mDiagramLayout.setVisibility(View.VISIBLE);
                break;
            case WebcamProcessed:
            case VideoProcessed:
                mShowDiagramButton.setEnabled(true);
                mItemSettingsLayout.setVisibility(View.VISIBLE);
                mDiagramLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only an idle state can start recording; calls in any other state do nothing.
     */
    protected void startRecording() {
        if (getState() == StateType.Webcam) {
            setState(StateType.WebcamProcessing);
        } else if (getState() == StateType.Video) {
            setState(StateType.VideoProcessing);
        }
    }

    /**
     * Only a Processing state can be stopped; afterState then completes the return to idle.
     */
    protected void stopRecording() {
        if (getState() == StateType.WebcamProcessing) {
            setState(StateType.WebcamProcessed);
        } else if (getState() == StateType.VideoProcessing) {
            setState(StateType.VideoProcessed);
        }
    }

    /**
     * Raises max to min when they cross: min 50 with max 30 sets max to 50, and the text change
     * passes 50 to mLogger.set_max. Callers replace an empty field with "0" before calling.
     */
    private void correctMaxIfNeeded() {
        int minVal = Integer.parseInt(mMinEditText.getText().toString());
        int maxVal = Integer.parseInt(mMaxEditText.getText().toString());

        if (minVal > maxVal) {
            mMaxEditText.setText(String.valueOf(minVal));
        }
    }

    /**
     * Lowers min to max when they cross: max 20 with min 35 sets min to 20, which reaches the
     * logger through onMinTextChanged.
     */
    private void correctMinIfNeeded() {
        int minVal = Integer.parseInt(mMinEditText.getText().toString());
        int maxVal = Integer.parseInt(mMaxEditText.getText().toString());

        if (maxVal < minVal) {
            mMinEditText.setText(String.valueOf(maxVal));
        }
    }

    /**
     * An empty field counts as 0, as it becomes on focus loss.
     */
    private static int fieldValue(EditText edit) {
        String text = edit.getText().toString();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * Shows the current detector's range in the fields; their text changes send it back unchanged.
     */
    private void showCurrentRange() {
        // With no detectors the fields keep their old text. The (int) cast truncates, so a stored
        // min of 12.7 shows as 12.
        if (mLogger.get_detector_count() > 0) {
            int current = mLogger.get_current_detector();
            mMinEditText.setText(String.valueOf((int) mLogger.get_min(current)));
            mMaxEditText.setText(String.valueOf((int) mLogger.get_max(current)));
        }
    }

    @OnClick(R.id.uni_min_decrease_button)
    void onMinDecreaseClick() {
        int val = fieldValue(mMinEditText);
        // Lowering min cannot push it above max, so no check on max is needed.
        val -= 5;
        mMinEditText.setText(String.valueOf(val));
    }

    @OnClick(R.id.uni_min_increase_button)
    void onMinIncreaseClick() {
        int val = fieldValue(mMinEditText);
        val += 5;
        mMinEditText.setText(String.valueOf(val));
        // Raising min by 5 may pass max: min 95 and max 98 give min 100, so max is also set to
        // 100.
        int maxVal = fieldValue(mMaxEditText);
        if (val > maxVal)
            mMaxEditText.setText(String.valueOf(val));
    }

    @OnClick(R.id.uni_max_decrease_button)
    void onMaxDecreaseClick() {
        int val = fieldValue(mMaxEditText);
        val -= 5;
        mMaxEditText.setText(String.valueOf(val));
        // Lowering max by 5 may go below min: max 10 and min 8 give max 5, so min is also set to
        // 5.
        int minVal = fieldValue(mMinEditText);
        if (val < minVal)
            mMinEditText.setText(String.valueOf(val));
    }

    @OnClick(R.id.uni_max_increase_button)
    void onMaxIncreaseClick() {
        int val = fieldValue(mMaxEditText);
        // Raising max cannot put it below min, so no check on min is needed.
        val += 5;
        mMaxEditText.setText(String.valueOf(val));
    }

    @OnFocusChange(R.id.uni_min_edit)
    void onMinEditFocusChange(boolean hasFocus) {
        // Corrections happen only when focus leaves the field, not on every keystroke.
        if (hasFocus)
            return;
        if (mMinEditText.getText().toString().isEmpty()) {
            mMinEditText.setText("0");
        }
        correctMaxIfNeeded();
    }

    @OnEditorAction(R.id.uni_min_edit)
    boolean onMinEditEditorAction(int actionId, KeyEvent event) {
        // Any editor action turns an empty field into "0" first, so correctMaxIfNeeded always
        // parses a number.
        if (mMinEditText.getText().toString().isEmpty()) {
            mMinEditText.setText("0");
        }

        // Done and Search from a soft keyboard, or an Enter key-down from a hardware keyboard,
        // apply the correction.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            correctMaxIfNeeded();
        } else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            correctMaxIfNeeded();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    @OnTextChanged(value = R.id.uni_min_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMinTextChanged() {
        String text = mMinEditText.getText().toString();
        // An empty field is skipped here, so the logger keeps its last min while the user clears
        // the field to retype.
        if (!text.isEmpty())
            mLogger.set_min(Integer.parseInt(text));
    }

    @OnFocusChange(R.id.uni_max_edit)
    void onMaxEditFocusChange(boolean hasFocus) {
        if (hasFocus)
            return;
        // Same focus-loss rule as the min field, mirrored: an empty max becomes "0" and min is
        // pulled down if needed.
        if (mMaxEditText.getText().toString().isEmpty()) {
            mMaxEditText.setText("0");
        }
        correctMinIfNeeded();
    }

    @OnEditorAction(R.id.uni_max_edit)
    boolean onMaxEditEditorAction(int actionId, KeyEvent event) {
        if (mMaxEditText.getText().toString().isEmpty()) {
            mMaxEditText.setText("0");
        }

        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            correctMinIfNeeded();
        } else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            correctMinIfNeeded();
        }
        return false;
    }

    @OnTextChanged(value = R.id.uni_max_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onMaxChanged() {
        String text = mMaxEditText.getText().toString();
        // Every nonempty edit, including ones made by the step buttons, corrections and
        // showCurrentRange, reaches mLogger.set_max.
        if (!text.isEmpty())
            mLogger.set_max(Integer.parseInt(text));
    }

    @OnClick(R.id.uni_load_video_button)
    void onLoadVideoClick() {
        showSampleVideoListPanel();

        // mSwitchPanelsButton exists only in some layouts; when it does, the right panel is also
        // brought into view.
        if(mSwitchPanelsButton != null) {
            showRightPanelInMobileView();
        }
    }

    @OnClick(R.id.uni_show_diagram_button)
    void onShowDiagramClick() {
        Intent intent = new Intent(this, UniDiagramActivity.class);
        // The diagram screen is started with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.uni_digital_button)
    void onDigitalClick() {
        // The settings panel is shown even when the limit below stops a new detector from being
        // added.
        mItemSettingsLayout.setVisibility(View.VISIBLE);

        // At most three detectors: at a count of 3 or more, no detector is created.
        if (mLogger.get_detector_count() >= 3)
            return;

        mLogger.new_detector_digi();
        // The new detector starts with range 0..100, which showCurrentRange then copies into the
        // fields.
        mLogger.set_min(0);
        mLogger.set_max(100);
        showCurrentRange();
    }

    @OnClick(R.id.uni_analog_button)
    void onAnalogClick() {
        mItemSettingsLayout.setVisibility(View.VISIBLE);

        // Same three-detector limit and 0..100 starting range as the digital button.
        if (mLogger.get_detector_count() >= 3)
            return;

        mLogger.new_detector_analog();
        mLogger.set_min(0);
        mLogger.set_max(100);
        showCurrentRange();
    }

    @OnClick(R.id.uni_liquid_button)
    void onLiquidClick() {
        mItemSettingsLayout.setVisibility(View.VISIBLE);

        // Same three-detector limit and 0..100 starting range as the other detector buttons.
        if (mLogger.get_detector_count() >= 3)
            return;

        mLogger.new_detector_thermo();
        mLogger.set_min(0);
        mLogger.set_max(100);
        showCurrentRange();
    }

    @OnClick(R.id.uni_delete_tool_button)
    void onDeleteToolClick() {
        // Deletes the current detector, if any; the fields then show whichever detector is
        // current. When none is left, they keep their old text.
        if (mLogger.get_detector_count() > 0)
            mLogger.delete_target(mLogger.get_current_detector());
        showCurrentRange();
    }

    @OnClick(R.id.rec_btn)
    void onRecordClick() {
        // The button flips its own state before the state change; updateUI later sets it again
        // from the resulting state.
        boolean isAct = !mRecordButton.isActivated();
        mRecordButton.setActivated(isAct);
        if (isAct)
            startRecording();
        else
            stopRecording();
    }

    @OnClick(R.id.uni_show_diagram_tab_button)
    void onShowDiagramTabButtonClick() {
        showDiagramAndSettingsPanel();
    }

    @OnClick(R.id.uni_sample_video_list_button)
    void onSampleVideoListClick() {
        showSampleVideoListPanel();
    }

    @OnClick(R.id.uni_user_video_list_button)
    void onUserVideoListClick() {
        showUserVideoListPanel();
    }

    @OnItemClick(R.id.module_file_grid_view)
    void onThumbnailItemClick(AdapterView<?> parent, int pos) {
        ModuleFileData item = (ModuleFileData) parent.getAdapter().getItem(pos);
        // Any open file is closed before the new one is opened, so a failed open below leaves no
        // video open and the state unchanged.
        if(mVideoPlayer.hasOpenedVideoFile()) {
            mVideoPlayer.closeVideoFile();
        }
        if (!mVideoPlayer.openVideoFile(item.mPath))
            return;
        setState(StateType.Video);
        // After a successful open, the item is selected and the settings panel is shown; layouts
        // with mSwitchPanelsButton also switch to the picture view.
        parent.setSelection(pos);
        showDiagramAndSettingsPanel();
        if (mSwitchPanelsButton != null)
            showWebCamFrameInMobileView();
    }

    @OnTouch(R.id.picbox)
    boolean onPicBoxTouch(MotionEvent ev) {
        // ACTION_MASK removes the pointer index bits so multi-touch actions compare as their base
        // action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        Point offset = mPicbox.getCanvasOffset();
        float scale = Math.max(mPicbox.getBitmapCanvasRatioX(),
                mPicbox.getBitmapCanvasRatioY());
        // View coordinates become bitmap coordinates: subtract the canvas offset, then multiply by
        // the larger ratio. With offset (40, 0) and scale 2, a touch at (140, 50) becomes (200,
        // 100).
        int x = Math.round((ev.getX() - offset.x) * scale);
        int y = Math.round((ev.getY() - offset.y) * scale);
        // Points outside the bitmap are dropped, except ACTION_UP, so a drag released off the
        // picture still ends in mouse_up.
        if (action != MotionEvent.ACTION_UP &&
                (x < 0 || y < 0 || x > mPicbox.getBitmapWidth() || y > mPicbox.getBitmapHeight()))
            return true;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The position is sent with mouse_move before mouse_down, so the press happens at
                // the touched point.
                mLogger.mouse_move(x, y);
                mLogger.mouse_down(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mLogger.mouse_move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mLogger.mouse_up(x, y);
                // After a release the fields are refreshed, since the touch may have selected
                // another detector.
                showCurrentRange();
                break;
        }
        // Every event is consumed, including dropped ones, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    private void showDiagramAndSettingsPanel() {
        // Each panel method returns early when its tab is already active; the three tab buttons
        // are kept mutually exclusive.
        if(mShowDiagramTabButton.isActivated()) {
            return;
        }
        mShowDiagramTabButton.setActivated(true);
        mSampleVideoListButton.setActivated(false);
        mUserVideoListButton.setActivated(false);

        // While recording, the diagram replaces the settings panel; in all other states the
        // settings panel is shown.
        switch (getState()) {
            case VideoProcessing:
            case WebcamProcessing:
                mItemSettingsLayout.setVisibility(View.GONE);
                mDiagramLayout.setVisibility(View.VISIBLE);
                break;
            default:
                mItemSettingsLayout.setVisibility(View.VISIBLE);
                mDiagramLayout.setVisibility(View.GONE);
                break;
        }
        mModuleFileGridView.setVisibility(View.GONE);
    }

    private void showSampleVideoListPanel() {
        if(mSampleVideoListButton.isActivated()) {
            return;
        }
        mShowDiagramTabButton.setActivated(false);
        mSampleVideoListButton.setActivated(true);
        mUserVideoListButton.setActivated(false);

        mItemSettingsLayout.setVisibility(View.GONE);
        mDiagramLayout.setVisibility(View.GONE);
        mModuleFileGridView.setVisibility(View.VISIBLE);
        // The sample list uses file filter 1, and the filter is reapplied only when it differs, so
        // the grid is not refreshed again for no reason.
        if(mModuleFileGridView.getFileFilters() != 1) {
            mModuleFileGridView.setFileFilters(1);
            mModuleFileGridView.applyFileFilters();
        }
    }

    private void showUserVideoListPanel() {
        if(mUserVideoListButton.isActivated()) {
            return;
        }
        mShowDiagramTabButton.setActivated(false);
        mSampleVideoListButton.setActivated(false);
        mUserVideoListButton.setActivated(true);

        mItemSettingsLayout.setVisibility(View.GONE);
        mDiagramLayout.setVisibility(View.GONE);
        mModuleFileGridView.setVisibility(View.VISIBLE);
        // The user list uses file filter 2, with the same reapply-only-on-change rule as the
        // sample list.
        if(mModuleFileGridView.getFileFilters() != 2) {
            mModuleFileGridView.setFileFilters(2);
            mModuleFileGridView.applyFileFilters();
        }
    }
}
