/*
 * Fills the delete button, index text, value text and name field of a MicMeasurementListItem from
 * views found in the source, and clears them again on unbind. No listeners are attached here.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class MicMeasurementListItem_ViewBinding implements Unbinder {
  private MicMeasurementListItem target;

  public MicMeasurementListItem_ViewBinding(MicMeasurementListItem target) {
    // The item itself is the source, so the views are looked up within its own hierarchy.
    this(target, target);
  }

  public MicMeasurementListItem_ViewBinding(MicMeasurementListItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // supply all four.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.mic_measurement_delete_button, "field 'deleteButton'", ImageButton.class);
    target.idxText = Utils.findRequiredViewAsType(source, R.id.mic_measurement_index, "field 'idxText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.mic_measurement_value, "field 'valueText'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.mic_measurement_name, "field 'nameEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    MicMeasurementListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
    target.idxText = null;
    target.valueText = null;
    target.nameEditText = null;
  }
}
