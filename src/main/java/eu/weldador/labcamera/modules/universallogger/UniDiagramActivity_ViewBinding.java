/*
 * Connects UniDiagramActivity to its layout. The constructor finds each required view by id,
 * assigns it to the matching activity field, and hooks the two save buttons to their click methods
 * through debouncing listeners. unbind reverses this by nulling the fields and detaching both
 * listeners, and it can succeed only once per binding.
 */
package eu.weldador.labcamera.modules.universallogger;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;

public class UniDiagramActivity_ViewBinding implements Unbinder {
  private UniDiagramActivity target;

  /**
   * Button views kept so that unbind can remove their click listeners.
   */
  private View view7f080198;

  private View view7f080197;

  public UniDiagramActivity_ViewBinding(UniDiagramActivity target) {
    // With no view given, the activity window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UniDiagramActivity_ViewBinding(final UniDiagramActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is absent or the view has the wrong type.
    target.mPicbox = Utils.findRequiredViewAsType(source, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view = Utils.findRequiredView(source, R.id.uni_diag_save_pic_button, "field 'mSavePictureButton' and method 'onSavePictureClick'");
    target.mSavePictureButton = Utils.castView(view, R.id.uni_diag_save_pic_button, "field 'mSavePictureButton'", ImageButton.class);
    view7f080198 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
    // triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSavePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_diag_save_data_button, "field 'mSaveDataButton' and method 'onSaveDataClick'");
    target.mSaveDataButton = Utils.castView(view, R.id.uni_diag_save_data_button, "field 'mSaveDataButton'", ImageButton.class);
    view7f080197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveDataClick();
      }
    });
    target.mSmoothnessSeekbar = Utils.findRequiredViewAsType(source, R.id.uni_diag_smooth_seekbar, "field 'mSmoothnessSeekbar'", SeekBar.class);
    target.mDensitySeekbar = Utils.findRequiredViewAsType(source, R.id.uni_diag_density_seekbar, "field 'mDensitySeekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    UniDiagramActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicbox = null;
    target.mSavePictureButton = null;
    target.mSaveDataButton = null;
    target.mSmoothnessSeekbar = null;
    target.mDensitySeekbar = null;

    // Detaching the listeners releases the anonymous classes that still reference the activity.
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
    view7f080197.setOnClickListener(null);
    view7f080197 = null;
  }
}
