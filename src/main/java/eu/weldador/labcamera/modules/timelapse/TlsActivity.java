/*
 * Runs the time-lapse screen as a set of states changed through setState. VideoRecording opens a
 * recorder and writes throttled camera frames into it. VideoRecorded closes the file and passes on
 * to Webcam. Video and Image show a clip or a picture picked from the file grid. Camera and clip
 * frames arrive through onCapture, which while recording keeps one frame per slider interval and
 * otherwise keeps a copy of the latest camera frame for take picture. updateUI sets which controls
 * each state shows, and afterState starts or stops the camera, the clip capture and the recorder
 * on each transition; each open, add_frame and close call on the recorder is synchronized on it,
 * since onCapture runs off the UI thread.
 */
package eu.weldador.labcamera.modules.timelapse;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.media.webcam.v2.WtkCameraManager;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.modules.ModuleActivity;
import eu.weldador.labcamera.modules.ModuleVideoPlayer;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;
import eu.weldador.labcamera.utils.FileIO;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

/**
 * Time lapse module. While recording it keeps one camera frame per interval (set with the slider)
 * and writes them into an MP4 played at 30 fps. It also takes single pictures, and shows the clips
 * and pictures of its folder.
 */
public class TlsActivity extends ModuleActivity
{
    // #################################################################
    // Constants
    // #################################################################
    /**
     * Slider progress 0..100 maps exponentially onto 1 s .. 1 h, in whole seconds; 20 gives 5 s.
     */
    private static final int SLIDER_MAX_VALUE = 100;
    private static final int SLIDER_DEF_VALUE = 20;
    private static final double INTERVAL_MIN_SEC = 1;
    private static final double INTERVAL_MAX_SEC = 3600;

    // #################################################################
    // Fields
    // #################################################################
    private volatile long mIntervalMs;
    /* SystemClock.elapsedRealtime of the last frame written; -1 until the first one */
    private long mLastFrameTimestamp = -1;
    /**
     * Guarded by the mVideoRecorder lock together with mLastFrameTimestamp; reset to 0 when a
     * recording starts and shown by the frame counter text.
     */
    private int mFrameCount = 0;
    /* copy of the last camera frame, saved by take picture */
    private volatile Bitmap mLastFrame = null;

    /**
     * Created once in onCreate and reused: each recording opens it and closes it again. Its
     * monitor also guards the frame counter and timestamp.
     */
    private WtkFFmpegRecorder2 mVideoRecorder;
    /**
     * Path of the clip being written; it is emptied once the media library has been told of it.
     */
    private String mRecordedVideoPath = "";
    private ModuleVideoPlayer mVideoPlayer;

    // #################################################################
    // DI | Bindings
    // #################################################################
    @BindView(R.id.seekbar_timelapse_interval) VerticalSeekBar mIntervalSeekbar;
    @BindView(R.id.tls_frame_time_text) TextView mIntervalText;
    @BindView(R.id.tls_frame_counter_text) TextView mFrameCounterText;
    @BindView(R.id.picbox) PictureBox mPicbox;
    @BindView(R.id.rec_and_take_picture_layout) LinearLayout mRecordAndTakePictureLayout;
    @BindView(R.id.rec_btn) ModuleRoundedButton mRecordButton;
    @BindView(R.id.take_picture_button) ModuleRoundedButton mTakePictureButton;
    @BindView(R.id.back_to_camera_button) ModuleRoundedButton mBackToCameraButton;
    @BindView(R.id.video_player_panel) VideoPlayerPanel mVideoPlayerPanel;
    @BindView(R.id.tls_sample_video_list_button) ImageButton mSampleVideoListButton;
    @BindView(R.id.tls_user_video_list_button) ImageButton mUserVideoListButton;
    @BindView(R.id.module_file_grid_view) ModuleFileGridView mModuleFileGridView;

