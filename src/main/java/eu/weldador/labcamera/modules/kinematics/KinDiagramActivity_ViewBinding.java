/*
 * Connects KinDiagramActivity to its layout: each annotated field is looked up by id and cast to
 * its declared type. The two save buttons and five show buttons get click listeners that call the
 * activity's handlers. Those seven views are also kept in the view fields so that unbind can
 * detach their listeners. unbind clears every field that the constructor set, and a second call
 * throws.
 */
package eu.weldador.labcamera.modules.kinematics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;

public class KinDiagramActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private KinDiagramActivity target;

  /**
   * Each holds a view that received a click listener, so unbind can remove it; the picbox and
   * seekbars get no listener and are not kept.
   */
  private View view7f0800c8;
  private View view7f0800c7;
  private View view7f0800ca;
  private View view7f0800cb;
  private View view7f0800c9;
  private View view7f0800cc;
  private View view7f0800cd;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  public KinDiagramActivity_ViewBinding(KinDiagramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the quoted
   * field and method names appear in the message.
   */
  public KinDiagramActivity_ViewBinding(final KinDiagramActivity target, View source) {
    this.target = target;

    View view;
    target.mPicbox = Utils.findRequiredViewAsType(source, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view = Utils.findRequiredView(source, R.id.kin_diag_save_picture_button, "field 'mSavePictureButton' and method 'onSavePictureClick'");
    target.mSavePictureButton = Utils.castView(view, R.id.kin_diag_save_picture_button, "field 'mSavePictureButton'", ImageButton.class);
    view7f0800c8 = view;
    // The debouncing listener drops further taps that arrive before it re-enables, so a quick
    // double tap starts one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_save_data_button, "field 'mSaveDataButton' and method 'onSaveDataClick'");
    target.mSaveDataButton = Utils.castView(view, R.id.kin_diag_save_data_button, "field 'mSaveDataButton'", ImageButton.class);
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_show_distance_button, "field 'mShowDistanceButton' and method 'onDiagramComponentVisibilityButtonClick'");
    target.mShowDistanceButton = Utils.castView(view, R.id.kin_diag_show_distance_button, "field 'mShowDistanceButton'", ImageButton.class);
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so one handler can toggle whichever of the five buttons
        // was pressed.
        target.onDiagramComponentVisibilityButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_show_velocity_button, "field 'mShowVelocityButton' and method 'onDiagramComponentVisibilityButtonClick'");
    target.mShowVelocityButton = Utils.castView(view, R.id.kin_diag_show_velocity_button, "field 'mShowVelocityButton'", ImageButton.class);
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagramComponentVisibilityButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_show_acceleration_button, "field 'mShowAccelerationButton' and method 'onDiagramComponentVisibilityButtonClick'");
    target.mShowAccelerationButton = Utils.castView(view, R.id.kin_diag_show_acceleration_button, "field 'mShowAccelerationButton'", ImageButton.class);
    view7f0800c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagramComponentVisibilityButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_show_x_button, "field 'mShowXButton' and method 'onDiagramComponentVisibilityButtonClick'");
    target.mShowXButton = Utils.castView(view, R.id.kin_diag_show_x_button, "field 'mShowXButton'", ImageButton.class);
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagramComponentVisibilityButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_diag_show_y_button, "field 'mShowYButton' and method 'onDiagramComponentVisibilityButtonClick'");
    target.mShowYButton = Utils.castView(view, R.id.kin_diag_show_y_button, "field 'mShowYButton'", ImageButton.class);
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiagramComponentVisibilityButtonClick(p0);
      }
    });
    // The seekbars get no listener here; onCreate attaches their change listeners.
    target.mSmoothnessSeekbar = Utils.findRequiredViewAsType(source, R.id.kin_diag_smoothness_seekbar, "field 'mSmoothnessSeekbar'", SeekBar.class);
    target.mDensitySeekbar = Utils.findRequiredViewAsType(source, R.id.kin_diag_density_seekbar, "field 'mDensitySeekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    KinDiagramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicbox = null;
    target.mSavePictureButton = null;
    target.mSaveDataButton = null;
    target.mShowDistanceButton = null;
    target.mShowVelocityButton = null;
    target.mShowAccelerationButton = null;
    target.mShowXButton = null;
    target.mShowYButton = null;
    target.mSmoothnessSeekbar = null;
    target.mDensitySeekbar = null;

    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
    view7f0800c9.setOnClickListener(null);
    view7f0800c9 = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
  }
}
