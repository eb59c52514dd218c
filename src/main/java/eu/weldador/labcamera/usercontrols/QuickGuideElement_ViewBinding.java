/*
 * Binds the four arrow ImageViews and the description TextView of a QuickGuideElement by id, and
 * sets them all back to null on unbind.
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

public class QuickGuideElement_ViewBinding implements Unbinder {
  private QuickGuideElement target;

  @UiThread
  public QuickGuideElement_ViewBinding(QuickGuideElement target) {
    // The element's own view tree serves as the search root.
    this(target, target);
  }

  @UiThread
  public QuickGuideElement_ViewBinding(QuickGuideElement target, View source) {
    this.target = target;

    // Each lookup finds its id under source and casts it to the stated type; the quoted text names
    // the field in the error raised if the view is absent. If one lookup fails, the later fields
    // stay unassigned.
    target.mLeftArrowImage = Utils.findRequiredViewAsType(source, R.id.quickguide_left_arrow, "field 'mLeftArrowImage'", ImageView.class);
    target.mRightArrowImage = Utils.findRequiredViewAsType(source, R.id.quickguide_right_arrow, "field 'mRightArrowImage'", ImageView.class);
    target.mUpArrowImage = Utils.findRequiredViewAsType(source, R.id.quickguide_up_arrow, "field 'mUpArrowImage'", ImageView.class);
    target.mDownArrowImage = Utils.findRequiredViewAsType(source, R.id.quickguide_down_arrow, "field 'mDownArrowImage'", ImageView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.quickguide_text, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickGuideElement target = this.target;
    // Only the first unbind clears the fields; later calls throw because the target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftArrowImage = null;
    target.mRightArrowImage = null;
    target.mUpArrowImage = null;
    target.mDownArrowImage = null;
    target.mDescriptionText = null;
  }
}
