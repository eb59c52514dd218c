/*
 * Drives the kinematics screen. Frames arrive in onCapture, go to the wr.kin_ calls and are shown
 * in the picture box, and a UI-thread step then refreshes the three target buttons, the recording
 * time and the diagram bitmap. Recording is a state machine on top of the base activity:
 * beforeState refuses the processing states while no target exists, and afterState starts or stops
 * recording and sends the processed states straight back to Webcam or Video. Calibration is a
 * separate mode in which frame handling is suspended and a background thread redraws a frozen copy
 * of the last image under a lock that the touch handler also takes. The right-hand panel switches
 * among the diagram, the sample videos and the user videos.
 */
package eu.weldador.labcamera.modules.kinematics;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.WtkMicroscope;
import com.dorvatra.nat.wm;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.dialogs.CalibrationPopupWindow;
import eu.weldador.labcamera.modules.ModuleActivity;
import eu.weldador.labcamera.modules.ModuleVideoPlayer;
import eu.weldador.labcamera.usercontrols.KinTargetObject;
import eu.weldador.labcamera.usercontrols.KinTargetState;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class KinActivity extends ModuleActivity {

	/**
	 * Seek bar range is 0..380, and onProgressChanged passes 400 - progress, so the density sent
	 * spans 400 (progress 0) down to 20 (progress 380).
	 */
	private static final int SLIDER_MAX_VALUE = 400 - 20;
	/**
	 * Starts at progress 368, which gives a density of 400 - 368 = 32 once it is forwarded.
	 */
	private static final int SLIDER_INIT_VALUE = SLIDER_MAX_VALUE - 12;
	
	/**
	 * View modes offered by the popup; each one's ordinal plus one is the value given to
	 * wr.kin_set_mode, from 1 for Camera to 5 for Diagram.
	 */
	enum KinViewState{
		Camera,	//0
		EraseBg,  //1
		Trail, //2 
		TrailEraseBg, //3
		Diagram; //4
	}
		

	
	/**
	 * Currently chosen view mode; onViewPopupClick hides the popup button matching it, and
	 * onCreate sends mode 1 to agree with this default.
	 */
	private KinViewState mKinViewState = KinViewState.Camera;
			
	@BindView(R.id.rec_btn)
	ModuleRoundedButton mRecordButton;
			
	private Dialog mPopupButtonWindow; //popup view (Camera/Erase bg/...)
	
	@BindView(R.id.kin_target1)
	KinTargetObject mTargetObject1;
	
	@BindView(R.id.seekbar_density) 
	VerticalSeekBar mDiagramDensitySeekbar;
			
	@BindView(R.id.kin_target2)
	KinTargetObject mTargetObject2;
	
	@BindView(R.id.kin_target3)
	KinTargetObject mTargetObject3;
	
	@BindView(R.id.kin_help_tracking_text)
	TextView mHelpTrackingText;
	
	@BindView(R.id.kin_recordingtime_text)
	TextView mRecordingTimeText;
	
	@BindView(R.id.kin_showdistance_button)
	ImageButton mShowDistanceButton;
	
	@BindView(R.id.kin_showvelocity_button)
	ImageButton mShowVelocityButton;
	
	@BindView(R.id.kin_show_diagram_button)
	ImageButton mShowDiagramButton;
	
	@BindView(R.id.kin_diagram_picbox)
	ImageView mDiagramPicbox;
	
	@BindView(R.id.kin_diagram_button)
	ImageButton mShowDiagramView;
	
	@BindView(R.id.kin_calibrate_button)
	ImageButton mCalibrateButton;
	
	@BindView(R.id.kin_loadvideo_button)
	ImageButton mLoadVideoButton;
	
	@BindView(R.id.kin_sample_video_list_button)
	ImageButton mSampleVideoListButton;
	
	@BindView(R.id.kin_user_video_list_button)
	ImageButton mUserVideoListButton;
	
	@BindView(R.id.module_file_grid_view)
	ModuleFileGridView mModuleFileGridView;
	
	@BindView(R.id.kin_view_type_button)
	ImageButton mViewTypeButton;
	
	@BindView(R.id.kin_button_layout)
	LinearLayout mButtonLayout;
	
	@BindView(R.id.picbox)
	PictureBox mPicbox;
	
	/**
	 * Fixed slots for the three target buttons, filled in onCreate in layout order; slot i shows
	 * the i-th entry of wr.kin_get_targets_data, so the count has to stay at 3 to match the 12-int
	 * buffer in updateTargetButtons.
	 */
	private final KinTargetObject[] targets = new KinTargetObject[3];
	

	
	/**
	 * Backing bitmap of the diagram view, recreated on the UI thread in onCapture whenever the
	 * view size no longer fits it; the old one is recycled first.
	 */
	private Bitmap mDiagramBitmap;
		
	
	@BindView(R.id.video_player_panel)
	protected VideoPlayerPanel mVideoPlayerPanel;
	
	
	private static final String TAG = "labcam";
	
	
	/**
	 * Calibration engine; the auto-draw thread and the touch handler both call it while holding
	 * mAutoDrawLock.
	 */
	private WtkMicroscope mMicroscope = new WtkMicroscope();
		
		
	/**
	 * For calibration - Bitmap from camera or video player panel
	 */
	private Bitmap mBitmapForCalibration;

	/**
	 * For calibration - Bitmap to draw in
	 */
	private Bitmap mPicboxBitmap;

	/**
	 * For calibration - lock for Bitmap from camera or video player panel
	 */
	private final Lock mAutoDrawLock = new ReentrantLock(true);
	
	/**
	 * For calibration - thread of drawing
	 */
	private Thread mAutoDrawThread;
	
	/**
	 * For calibration - thread stopping condition
	 */
	private volatile boolean mNeedAutoDraw = false;
	
	/**
	 * Set in showCalibrationPanel and cleared in finishCalibrating; onCalibrateClick uses it to
	 * choose between opening and dismissing the popup.
	 */
	private CalibrationPopupWindow mCalibPopupWindow;
	
	/**
	 * Unit preselected in the next calibration popup; starts as cm and follows the user's last
	 * choice in onMeasurementUnitClick.
	 */
	private String mSelectedMeasurementUnit = "cm";
	
	private ModuleVideoPlayer mVideoPlayer;
	
	/**
	 * True from startCalibrating until the end of finishCalibrating; volatile because onCapture
	 * reads it on the capturing thread, and while it is set frames are neither processed nor
	 * shown.
	 */
	private volatile boolean mIsCalibrating = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Start time for the duration logged at the end of onCreate.
		long startTime = System.currentTimeMillis();
		
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_kin);
		
		//after setContentView
		ButterKnife.bind(this);
		
		mShowDiagramButton.setActivated(true);
		
		// Built over the bound panel, so it has to follow ButterKnife.bind; the later lifecycle
		// and state methods use it.
		mVideoPlayer = new ModuleVideoPlayer(this, mVideoPlayerPanel);
				
		mShowDistanceButton.setActivated(true);
		mShowDiagramView.setEnabled(false);		
		
		// Slot order fixes which button shows which target; the IDs and colours set here hold
		// until updateTargetButtons overwrites them from the target data.
		targets[0] = mTargetObject1;
		targets[1] = mTargetObject2;
		targets[2] = mTargetObject3;
		
		mTargetObject1.ID = 0;
		mTargetObject2.ID = 1;
		mTargetObject3.ID = 2;

		mTargetObject1.setOwnBackGroundColor(Color.RED);
		mTargetObject2.setOwnBackGroundColor(Color.BLUE);
		mTargetObject3.setOwnBackGroundColor(Color.GREEN);
		
		mDiagramDensitySeekbar.setMax(SLIDER_MAX_VALUE);
		// Set before the listener below is attached, so this initial value does not go through
		// onProgressChanged.
		mDiagramDensitySeekbar.setProgress(SLIDER_INIT_VALUE);
		
		mDiagramDensitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Inverts the bar: progress 0 sends 400, progress 368 sends 32, progress 380 sends
				// 20.
				wr.kin_set_dia_density(400 - progress);
			}
		});
		
	
		//target button events
		addTargetEvents();
		
		addDefaultEventsAndInits();
		
		// Hides the slots beyond the current target count and enables the record button only if at
		// least one target exists.
		updateTargetButtons();
		
		wr.kin_clear();
		wr.kin_set_options(false, false, 0.00001f, false, false, true, 255, 8, 125, 1);
		// Mode 1 matches the Camera view state that mKinViewState starts in.
		wr.kin_set_mode(1);
		
		// Without both storage permissions the grid is not initialised here;
		// onRequestPermissionsResult does it once read access is granted.
		if(!Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) || !Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);			
		}
		else
		{
			mModuleFileGridView.init(Globals.KINEMATICS_PATH, ModuleFileGridView.FILE_TYPE_VIDEO, ModuleFileGridView.FILTER_SAMPLES);			
		}
		requestPermissions();
		
		
		long finishTime = System.currentTimeMillis();
		long elapsedMillis = finishTime - startTime;
		Log.d(TAG, String.format("KinActivity::onCreate has finished(%dms)", elapsedMillis));
				
	}
				
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 with RESULT_OK is taken as a picked file: the path comes from
		// mFileBrowser, and the Video state is entered only if that file opens.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String path = mFileBrowser.getFullPath(data, this);
			
			if (mVideoPlayer.openVideoFile(path)) {								
				setState(StateType.Video);				
			}
			
		}		
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		switch (requestCode) {
		  case 0: {				
			  // Scans the parallel arrays; the grid is initialised as soon as read access is
			  // granted, whatever the outcome of the write request.
			  for(int i=0; i<permissions.length; i++)
			  {
				  if(permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
						  grantResults[i] == PackageManager.PERMISSION_GRANTED)
				  {
					  mModuleFileGridView.init(Globals.KINEMATICS_PATH, ModuleFileGridView.FILE_TYPE_VIDEO, ModuleFileGridView.FILTER_SAMPLES);		
				  }
			  }
		  }
				
		}
	}
	
	
	
	@Override 
	protected void onResume()
	{
		super.onResume();
		
		// Restarted here because onPause stops and joins it.
		mPicbox.startDrawingThread("Kinematics-draw-thread");
		
		// Calibration drawing, stopped in onPause, goes on while the calibration is open.
		if(mIsCalibrating)
		{
			startAutoDrawThread();
		}
		
		// Ends any processing that a pause without a stop left running, as onStop does.
		stopRecording();
		
		// A loaded video keeps its state across pause and resume, and its capture, stopped in
		// onPause, starts again; anything else restarts from Begin.
		if(getState() != StateType.Video)
		{
			setState(StateType.Begin);		
		}		
		else if(!mVideoPlayer.isVideoCaptureRunning())
		{
			mVideoPlayer.startVideoCapture();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Teardown order: pending grid refresh first, then the calibration drawer, which still
		// sets images on the picture box, then the picture box's own drawing thread, then video
		// capture.
		mModuleFileGridView.waitForRefreshThread();
		
		stopAndJoinAutoDrawThread();
		
		mPicbox.stopAndJoinDrawingThread();
		
		if(mVideoPlayer.isVideoCaptureRunning())
		{
			// onResume starts capture again if the state is still Video.
			mVideoPlayer.stopVideoCapture(5000);
		}
	
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Ends a running recording through the processed states, which afterState then turns back
		// into Webcam or Video.
		stopRecording();		
	}
	
	@Override
	protected void onDestroy()
	{		
		super.onDestroy();
	}
	
	/**
	 * Only the two capture states can start recording, and from any other state this does nothing;
	 * beforeState still refuses the change while wr.kin_get_targets_count() is zero.
	 */
	protected void startRecording()
	{
		if(getState() == StateType.Webcam)
		{
			setState(StateType.WebcamProcessing);
		}
		else if(getState() == StateType.Video)
		{
			setState(StateType.VideoProcessing);
		}	
	}
	
	/**
	 * Has an effect only in the two processing states, so the lifecycle methods and onVideoEnd can
	 * call it without checking the state first.
	 */
	protected void stopRecording()
	{
		if(getState() == StateType.WebcamProcessing)
		{
			setState(StateType.WebcamProcessed);
		}
		else if(getState() == StateType.VideoProcessing)
		{
			setState(StateType.VideoProcessed);
		}
	}

	
	
	
	@Override
	protected boolean beforeState(StateType currentState, StateType futureState)
	{
		// The base class can veto first; of the states listed, only the two processing states
		// carry an extra condition, and any state not listed is allowed.
		if (!super.beforeState(currentState, futureState))
			return false;

		//Check, if states will be permitted

		switch(futureState)
		{
		case Begin:
		case Video:
		case Webcam:
			return true;

		case VideoProcessing:
		case WebcamProcessing:
			return wr.kin_get_targets_count() > 0;
		case VideoProcessed:
		case WebcamProcessed:
			return true;
			
		}// switch(futureState)
		
		return true;
		
	}
	
	
	@Override
	protected void afterState(StateType prevState, StateType currState)
	{
		super.afterState(prevState, currState);
				
		// Leaving a video state for a non-video one stops capture and clears the targets, so video
		// targets are not carried over.
		if(isVideoState(prevState) && ! isVideoState(currState))
		{
			mVideoPlayer.stopVideoCapture(5000);
			clearTargets();	//only after terminating some video			
		}
		
		switch(currState)
		{
		case Webcam:
		{
			// -1 is passed for the camera, where Video passes the player's frame period instead.
			wr.kin_set_msec_between_video_frames(-1);
			wr.kin_invalidate_bck();			
			break;
		}
		case Video:
		{			
			// mCameraManager can be null here, so it is checked before stopping the camera.
			if(mCameraManager != null)
			{
				mCameraManager.stopCamera();
			}
			
			if(!mVideoPlayer.isVideoCaptureRunning())
			{				
				mVideoPlayer.startVideoCapture();
			}
						
			// The capture period is narrowed to int for this call.
			wr.kin_set_msec_between_video_frames((int) mVideoPlayer.getVideoCapturePeriod());
			wr.kin_invalidate_bck();
			
			// Returning from VideoProcessed keeps the targets of the run just recorded; entering
			// Video any other way starts with none.
			if(prevState != StateType.VideoProcessed)
			{
				clearTargets();			
			}
		
			break;
		}
		
		case WebcamProcessing:
		{
			wr.kin_start_recording();
			
			break;
		}
		case VideoProcessing:
		{
			// Playback is started if needed before recording begins; VideoProcessed pauses it
			// again.
			if(!mVideoPlayer.isPlayingVideo())
			{				
				mVideoPlayer.playVideo();
			}
			
			wr.kin_start_recording();
					
			break;
		}
		
		case WebcamProcessed:
		{
			wr.kin_stop_recording();
			// WebcamProcessed is transient: once recording stops, the state moves straight on to
			// Webcam.
			setState(StateType.Webcam);
			break;
		}
		case VideoProcessed:
		{
			if(mVideoPlayer.isPlayingVideo())
			{				
				mVideoPlayer.pauseVideo();
			}
			
			wr.kin_stop_recording();
			// VideoProcessed likewise moves on to Video, and the Video branch then keeps the
			// targets because the previous state is VideoProcessed.
			setState(StateType.Video);
			break;
		}
			
		
		}// switch(currState)
		
	}
	
	@Override
	protected void updateUI(final StateType state) 
	{
		super.updateUI(state);				
		
		mVideoPlayerPanel.setVisibility(isVideoState(state) ? View.VISIBLE : View.GONE);

		// Calibration is disabled, and the record button shown active, only in the two processing
		// states.
		boolean processing = state == StateType.VideoProcessing || state == StateType.WebcamProcessing;
		
		
		mCalibrateButton.setEnabled(!processing);
		
		mRecordButton.setActivated(processing);
				
		switch(state)
		{		
			case VideoProcessing:
			case WebcamProcessing:
			{
				
				mShowDiagramView.setEnabled(false);
				
				break;
			}
			case VideoProcessed:
			case WebcamProcessed:
			{
				// The diagram view button becomes usable once a recording has been processed and
				// stays so until the next recording starts.
				mShowDiagramView.setEnabled(true);
				
				break;
			}
			
		}
		
		
		switch(state)
		{		
			case VideoProcessing:
			case WebcamProcessing:
			{
				mLoadVideoButton.setEnabled(false);
				
				break;
			}
			
			default:
			{
				mLoadVideoButton.setEnabled(true);
				break;
			}
			
		}
		
		switch(state)
		{
			case None:
			case Begin:
			{
				mRecordingTimeText.setVisibility(View.GONE);
				// In None and Begin the record button follows the current target count, as
				// updateTargetButtons also does.
				int count = wr.kin_get_targets_count();
				mRecordButton.setEnabled(count > 0); 
				break;
			}
			
			case Webcam:
			{
				mRecordingTimeText.setVisibility(View.GONE);
				
				break;
			}
			
			case Video:
			{				
				mRecordingTimeText.setVisibility(View.GONE);
				break;
			}
			
			case VideoProcessing:
			case WebcamProcessing:
			{
				mRecordingTimeText.setVisibility(View.VISIBLE);
				mShowDiagramView.setEnabled(false);
				break;
			}
			case WebcamProcessed:
			case VideoProcessed:
			{
				mShowDiagramView.setEnabled(true);
				mRecordingTimeText.setVisibility(View.GONE);
				break;
			}
			
			default:
			{
				mRecordingTimeText.setVisibility(View.GONE);
				break;
			}
				
			
		}
	}
	
	
	@Override
	protected void initQuickGuide()
	{
		super.initQuickGuide();
		
		mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
		mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
		
		mQgControl.addLeftLabel(mLoadVideoButton, getString(R.string.load_vid));
		mQgControl.addLeftLabel(mViewTypeButton, getString(R.string.set_disp_mode));
		mQgControl.addLeftLabel(mShowDistanceButton, getString(R.string.tap_disp_s));
		mQgControl.addLeftLabel(mShowVelocityButton, getString(R.string.tap_disp_v));
		mQgControl.addLeftLabel(mCalibrateButton, getString(R.string.size_calib));
		mQgControl.addLeftLabel(mShowDiagramView, getString(R.string.analyze_rec));
		
		mQgControl.addLabel(mRecordButton, getString(R.string.start_data_rec), QuickGuideArrowDirection.DOWN, true);
		
		// Tablet and phone layouts place the player buttons differently, so the arrow directions
		// of the three player labels are swapped between the branches.
		if(sIsTabletScreen)
		{
			mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(),	getString(R.string.back_to_cam), QuickGuideArrowDirection.LEFT, false);
			mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.DOWN, false);
			mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.DOWN, false);
		}
		else
		{
			mQgControl.addLabel(mVideoPlayerPanel.getBackToCameraButton(),
					getString(R.string.back_to_cam), QuickGuideArrowDirection.DOWN,
					false);
			mQgControl.addLabel(mVideoPlayerPanel.getPlayVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.LEFT, false);
			mQgControl.addLabel(mVideoPlayerPanel.getPauseVideoButton(), getString(R.string.play_pause_vid), QuickGuideArrowDirection.LEFT, false);			
		}
		
		mQgControl.addLabel(mDiagramDensitySeekbar, getString(R.string.graph_density), QuickGuideArrowDirection.RIGHT, false);

		
	}
	

	@Override
	public void onCapture(Bitmap data) {
				
		// Evaluated on the capturing thread. The diagram is redrawn in the Webcam state, while the
		// camera records or while a video plays; otherwise it keeps its last image.
		boolean dia =
		getState() == StateType.Webcam || getState() == StateType.WebcamProcessing || mVideoPlayer.isPlayingVideo();
				
		// While calibrating, frames are dropped so the picture box keeps showing the auto-draw
		// thread's rendering of the frozen frame.
		if (!mIsCalibrating)
		{
			// The third argument is 1 in the video states and 0 otherwise.
			wr.kin_capture(data, 4, isVideoState(getState()) ? 1 : 0);
			mPicbox.setImage(data);
		}
		
		
		// Everything below touches views and so runs on the UI thread; dia was fixed when the
		// frame arrived.
		runOnUiThread(() -> {
					   
			// Target buttons and the help text are refreshed only when wr.kin_get_target_changed
			// reports a change, not on every frame.
			if(wr.kin_get_target_changed())
			{
				updateTargetButtons();
				mHelpTrackingText.setVisibility(wr.kin_get_targets_count() > 0 ? View.GONE : View.VISIBLE);
			}
			
			// While a video is recorded, the time shown is the player's current position in
			// milliseconds, formatted by Utils.millisecToTimeString.
			if(isRecording() && getState() == StateType.VideoProcessing)
			{
				int posMillis = mVideoPlayer.getVideoPosition();
				
				String minutesSecondsString = Utils.millisecToTimeString(this, posMillis);
				
				mRecordingTimeText.setText(minutesSecondsString);
						
			}
			
			if(!dia)
			{
				return;
			}

	
			int width = mDiagramPicbox.getWidth();
			int height = mDiagramPicbox.getHeight();
	
			// The view has no size until it is laid out, and Bitmap.createBitmap rejects a zero
			// width or height.
			if (width <= 0 || height <= 0)
				return;
											

			// Reallocated only when Utils.needToRecreateBitmap says the size no longer fits; the
			// view is pointed at the new bitmap, and later frames draw into it in place.
			if (Utils.needToRecreateBitmap(mDiagramBitmap, width, height)) {
				if (mDiagramBitmap != null) {
					mDiagramBitmap.recycle();
				}
				mDiagramBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	
				mDiagramPicbox.setImageBitmap(mDiagramBitmap);
			}
	
			// Draws into the existing bitmap, so invalidate is needed for the view to show the
			// change.
			wr.kin_dia_get2(mDiagramBitmap, 4, false);
			mDiagramPicbox.invalidate();
		});
		
	}
	
	@Override
	protected void onVideoEnd() {
		stopRecording();
	}
		

	@OnTouch(R.id.picbox)
	public boolean onPicBoxTouch(MotionEvent event) {
		// ACTION_MASK strips the pointer index bits, leaving only the action code to compare.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		Point pt = mPicbox.getCanvasOffset();

		// Maps view to bitmap coordinates: subtract the canvas offset, then scale by the larger
		// ratio; for example, offset (10, 20), ratio 2 and a touch at (60, 70) give (100, 100).
		float scale = Math.max(mPicbox.getBitmapCanvasRatioX(), mPicbox.getBitmapCanvasRatioY());

		int x = Math.round((event.getX() - pt.x) * scale);
		int y = Math.round((event.getY() - pt.y) * scale);
		
		int bitmapWidth = mPicbox.getBitmapWidth();
		int bitmapHeight = mPicbox.getBitmapHeight();
		
		if(action != MotionEvent.ACTION_UP)//ignore when going out of PicBox
		{
			// Bounds include the width and height themselves; up events skip this check so a drag
			// released outside still reaches mouse_up.
			if (x < 0 || y < 0 || x > bitmapWidth || y > bitmapHeight) {
				return true;
			}
		}
		
			
		
		Log.d(TAG, String.format(getResources().getConfiguration().locale, "KinActivity.onPicBoxTouch x:%d y:%d", x, y));		

		
		if (mIsCalibrating) {
			mAutoDrawLock.lock();
			switch (action) {
			//touch events arrive on the UI thread while the auto-draw thread
			//also uses the microscope, so we lock it
				case MotionEvent.ACTION_DOWN:
					mMicroscope.mouse_move(x, y);
					mMicroscope.mouse_down(x, y);

					break;
				case MotionEvent.ACTION_MOVE:
					mMicroscope.mouse_move(x, y);
					break;
				case MotionEvent.ACTION_UP:
					mMicroscope.mouse_up(x, y);
					break;
			}
			mAutoDrawLock.unlock();
		} else {
			// Outside calibration only the initial down reaches wr.kin_click; moves and ups are
			// consumed but not forwarded.
			if (action == MotionEvent.ACTION_DOWN) {
				wr.kin_click(x, y, false);
			}
		}
		
		// Returning true for every event, including out-of-bounds ones, keeps the rest of the
		// gesture coming to this handler.
		return true;
	}
	
	@OnClick(R.id.kin_view_type_button)
	void onViewPopupClick(View view) {

		
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.kin_view_popup, null);
        
        // A new dialog is built on every click; hidePopupButtonWindow dismisses the latest one.
        mPopupButtonWindow = new Dialog(this);
        mPopupButtonWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupButtonWindow.setContentView(popupView);

        mPopupButtonWindow.setCanceledOnTouchOutside(true);
        
        Window window = mPopupButtonWindow.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With TOP|START gravity, wlp.x and wlp.y are offsets from the top-left corner.
        window.setGravity(Gravity.TOP | Gravity.START);
        
        int[] viewLocation = new int[2];        
        view.getLocationInWindow (viewLocation);
                
        int[] headerLocation = new int[2];        
        mModuleHeader.getLocationInWindow (headerLocation);
        
        // Placed 5 px right of the tapped button, with y taken relative to the header and raised
        // by 3 dp; a 48 px wide button at (20, 300), a header at y 80 and 3 dp of 9 px give x 73
        // and y 211.
        wlp.x = viewLocation[0] + view.getWidth() + 5;
        wlp.y = viewLocation[1] - headerLocation[1] - Utils.getPixelFromDp(3, this);
        
        window.setAttributes(wlp);
       
        ImageButton camera = popupView.findViewById(R.id.btn_kin_view_cam);
        ImageButton erase_bg = popupView.findViewById(R.id.btn_kin_view_erase_bg);
        ImageButton trail = popupView.findViewById(R.id.btn_kin_view_trail);
        ImageButton trail_wo_bg = popupView.findViewById(R.id.btn_kin_view_trail_wo_bg);
        ImageButton diagram = popupView.findViewById(R.id.btn_kin_view_show_diag);

        // The button for the mode already in use is hidden, leaving the other four.
        switch(mKinViewState)
        {
        case Camera: camera.setVisibility(View.GONE); break;
        case EraseBg: erase_bg.setVisibility(View.GONE); break;
        case Trail: trail.setVisibility(View.GONE); break;
        case TrailEraseBg: trail_wo_bg.setVisibility(View.GONE); break;
        case Diagram: diagram.setVisibility(View.GONE); break;
        }
        // Each choice updates the icon, closes the popup, records the mode and sends its number to
        // wr.kin_set_mode.
        camera.setOnClickListener((v) ->
        {        	        	
        	mViewTypeButton.setImageResource(R.drawable.kin_view_cam);
        	hidePopupButtonWindow();
        	mKinViewState = KinViewState.Camera;         	
        	wr.kin_set_mode(1);        	
        });
        
        erase_bg.setOnClickListener((v) ->
        {
        	mViewTypeButton.setImageResource(R.drawable.kin_view_erase_bg);
        	hidePopupButtonWindow();
        	mKinViewState = KinViewState.EraseBg; 
        	
        	wr.kin_set_mode(2);
        	
        });
        trail.setOnClickListener((v) ->
        {
        	mViewTypeButton.setImageResource(R.drawable.kin_view_trail);
        	hidePopupButtonWindow();
        	mKinViewState = KinViewState.Trail; 
        	
        	wr.kin_set_mode(3);
        	
        });
        trail_wo_bg.setOnClickListener((v) ->
        {        	
        	mViewTypeButton.setImageResource(R.drawable.kin_view_trail_erase_bg);
        	hidePopupButtonWindow();
        	mKinViewState = KinViewState.TrailEraseBg; 
        	wr.kin_set_mode(4);
        	
        });
        diagram.setOnClickListener((v) ->
        {        	
        	mViewTypeButton.setImageResource(R.drawable.kin_view_show_diag);
        	hidePopupButtonWindow();
        	mKinViewState = KinViewState.Diagram; 
        	
        	wr.kin_set_mode(5);
        	
        });
        

    	mPopupButtonWindow.show();
		
	}
	
	@OnClick(R.id.kin_showdistance_button)
	void onShowDistanceClick()
	{
		// Toggles the flag and immediately reapplies the per-target diagram settings.
		mShowDistanceButton.setActivated(!mShowDistanceButton.isActivated());
		updateVisibleDiagrams();
		
	}
	
	@OnClick(R.id.kin_showvelocity_button)
	void onShowVelocityClick()
	{
		mShowVelocityButton.setActivated(!mShowVelocityButton.isActivated());
		updateVisibleDiagrams();
	}
	
	
	
	@OnClick(R.id.kin_diagram_button)
	void onShowDiagramClick()
	{
	
		Intent intent = new Intent(this, KinDiagramActivity.class);
		startActivity(intent);
		
				
	}
	
	@OnClick(R.id.kin_calibrate_button)
	void onCalibrateClick()
	{
		// The same button opens calibration or, if the popup exists, dismisses it, which runs
		// finishCalibrating through the dismiss listener.
		if(mCalibPopupWindow == null)
		{
			startCalibrating();
		}
		else
		{
			mCalibPopupWindow.dismiss();
		}
	}
	
	@OnClick(R.id.kin_loadvideo_button)
	void onLoadVideoClick()
	{		
		showSampleVideoList();
			
		// When mSwitchPanelsButton exists, the right panel that holds the list is also brought
		// into view.
		if (mSwitchPanelsButton != null) {
			showRightPanelInMobileView();
		}		
	}
	
	
	
	@OnClick(R.id.rec_btn)
	void onRecordClick()
	{
		// The new activated value decides between starting and stopping.
		boolean activated = ! mRecordButton.isActivated();

		mRecordButton.setActivated(activated);
		
		if(activated)
		{
			startRecording();
		}
		else
		{
			stopRecording();
		}
		
	}	
	

	@OnClick(R.id.kin_show_diagram_button)
	void onShowDiagramButton()
	{
		showDiagram();
	}
	
	@OnClick(R.id.kin_sample_video_list_button)
	void onSampleVideoListClick()
	{
		showSampleVideoList();
	}
	
	@OnClick(R.id.kin_user_video_list_button)
	void onUserVideoListClick()
	{
		showUserVideoList();
	}
	
	@OnItemClick(R.id.module_file_grid_view)
	void onThumbnailItemClick(AdapterView<?> parent, int position)
	{
		ModuleFileData data = (ModuleFileData) parent.getAdapter().getItem(position);
				
	
		// Any open file is closed before the new one opens; if opening fails the state is left
		// unchanged, but the selection and the diagram tab are still updated.
		if(mVideoPlayer.hasOpenedVideoFile())
		{
			mVideoPlayer.closeVideoFile();
		}
		
		if(mVideoPlayer.openVideoFile(data.mPath))
		{
			setState(StateType.Video);		
		}
		
		parent.setSelection(position);
		
		showDiagram();
		
		if (mSwitchPanelsButton != null) {
			showWebCamFrameInMobileView();
		}	
		
	}
	
	
	private void showDiagram()
	{
		// The three panel methods act as exclusive tabs: each returns early if its button is
		// already active, and otherwise activates its own button, clears the other two and swaps
		// the diagram and grid visibility.
		if(mShowDiagramButton.isActivated()) return;
		mShowDiagramButton.setActivated(true);
		mSampleVideoListButton.setActivated(false);
		mUserVideoListButton.setActivated(false);
		mDiagramPicbox.setVisibility(View.VISIBLE);
		mModuleFileGridView.setVisibility(View.GONE);
	}
	
	private void showSampleVideoList()
	{
		if(mSampleVideoListButton.isActivated()) return;
		mShowDiagramButton.setActivated(false);
		mSampleVideoListButton.setActivated(true);
		mUserVideoListButton.setActivated(false);
		mDiagramPicbox.setVisibility(View.GONE);
		mModuleFileGridView.setVisibility(View.VISIBLE);
		// The filter is set and applied only when it differs, sparing a call to applyFileFilters
		// when the same list is shown again.
		if(mModuleFileGridView.getFileFilters() != ModuleFileGridView.FILTER_SAMPLES)
		{			
			mModuleFileGridView.setFileFilters(ModuleFileGridView.FILTER_SAMPLES);
			mModuleFileGridView.applyFileFilters();
		}
	}
	
	private void showUserVideoList()
	{
		if(mUserVideoListButton.isActivated()) return;
		mShowDiagramButton.setActivated(false);
		mSampleVideoListButton.setActivated(false);
		mUserVideoListButton.setActivated(true);
		mDiagramPicbox.setVisibility(View.GONE);
		mModuleFileGridView.setVisibility(View.VISIBLE);
		if(mModuleFileGridView.getFileFilters() != ModuleFileGridView.FILTER_USER_FILES)
		{			
			mModuleFileGridView.setFileFilters(ModuleFileGridView.FILTER_USER_FILES);
			mModuleFileGridView.applyFileFilters();
		}		
	}
	
	private void hidePopupButtonWindow()
	{
		// Null until the first popup has been opened.
		if(mPopupButtonWindow == null) return;
		mPopupButtonWindow.hide();
		mPopupButtonWindow.dismiss();				
	}
	
	private void addTargetEvents()
	{
		for(final KinTargetObject t : targets)
		{

			t.setOnDeleteClickListener(
					(v) -> 
					{						
						// t.ID is read at click time, so it is the ID last copied in by
						// updateTargetButtons.
						wr.kin_delete_target(t.ID);
					}
			);
			
			t.setOnStateChangeListener(
					(state) -> 
					{						
						// A state change on any target reapplies the settings for all current
						// targets.
						updateVisibleDiagrams();						
					}
			);
		
		}
	}
	
	private void updateVisibleDiagrams()
	{
		// Flags go out as ints 1 or 0; Target_XY sets both axis flags, Target_X and Target_Y one
		// each, and the fourth argument is always 0.
		int showDistance = mShowDistanceButton.isActivated() ? 1: 0;
		int showVelocity = mShowVelocityButton.isActivated() ? 1 : 0;
		// Only indexes below the current target count are updated, matching the visible slots.
		for(int i = 0; i < wr.kin_get_targets_count(); i++)
		{
			KinTargetObject t = targets[i];
			KinTargetState targetState = t.getTargetState();
			boolean showDistanceX = targetState == KinTargetState.Target_X || targetState == KinTargetState.Target_XY;
			boolean showDistanceY = targetState == KinTargetState.Target_Y || targetState == KinTargetState.Target_XY;
			wr.kin_set_visible_dia(i, showDistance, showVelocity, 0, showDistanceX ? 1:0, showDistanceY ? 1:0);			
		}
	}
	
	
	private void updateTargetButtons()
	{
		int count = wr.kin_get_targets_count();
		mRecordButton.setEnabled(count > 0); 
	
		// Four ints per target, ID then red, green and blue, for up to three targets; slot 1, for
		// example, reads indexes 4 to 7.
		int[] targets_data = new int[12];
		wr.kin_get_targets_data(targets_data);		
		
		
		for(int i = 0; i < targets.length; i++)
		{
			KinTargetObject t = targets[i];
			if(i < count)
			{
				t.setVisibility(View.VISIBLE);
				t.ID = targets_data[i * 4];
		
				int red = targets_data[i * 4 + 1];
				int green = targets_data[i * 4 + 2];
				int blue = targets_data[i * 4 + 3];
				t.setOwnBackGroundColor(Color.rgb(red, green, blue));
			}
			else// no target for this object - hide
			{
				t.setVisibility(View.GONE);
				// Hidden slots are reset to Target_X, so a target later shown in that slot starts
				// with that state.
				t.setTargetState(KinTargetState.Target_X);
			}
			
		}
		
	}
	
	private void clearTargets()
	{
		// Hides all three slots directly rather than waiting for a target-changed report in
		// onCapture.
		wr.kin_clear();
		for(KinTargetObject t : targets)
		{
			t.setVisibility(View.GONE);
		}
	}
	
	private void startCalibrating()
	{
	
		Bitmap sourceBitmap = mPicbox.getImage();
		// Without an image in the picture box there is nothing to calibrate on, so calibration
		// does not start.
		if (sourceBitmap == null) {
			return;
		}
		mIsCalibrating = true;
		
		// A mutable copy freezes the current frame; onCapture stops updating the picture box once
		// mIsCalibrating is set.
		mBitmapForCalibration = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		
		// Drawing target the same size as the frozen frame, filled by the auto-draw thread.
		mPicboxBitmap = Bitmap.createBitmap(mBitmapForCalibration.getWidth(),
				mBitmapForCalibration.getHeight(), Bitmap.Config.ARGB_8888);
		
		mMicroscope.set_bck(mBitmapForCalibration);
		
		mButtonLayout.setVisibility(View.GONE);
		
		
		mMicroscope.CalibrateStart();
		
		mRecordingTimeText.setVisibility(View.GONE);
	
		mRecordButton.setVisibility(View.GONE);
		
		mVideoPlayerPanel.setVisibility(View.GONE);
		
		showCalibrationPanel();
		
		startAutoDrawThread();
		
	}
	
	private void finishCalibrating()
	{
		// The drawer is joined before the bitmaps it uses are recycled below.
		stopAndJoinAutoDrawThread();
		
		mMicroscope.CalibrateFinish();
		
		mButtonLayout.setVisibility(View.VISIBLE);
		
		mRecordButton.setVisibility(View.VISIBLE);
		
		// Restores the state-dependent views hidden in startCalibrating, such as the recording
		// time and the player panel.
		updateUI(getState());
		
		mCalibPopupWindow.dismiss();
		mCalibPopupWindow = null;
		
		mBitmapForCalibration.recycle();
		mBitmapForCalibration = null;
		
		mPicboxBitmap.recycle();
		mPicboxBitmap = null;
		
		// Cleared last, so onCapture resumes frame handling only after the calibration bitmaps are
		// released.
		mIsCalibrating = false;		
	}
	
	
    void showCalibrationPanel() {
        mCalibPopupWindow = new CalibrationPopupWindow(this, mSelectedMeasurementUnit);
        mCalibPopupWindow.setOnButtonClickListener(new CalibrationPopupWindow.OnButtonClickListener() {
            @Override
            public void onAcceptClick(String measUnit, double measValue) {
                mMicroscope.SetUnitText(measUnit);
                mMicroscope.SetUnitValue(measValue);

                // The unit text and the calibration value read from the microscope into result[0]
                // are handed to the kinematics calls before the popup closes.
                wr.kin_set_unit_str(measUnit);
                double[] result = new double[1];
                wr.get_double(mMicroscope.id(), wm.MIC_GET_CALIB_VALUE, 0, result);
                wr.kin_set_unit_per_px(result[0]);
                mCalibPopupWindow.dismiss();
                
            }

            @Override
            public void onCancelClick() {
                mCalibPopupWindow.dismiss();
              
            }

            @Override
            public void onMeasurementUnitClick(String measUnit) {
                mSelectedMeasurementUnit = measUnit;
                
            }
        });
        // Accept, cancel and the calibrate button all close the popup through dismiss, so each
        // path ends in finishCalibrating.
        mCalibPopupWindow.setOnDismissListener(
        		() -> finishCalibrating()
        );         
        // Shown 75 dp below the top of the module background.
        mCalibPopupWindow.showAtLocation((View) findViewById(R.id.moduleBackGround), Gravity.TOP, 0, Utils.getPixelFromDp(75, this));        
        mMicroscope.CalibrateStart();        
    }
    
	private void startAutoDrawThread() {
		// At most one drawer runs; a second call while one exists returns at once.
		if (mAutoDrawThread != null) {
			return;
		}

		mAutoDrawThread = new Thread(() -> {			
			// Redraws about every 33 ms, roughly 30 times a second, until mNeedAutoDraw is cleared
			// or the sleep is interrupted.
			while (mNeedAutoDraw) {
				mAutoDrawLock.lock();
				// The bitmap is checked under the lock; while it is null the loop only sleeps.
				if (mPicboxBitmap != null) {
					mMicroscope.max_zoom();
					mMicroscope.draw_to(mPicboxBitmap);

					mPicbox.setImage(mPicboxBitmap);
						
				}
				mAutoDrawLock.unlock();

				try {
					Thread.sleep(33);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		});

		// Set before start so the loop does not exit on its first check.
		mNeedAutoDraw = true;
		mAutoDrawThread.start();
	}
	
	private void stopAndJoinAutoDrawThread() {
		if (mAutoDrawThread == null) {
			return;
		}
		// Interrupting wakes the thread from its sleep so it breaks out without waiting out the 33
		// ms; clearing the flag stops it at the next loop test.
		mAutoDrawThread.interrupt();
		mNeedAutoDraw = false;

		try {
			mAutoDrawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Cleared so startAutoDrawThread can create a new thread later.
		mAutoDrawThread = null;
	}
	
}
