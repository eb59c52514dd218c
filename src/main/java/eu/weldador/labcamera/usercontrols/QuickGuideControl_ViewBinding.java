/*
 * Binds the "don't show" CheckBox of a QuickGuideControl by id and clears it again on unbind.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class QuickGuideControl_ViewBinding implements Unbinder {
  private QuickGuideControl target;

  @UiThread
  public QuickGuideControl_ViewBinding(QuickGuideControl target) {
    // The target's own view tree serves as the search root.
    this(target, target);
  }

  @UiThread
  public QuickGuideControl_ViewBinding(QuickGuideControl target, View source) {
    this.target = target;

    // Finds the id under source and casts it to CheckBox; the quoted text names the field if the
    // view is missing.
    target.mDontShowCheckbox = Utils.findRequiredViewAsType(source, R.id.quickguide_dont_show_checkbox, "field 'mDontShowCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickGuideControl target = this.target;
    // unbind can run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDontShowCheckbox = null;
  }
}
