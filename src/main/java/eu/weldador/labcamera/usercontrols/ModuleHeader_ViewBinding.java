/*
 * Binds the header-name TextView of a ModuleHeader by view id and clears that field again on
 * unbind.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class ModuleHeader_ViewBinding implements Unbinder {
  private ModuleHeader target;

  @UiThread
  public ModuleHeader_ViewBinding(ModuleHeader target) {
    // With no separate source, the lookup searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public ModuleHeader_ViewBinding(ModuleHeader target, View source) {
    this.target = target;

    // Looks up the id under source and casts the view to TextView; the quoted text names the field
    // in the error raised when the view is missing.
    target.mModuleHeaderName = Utils.findRequiredViewAsType(source, R.id.module_header_name, "field 'mModuleHeaderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleHeader target = this.target;
    // unbind works once; a second call throws because the target reference has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModuleHeaderName = null;
  }
}
