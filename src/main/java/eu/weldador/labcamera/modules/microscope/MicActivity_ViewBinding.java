/*
 * Binds the microscope screen's views and handlers onto a MicActivity and undoes those bindings.
 * The constructor first lets the base binding attach the shared module views, then finds each
 * required view, assigns it to the activity's field and wires click, touch or item-click listeners
 * that call the activity's handlers. Views that get listeners are also kept in this object's own
 * fields so that unbind can detach those listeners later. unbind reverses the work: it clears the
 * activity's fields, removes the listeners and then hands over to the base unbind. It may run only
 * once per instance.
 */
package eu.weldador.labcamera.modules.microscope;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.ModuleActivity_ViewBinding;
import eu.weldador.labcamera.usercontrols.MicMeasurementList;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;

public class MicActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * Activity receiving the bindings; unbind nulls it, and a null value marks the bindings as
   * already cleared.
   */
  private MicActivity target;

  /**
   * This and the other View fields hold only the views that got a listener, so unbind can remove
   * each listener without looking the view up again.
   */
  private View sampleListButtonView;

  private View userFileListButtonView;

  private View showMicListButtonView;

  private View measurementChangeButtonView;

  private View moveButtonView;

  private View undoButtonView;

  private View saveButtonView;

  private View calibrationButtonView;

  private View loadPictureButtonView;

  private View takePictureButtonView;

  private View backToCameraButtonView;

  /**
   * Holds the picture box, which gets a touch listener rather than a click listener.
   */
  private View picboxView;

  /**
   * Holds the thumbnail grid, which gets an item-click listener and is cast to AdapterView both
   * when binding and when unbinding.
   */
  private View gridView;

  /**
   * Binds against the window's decor view, so ids are looked up in the activity's whole view
   * hierarchy.
   */
  public MicActivity_ViewBinding(MicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MicActivity_ViewBinding(final MicActivity target, View source) {
    // The base class binds its own views first, so its fields are set before these handlers can
    // run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the hierarchy, and the description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.mic_sample_list_button, "field 'mSampleListButton' and method 'onSampleListClick'");
    target.mSampleListButton = Utils.castView(view, R.id.mic_sample_list_button, "field 'mSampleListButton'", ImageButton.class);
    sampleListButtonView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_user_file_list_button, "field 'mUserFileListButton' and method 'onUserFileListClick'");
    target.mUserFileListButton = Utils.castView(view, R.id.mic_user_file_list_button, "field 'mUserFileListButton'", ImageButton.class);
    userFileListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserFileListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_show_mic_list_button, "field 'mShowMicListButton' and method 'onShowMicListClick'");
    target.mShowMicListButton = Utils.castView(view, R.id.mic_show_mic_list_button, "field 'mShowMicListButton'", ImageButton.class);
    showMicListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMicListClick();
      }
    });
    // The measurement list is only assigned and gets no listener; findRequiredViewAsType finds and
    // casts the view in one call.
    target.mMeasurementList = Utils.findRequiredViewAsType(source, R.id.mic_measurement_list, "field 'mMeasurementList'", MicMeasurementList.class);
    view = Utils.findRequiredView(source, R.id.mic_measurement_change_button, "field 'mMeasurementChangeButton' and method 'onMeasurementChangeClick'");
    target.mMeasurementChangeButton = Utils.castView(view, R.id.mic_measurement_change_button, "field 'mMeasurementChangeButton'", ImageButton.class);
    measurementChangeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only click handler here that receives the clicked view.
        target.onMeasurementChangeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_move_button, "field 'mMoveButton' and method 'onMoveClick'");
    target.mMoveButton = Utils.castView(view, R.id.mic_move_button, "field 'mMoveButton'", ImageButton.class);
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_undo_button, "field 'mUndoButton' and method 'onUndoClick'");
    target.mUndoButton = Utils.castView(view, R.id.mic_undo_button, "field 'mUndoButton'", ImageButton.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUndoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_save_button, "field 'mSaveButton' and method 'onSaveClick'");
    target.mSaveButton = Utils.castView(view, R.id.mic_save_button, "field 'mSaveButton'", ImageButton.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_calibration_button, "field 'mCalibrationButton' and method 'onCalibrationClick'");
    target.mCalibrationButton = Utils.castView(view, R.id.mic_calibration_button, "field 'mCalibrationButton'", ImageButton.class);
    calibrationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalibrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mic_load_picture_button, "field 'mLoadPictureButton' and method 'onLoadPictureClick'");
    target.mLoadPictureButton = Utils.castView(view, R.id.mic_load_picture_button, "field 'mLoadPictureButton'", ImageButton.class);
    loadPictureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture_button, "field 'mTakePictureButton' and method 'onTakePictureClick'");
    target.mTakePictureButton = Utils.castView(view, R.id.take_picture_button, "field 'mTakePictureButton'", ImageButton.class);
    takePictureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_camera_button, "field 'mBackToCameraButton' and method 'onBackToCameraClick'");
    target.mBackToCameraButton = Utils.castView(view, R.id.back_to_camera_button, "field 'mBackToCameraButton'", ImageButton.class);
    backToCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicBoxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    picboxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from onPicBoxTouch is passed back unchanged, so the activity decides whether
        // the touch is consumed and whether later events of the gesture are delivered.
        return target.onPicBoxTouch(event);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_file_grid_view, "field 'mModuleFileGridView' and method 'onThumbnailItemClick'");
    target.mModuleFileGridView = Utils.castView(view, R.id.module_file_grid_view, "field 'mModuleFileGridView'", ModuleFileGridView.class);
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the adapter and position are forwarded; the clicked item view and row id are
        // dropped.
        target.onThumbnailItemClick(parent, position);
      }
    });
    // The zoom bar is only assigned, with no listener attached here.
    target.mZoomBar = Utils.findRequiredViewAsType(source, R.id.seekbar_density, "field 'mZoomBar'", VerticalSeekBar.class);
  }

  @Override
  public void unbind() {
    MicActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the guard above already holds even while the
    // teardown is still running.
    this.target = null;

    target.mSampleListButton = null;
    target.mUserFileListButton = null;
    target.mShowMicListButton = null;
    target.mMeasurementList = null;
    target.mMeasurementChangeButton = null;
    target.mMoveButton = null;
    target.mUndoButton = null;
    target.mSaveButton = null;
    target.mCalibrationButton = null;
    target.mLoadPictureButton = null;
    target.mTakePictureButton = null;
    target.mBackToCameraButton = null;
    target.mPicbox = null;
    target.mModuleFileGridView = null;
    target.mZoomBar = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so the views
    // no longer call into it.
    sampleListButtonView.setOnClickListener(null);
    sampleListButtonView = null;
    userFileListButtonView.setOnClickListener(null);
    userFileListButtonView = null;
    showMicListButtonView.setOnClickListener(null);
    showMicListButtonView = null;
    measurementChangeButtonView.setOnClickListener(null);
    measurementChangeButtonView = null;
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    calibrationButtonView.setOnClickListener(null);
    calibrationButtonView = null;
    loadPictureButtonView.setOnClickListener(null);
    loadPictureButtonView = null;
    takePictureButtonView.setOnClickListener(null);
    takePictureButtonView = null;
    backToCameraButtonView.setOnClickListener(null);
    backToCameraButtonView = null;
    // The picture box had a touch listener, so its touch listener is cleared rather than a click
    // listener.
    picboxView.setOnTouchListener(null);
    picboxView = null;
    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;

    // The base class releases its own bindings only after this class has cleared everything it
    // set.
    super.unbind();
  }
}
