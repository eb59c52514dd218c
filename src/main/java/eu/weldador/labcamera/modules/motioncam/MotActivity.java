/*
 * Runs a motion-triggered video recorder on top of the module camera screen. Each frame reaches
 * onCapture, passes through WtkMotionCam into a bitmap shown in the picture box, and while the
 * record button has armed standby mode, checkMotionLimit moves the state to VideoRecording on
 * motion and to VideoRecorded after a run of quiet frames. afterState reacts to these states: it
 * opens the recorder, closes it and refreshes the thumbnail grid, then returns to Webcam. Tapping
 * a thumbnail opens the file in ModuleVideoPlayer and switches to the Video state, where frames
 * are shown without detection. Touches on the picture box are mapped to bitmap coordinates and
 * sent to the detector as mouse events.
 */
package eu.weldador.labcamera.modules.motioncam;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.media.webcam.v2.WtkCameraManager;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;
import com.dorvatra.nat.WtkMotionCam;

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

public class MotActivity extends ModuleActivity
{
    // #################################################################
    // Constants
    // #################################################################
    private static final int FRAME_SKIP = 60;

    /**
     * The slider runs from 0 to SLIDER_MAX_VALUE - SLIDER_MIN_VALUE = 40, and the detector factor
     * is progress + 2; for example, progress 0 gives factor 2 and progress 40 gives factor 42.
     */
    private static final int SLIDER_MIN_VALUE = 2;
    private static final int SLIDER_MAX_VALUE = 42;
    private static final int SLIDER_DEF_VALUE = 20;

    // #################################################################
    // Components
    // #################################################################
    private WtkMotionCam wtkMotionCam = null;

    // #################################################################
    // Fields
    // #################################################################
    /* image to show - should always get changed on start screening */
    private Bitmap mPicboxBitmap = null;

    /* used for frame skipping so it won't be stopped recording when motion goes under limit */
    private int mSkippingFrame = 0;

    /* for UI thread */
    private volatile boolean mIsStandByMode = false;
    /**
     * True only while a motion-triggered file is being written, whereas mIsStandByMode is true for
     * the whole time the record button is armed.
     */
    private volatile boolean mIsRecording = false;
    /**
     * Created once in onCreate, then opened for each recording and closed in the VideoRecorded
     * state.
     */
    protected WtkFFmpegRecorder2 mVideoRecorder = null;
    /**
     * Set when a recording opens, read when it finishes to register the file with the media
     * library, then reset to "".
     */
    private String mRecordedVideoPath = "";

    // #################################################################
    // DI | Bindings
    // #################################################################
    @BindView(R.id.rec_btn) ModuleRoundedButton mRecordButton;
    @BindView(R.id.mot_sensitivity_slider) VerticalSeekBar mSenSlider;
    @BindView(R.id.picbox) PictureBox mPicbox;
    @BindView(R.id.mot_sample_video_list_button) ImageButton mSampleVideoListButton;
    @BindView(R.id.mot_user_video_list_button) ImageButton mUserVideoListButton;
    @BindView(R.id.mot_frame_time_text) TextView mFrameTimeText;
    @BindView(R.id.module_file_grid_view) protected ModuleFileGridView mModuleFileGridView;
    @BindView(R.id.video_player_panel) protected VideoPlayerPanel mVideoPlayerPanel;
    private ModuleVideoPlayer mVideoPlayer;

