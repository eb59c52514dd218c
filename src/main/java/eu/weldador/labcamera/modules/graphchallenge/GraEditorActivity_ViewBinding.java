/*
 * Links GraEditorActivity's view fields to views found by id under a root view, and sends clicks
 * on the add, delete and save buttons and touches on the picture box to the activity's handler
 * methods. The constructor sets the fields and installs the listeners, and unbind undoes both,
 * once per binding. Only views that got a listener are kept in the view fields, so unbind can
 * detach them.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;

public class GraEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GraEditorActivity target;

  private View view7f08008b;

  private View view7f080091;

  private View view7f08008e;

  private View view7f080131;

  /**
   * The lookup root is the window's decor view, so each id is searched across the whole window,
   * and the content view must already be set.
   */
  public GraEditorActivity_ViewBinding(GraEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GraEditorActivity_ViewBinding(final GraEditorActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, this throws IllegalStateException naming the quoted field and method,
    // so a wrong layout fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.gra_editor_add_point_button, "field 'mAddPointButton' and method 'onAddPointClick'");
    target.mAddPointButton = Utils.castView(view, R.id.gra_editor_add_point_button, "field 'mAddPointButton'", ImageButton.class);
    view7f08008b = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched, so a
    // quick double tap does not add two points.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_editor_delete_point_button, "field 'mDeletePointButton' and method 'onDeletePointClick'");
    target.mDeletePointButton = Utils.castView(view, R.id.gra_editor_delete_point_button, "field 'mDeletePointButton'", ImageButton.class);
    view7f08008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeletePointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_editor_save_button, "field 'mSaveButton' and method 'onSaveClick'");
    target.mSaveButton = Utils.castView(view, R.id.gra_editor_save_button, "field 'mSaveButton'", ImageButton.class);
    view7f080091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    // No listeners go on the seekbars or the text, so no view reference is kept for them.
    target.mSmoothnessSeekbar = Utils.findRequiredViewAsType(source, R.id.gra_editor_smooth_seekbar, "field 'mSmoothnessSeekbar'", SeekBar.class);
    target.mIntervalSeekbar = Utils.findRequiredViewAsType(source, R.id.gra_editor_interval_seekbar, "field 'mIntervalSeekbar'", SeekBar.class);
    target.mIntervalTimeText = Utils.findRequiredViewAsType(source, R.id.gra_editor_interval_time_text, "field 'mIntervalTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicboxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view7f080131 = view;
    // The handler's boolean goes back to Android: true consumes the event and keeps the gesture
    // coming here, and false lets it pass on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPicboxTouch(event);
      }
    });
  }

  @Override
  public void unbind() {
    GraEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above instead of failing on the
    // already-null view fields below.
    this.target = null;

    target.mAddPointButton = null;
    target.mDeletePointButton = null;
    target.mSaveButton = null;
    target.mSmoothnessSeekbar = null;
    target.mIntervalSeekbar = null;
    target.mIntervalTimeText = null;
    target.mPicbox = null;

    // Removing the listeners breaks each view's link back to the activity through the anonymous
    // listener, so a view that outlives the activity does not keep it reachable.
    view7f08008b.setOnClickListener(null);
    view7f08008b = null;
    view7f08008e.setOnClickListener(null);
    view7f08008e = null;
    view7f080091.setOnClickListener(null);
    view7f080091 = null;
    view7f080131.setOnTouchListener(null);
    view7f080131 = null;
  }
}
