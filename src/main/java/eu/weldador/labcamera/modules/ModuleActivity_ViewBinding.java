/*
 * Binds the views and click handlers shared by every ModuleActivity screen from a view tree, and
 * clears them again in unbind. The constructor looks up each view by id, stores it into the
 * activity's field and gives each button a debounced click listener that calls the matching
 * activity method. It also keeps its own reference to each clicked view, so unbind can still
 * detach the listeners after the activity's fields are cleared. The switch-panels button and the
 * two panels are looked up optionally and may stay null; every other view is required.
 */
package eu.weldador.labcamera.modules;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.usercontrols.ModuleHeader;
import eu.weldador.labcamera.usercontrols.QuickGuideControl;

public class ModuleActivity_ViewBinding implements Unbinder {
  private ModuleActivity target;

  private View flipCameraXButtonView;

  private View changeCameraButtonView;

  private View switchPanelsButtonView;

  @UiThread
  public ModuleActivity_ViewBinding(ModuleActivity target) {
    // The window's decor view is used as the root, so each id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModuleActivity_ViewBinding(final ModuleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method when the id is absent, so
    // a layout without this button cannot be bound.
    view = Utils.findRequiredView(source, R.id.flip_camera_x_button, "field 'mFlipCameraXButton' and method 'onFlipCameraXClick'");
    target.mFlipCameraXButton = Utils.castView(view, R.id.flip_camera_x_button, "field 'mFlipCameraXButton'", ImageButton.class);
    flipCameraXButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlipCameraXClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera_button, "field 'mChangeCameraButton' and method 'onChangeCameraClick'");
    target.mChangeCameraButton = Utils.castView(view, R.id.change_camera_button, "field 'mChangeCameraButton'", ImageButton.class);
    changeCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeCameraClick();
      }
    });
    // The switch-panels button and the two panels exist only in phone layouts.
    view = source.findViewById(R.id.switch_panels_button);
    // When the layout has no such button, mSwitchPanelsButton stays null, and callers test the
    // field for null before using it.
    target.mSwitchPanelsButton = Utils.castView(view, R.id.switch_panels_button, "field 'mSwitchPanelsButton'", ImageButton.class);
    switchPanelsButtonView = view;
    // No listener is set for an absent button, and unbind makes the same null check before
    // removing it.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSwitchPanelsClick();
        }
      });
    }
    target.mWebCamPanel = source.findViewById(R.id.webcam_panel);
    target.mRightPanel = source.findViewById(R.id.right_panel);
    target.mModuleHeader = Utils.findRequiredViewAsType(source, R.id.module_header, "field 'mModuleHeader'", ModuleHeader.class);
    target.mQgControl = Utils.findRequiredViewAsType(source, R.id.quick_guide_control, "field 'mQgControl'", QuickGuideControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleActivity target = this.target;
    // target is set to null just below, so a second unbind throws here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields stay null until the activity is bound again.
    target.mFlipCameraXButton = null;
    target.mChangeCameraButton = null;
    target.mSwitchPanelsButton = null;
    target.mWebCamPanel = null;
    target.mRightPanel = null;
    target.mModuleHeader = null;
    target.mQgControl = null;

    flipCameraXButtonView.setOnClickListener(null);
    flipCameraXButtonView = null;
    changeCameraButtonView.setOnClickListener(null);
    changeCameraButtonView = null;
    // switchPanelsButtonView is null in layouts without the button, so its listener is removed
    // only when one was set.
    if (switchPanelsButtonView != null) {
      switchPanelsButtonView.setOnClickListener(null);
      switchPanelsButtonView = null;
    }
  }
}
