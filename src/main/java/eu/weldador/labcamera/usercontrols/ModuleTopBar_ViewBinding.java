/*
 * Binds the logo ImageView and the module-name TextView of a ModuleTopBar by id and clears both on
 * unbind.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class ModuleTopBar_ViewBinding implements Unbinder {
  private ModuleTopBar target;

  @UiThread
  public ModuleTopBar_ViewBinding(ModuleTopBar target) {
    // The target's own view tree serves as the search root.
    this(target, target);
  }

  @UiThread
  public ModuleTopBar_ViewBinding(ModuleTopBar target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the stated widget type; the quoted
    // text names the field in the error raised when the view is missing.
    target.mModuleLogo = Utils.findRequiredViewAsType(source, R.id.moduleLogoIV, "field 'mModuleLogo'", ImageView.class);
    target.mModuleNameText = Utils.findRequiredViewAsType(source, R.id.downed_topline_module_name, "field 'mModuleNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleTopBar target = this.target;
    // A second unbind throws, since the target reference was dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModuleLogo = null;
    target.mModuleNameText = null;
  }
}
