/*
 * Binds MicMeasurementList's list view field from the source view and nulls it on unbind, which
 * may be called only once.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class MicMeasurementList_ViewBinding implements Unbinder {
  private MicMeasurementList target;

  public MicMeasurementList_ViewBinding(MicMeasurementList target) {
    this(target, target);
  }

  public MicMeasurementList_ViewBinding(MicMeasurementList target, View source) {
    this.target = target;

    target.mMeasurementListView = Utils.findRequiredViewAsType(source, R.id.mic_measurement_list_view, "field 'mMeasurementListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MicMeasurementList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.mMeasurementListView = null;
  }
}
