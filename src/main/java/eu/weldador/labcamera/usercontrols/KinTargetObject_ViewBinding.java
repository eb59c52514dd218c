/*
 * Binds KinTargetObject's two buttons from the given source view and routes axis-button clicks to
 * onAxisClick. unbind clears those fields and the click listener, and it may run only once.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class KinTargetObject_ViewBinding implements Unbinder {
  private KinTargetObject target;

  private View axisView;

  public KinTargetObject_ViewBinding(KinTargetObject target) {
    this(target, target);
  }

  public KinTargetObject_ViewBinding(final KinTargetObject target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kin_target_axis, "field 'mAxisButton' and method 'onAxisClick'");
    target.mAxisButton = Utils.castView(view, R.id.kin_target_axis, "field 'mAxisButton'", ImageButton.class);
    // The axis view is kept so unbind can remove the click listener installed here.
    axisView = view;
    // Debouncing listener, so clicks that follow too quickly on an earlier one are dropped before
    // reaching onAxisClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAxisClick();
      }
    });
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.kin_target_delete, "field 'mDeleteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    KinTargetObject target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAxisButton = null;
    target.mDeleteButton = null;

    axisView.setOnClickListener(null);
    axisView = null;
  }
}