    // #################################################################
    // Override Events
    // #################################################################
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Used only for the timing figure in the debug log at the end of onCreate.
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tls);
        // Views are looked up in the layout just set, so this must follow setContentView.
        ButterKnife.bind(this);

        // The sample list starts out selected, so a first click on its button returns early.
        mSampleVideoListButton.setActivated(true);

        // The player's constructor wires the panel's buttons and seek bar, so the panel must
        // already be bound.
        mVideoPlayer = new ModuleVideoPlayer(this, mVideoPlayerPanel);
        mVideoRecorder = new WtkFFmpegRecorder2();

        // Attaching the slider listener and setting its default progress gives mIntervalMs its
        // default of 5 s before any recording can start.
        addSliderEvents();
        addDefaultEventsAndInits();

        /* load thumbnail images */
        if (Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // The grid is loaded only when both storage permissions are held; otherwise it is
            // loaded in onRequestPermissionsResult once reading is granted.
            mModuleFileGridView.init(Globals.TIME_LAPSE_PATH, 3, 1);
        }
        else
        {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Runs even when nothing was added here; permissionsToRequest is inherited from
        // ModuleActivity.
        requestPermissions();

        Log.d("labcam", String.format("TlsActivity::onCreate has finished(%dms)",
                System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Started on each resume because onPause stops and joins the drawing thread.
        mPicbox.startDrawingThread("Time-lapse-draw-thread");

        // An opened clip or picture stays on screen; every other state restarts the camera.
        if (getState() != StateType.Video && getState() != StateType.Image)
        {
            setState(StateType.Begin);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The camera stops with the activity, so a running time lapse is closed here.
        stopRecording();

        // Blocks until any running grid refresh has finished before the activity pauses.
        mModuleFileGridView.waitForRefreshThread();

        // Joined here and started again by onResume under the same name.
        mPicbox.stopAndJoinDrawingThread();

        // A clip's frame capture is stopped with a timeout of 5000 when it is still running.
        if (mVideoPlayer.isVideoCaptureRunning())
        {
            mVideoPlayer.stopVideoCapture(5000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled here; results for other codes are left to the base class.
        if (requestCode == 0)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                // Read permission alone is enough to load the grid here, while onCreate loads it
                // only when both permissions are held.
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    mModuleFileGridView.init(Globals.TIME_LAPSE_PATH, 3, 1);
                }
            }
        }
    }

    // #################################################################
    // Private Methods
    // #################################################################
    private void addSliderEvents()
    {
        // The listener is attached first, so the default progress sets the interval and its text.
        mIntervalSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Math.round gives a whole number of seconds, which is then turned into
                // milliseconds as a long. For example, a progress of 20 yields 5 s, so mIntervalMs
                // becomes 5000.
                mIntervalMs = Math.round(Utils.lin2Exp(progress, 0, SLIDER_MAX_VALUE,
                        INTERVAL_MIN_SEC, INTERVAL_MAX_SEC)) * 1000L;
                mIntervalText.setText(Utils.millisecToTimeString(TlsActivity.this, mIntervalMs));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        // The maximum is set before the progress, so the default of 20 lies within the slider's
        // range when the listener fires.
        mIntervalSeekbar.setMax(SLIDER_MAX_VALUE);
        mIntervalSeekbar.setProgress(SLIDER_DEF_VALUE);
    }

    protected void stopRecording()
    {
        // Does nothing outside a running recording, so onPause and thumbnail clicks can call it in
        // any state.
        if (getState() == StateType.VideoRecording)
        {
            // The transition to VideoRecorded closes the file in afterState and then moves on to
            // Webcam.
            setState(StateType.VideoRecorded);
        }
    }

    @Override
    protected void updateUI(final StateType state)
    {
        super.updateUI(state);

        // The player panel follows isVideoState, while the record and take-picture row is hidden
        // only in Video and Image.
        mVideoPlayerPanel.setVisibility(isVideoState(state) ? View.VISIBLE : View.GONE);
        mRecordAndTakePictureLayout.setVisibility((state == StateType.Video ||
                state == StateType.Image) ? View.GONE : View.VISIBLE);
        mBackToCameraButton.setVisibility(state == StateType.Image ? View.VISIBLE : View.GONE);

        mRecordButton.setActivated(state == StateType.VideoRecording);
        mFrameCounterText.setVisibility(state == StateType.VideoRecording ? View.VISIBLE : View.GONE);
        // The camera flip and switch buttons are disabled while recording, so the camera stays the
        // same for the length of a recording.
        mFlipCameraXButton.setEnabled(state != StateType.VideoRecording);
        mChangeCameraButton.setEnabled(state != StateType.VideoRecording);
    }

    @Override
    protected void afterState(final StateType prevState, final StateType curState)
    {
        super.afterState(prevState, curState);

        // Leaving the clip states stops the player's frame capture, so clip frames stop reaching
        // onCapture.
        if (isVideoState(prevState) && !isVideoState(curState))
        {
            mVideoPlayer.stopVideoCapture(5000);
        }

        switch (curState)
        {
            case Video:
                // The camera is stopped so that only the clip's frames reach onCapture and the
                // picture box.
                if (mCameraManager != null)
                {
                    mCameraManager.stopCamera();
                }

                // Capture is started only when it is not already running.
                if (!mVideoPlayer.isVideoCaptureRunning())
                {
                    mVideoPlayer.startVideoCapture();
                }
                break;

            case VideoRecording:
                // The counter shows 0 before the first frame is written.
                mFrameCounterText.setText(getString(R.string.tls_frame_count, 0));
                // Frames of another size are scaled by the recorder to the camera's default size.
                mRecordedVideoPath = Globals.getValidTimeLapseName() + Globals.VIDEO_EXT;
                // The counters are reset and the file opened under the recorder's lock, so
                // onCapture sees either no recording or an open file with mLastFrameTimestamp -1,
                // and it then writes its next frame at once.
                synchronized (mVideoRecorder)
                {
                    mFrameCount = 0;
                    mLastFrameTimestamp = -1;
                    // Frames are written at 30 fps, so each kept frame plays for 1/30 s. At the
                    // default 5 s interval, an hour of recording keeps 720 frames, which play as
                    // 24 s of video.
                    mVideoRecorder.open(mRecordedVideoPath,
                            WtkCameraManager.DEFAULT_CAM_RESOLUTION.getWidth(),
                            WtkCameraManager.DEFAULT_CAM_RESOLUTION.getHeight(),
                            30.0f, FFmpegInputTypes.RGBA, -1, false);
                }
                break;

            case VideoRecorded:
                synchronized (mVideoRecorder)
                {
                    // Closed under the same lock as add_frame, so a frame that is being written
                    // finishes before the file is closed.
                    mVideoRecorder.close();
                }
                // Once the media library knows the clip, the callback waits for any grid refresh
                // in progress and then reloads the list, so the new clip appears in the grid.
                FileIO.updateMediaLibrary(mRecordedVideoPath, "video/mp4",
                        getApplicationContext(), (path, uri) ->
                {
                    mModuleFileGridView.waitForRefreshThread();
                    mModuleFileGridView.refreshFileList();
                });
                mRecordedVideoPath = "";
                // VideoRecorded passes straight on to Webcam once the file is closed.
                setState(StateType.Webcam);
                break;

            default:
                break;
        }
    }

    // #################################################################
    // Public Methods
    // #################################################################
    @Override
    public void onCapture(Bitmap capturedFrame)
    {
        // An opened picture stays on screen; the frames of a clip are only shown.
        if (getState() == StateType.Image)
        {
            return;
        }
        if (getState() == StateType.Video)
        {
            // Clip frames are shown as received: they are neither copied nor recorded, and
            // mLastFrame keeps the last camera frame.
            mPicbox.setImage(capturedFrame);
            return;
        }

        synchronized (mVideoRecorder)
        {
            // One frame per interval: the first frame of a recording, then each frame at least
            // mIntervalMs after the last one written.
            long now = SystemClock.elapsedRealtime();
            // The interval is read fresh for each frame, so a slider change applies to the next
            // one. For example, with 5000 ms and the last frame written at 10 000 ms, a frame at
            // 14 990 ms is skipped and one at 15 000 ms is written.
            if (getState() == StateType.VideoRecording &&
                    (mLastFrameTimestamp == -1 || now - mLastFrameTimestamp >= mIntervalMs))
            {
                mLastFrameTimestamp = now;
                mVideoRecorder.add_frame(capturedFrame);
                // The count is copied into a final local, so the posted text shows this frame's
                // number even if more frames are counted before it runs.
                final int count = ++mFrameCount;
                runOnUiThread(() -> mFrameCounterText.setText(getString(R.string.tls_frame_count, count)));
            }
        }

        // The camera reuses its bitmap: a copy is shown and kept for take picture.
        mLastFrame = capturedFrame.copy(capturedFrame.getConfig(), false);
        mPicbox.setImage(mLastFrame);
    }

    @Override
    public boolean isRecording()
    {
        return getState() == StateType.VideoRecording;
    }

    @Override
    protected void initQuickGuide()
    {
        super.initQuickGuide();

        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLeftLabel(mIntervalSeekbar, getString(R.string.tls_set_interval));

        mQgControl.addLabel(mRecordButton, getString(R.string.tls_record), QuickGuideArrowDirection.DOWN, true);
        mQgControl.addLabel(mTakePictureButton, getString(R.string.tls_take_picture), QuickGuideArrowDirection.DOWN, false);

        if (sIsTabletScreen)
        {
            mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(), getString(R.string.back_to_cam), QuickGuideArrowDirection.LEFT, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.DOWN, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.DOWN, false);
        }
        else
        {
            mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(), getString(R.string.back_to_cam), QuickGuideArrowDirection.DOWN, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.LEFT, false);
            mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.LEFT, false);
        }
    }

    @OnClick(R.id.rec_btn)
    void onRecordClick()
    {
        // Clicks in any state other than Webcam or VideoRecording do nothing, so a recording
        // cannot start while a clip or picture is open.
        if (getState() == StateType.VideoRecording)
        {
            stopRecording();
        }
        else if (getState() == StateType.Webcam)
        {
            setState(StateType.VideoRecording);
        }
    }

    @OnClick(R.id.take_picture_button)
    void onTakePictureClick()
    {
        // The volatile field is read once, so the frame that is saved is the one checked here,
        // even if onCapture replaces it meanwhile; it stays null until the first camera frame
        // arrives.
        Bitmap frame = mLastFrame;
        if (frame == null)
        {
            return;
        }

        // As after a recording, the grid is reloaded once the saved file is known to the media
        // library.
        FileIO.saveImageJpeg(Globals.getValidFileName(Globals.TIME_LAPSE_PATH, "image", ".jpg") + ".jpg",
                frame, getApplicationContext(), (path, uri) ->
        {
            mModuleFileGridView.waitForRefreshThread();
            mModuleFileGridView.refreshFileList();
        });
    }

    @OnClick(R.id.back_to_camera_button)
    void onBackToCameraClick()
    {
        setState(StateType.Webcam);
    }

    @OnClick(R.id.tls_sample_video_list_button)
    void onSampleVideoListClick()
    {
        // A click on the list that is already selected returns early and does not filter again.
        if (mSampleVideoListButton.isActivated())
        {
            return;
        }

        mSampleVideoListButton.setActivated(true);
        mUserVideoListButton.setActivated(false);
        // Filter 1 goes with the sample button and filter 2 with the user button.
        mModuleFileGridView.setFileFilters(1);
        mModuleFileGridView.applyFileFilters();
    }

    @OnClick(R.id.tls_user_video_list_button)
    void onUserVideoListClick()
    {
        if (mUserVideoListButton.isActivated())
        {
            return;
        }

        mSampleVideoListButton.setActivated(false);
        mUserVideoListButton.setActivated(true);
        mModuleFileGridView.setFileFilters(2);
        mModuleFileGridView.applyFileFilters();
    }

    @OnItemClick(R.id.module_file_grid_view)
    void onThumbnailItemClick(AdapterView<?> parent, int position)
    {
        // The grid's adapter items are ModuleFileData.
        ModuleFileData moduleFileData = (ModuleFileData) parent.getAdapter().getItem(position);

        // A running time lapse is closed before a file replaces the camera picture.
        stopRecording();

        if (moduleFileData.mIsVideo)
        {
            // Any clip that is already open is closed before the new one is opened.
            if (mVideoPlayer.hasOpenedVideoFile())
            {
                mVideoPlayer.closeVideoFile();
            }
            // If the clip cannot be opened, the state, the selection and the panels are left
            // unchanged; a running recording has already been stopped.
            if (!mVideoPlayer.openVideoFile(moduleFileData.mPath))
            {
                return;
            }
            setState(StateType.Video);
        }
        else
        {
            // A null result leaves the state and the selection as they were.
            Bitmap picture = Utils.loadBitmapFromFileWithMemoryLimit(moduleFileData.mPath, Utils.DEFAULT_BITMAP_MEMORY_LIMIT);
            if (picture == null)
            {
                return;
            }

            // The camera is stopped before setImage, because the state is not yet Image and
            // onCapture would otherwise replace the picture with a camera frame.
            if (mCameraManager != null)
            {
                mCameraManager.stopCamera();
            }
            mPicbox.setImage(picture);
            setState(StateType.Image);
        }
        parent.setSelection(position);

        // showWebCamFrameInMobileView is called only in layouts that have a switch-panels button;
        // in other layouts the field is null.
        if (mSwitchPanelsButton != null)
        {
            showWebCamFrameInMobileView();
        }
    }
}
