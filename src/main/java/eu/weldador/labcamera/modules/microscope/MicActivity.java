/*
 * Drives a microscope measuring screen in which a native WtkMicroscope renders a background
 * picture plus user-drawn distance, area and angle measurements into bitmaps shown by a
 * PictureBox. In live mode, camera frames arrive through onCapture, are copied aside for the
 * take-picture button, and get overlays drawn onto them. In Image mode, a picture is loaded from
 * the grid or another activity, and a background thread redraws it about every 33 ms. Touches,
 * saving and thumbnail loading take mAutoDrawLock so they never run native calls alongside that
 * thread. Native measurement callbacks keep the side list and the undo button in step with the
 * native item set.
 */
package eu.weldador.labcamera.modules.microscope;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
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
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.CallbackCreatedMeasurement;
import com.dorvatra.nat.CallbackInt;
import com.dorvatra.nat.WtkMicDrawType;
import com.dorvatra.nat.WtkMicroscope;
import com.dorvatra.nat.WtkPictureQuality;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.dialogs.CalibrationPopupWindow;
import eu.weldador.labcamera.modules.ModuleActivity;
import eu.weldador.labcamera.usercontrols.MicMeasurementList;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.utils.FileIO;
import eu.weldador.labcamera.utils.QuickGuideArrowDirection;
import eu.weldador.labcamera.utils.StateType;
import eu.weldador.labcamera.utils.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MicActivity extends ModuleActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Start time, used only for the timing log at the end of the method.
        long tStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mic);
        // Binding has to come before any access to the @BindView fields below.
        ButterKnife.bind(this);
        // Nothing can be undone or saved until a measurement exists and a picture is loaded.
        mUndoButton.setEnabled(false);
        mSaveButton.setEnabled(false);
        mSampleListButton.setActivated(true);
        addSliderEvent();
        addDefaultEventsAndInits();
        // Deleting a row in the side list also deletes the native item with the same id; undo is
        // then re-enabled only while rows remain.
        mMeasurementList.getDataAdapter().setMeasurementItemListener((id, item) -> {
            mUndoButton.setEnabled(!mMeasurementList.getDataAdapter().isEmpty());
            mMicroscope.deleteMeasurementItem(id);
        });
        // Registers the native callbacks and sets move mode and zoom before any frame or picture
        // arrives.
        resetNativeVariables();
        // The file grid reads from storage, so it is set up here only when both storage
        // permissions are already held; otherwise onRequestPermissionsResult sets it up once read
        // access is granted.
        if (Utils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                Utils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            mModuleFileGridView.init(Globals.MICROSCOPE_PATH, 1, 1);

        } else
        {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        requestPermissions();
        Log.d("labcam", String.format("MicActivity::onCreate has finished(%dms)", System.currentTimeMillis() - tStart));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with a successful result carries the picked file; other results are
        // ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK)
        {
            resetNativeVariables();
            mMicBgBitmap = Utils.loadBitmapFromFileWithMemoryLimit(
                    mFileBrowser.getFullPath(data, this),
                    Utils.DEFAULT_BITMAP_MEMORY_LIMIT
            );

            // A file that cannot be loaded within the memory limit leaves the screen in its
            // current state.
            if (mMicBgBitmap == null)
            {
                return;
            }

            mMicroscope.set_bck(mMicBgBitmap);
            // The display bitmap matches the background's size and pixel config, and the native
            // visible size is set from it before the first draw.
            mPicboxBitmap = Bitmap.createBitmap(mMicBgBitmap.getWidth(), mMicBgBitmap.getHeight(), mMicBgBitmap.getConfig());
            mMicroscope.set_visible_size(mPicboxBitmap.getWidth(), mPicboxBitmap.getHeight());
            mMicroscope.draw_to(mPicboxBitmap);
            mPicbox.setImage(mPicboxBitmap);
            setState(StateType.Image);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The picbox drawing thread is restarted on each resume because onPause stops it.
        mPicbox.startDrawingThread("Microscope-draw-thread");
        // A loaded picture survives pause, so in Image mode only the auto-draw loop needs
        // restarting; in any other state the screen starts over from Begin.
        if (getState() != StateType.Image)
        {
            setState(StateType.Begin);
        } else
        {
            startAutoDrawThread();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Steps run in this order so that the auto-draw loop, which calls mPicbox.setImage, is
        // joined before the picbox's own drawing thread is stopped.
        mModuleFileGridView.waitForRefreshThread();
        stopAndJoinAutoDrawThread();
        mPicbox.stopAndJoinDrawingThread();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Native calibration is finished only if the popup was still open. Its dismiss listener is
        // cleared first so that calibration is finished once.
        if (mCalibPopupWindow != null)
        {
            mCalibPopupWindow.setOnDismissListener(null);
            mCalibPopupWindow.dismiss();
            mCalibPopupWindow = null;
            mMicroscope.CalibrateFinish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0)
        {

            // Only a granted READ_EXTERNAL_STORAGE entry triggers grid setup; a denied read or a
            // write-only grant leaves the grid uninitialised.
            for (int i = 0; i < permissions.length; i++)
            {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    mModuleFileGridView.init(Globals.MICROSCOPE_PATH, 1, 1);
                }
            }
        }
    }

    /**
     * The slider runs 0 to 10. Each change, including programmatic setProgress calls from
     * resetNativeVariables, is mapped through lin2Exp and passed to native zoom.
     */
    private void addSliderEvent()
    {
        mZoomBar.setMax(SLIDER_MAX_VALUE);
        mZoomBar.setProgress(SLIDER_INIT_VALUE);
        mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Maps the linear slider range onto an exponential zoom range
                double exp_progress = Utils.lin2Exp(mZoomBar.getProgress(), SLIDER_INIT_VALUE, SLIDER_MAX_VALUE, SLIDER_MIN_VALUE, SLIDER_MAX_VALUE);
                mMicroscope.zoom(exp_progress);
            }
        });
    }

    /**
     * Safe to call when no popup was ever created; a popup that was already dismissed is just
     * dismissed again.
     */
    private void hidePopupButtonWindow()
    {
        if (mPopupButtonWindow != null)
        {
            mPopupButtonWindow.hide();
            mPopupButtonWindow.dismiss();
        }
    }

    /**
     * Clears native and list state for a fresh picture. The callbacks are registered again after
     * ResetVariable, and the native zoom is set to its maximum.
     */
    private void resetNativeVariables()
    {
        mMicroscope.ResetVariable();
        mMeasurementList.clearMeasurementDatas();
        mUndoButton.setEnabled(false);
        mMicroscope.resetModifiedVariable();
        mMicroscope.add_cb_mesaurementCreated(onCreatedMeasurement);
        mMicroscope.add_cb_measurementDeleted(onDeletedMeasurement);
        mMicroscope.SetDrawType(WtkMicDrawType.MDT_MOVE);
        mMicroscope.set_picture_quality(WtkPictureQuality.WTKPQ_NORMAL);
        mMicroscope.max_zoom();
        // Reads the zoom that native actually applied and maps it back to the slider. setProgress
        // then fires onProgressChanged, which sends the mapped value to native zoom again.
        double lin_progress = Utils.exp2Lin(mMicroscope.get_zoom(), SLIDER_INIT_VALUE, SLIDER_MAX_VALUE, SLIDER_MIN_VALUE, SLIDER_MAX_VALUE);
        mZoomBar.setProgress((int) Math.round(lin_progress));
        // The buttons are made to match the MDT_MOVE mode set above.
        mMeasurementChangeButton.setActivated(false);
        mMoveButton.setActivated(true);
    }

    @Override
    protected void afterState(StateType beforeState, StateType afterState)
    {
        super.afterState(beforeState, afterState);
        // Leaving Image mode discards measurements, stops the redraw loop and drops the loaded
        // background.
        if (beforeState == StateType.Image)
        {
            resetNativeVariables();
            stopAndJoinAutoDrawThread();
            mMicBgBitmap = null;
        }

        // Entering Image mode empties the list; the thread check avoids a second loop, though
        // startAutoDrawThread already returns early when one exists.
        if (afterState == StateType.Image)
        {
            mMeasurementList.clearMeasurementDatas();
            if (mAutoDrawThread == null)
            {
                startAutoDrawThread();
            }
        }
    }

    @Override
    protected void updateUI(StateType state)
    {
        super.updateUI(state);
        // Saving needs mPicboxBitmap, which both paths into Image mode create before changing
        // state, so the save button is enabled only in that state.
        mSaveButton.setEnabled(getState() == StateType.Image);
        if (state == StateType.Image)
        {
            mTakePictureButton.setVisibility(View.GONE);
            mBackToCameraButton.setVisibility(View.VISIBLE);
        } else
        {
            mTakePictureButton.setVisibility(View.VISIBLE);
            mBackToCameraButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initQuickGuide()
    {
        super.initQuickGuide();
        mQgControl.addLeftLabel(mFlipCameraXButton, getString(R.string.flip_h));
        mQgControl.addLeftLabel(mChangeCameraButton, getString(R.string.chg_cam));
        mQgControl.addLeftLabel(mMeasurementChangeButton, getString(R.string.meas_items));
        mQgControl.addLeftLabel(mMoveButton, getString(R.string.move_img));
        mQgControl.addLeftLabel(mUndoButton, getString(R.string.undo));
        mQgControl.addLeftLabel(mSaveButton, getString(R.string.save));
        mQgControl.addLeftLabel(mCalibrationButton, getString(R.string.size_calib));
        mQgControl.addLeftLabel(mLoadPictureButton, getString(R.string.load_img));
        mQgControl.addLabel(mZoomBar, getString(R.string.zoom), QuickGuideArrowDirection.RIGHT, false);
        mQgControl.addLabel(mTakePictureButton, getString(R.string.take_pic), QuickGuideArrowDirection.DOWN, true);
    }

    @Override
    public void onCapture(Bitmap captureBitmap)
    {
        // Live frames are ignored while a loaded picture is on screen, so they cannot replace its
        // background.
        if (getState() == StateType.Image)
        {
            return;
        }

        // The copy buffer is reallocated only when the frame's byte count changes. Example: a
        // 640x480 ARGB_8888 frame needs 1228800 bytes.
        if (mCaptureCopyBuffer == null || mCaptureCopyBuffer.capacity() != captureBitmap.getByteCount())
        {
            mCaptureCopyBuffer = ByteBuffer.allocate(captureBitmap.getByteCount());
        }
        // mLastCaptureBitmap is also read by onTakePictureClick, so it is resized and refilled
        // only while this lock is held.
        mCaptureLock.lock();
        if (mLastCaptureBitmap == null || mLastCaptureBitmap.getWidth() != captureBitmap.getWidth() || mLastCaptureBitmap.getHeight() != captureBitmap.getHeight())
        {
            if (mLastCaptureBitmap != null)
            {
                mLastCaptureBitmap.recycle();
            }
            mLastCaptureBitmap = Bitmap.createBitmap(captureBitmap.getWidth(), captureBitmap.getHeight(), captureBitmap.getConfig());
        }

        // copyPixelsToBuffer and copyPixelsFromBuffer both advance the buffer position, so it is
        // rewound before each pass.
        mCaptureCopyBuffer.rewind();
        captureBitmap.copyPixelsToBuffer(mCaptureCopyBuffer);
        mCaptureCopyBuffer.rewind();
        mLastCaptureBitmap.copyPixelsFromBuffer(mCaptureCopyBuffer);
        mCaptureLock.unlock();

        // The clean copy becomes the native background, and the overlays are drawn onto the
        // incoming frame itself. This keeps the saved frame free of measurement marks.
        mMicroscope.set_bck(mLastCaptureBitmap);
        mMicroscope.draw_to(captureBitmap);
        mPicbox.setImage(captureBitmap);
    }

    /**
     * Starts at most one loop; a second call while a thread exists does nothing.
     */
    private void startAutoDrawThread()
    {
        if (mAutoDrawThread != null)
        {
            return;
        }

        mAutoDrawThread = new Thread(() -> {
            while (mNeedAutoDraw)
            {
                // The lock keeps touch handling, saving and thumbnail loading from changing native
                // state or mPicboxBitmap in the middle of a draw.
                mAutoDrawLock.lock();
                if (mPicboxBitmap != null)
                {
                    mMicroscope.draw_to(mPicboxBitmap);
                    mPicbox.setImage(mPicboxBitmap);
                }
                mAutoDrawLock.unlock();
                try
                {
                    // A 33 ms pause gives roughly 30 redraws per second; an interrupt during the
                    // sleep ends the loop.
                    Thread.sleep(33L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                    break;
                }
            }
        });

        // The flag is set before start so that the loop condition is already true when the thread
        // first checks it.
        mNeedAutoDraw = true;
        mAutoDrawThread.start();
    }

    private void stopAndJoinAutoDrawThread()
    {
        if (mAutoDrawThread == null)
        {
            return;
        }

        // The interrupt wakes a sleeping loop at once, and clearing the flag stops a loop that is
        // busy drawing; join then waits for it to exit.
        mAutoDrawThread.interrupt();
        mNeedAutoDraw = false;
        try
        {
            mAutoDrawThread.join();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        // Clearing the reference lets startAutoDrawThread create a new thread later.
        mAutoDrawThread = null;
    }

    @OnClick(R.id.take_picture_button)
    void onTakePictureClick()
    {
        // Holding the capture lock stops onCapture from resizing or refilling the frame while it
        // is handed to the save call.
        mCaptureLock.lock();
        if (mLastCaptureBitmap != null)
        {
            FileIO.saveImageJpeg(Globals.getValidMicroscopeName() + ".jpg", mLastCaptureBitmap, getApplicationContext(), ((name, uri) -> {
                // Once the file is written, any refresh in progress is waited for before the grid
                // reloads, so the new file appears.
                mModuleFileGridView.waitForRefreshThread();
                mModuleFileGridView.refreshFileList();
            }));
        }
        mCaptureLock.unlock();
    }

    @OnClick(R.id.back_to_camera_button)
    void onBackToCameraClick()
    {
        setState(StateType.Webcam);
    }

    @OnClick(R.id.mic_sample_list_button)
    void onSampleListClick()
    {
        showSamplePictureListPanel();
    }

    @OnClick(R.id.mic_user_file_list_button)
    void onUserFileListClick()
    {
        showUserPictureListPanel();
    }

    @OnClick(R.id.mic_show_mic_list_button)
    void onShowMicListClick()
    {
        // Does nothing when the measurement list is already showing; otherwise it replaces the
        // file grid in the side panel.
        if (mShowMicListButton.isActivated())
        {
            return;
        }

        mShowMicListButton.setActivated(true);
        mSampleListButton.setActivated(false);
        mUserFileListButton.setActivated(false);

        mModuleFileGridView.setVisibility(View.GONE);
        mMeasurementList.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.mic_load_picture_button)
    void onLoadPictureClick()
    {
        showSamplePictureListPanel();
        // The switch-panels button exists only in some layouts, and only there is the right panel
        // brought forward.
        if (mSwitchPanelsButton != null)
        {
            showRightPanelInMobileView();
        }
    }

    @OnClick(R.id.mic_measurement_change_button)
    void onMeasurementChangeClick(View v)
    {
        // Pressing the button while it is already active opens the type chooser; pressing it while
        // inactive resumes measuring with the last chosen type.
        if (mMeasurementChangeButton.isActivated()) {
            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popup_view = layoutInflater.inflate(R.layout.mic_measure_type_popup, null);

            mPopupButtonWindow = new Dialog(this);
            mPopupButtonWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPopupButtonWindow.setContentView(popup_view);
            mPopupButtonWindow.setCanceledOnTouchOutside(true);

            Window window = mPopupButtonWindow.getWindow();
            window.setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );

            WindowManager.LayoutParams wlp = window.getAttributes();
            // Gravity TOP|START makes wlp.x and wlp.y offsets from the window's top-left corner.
            window.setGravity(Gravity.TOP | Gravity.START);

            int[] button_position = new int[2];
            v.getLocationInWindow(button_position);
            int[] header_position = new int[2];
            mModuleHeader.getLocationInWindow(header_position);

            // Place the popup right next to the pressed button, relative to the module header
            wlp.x = button_position[0] + v.getWidth() + 5;
            // Example: a 48 px wide button at window x 10, y 200, with the header at y 50, gives x
            // = 63 and y = 150 minus 3 dp in pixels.
            wlp.y = button_position[1] - header_position[1] - Utils.getPixelFromDp(3.0f, this);

            window.setAttributes(wlp);

            ImageButton mlDistanceButton = popup_view.findViewById(R.id.mic_measurement_distance_button);
            ImageButton mlAreaButton = popup_view.findViewById(R.id.mic_measurement_area_button);
            ImageButton mlAngleButton = popup_view.findViewById(R.id.mic_measurement_angle_button);

            // The button for the current type is hidden, so the popup offers only the other two
            // types.
            switch (mMeasurementState)
            {
                case Distance:
                    mlDistanceButton.setVisibility(View.GONE);
                    break;
                case Area:
                    mlAreaButton.setVisibility(View.GONE);
                    break;
                case Angle:
                    mlAngleButton.setVisibility(View.GONE);
                    break;
            }

            // Each choice updates the icon, the stored state and the native draw type, then closes
            // the popup.
            mlDistanceButton.setOnClickListener(clicked -> {
                mMeasurementChangeButton.setImageResource(R.drawable.mic_distance);
                mMeasurementChangeButton.setActivated(true);
                hidePopupButtonWindow();
                mMeasurementState = MicroscopeMeasurementState.Distance;
                mMicroscope.SetDrawType(WtkMicDrawType.MDT_LINE);
            });

            mlAreaButton.setOnClickListener(clicked -> {
                mMeasurementChangeButton.setImageResource(R.drawable.mic_area);
                mMeasurementChangeButton.setActivated(true);
                hidePopupButtonWindow();
                mMeasurementState = MicroscopeMeasurementState.Area;
                mMicroscope.SetDrawType(WtkMicDrawType.MDT_AREA);
            });

            mlAngleButton.setOnClickListener(clicked -> {
                mMeasurementChangeButton.setImageResource(R.drawable.mic_angle);
                mMeasurementChangeButton.setActivated(true);
                hidePopupButtonWindow();
                mMeasurementState = MicroscopeMeasurementState.Angle;
                mMicroscope.SetDrawType(WtkMicDrawType.MDT_ANGLE);
            });

            mPopupButtonWindow.show();

        } else
        {
            // Switches from move mode back to measuring; the stored state decides which native
            // draw type is used.
            mMeasurementChangeButton.setActivated(true);
            mMoveButton.setActivated(false);
            switch (mMeasurementState)
            {
                case Distance:
                    mMicroscope.SetDrawType(WtkMicDrawType.MDT_LINE);
                    break;
                case Area:
                    mMicroscope.SetDrawType(WtkMicDrawType.MDT_AREA);
                    break;
                case Angle:
                    mMicroscope.SetDrawType(WtkMicDrawType.MDT_ANGLE);
                    break;
            }
        }
    }

    @OnClick(R.id.mic_move_button)
    void onMoveClick()
    {
        // Returns to panning mode and closes any open type chooser.
        mMoveButton.setActivated(true);
        mMeasurementChangeButton.setActivated(false);
        mMicroscope.SetDrawType(WtkMicDrawType.MDT_MOVE);
        hidePopupButtonWindow();
    }

    @OnClick(R.id.mic_undo_button)
    void onUndoClick()
    {
        // Native undo removes the latest item and reports it through OnDeletedMeasurement, which
        // updates the list and the undo button.
        mMicroscope.Undo();
    }

    @OnClick(R.id.mic_save_button)
    void onSaveClick()
    {
        String filename = Globals.getValidMicroscopeName() + ".jpg";
        // Single-element arrays act as out-parameters for the crop bounds.
        final int[] top = new int[1],
                left = new int[1],
                bottom = new int[1],
                right = new int[1];
        Bitmap templateBitmap;
        // The template is rendered at high quality under the draw lock so the redraw loop cannot
        // draw at normal quality in between; quality is set back to normal afterwards.
        mAutoDrawLock.lock();

        mMicroscope.set_picture_quality(WtkPictureQuality.WTKPQ_HIGH);
        templateBitmap = Bitmap.createBitmap(mPicboxBitmap.getWidth(), mPicboxBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mMicroscope.getImageMeasurementsTemplate(templateBitmap);
        mAutoDrawLock.unlock();
        mMicroscope.set_picture_quality(WtkPictureQuality.WTKPQ_NORMAL);

        // Crop the rendered template to the area reported by the native auto-crop
        int dimX, dimY;
        wr.get_autoCropSize(templateBitmap, top, left, bottom, right);
        // When a bound difference is not positive, the left or top value is used as the size
        // instead. Example: left 100, right 400 gives width 300 starting at x 100.
        dimX = right[0] - left[0];
        if(dimX <= 0)
        {
            dimX = left[0];
        }
        dimY = bottom[0] - top[0];
        if(dimY <=0)
        {
            dimY = top[0];
        }
        // Copies the source rectangle onto a new bitmap of exactly the cropped size, which is then
        // saved as JPEG.
        Rect src = new Rect(left[0], top[0], left[0] + dimX, top[0] + dimY);
        Bitmap compensateBitmap = Bitmap.createBitmap(dimX, dimY, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(compensateBitmap);
        canvas.drawBitmap(templateBitmap, src, new Rect(0, 0, dimX, dimY), null);

        FileIO.saveImageJpeg(filename, compensateBitmap, getApplicationContext(), (name, uri) -> {
            mModuleFileGridView.waitForRefreshThread();
            mModuleFileGridView.refreshFileList();
        });
    }

    @OnClick(R.id.mic_calibration_button)
    void onCalibrationClick()
    {
        // A second press closes the open popup, and its dismiss listener performs the cleanup.
        if (mCalibPopupWindow != null)
        {
            mCalibPopupWindow.dismiss();
            return;
        }

        // The popup opens with the unit chosen last time, defaulting to cm.
        mCalibPopupWindow = new CalibrationPopupWindow(this, mSelectedMeasurementUnit);

        mCalibPopupWindow.setOnButtonClickListener(new CalibrationPopupWindow.OnButtonClickListener()
        {
            @Override
            public void onAcceptClick(String calibrateText, double calibrateValue)
            {
                // Accepting sends the unit label and value to native before dismissing, so they
                // are set before CalibrateFinish runs in the dismiss listener.
                mMicroscope.SetUnitText(calibrateText);
                mMicroscope.SetUnitValue(calibrateValue);
                mCalibPopupWindow.dismiss();
            }

            @Override
            public void onCancelClick()
            {
                mCalibPopupWindow.dismiss();
            }

            @Override
            public void onMeasurementUnitClick(String unit)
            {
                mSelectedMeasurementUnit = unit;
            }
        });
        // Every dismissal, whether by accept, cancel or a second button press, finishes native
        // calibration, starts fresh measurements and clears the field for the next open.
        mCalibPopupWindow.setOnDismissListener(() -> {
            mMicroscope.CalibrateFinish();
            resetNativeVariables();
            mCalibPopupWindow = null;
        });
        mCalibPopupWindow.showAtLocation((View) findViewById(R.id.moduleBackGround), Gravity.TOP, 0, Utils.getPixelFromDp(75.0f, this));
        // Native calibration starts only after the popup is shown.
        mMicroscope.CalibrateStart();
    }

    @OnItemClick(R.id.module_file_grid_view)
    void onThumbnailItemClick(AdapterView<?> parent, int position)
    {
        parent.setSelection(position);
        String thumbnailPath = ((ModuleFileData) parent.getAdapter().getItem(position)).mPath;
        // Grid entries with an empty path are skipped.
        if (thumbnailPath.isEmpty())
        {
            return;
        }

        mMicBgBitmap = Utils.loadBitmapFromFileWithMemoryLimit(
                thumbnailPath,
                Utils.DEFAULT_BITMAP_MEMORY_LIMIT
        );
        if (mMicBgBitmap == null)
        {
            return;
        }

        // The camera is stopped so live frames no longer feed the native background.
        if (mCameraManager != null)
        {
            mCameraManager.stopCamera();
        }

        // Both the redraw loop and the picbox renderer read mPicboxBitmap, so both locks are held
        // while the background and display bitmap are swapped.
        mAutoDrawLock.lock();
        mPicbox.renderLock.lock();

        resetNativeVariables();
        mMicroscope.set_bck(mMicBgBitmap);

        // The display bitmap is reused when its size matches; otherwise the old one is recycled,
        // and a new one is created and registered with native and the picbox.
        if (mPicboxBitmap == null || mPicboxBitmap.getWidth() != mMicBgBitmap.getWidth() || mPicboxBitmap.getHeight() != mMicBgBitmap.getHeight())
        {
            if (mPicboxBitmap != null)
            {
                mPicboxBitmap.recycle();
            }
            mPicboxBitmap = Bitmap.createBitmap(mMicBgBitmap.getWidth(), mMicBgBitmap.getHeight(), mMicBgBitmap.getConfig());
            mMicroscope.set_visible_size(mPicboxBitmap.getWidth(), mPicboxBitmap.getHeight());
            mPicbox.setImage(mPicboxBitmap);
        }
        mMicroscope.draw_to(mPicboxBitmap);
        mPicbox.invalidate();
        mPicbox.renderLock.unlock();
        mAutoDrawLock.unlock();

        // setState runs only on the first load; that call's afterState hook clears the list and
        // starts the redraw loop.
        if (getState() != StateType.Image)
        {
            setState(StateType.Image);
        }

        if (mSwitchPanelsButton != null)
        {
            showWebCamFrameInMobileView();
        }
    }

    @OnTouch(R.id.picbox)
    boolean onPicBoxTouch(MotionEvent event)
    {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Point pbOrigin = mPicbox.getCanvasOffset();
        // View coordinates are mapped to bitmap pixels by removing the canvas offset and scaling
        // by the larger ratio. Example: offset (0,120), ratio 2.0 and a touch at (100,220) give
        // (200,200).
        final float c2bRatio = Math.max(mPicbox.getBitmapCanvasRatioX(), mPicbox.getBitmapCanvasRatioY());
        int x = Math.round((event.getX() - pbOrigin.x) * c2bRatio);
        int y = Math.round((event.getY() - pbOrigin.y) * c2bRatio);
        // Points outside the bitmap are dropped, except for ACTION_UP, so a drag that ends outside
        // the picture still finishes natively.
        if (action != MotionEvent.ACTION_UP && (x < 0 || y < 0 || x > mPicbox.getBitmapWidth() || y > mPicbox.getBitmapHeight()))
        {
            return true;
        }
        mAutoDrawLock.lock();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Moving before pressing gives native the current position ahead of the press.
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

        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

    private void showSamplePictureListPanel()
    {
        if (mSampleListButton.isActivated())
        {
            return;
        }
        mSampleListButton.setActivated(true);
        mUserFileListButton.setActivated(false);
        mShowMicListButton.setActivated(false);
        mMeasurementList.setVisibility(View.GONE);
        mModuleFileGridView.setVisibility(View.VISIBLE);

        // Filter 1 is used for the sample list; it is applied only when it differs from the
        // current filter.
        if (mModuleFileGridView.getFileFilters() != 1)
        {
            mModuleFileGridView.setFileFilters(1);
            mModuleFileGridView.applyFileFilters();
        }
    }

    private void showUserPictureListPanel()
    {
        if (mUserFileListButton.isActivated())
        {
            return;
        }
        mSampleListButton.setActivated(false);
        mUserFileListButton.setActivated(true);
        mShowMicListButton.setActivated(false);
        mMeasurementList.setVisibility(View.GONE);
        mModuleFileGridView.setVisibility(View.VISIBLE);

        // Filter 2 is used for the user-file list; it is applied only when it differs from the
        // current filter.
        if (mModuleFileGridView.getFileFilters() != 2)
        {
            mModuleFileGridView.setFileFilters(2);
            mModuleFileGridView.applyFileFilters();
        }
    }

    @BindView(R.id.seekbar_density)
    VerticalSeekBar mZoomBar;

    @BindView(R.id.picbox)
    PictureBox mPicbox;

    @BindView(R.id.module_file_grid_view)
    protected ModuleFileGridView mModuleFileGridView;

    @BindView(R.id.mic_measurement_list)
    MicMeasurementList mMeasurementList;

    @BindView(R.id.mic_user_file_list_button)
    ImageButton mUserFileListButton;

    @BindView(R.id.mic_load_picture_button)
    ImageButton mLoadPictureButton;

    @BindView(R.id.mic_sample_list_button)
    ImageButton mSampleListButton;

    @BindView(R.id.mic_show_mic_list_button)
    ImageButton mShowMicListButton;

    @BindView(R.id.mic_measurement_change_button)
    ImageButton mMeasurementChangeButton;

    @BindView(R.id.mic_undo_button)
    ImageButton mUndoButton;

    @BindView(R.id.mic_move_button)
    ImageButton mMoveButton;

    @BindView(R.id.mic_save_button)
    ImageButton mSaveButton;

    @BindView(R.id.mic_calibration_button)
    ImageButton mCalibrationButton;

    @BindView(R.id.back_to_camera_button)
    ImageButton mBackToCameraButton;

    @BindView(R.id.take_picture_button)
    ImageButton mTakePictureButton;

    /**
     * Non-null only while the calibration popup is open; onDestroy and onCalibrationClick depend
     * on this.
     */
    private CalibrationPopupWindow mCalibPopupWindow;

    /**
     * Unmodified copy of the latest live frame, guarded by mCaptureLock.
     */
    private Bitmap mLastCaptureBitmap;
    private Buffer mCaptureCopyBuffer;
    /**
     * A fair lock, so the capture thread and the UI thread take turns in arrival order.
     */
    private final Lock mCaptureLock = new ReentrantLock(true);

    private Bitmap mMicBgBitmap;
    /**
     * Display target for Image mode, shared by the redraw loop, touches, saving and thumbnail
     * loading under mAutoDrawLock.
     */
    private Bitmap mPicboxBitmap;

    private final WtkMicroscope mMicroscope = new WtkMicroscope();

    private final Lock mAutoDrawLock = new ReentrantLock(true);
    private Thread mAutoDrawThread;
    /**
     * Volatile so that the redraw thread sees the stop signal set by the UI thread.
     */
    private volatile boolean mNeedAutoDraw = false;

    /**
     * Kept as fields so that the same instances are registered again on every reset.
     */
    private final OnCreatedMeasurement onCreatedMeasurement = new OnCreatedMeasurement();
    private final OnDeletedMeasurement onDeletedMeasurement = new OnDeletedMeasurement();

    private Dialog mPopupButtonWindow;

    /**
     * Updated by the calibration popup and passed to it the next time it opens.
     */
    private String mSelectedMeasurementUnit = "cm";
    private MicroscopeMeasurementState mMeasurementState = MicroscopeMeasurementState.Distance;

    private static final int SLIDER_MAX_VALUE = 10;
    private static final int SLIDER_MIN_VALUE = 1;
    /**
     * Slider starting value and lower bound; SLIDER_MIN_VALUE and SLIDER_MAX_VALUE serve as bounds
     * only in the zoom mappings.
     */
    private static final int SLIDER_INIT_VALUE = 0;

    enum MicroscopeMeasurementState
    {
        Distance,
        Area,
        Angle
    }

    class OnCreatedMeasurement extends CallbackCreatedMeasurement
    {
        @Override
        public void run(int type, String item)
        {
            // Appends the new item's text as a row, then enables undo while any row exists.
            mMeasurementList.addMeasurement(item, "");
            mUndoButton.setEnabled(!mMeasurementList.getDataAdapter().isEmpty());
        }
    }

    class OnDeletedMeasurement extends CallbackInt
    {

        @Override
        public void run(int value)
        {
            // Removes the newest row, matching native undo of the latest item.
            mMeasurementList.removeLastData();
            mUndoButton.setEnabled(!mMeasurementList.getDataAdapter().isEmpty());
        }
    }
}