    // #################################################################
    // Override Events
    // #################################################################
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Start time for the duration logged at the end of onCreate.
        long startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mot);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);

        // The sample list starts out selected, which matches onSampleVideoListClick returning
        // early until the user list is chosen.
        mSampleVideoListButton.setActivated(true);

        /* video player code */
        mVideoPlayer = new ModuleVideoPlayer(this, mVideoPlayerPanel);

        /* instantiate WTK motion detector dll */
        this.wtkMotionCam = new WtkMotionCam();
        // The detector and recorder must exist before addSliderEvents, because the slider listener
        // calls into wtkMotionCam.
        this.mVideoRecorder = new WtkFFmpegRecorder2();

        addSliderEvents();
        addDefaultEventsAndInits();

        /* load thumbnail images */
        if (Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // The grid is filled only when both storage permissions are held; otherwise it is
            // filled later from onRequestPermissionsResult.
            mModuleFileGridView.init(Globals.MOTION_CAM_PATH, 2, 1);
        }
        else
        {
            // Queued here and asked for by requestPermissions below.
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        /* request permissons for storage */
        requestPermissions();

        // Logs how many milliseconds onCreate took.
        Log.d("labcam", String.format("MotActivity::onCreate has finished(%dms)",
                System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The drawing thread is started on every resume and is stopped and joined in onPause.
        mPicbox.startDrawingThread("Motion-camera-draw-thread");

        /* start camera for the first time */
        setState(StateType.Begin);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Waits for any running grid refresh before the picture box thread is stopped.
        mModuleFileGridView.waitForRefreshThread();

        mPicbox.stopAndJoinDrawingThread();

        /* stop video capture if running */
        if (mVideoPlayer.isVideoCaptureRunning())
        {
            // A running file playback is stopped when the activity leaves the foreground.
            mVideoPlayer.stopVideoCapture(5000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // If request is cancelled, the result arrays are empty.
            case 0:
                // Each permission is checked on its own, and the grid is filled as soon as read
                // access is granted, even if write access is refused.
                for (int i = 0; i < permissions.length; i++)
                {
                    String permission = permissions[i];

                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        mModuleFileGridView.init(Globals.MOTION_CAM_PATH, 2, 1);
                    }
                }

                break;

            default:
                break;
        }
    }

    // #################################################################
    // Private Methods
    // #################################################################
    /**
     * Add slider events
     */
    private void addSliderEvents()
    {
        // setMax is set to the width of the range, with the minimum added back in the listener.
        mSenSlider.setMax(SLIDER_MAX_VALUE - SLIDER_MIN_VALUE);
        mSenSlider.setProgress(SLIDER_DEF_VALUE);
        mSenSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Example: progress 20 sends factor 22 to the detector.
                wtkMotionCam.set_factor(progress + SLIDER_MIN_VALUE);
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
    }

    /**
     * Only arms standby mode; the actual file recording starts later in checkMotionLimit, when the
     * detector reports motion.
     */
    protected void startRecording()
    {
        mIsStandByMode = true;
        // The camera flip and camera change buttons stay disabled until stopRecording.
        mFlipCameraXButton.setEnabled(false);
        mChangeCameraButton.setEnabled(false);
    }

    /**
     * Disarms the detector trigger and ends any file being written.
     */
    protected void stopRecording()
    {
        mIsStandByMode = false;
        mIsRecording = false;
        mFlipCameraXButton.setEnabled(true);
        mChangeCameraButton.setEnabled(true);

        // If a file is being written, VideoRecorded makes afterState close and register it, and
        // then the state returns to Webcam.
        if (getState() == StateType.VideoRecording)
        {
            setState(StateType.VideoRecorded);
            setState(StateType.Webcam);
        }
    }

    @Override
    protected void updateUI(final StateType state)
    {
        super.updateUI(state);

        // made panel invisible, if we have states
        mVideoPlayerPanel.setVisibility(isVideoState(state) ? View.VISIBLE :
                View.GONE);

        // The record button is hidden during file playback and in the Image state.
        mRecordButton.setVisibility((state == StateType.Video ||
                state == StateType.Image ? View.GONE : View.VISIBLE));

        // The elapsed-time text shows only while a file is being written.
        mFrameTimeText.setVisibility((state == StateType.VideoRecording ?
                View.VISIBLE : View.GONE));
    }

    /**
     * Method is called by module abstract to refresh all state dependent UIs
     * Please override, if you want more UI interaction based on current StateType
     * @param prevState StateType of previous state
     * @param curState StateType of current state
     */
    @Override
    protected void afterState(final StateType prevState, final StateType curState)
    {
        super.afterState(prevState, curState);

        /* stop video capture if running */
        if (isVideoState(prevState) && !isVideoState(curState))
        {
            // Playback is stopped whenever the state leaves a video state for a non-video one.
            mVideoPlayer.stopVideoCapture(5000);
        }

        // The detector and the recorder are both sized to the default camera resolution rather
        // than to each incoming frame.
        int w = WtkCameraManager.DEFAULT_CAM_RESOLUTION.getWidth();
        int h = WtkCameraManager.DEFAULT_CAM_RESOLUTION.getHeight();

        switch (curState)
        {
            case Webcam:
                // The detector is re-initialized on every entry into the Webcam state.
                wtkMotionCam.init(w, h);
                break;

            case Video:
                if (mCameraManager != null)
                {
                    // The live camera is stopped so that frames come only from the video file
                    // being played.
                    mCameraManager.stopCamera();
                }

                if (!mVideoPlayer.isVideoCaptureRunning())
                {
                    mVideoPlayer.startVideoCapture();
                }
                break;

            case VideoRecording:
                // The chained assignment keeps the file name so the VideoRecorded branch can
                // register it later.
                String fileName = mRecordedVideoPath = Globals.getValidMotionCamName() + ".mp4";
                // The file is opened at 30 frames per second with RGBA input, matching the bitmaps
                // passed to add_frame.
                mVideoRecorder.open(fileName, w, h, 30.0f, FFmpegInputTypes.RGBA,
                                        -1, false);
                break;

            case VideoRecorded:
                // The recorder is closed before the file is handed to the media library.
                mVideoRecorder.close();
                FileIO.updateMediaLibrary(mRecordedVideoPath, "video/mp4",
                        getApplicationContext(), (path, uri) ->
                {
                    // Once the media library has the file, the callback waits for any running
                    // refresh and then reloads the grid so the new video appears.
                    mModuleFileGridView.waitForRefreshThread();
                    mModuleFileGridView.refreshFileList();
                });

                mRecordedVideoPath = "";
                // VideoRecorded is only a passing state; after the file is finished the screen
                // goes back to live detection.
                setStateFromUIThread(StateType.Webcam);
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
        // The bitmap is recreated when the picbox size changes. Its height keeps the frame's
        // aspect ratio, e.g. width 1080 with a 1280x720 frame gives 1080*720/1280 = 607 (integer
        // division). Before layout the frame's own width is used.
        int WIDTH = mPicbox.getWidth() > 0 ? mPicbox.getWidth() : capturedFrame.getWidth();
        int HEIGHT = WIDTH * capturedFrame.getHeight() / capturedFrame.getWidth();
        // The bitmap is reallocated only when needToRecreateBitmap reports a size change, not on
        // every frame.
        if (Utils.needToRecreateBitmap(mPicboxBitmap, WIDTH, HEIGHT))
        {
            this.mPicboxBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        }

        // Motion detection runs only on live frames, whether idle or while writing a file.
        if (getState() == StateType.Webcam ||
                getState() == StateType.VideoRecording)
        {
            // The detector writes its processed output for the frame into mPicboxBitmap, which is
            // what the picture box then shows.
            wtkMotionCam.capture(capturedFrame, mPicboxBitmap, 0.532f, 20);

            wtkMotionCam.get_limit_exc();

            // The rectangle is drawn on the bitmap only while armed.
            if (this.mIsStandByMode)
            {
                mPicbox.drawRectangle(mPicboxBitmap);
            }

            mPicbox.copyImage(mPicboxBitmap);

            // Runs after the frame is shown, so the state switch takes effect from the next frame
            // on.
            checkMotionLimit();

            /* write video */
            if (getState() == StateType.VideoRecording &&
                this.mVideoRecorder != null)
            {
                // The raw camera frame is recorded, not the displayed bitmap with its overlay.
                this.mVideoRecorder.add_frame(capturedFrame);

                // The text view is updated on the UI thread. The length in seconds is turned into
                // milliseconds, so 2.5 s becomes 2500.0.
                runOnUiThread(() ->
                {
                    double currentVideoLength = mVideoRecorder.current_video_length();
                    String timeString = Utils.millisecToTimeString(this,
                        currentVideoLength * 1000.0);

                    mFrameTimeText.setText(timeString);
                });
            }
        }
        else if (getState() == StateType.Video)
        {
            // During playback, frames are shown as they are, with no detection.
            mPicbox.setImage(capturedFrame);
        }
    }

    /**
     * Check for motion limit, and activate recording
     */
    private void checkMotionLimit()
    {
        // Nothing happens unless the record button has armed standby mode.
        if (mIsStandByMode)
        {
            int limitExc = wtkMotionCam.get_limit_exc();

            if (mIsRecording)
            {
                if (limitExc > 0)
                {
                    // Each motion frame resets the countdown to 60.
                    mSkippingFrame = FRAME_SKIP;
                }
                else
                {
                    mSkippingFrame--;
                }

                // After a motion frame, 60 quiet frames bring the counter to 0 and the 61st brings
                // it to -1, which ends the file. Any motion before that resets the count.
                if (mSkippingFrame < 0)
                {
                    mIsRecording = false;
                    setStateFromUIThread(StateType.VideoRecorded);
                }
            }
            else if (limitExc > 0)
            {
                // The first motion frame while armed starts a file and primes the countdown.
                mIsRecording = true;
                mSkippingFrame = FRAME_SKIP;
                setStateFromUIThread(StateType.VideoRecording);
            }
        }
    }

    @Override
    public boolean isRecording()
    {
        // Counts armed standby as recording too, so callers see the module as busy even before any
        // motion is detected.
        return mIsRecording || mIsStandByMode;
    }

    @Override
    protected void initQuickGuide()
    {
        super.initQuickGuide();

        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLabel(mSenSlider, getString(R.string.set_sens_levels),
                QuickGuideArrowDirection.RIGHT, false);

        mQgControl.addLabel(mRecordButton, getString(R.string.take_vid), QuickGuideArrowDirection.DOWN, true);

        // Arrow directions are swapped between tablet and phone layouts, because the player
        // buttons sit in different places.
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

    @OnTouch(R.id.picbox)
    public boolean onPicBoxTouch(View v, MotionEvent event)
    {
        // Masking removes the pointer index bits, so multi-touch actions compare as their base
        // action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        PointF pos = new PointF();
        Point offset = mPicbox.getCanvasOffset();
        // Converts view coordinates to bitmap coordinates by removing the canvas offset and
        // scaling by the larger axis ratio. For example, offset x 100, ratio 2 and touch x 150
        // give (150 - 100) * 2 = 100.
        float ratio = Math.max(mPicbox.getBitmapCanvasRatioX(), mPicbox.getBitmapCanvasRatioY());
        pos.x = Math.round((event.getX() - offset.x) * ratio);
        pos.y = Math.round((event.getY() - offset.y) * ratio);

        // Touches outside the bitmap are swallowed, except ACTION_UP, so the detector always gets
        // mouse_up to end a drag.
        if (action != MotionEvent.ACTION_UP
                && (pos.x < 0 || pos.y < 0
                || pos.x > mPicbox.getBitmapWidth()
                || pos.y > mPicbox.getBitmapHeight()))
        {
            return true;
        }

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                wtkMotionCam.mouse_down((int) pos.x, (int) pos.y);
                break;
            case MotionEvent.ACTION_MOVE:
                wtkMotionCam.mouse_move((int) pos.x, (int) pos.y);
                break;
            case MotionEvent.ACTION_UP:
                wtkMotionCam.mouse_up((int) pos.x, (int) pos.y);
                break;
        }

        // Returning true consumes the event, so the later MOVE and UP events of the gesture are
        // still delivered here.
        return true;
    }

    @OnClick(R.id.rec_btn)
    void onRecordClick()
    {
        // The button's activated flag is the only record of whether standby mode is armed, and
        // each tap toggles it.
        boolean active = !mRecordButton.isActivated();
        mRecordButton.setActivated(active);

        if (active)
        {
            startRecording();
        }
        else
        {
            stopRecording();
        }
    }

    @OnClick (R.id.mot_sample_video_list_button)
    void onSampleVideoListClick()
    {
        // Tapping the list that is already selected does nothing, so the grid is not filtered
        // again.
        if (mSampleVideoListButton.isActivated())
        {
            return;
        }

        mSampleVideoListButton.setActivated(true);
        mUserVideoListButton.setActivated(false);
        // Filter value 1 goes with the sample list button and 2 with the user list button.
        mModuleFileGridView.setFileFilters(1);
        mModuleFileGridView.applyFileFilters();
    }

    @OnClick (R.id.mot_user_video_list_button)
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

    @OnItemClick (R.id.module_file_grid_view)
    void onThumbnailItemClick(AdapterView<?> parent, int position)
    {
        // The grid's adapter supplies ModuleFileData items, and the item's path is the file to
        // open.
        ModuleFileData moduleFileData = (ModuleFileData)parent.getAdapter().getItem(position);

        // A file that is already open is closed before the new one is opened.
        if (mVideoPlayer.hasOpenedVideoFile())
        {
            mVideoPlayer.closeVideoFile();
        }
        // If the file fails to open, the state and selection stay as they were.
        if (!mVideoPlayer.openVideoFile(moduleFileData.mPath))
        {
            return;
        }
        // The Video state makes afterState stop the camera and start playback.
        setState(StateType.Video);
        parent.setSelection(position);

        // if is smartphone must switch panels
        if (mSwitchPanelsButton != null)
            showWebCamFrameInMobileView();
    }
}
