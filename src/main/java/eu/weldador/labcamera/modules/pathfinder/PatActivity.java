/*
 * Runs the pathfinder screen. Camera or video frames reach onCapture, go through the native
 * Pathfinder2 processor together with the slider's path difference size, are painted over while
 * recording, and are then shown in the picture box. Recording is driven by states: record moves
 * Webcam or Video into its Processing state, and stopping passes through a Processed state that
 * saves two JPEG images and returns to Webcam or Video. The file grid opens either a video, which
 * enters the Video state, or a still image, shown in the Image state where frames are ignored. The
 * color popup and the processor share the active color held in mActiveColor.
 */
package eu.weldador.labcamera.modules.pathfinder;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.Pathfinder2;
import com.dorvatra.nat.PathfinderDrawModes;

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
 * PathFinder class for pathfinder module.
 */
public class PatActivity extends ModuleActivity
{
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.change_color_btn)
    ImageButton mChangeColorPopupButton;
    @BindView(R.id.path_mode_btn)
    ImageButton mChangePathMode;
    @BindView(R.id.back_to_camera_button)
    ModuleRoundedButton mBackToCameraButton;
    @BindView(R.id.rec_btn)
    ModuleRoundedButton mRecordButton;
    @BindView(R.id.path_marking_intensity)
    VerticalSeekBar mMarkingIntensityBar;
    @BindView(R.id.picbox)
    PictureBox mPicbox;
    @BindView(R.id.video_player_panel)
    VideoPlayerPanel mVideoPlayerPanel;
    @BindView(R.id.pat_load_video_btn)
    ImageButton mLoadVideoButton;
    @BindView(R.id.pat_sample_video_list_button)
    ImageButton mSampleVideoListButton;
    @BindView(R.id.pat_user_video_list_button)
    ImageButton mUserVideoListButton;
    @BindView(R.id.module_file_grid_view)
    protected ModuleFileGridView mModuleFileGridView;

    /**
     * A new dialog is created and stored here on each click of the change color button.
     */
    private Dialog mPopupButtonWindow;
    /**
     * Shared with the color popup, which hides the button for this color and writes the newly
     * chosen one; it starts as red, and onCreate sends that red to the processor.
     */
    private int mActiveColor = Color.RED;
    private ModuleVideoPlayer mVideoPlayer;

    /**
     * Passed to the processor with every frame and kept between 1 and 10 by the slider. The
     * initializer may use SLIDER_DEF_VALUE before its declaration because that field is a static
     * compile-time constant.
     */
    private int mPathDiffSize = SLIDER_DEF_VALUE; //start with value middle of slider

    /**
     * The seek bar always counts from 0, so these three values are stored as offsets from
     * SLIDER_MIN_VALUE: max 9, default progress 4, and progress p gives a size of p + 1.
     */
    private static final int SLIDER_MIN_VALUE = 1;
    private static final int SLIDER_MAX_VALUE = 10;
    private static final int SLIDER_DEF_VALUE = 5;

    /**
     * Created once in the constructor and used for the whole life of the activity by the frame,
     * recording and color handlers.
     */
    private final Pathfinder2 mPathfinder;

    public PatActivity()
    {
        super();
        mPathfinder = new Pathfinder2();
    }






    /* ==========
     * Activity methods and events.
     * ========== */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The start time is used only for the duration in the closing log line.
        final long tic = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pat);
        // Binding must follow setContentView, since the views are looked up in the layout that
        // call installs.
        ButterKnife.bind(this);

        // The sample list starts as the chosen list, so clicks on its button return early until
        // the user list is picked.
        mSampleVideoListButton.setActivated(true);

        //init media player
        mVideoPlayer = new ModuleVideoPlayer(this, mVideoPlayerPanel);

        // sets transparent color in pathfinder library
        mPathfinder.set_transparent_color(Color.red(mActiveColor), Color.green(mActiveColor), Color.blue(mActiveColor));

        addSliderEvents();

        addDefaultEventsAndInits();

        // The file grid is set up here only when both storage permissions are held; otherwise both
        // are queued, and onRequestPermissionsResult sets up the grid once the read permission is
        // granted.
        if (!Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            //we do not have any permissions yet -> check
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            // we have all permissions -> init gridviews
            mModuleFileGridView.init(Globals.PATHFINDER_PATH, 3, 1);
        }

        requestPermissions();


        Log.d("labcam", String.format("PatActivity::onCreate has finished(%dms)", System.currentTimeMillis() - tic));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The drawing thread started here is stopped and joined in onPause, so each resume starts
        // a fresh one.
        mPicbox.startDrawingThread("Pathfinder-draw-thread");

        // A recording running at the pause is stopped and saved first, which returns it to Webcam
        // or Video.
        stopRecording();

        // An opened video keeps its Video state across pause and resume, and its capture, stopped
        // in onPause, starts again. Every other state restarts at Begin.
        if (getState() != StateType.Video)
        {
            //start with default state
            setState(StateType.Begin);
        }
        else if (!mVideoPlayer.isVideoCaptureRunning())
        {
            // The video state survives the pause, but its capture was stopped in onPause, so it is
            // restarted here.
            mVideoPlayer.startVideoCapture();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Grid refresh work is waited for before the drawing thread is stopped and the video
        // capture is ended.
        mModuleFileGridView.waitForRefreshThread();
        mPicbox.stopAndJoinDrawingThread();

        if (mVideoPlayer.isVideoCaptureRunning())
        {
            // Stopping capture here is why onResume has to restart it while the state is still
            // Video.
            mVideoPlayer.stopVideoCapture(5000L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled, and only the read permission's result is looked at; a
        // granted read permission sets up the grid whatever happened to the write permission.
        if (requestCode == 0)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                {
                    //if we have READ_EXTERNAL_STORAGE permission at this time -> init grid views
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        mModuleFileGridView.init(Globals.PATHFINDER_PATH, 3, 1);
                    }
                }
            }
        }
    }

    @Override
    protected void updateUI(final StateType state)
    {
        super.updateUI(state);

        mVideoPlayerPanel.setVisibility(isVideoState(state) ? View.VISIBLE : View.GONE);
        // Disabling the load button during either Processing state keeps a new file from being
        // opened in the middle of a recording.
        mLoadVideoButton.setEnabled((state != StateType.VideoProcessing) && (state != StateType.WebcamProcessing));
        // A still image cannot be recorded, so the record button is hidden in Image state.
        mRecordButton.setVisibility((state != StateType.Image) ? View.VISIBLE : View.GONE);

        final boolean recordState = (state == StateType.VideoProcessing) || (state == StateType.WebcamProcessing);
        // Re-syncing the activated flag from the state keeps onRecordClick's toggle in step, for
        // example after a Processed state falls back to Webcam or Video.
        mRecordButton.setActivated(recordState);

        mBackToCameraButton.setVisibility((state == StateType.Image) ? View.VISIBLE : View.GONE);
    }

    private void addSliderEvents()
    {
        // The range runs from progress 0 to 9, which is sizes 1 to 10.
        mMarkingIntensityBar.setMax(SLIDER_MAX_VALUE - SLIDER_MIN_VALUE);
        mMarkingIntensityBar.setProgress(SLIDER_DEF_VALUE - SLIDER_MIN_VALUE);

        mMarkingIntensityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
            {
                // The size is read from the bar rather than from the progress argument; progress 0
                // gives 1, and progress 9 gives 10.
                mPathDiffSize = SLIDER_MIN_VALUE + mMarkingIntensityBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar)
            {
            }
        });
    }

    @Override
    protected void initQuickGuide()
    {
        // Arrow directions for the video panel labels differ between tablet and phone layouts
        // because the panel sits in different places.
        super.initQuickGuide();

        //left labels
        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLeftLabel(mLoadVideoButton, getString(R.string.load_vid));
        mQgControl.addLeftLabel(mChangeColorPopupButton, getString(R.string.chg_color));
        mQgControl.addLeftLabel(mChangePathMode, getString(R.string.toggle_disp_mode));

        mQgControl.addLabel(mMarkingIntensityBar, getString(R.string.set_marking_intens), QuickGuideArrowDirection.RIGHT, false);
        mQgControl.addLabel(mRecordButton, getString(R.string.start_rec), QuickGuideArrowDirection.DOWN, true);

        if (sIsTabletScreen)
        {
            //video player panel buttons:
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








    /* =========================
    ==============================================
    REGION Pathfinder events/methods
    ==============================================
    ========================= */

    @Override
    protected void afterState(StateType prevState, StateType currentState)
    {
        super.afterState(prevState, currentState);

        // Leaving any video state for a non-video state ends video capture, so camera and video
        // frames do not both feed onCapture.
        if (isVideoState(prevState) && !isVideoState(currentState))
        {
            //we stopped video mode, so stop video capture:
            mVideoPlayer.stopVideoCapture(5000L);
        }

        switch (currentState)
        {
            case Begin:
                //nothing here
                break;

            case Video:
                // The camera is stopped so that only the video supplies frames; the manager may be
                // null, in which case the step is skipped.
                if (mCameraManager != null)
                {
                    mCameraManager.stopCamera();
                }

                if (!mVideoPlayer.isVideoCaptureRunning())
                {
                    mVideoPlayer.startVideoCapture();
                }
                break;

            case Image:
                //nothing here
                break;

            case Webcam:
                break;

            // WebcamProcessed is only passed through: the recording is stopped and saved, and the
            // state is set straight back to Webcam inside this callback.
            case WebcamProcessed:
            {
                mPathfinder.stop_recording();
                this.saveResults();
                // after a live recording, we return to state Webcam
                setState(StateType.Webcam);
            }
            break;

            case WebcamProcessing:
                mPathfinder.start_recording();
                break;

            case VideoProcessing:
                // A paused video is resumed so that the recording has frames to cover.
                if (!mVideoPlayer.isPlayingVideo())
                {
                    mVideoPlayer.playVideo();
                }
                mPathfinder.start_recording();
                break;

            case VideoProcessed:
                {
                    // The video is paused so that playback stops together with the recording, and
                    // the state then returns to Video.
                    if (mVideoPlayer.isPlayingVideo())
                    {
                        mVideoPlayer.pauseVideo();
                    }
                    mPathfinder.stop_recording();
                    this.saveResults();

                    // after a video recording, we return to state Video
                    setState(StateType.Video);
                }
                break;
        }
    }

    protected void startRecording()
    {
        // Only Webcam and Video can begin a recording; in every other state nothing changes.
        if (getState() == StateType.Webcam)
        {
            setState(StateType.WebcamProcessing);
        }
        else if (getState() == StateType.Video)
        {
            setState(StateType.VideoProcessing);
        }
    }

    protected void stopRecording()
    {
        // Only the two Processing states are stopped, so onResume, onVideoEnd and the file picker
        // can call this in any state; otherwise it does nothing.
        if (getState() == StateType.WebcamProcessing)
        {
            setState(StateType.WebcamProcessed);
        }
        else if (getState() == StateType.VideoProcessing)
        {
            setState(StateType.VideoProcessed);
        }
    }

    /**
     * saves results into files.
     */
    void saveResults()
    {
        // A free file name is requested for each image in the pathfinder folder and ".jpg" is
        // appended to it.
        final String fileH = Globals.getValidFileName(Globals.PATHFINDER_PATH, "imageH", ".jpg") + ".jpg";
        final String fileS = Globals.getValidFileName(Globals.PATHFINDER_PATH, "imageS", ".jpg") + ".jpg";

        // Both draw modes are always saved, one file each, whichever mode is shown on screen.
        mPathfinder.save_to_file(fileH, PathfinderDrawModes.TRANSPARENT);
        mPathfinder.save_to_file(fileS, PathfinderDrawModes.BLUE);

        //media scan to add photos to gallery
        FileIO.updateMediaLibrary(new String[]{fileH, fileS}, new String[]{"image/jpeg", "image/jpeg"}, getApplicationContext(), (path, uri) ->
        {
            mModuleFileGridView.waitForRefreshThread();
            mModuleFileGridView.refreshFileList();
        });
    }

    /* =========================
    ==============================================
    END OF Pathfinder events/methods REGION
    ==============================================
    ========================= */

    /**
     * Process image
     *
     * @param image camera or video frame
     */
    @Override
    public void onCapture(final Bitmap image)
    {
        //in image state, we do not process camera images:
        if (getState() == StateType.Image)
            return;

        // Every frame outside Image state goes to the processor along with the fixed value 80 and
        // the current mPathDiffSize.
        mPathfinder.process(image, 80, mPathDiffSize);

        // The paths are drawn into the frame in place, and only while recording, before the frame
        // is shown.
        if (mPathfinder.is_recording())
        {
            mPathfinder.paint(image);
        }

        mPicbox.setImage(image);
    }

    @Override
    protected void onVideoEnd()
    {
        // When a video ends during a recording, the recording is stopped and saved, and the state
        // then returns to Video.
        stopRecording();
    }











    /* =========================
    ==============================================
    REGION User events
    ==============================================
    ========================= */

    /**
    * Shows the **Change color**  popup, asking the user to choose a new color for the paths.
    */
    @OnClick(R.id.change_color_btn)
    void onChangeColorButtonClick(final View v)
    {
        // Each click builds a new dialog, so its hidden button always matches the current
        // mActiveColor.
        mPopupButtonWindow = new ChangeColorPopupDialog(this);
        //style popup
        final Window window = mPopupButtonWindow.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams wlp = window.getAttributes();
        // START and TOP gravity make the x and y below offsets from the window's top-left corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        //set coordinates
        final int[] buttonPosition = new int[2];
        v.getLocationInWindow(buttonPosition);
        final int[] headerPosition = new int[2];
        mModuleHeader.getLocationInWindow(headerPosition);
        // The popup sits 5 px to the right of the button; its y is the button's offset below the
        // header raised by 3 dp, for example 300 − 100 − 6 = 194 when 3 dp is 6 px.
        wlp.x = buttonPosition[0] + v.getWidth() + 5;
        wlp.y = buttonPosition[1] - headerPosition[1] - Utils.getPixelFromDp(3.0f, this);
        window.setAttributes(wlp);

        mPopupButtonWindow.show();
    }

    /**
    * ChangeColorPopupDialog handles change color popup.
    */
    class ChangeColorPopupDialog extends Dialog
    {

        @BindView(R.id.changecolor_popup_button_red) ImageButton mRedButton;
        @BindView(R.id.changecolor_popup_button_blue) ImageButton mBlueButton;
        @BindView(R.id.changecolor_popup_button_yellow) ImageButton mYellowButton;
        @BindView(R.id.changecolor_popup_button_green) ImageButton mGreenButton;
        @BindView(R.id.changecolor_popup_button_black) ImageButton mBlackButton;
        @BindView(R.id.changecolor_popup_button_white) ImageButton mWhiteButton;

        /**
         * Binding follows setContentView so the six buttons exist; a touch outside the popup
         * closes it.
         */
        public ChangeColorPopupDialog(Context context)
        {
            super(context);

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.pat_change_color_popup);
            this.setCanceledOnTouchOutside(true);

            ButterKnife.bind(this);

            // hide the button of the currently active color
            switch (mActiveColor)
            {
                case Color.BLACK:
                    mBlackButton.setVisibility(View.GONE);
                    break;
                case Color.RED:
                    mRedButton.setVisibility(View.GONE);
                    break;
                case Color.BLUE:
                    mBlueButton.setVisibility(View.GONE);
                    break;
                case Color.YELLOW:
                    mYellowButton.setVisibility(View.GONE);
                    break;
                case Color.GREEN:
                    mGreenButton.setVisibility(View.GONE);
                    break;
                case Color.WHITE:
                    mWhiteButton.setVisibility(View.GONE);
                    break;
            }
        }

        @OnClick({ R.id.changecolor_popup_button_red, R.id.changecolor_popup_button_blue, R.id.changecolor_popup_button_yellow, R.id.changecolor_popup_button_green, R.id.changecolor_popup_button_black, R.id.changecolor_popup_button_white })
        void onButtonClick(final View v)
        {
            // The clicked view is matched against the bound buttons by identity.
            if (v == mRedButton)
            {
                mActiveColor = Color.RED;
            }
            else if (v == mBlueButton)
            {
                mActiveColor = Color.BLUE;
            }
            else if (v == mYellowButton)
            {
                mActiveColor = Color.YELLOW;
            }
            else if (v == mGreenButton)
            {
                mActiveColor = Color.GREEN;
            }
            else if (v == mBlackButton)
            {
                mActiveColor = Color.BLACK;
            }
            else if (v == mWhiteButton)
            {
                mActiveColor = Color.WHITE;
            }

            //change color settings of PathFinder
            mPathfinder.set_transparent_color(Color.red(mActiveColor), Color.green(mActiveColor), Color.blue(mActiveColor));
            dismiss();
        }
    }

    /**
    * Toggles the path mode between TRANSPARENT and BLUE.
    */
    @OnClick(R.id.path_mode_btn)
    void onPathModeClick()
    {
        // The button's activated flag holds the mode: activated means BLUE, not activated means
        // TRANSPARENT.
        boolean blueMode = !mChangePathMode.isActivated();
        mChangePathMode.setActivated(blueMode);

        if (blueMode)
        {
            mPathfinder.set_mode(PathfinderDrawModes.BLUE);
        }
        else
        {
            mPathfinder.set_mode(PathfinderDrawModes.TRANSPARENT);
        }
    }

    /**
    * Records videos or images with the selected path mode.
    */
    @OnClick(R.id.rec_btn)
    void onRecordClick()
    {
        // Toggling the button asks for a state change; in states that cannot record nothing
        // changes, and updateUI resets the flag to match the state.
        final boolean newState = !mRecordButton.isActivated();
        mRecordButton.setActivated(newState);

        if (newState)
        {
            startRecording();
        }
        else
        {
            stopRecording();
        }
    }

    /**
    * Returns back to the camera from a static image.
    */
    @OnClick(R.id.back_to_camera_button)
    void onBackToCameraClick()
    {
        setState(StateType.Webcam);
    }

    /**
    * Shows the list of sample/user videos.
    */
    @OnClick(R.id.pat_load_video_btn)
    void onLoadVideoClick()
    {
        // The side panel is switched only in the phone layout, where the switch panels button
        // exists.
        if (mSwitchPanelsButton != null)
        {
            showRightPanelInMobileView();
        }
    }

    /**
     * Shows the list of sample videos.
     */
    @OnClick(R.id.pat_sample_video_list_button)
    void onSampleVideoListClick()
    {
        // Clicking the list that is already shown does nothing; otherwise filter code 1 is set and
        // applied.
        if (mSampleVideoListButton.isActivated())
        {
            return;
        }

        mSampleVideoListButton.setActivated(true);
        mUserVideoListButton.setActivated(false);

        mModuleFileGridView.setFileFilters(1);
        mModuleFileGridView.applyFileFilters();
    }

    /**
     * Shows the list of user videos.
     */
    @OnClick(R.id.pat_user_video_list_button)
    void onUserVideoListClick()
    {
        // Mirrors the sample list handler, but applies filter code 2.
        if (mUserVideoListButton.isActivated())
        {
            return;
        }
        mSampleVideoListButton.setActivated(false);
        mUserVideoListButton.setActivated(true);

        mModuleFileGridView.setFileFilters(2);
        mModuleFileGridView.applyFileFilters();
    }

   /*
    * Handles a click event on a list item in the file grid view (replaces
    *      the OnItemClickListener()).
    */
   @OnItemClick(R.id.module_file_grid_view)
   void onThumbnailItemClick(AdapterView<?> parent, int position)
   {
       parent.setSelection(position);

       // The adapter's items are ModuleFileData entries, which tell videos from images.
       ModuleFileData f = (ModuleFileData) parent.getAdapter().getItem(position);

       //file is a video
       if (f.mIsVideo)
       {
           // A video entry with an empty path is ignored.
           if (f.mPath.isEmpty()) return;

           // The state changes only if the video opens; entering Video then stops the camera and
           // starts video capture in afterState.
           if (mVideoPlayer.openVideoFile(f.mPath))
           {
               // Any recording in progress is stopped and saved before the video takes over.
               stopRecording();

               //if successful change mode to video:
               setState(StateType.Video);
           }
       }
       else
       {
           //standard image state:
           final String filePath = f.mPath;

           if (filePath.isEmpty()) return;

           // A null bitmap means loading failed, and the state and display stay as they were.
           final Bitmap picture = Utils.loadBitmapFromFileWithMemoryLimit(filePath, Utils.DEFAULT_BITMAP_MEMORY_LIMIT);

           if (picture == null)
           {
               //error occurred during loading bitmap
               return;
           }

           // first of all, we stop live camera
           if (mCameraManager != null)
           {
               mCameraManager.stopCamera();
           }

           // Any recording is saved first; this passes through Webcam or Video before Image is set
           // below.
           stopRecording();

           mPicbox.setImage(picture);

           //change state to Image:
           if (this.getState() != StateType.Image)
           {
               setState(StateType.Image);
           }

       }

       // In the phone layout, the view returns from the file list to the frame.
       if (mSwitchPanelsButton != null)
       {
           showWebCamFrameInMobileView();
       }
   }

/* =========================
==============================================
END OF User events REGION
==============================================
========================= */

}
