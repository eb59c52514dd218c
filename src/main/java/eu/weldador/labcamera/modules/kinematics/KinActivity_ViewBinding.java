/*
 * Binds KinActivity's views by id under a root view. It also sends clicks on its buttons, touches
 * on the picture box and item clicks in the file grid to handler methods on the activity. The
 * parent ModuleActivity_ViewBinding runs first with the same target and root, and then this class
 * adds its own bindings. unbind works in the other order: it clears this class's fields and
 * listeners, then calls the parent's unbind. Each view that gets a listener is also kept in a view
 * field so unbind can detach it. Views bound only to activity fields are not kept, so unbind only
 * nulls those activity fields.
 */
package eu.weldador.labcamera.modules.kinematics;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.ModuleActivity_ViewBinding;
import eu.weldador.labcamera.usercontrols.KinTargetObject;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;

public class KinActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * This class keeps its own reference to the activity, apart from anything the parent holds. It
   * is nulled by unbind, and a second unbind call then throws.
   */
  private KinActivity target;

  private View view7f0800d3;

  private View view7f08013e;

  private View view7f0800e1;

  private View view7f0800d9;

  private View view7f0800da;

  private View view7f0800c4;

  private View view7f080131;

  private View view7f0800d8;

  private View view7f0800d0;

  private View view7f0800d6;

  private View view7f080114;

  private View view7f0800e2;

  /**
   * Using the decor view as the root means ids are searched across the whole window, so the
   * content view must already be set before this runs.
   */
  public KinActivity_ViewBinding(KinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KinActivity_ViewBinding(final KinActivity target, View source) {
    // The parent binds first, so a missing parent view fails before any lookup here. unbind
    // mirrors this by calling the parent last.
    super(target, source);

    this.target = target;

    View view;
    // The view is cast to the given class. If the id exists but has another type, binding fails
    // with an error that names mButtonLayout.
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.kin_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mHelpTrackingText = Utils.findRequiredViewAsType(source, R.id.kin_help_tracking_text, "field 'mHelpTrackingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kin_view_type_button, "field 'mViewTypeButton' and method 'onViewPopupClick'");
    target.mViewTypeButton = Utils.castView(view, R.id.kin_view_type_button, "field 'mViewTypeButton'", ImageButton.class);
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only handler here that receives the clicked view; the others take no
        // arguments.
        target.onViewPopupClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_showdistance_button, "field 'mShowDistanceButton' and method 'onShowDistanceClick'");
    target.mShowDistanceButton = Utils.castView(view, R.id.kin_showdistance_button, "field 'mShowDistanceButton'", ImageButton.class);
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDistanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_showvelocity_button, "field 'mShowVelocityButton' and method 'onShowVelocityClick'");
    target.mShowVelocityButton = Utils.castView(view, R.id.kin_showvelocity_button, "field 'mShowVelocityButton'", ImageButton.class);
    view7f0800da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowVelocityClick();
      }
    });
    // The field mShowDiagramView holds kin_diagram_button and calls onShowDiagramClick. It is
    // separate from mShowDiagramButton further down, which is bound to kin_show_diagram_button and
    // calls onShowDiagramButton.
    view = Utils.findRequiredView(source, R.id.kin_diagram_button, "field 'mShowDiagramView' and method 'onShowDiagramClick'");
    target.mShowDiagramView = Utils.castView(view, R.id.kin_diagram_button, "field 'mShowDiagramView'", ImageButton.class);
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDiagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_calibrate_button, "field 'mCalibrateButton' and method 'onCalibrateClick'");
    target.mCalibrateButton = Utils.castView(view, R.id.kin_calibrate_button, "field 'mCalibrateButton'", ImageButton.class);
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalibrateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_loadvideo_button, "field 'mLoadVideoButton' and method 'onLoadVideoClick'");
    target.mLoadVideoButton = Utils.castView(view, R.id.kin_loadvideo_button, "field 'mLoadVideoButton'", ImageButton.class);
    view7f0800d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicBoxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view7f080131 = view;
    // Android gets back the handler's boolean: true consumes the event and keeps the rest of the
    // gesture coming to this listener, and false lets it pass on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onPicBoxTouch(event);
      }
    });
    target.mDiagramPicbox = Utils.findRequiredViewAsType(source, R.id.kin_diagram_picbox, "field 'mDiagramPicbox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.module_file_grid_view, "field 'mModuleFileGridView' and method 'onThumbnailItemClick'");
    target.mModuleFileGridView = Utils.castView(view, R.id.module_file_grid_view, "field 'mModuleFileGridView'", ModuleFileGridView.class);
    // The cast below is needed because item-click listeners exist only on AdapterView. If
    // ModuleFileGridView is not one, this throws ClassCastException. The listener passes on only
    // the parent and the position, and drops the item view and the row id.
    view7f080114 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onThumbnailItemClick(parent, position);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    view7f08013e = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched, so a
    // double tap on record does not call onRecordClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    // The target objects, recording time text, density seekbar and player panel are plain field
    // bindings with no listeners, so no view references are kept for them.
    target.mTargetObject1 = Utils.findRequiredViewAsType(source, R.id.kin_target1, "field 'mTargetObject1'", KinTargetObject.class);
    target.mTargetObject2 = Utils.findRequiredViewAsType(source, R.id.kin_target2, "field 'mTargetObject2'", KinTargetObject.class);
    target.mTargetObject3 = Utils.findRequiredViewAsType(source, R.id.kin_target3, "field 'mTargetObject3'", KinTargetObject.class);
    target.mRecordingTimeText = Utils.findRequiredViewAsType(source, R.id.kin_recordingtime_text, "field 'mRecordingTimeText'", TextView.class);
    target.mDiagramDensitySeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_density, "field 'mDiagramDensitySeekbar'", VerticalSeekBar.class);
    target.mVideoPlayerPanel = Utils.findRequiredViewAsType(source, R.id.video_player_panel, "field 'mVideoPlayerPanel'", VideoPlayerPanel.class);
    view = Utils.findRequiredView(source, R.id.kin_show_diagram_button, "field 'mShowDiagramButton' and method 'onShowDiagramButton'");
    target.mShowDiagramButton = Utils.castView(view, R.id.kin_show_diagram_button, "field 'mShowDiagramButton'", ImageButton.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDiagramButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_sample_video_list_button, "field 'mSampleVideoListButton' and method 'onSampleVideoListClick'");
    target.mSampleVideoListButton = Utils.castView(view, R.id.kin_sample_video_list_button, "field 'mSampleVideoListButton'", ImageButton.class);
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kin_user_video_list_button, "field 'mUserVideoListButton' and method 'onUserVideoListClick'");
    target.mUserVideoListButton = Utils.castView(view, R.id.kin_user_video_list_button, "field 'mUserVideoListButton'", ImageButton.class);
    view7f0800e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserVideoListClick();
      }
    });
  }

  @Override
  public void unbind() {
    KinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a repeated unbind throws above rather than
    // failing on the already-null view fields.
    this.target = null;

    // The activity fields are cleared first so the activity stops holding these views. The
    // listener views are detached afterwards.
    target.mButtonLayout = null;
    target.mHelpTrackingText = null;
    target.mViewTypeButton = null;
    target.mShowDistanceButton = null;
    target.mShowVelocityButton = null;
    target.mShowDiagramView = null;
    target.mCalibrateButton = null;
    target.mLoadVideoButton = null;
    target.mPicbox = null;
    target.mDiagramPicbox = null;
    target.mModuleFileGridView = null;
    target.mRecordButton = null;
    target.mTargetObject1 = null;
    target.mTargetObject2 = null;
    target.mTargetObject3 = null;
    target.mRecordingTimeText = null;
    target.mDiagramDensitySeekbar = null;
    target.mVideoPlayerPanel = null;
    target.mShowDiagramButton = null;
    target.mSampleVideoListButton = null;
    target.mUserVideoListButton = null;

    // Each removal breaks the reference from the view back to the activity that the anonymous
    // listener holds.
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
    // The picture box was given a touch listener, not a click listener, so the touch listener is
    // what gets removed here.
    view7f080131.setOnTouchListener(null);
    view7f080131 = null;
    ((AdapterView<?>) view7f080114).setOnItemClickListener(null);
    // The grid's item-click listener was cleared just above through the same AdapterView cast that
    // was used to install it.
    view7f080114 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800e1.setOnClickListener(null);
    view7f0800e1 = null;

    // The parent's bindings are released last. This reverses the constructor, which bound them
    // first.
    super.unbind();
  }
}
