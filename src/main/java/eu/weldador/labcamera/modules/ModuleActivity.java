package eu.weldador.labcamera.modules;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorvatra.media.webcam.v2.CameraEventsListener;
import com.dorvatra.media.webcam.v2.WtkCameraManager;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.usercontrols.ModuleHeader;
import eu.weldador.labcamera.usercontrols.QuickGuideControl;
import eu.weldador.labcamera.utils.FileIO;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

import java.util.ArrayList;

/**
 * Base of the module screens: the state machine, the camera that feeds onCapture, the camera
 * buttons, the quick guide and, on phones, the switch between the camera panel and the right
 * panel.
 */
public abstract class ModuleActivity extends AppCompatActivity implements CameraEventsListener
{
    /**
     * A layout without the switch-panels button shows both panels side by side.
     */
    protected static boolean sIsTabletScreen;

    @BindView(R.id.flip_camera_x_button) protected ImageButton mFlipCameraXButton;
    @BindView(R.id.change_camera_button) protected ImageButton mChangeCameraButton;
    @Nullable @BindView(R.id.switch_panels_button) protected ImageButton mSwitchPanelsButton;
    @Nullable @BindView(R.id.webcam_panel) View mWebCamPanel;
    @Nullable @BindView(R.id.right_panel) View mRightPanel;
    @BindView(R.id.module_header) protected ModuleHeader mModuleHeader;
    @BindView(R.id.quick_guide_control) protected QuickGuideControl mQgControl;

    protected final ArrayList<String> permissionsToRequest = new ArrayList<>();
    protected final FileIO mFileBrowser = new FileIO();
    protected WtkCameraManager mCameraManager;

    /**
     * Read from the camera and video threads.
     */
    private volatile StateType mState = StateType.None;
    private WtkCameraManager.Facing mFacing = WtkCameraManager.Facing.BACK;
    private boolean mIsResumed = false;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mCameraManager = new WtkCameraManager(this);
        // Asked together with the module's own permissions by requestPermissions.
        if (!Utils.hasPermission(this, Manifest.permission.CAMERA))
        {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mIsResumed = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mIsResumed = false;
        mCameraManager.stopCamera();
    }

    /**
     * Called by the modules after binding their views and before requestPermissions.
     */
    protected void addDefaultEventsAndInits()
    {
        sIsTabletScreen = mSwitchPanelsButton == null;
        if (!sIsTabletScreen)
        {
            showWebCamFrameInMobileView();
        }
        initQuickGuide();
    }

    /**
     * Modules add their hints after this.
     */
    protected void initQuickGuide()
    {
        mQgControl.show();
    }

    /**
     * Request code 0; an empty list asks nothing.
     */
    protected void requestPermissions()
    {
        if (!permissionsToRequest.isEmpty())
        {
            Utils.requestPermissions(this, permissionsToRequest, 0);
        }
    }

    protected void showWebCamFrameInMobileView()
    {
        mWebCamPanel.setVisibility(View.VISIBLE);
        mRightPanel.setVisibility(View.GONE);
    }

    protected void showRightPanelInMobileView()
    {
        mWebCamPanel.setVisibility(View.GONE);
        mRightPanel.setVisibility(View.VISIBLE);
    }

    protected StateType getState()
    {
        return mState;
    }

    /**
     * UI thread only. A transition refused by beforeState leaves the state and re-syncs the UI
     * to it. Otherwise the state is stored, then updateUI and afterState run; both may set a
     * state again.
     */
    protected void setState(StateType state)
    {
        StateType prevState = mState;
        if (!beforeState(prevState, state))
        {
            updateUI(prevState);
            return;
        }

        mState = state;
        updateUI(state);
        afterState(prevState, state);
    }

    /**
     * For other threads: the state is set later on the UI thread.
     */
    protected void setStateFromUIThread(StateType state)
    {
        mUiHandler.post(() -> setState(state));
    }

    protected boolean isVideoState(StateType state)
    {
        return state == StateType.Video || state == StateType.VideoProcessing || state == StateType.VideoProcessed;
    }

    public boolean isRecording()
    {
        return mState == StateType.WebcamProcessing || mState == StateType.VideoProcessing;
    }

    protected boolean beforeState(StateType currentState, StateType futureState)
    {
        return true;
    }

    protected void updateUI(StateType state)
    {
    }

    /**
     * Begin goes on to Webcam; entering Webcam while resumed starts the camera (a running camera
     * of the same facing is kept).
     */
    protected void afterState(StateType prevState, StateType curState)
    {
        if (curState == StateType.Begin)
        {
            setState(StateType.Webcam);
        }
        else if (curState == StateType.Webcam && mIsResumed)
        {
            mCameraManager.startCamera(mFacing, this);
        }
    }

    /**
     * Called by ModuleVideoPlayer on the UI thread when a video has played to its end.
     */
    protected void onVideoEnd()
    {
    }

    @OnClick(R.id.flip_camera_x_button)
    void onFlipCameraXClick()
    {
        mCameraManager.mirrorImageHorizontally();
    }

    @OnClick(R.id.change_camera_button)
    void onChangeCameraClick()
    {
        // Kept, so that the camera started again on entering Webcam has the chosen facing.
        mFacing = mFacing == WtkCameraManager.Facing.BACK ? WtkCameraManager.Facing.FRONT : WtkCameraManager.Facing.BACK;
        mCameraManager.switchCamera();
    }

    @Optional
    @OnClick(R.id.switch_panels_button)
    void onSwitchPanelsClick()
    {
        if (mRightPanel.getVisibility() == View.VISIBLE)
        {
            showWebCamFrameInMobileView();
        }
        else
        {
            showRightPanelInMobileView();
        }
    }
}
