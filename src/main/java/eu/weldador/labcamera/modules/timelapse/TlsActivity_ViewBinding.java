/*
 * Attaches TlsActivity to its layout. The constructor runs the base binding first, then looks up
 * each required view under a root view and stores it in the activity's fields. It also connects
 * the record, take-picture, back-to-camera and two video-list buttons, plus the thumbnail grid, to
 * the activity's handler methods. unbind reverses this: it nulls the activity's fields, detaches
 * every listener it set, and finally calls the base unbind. Each view that carries a listener is
 * also kept in a private field, so unbind can still reach it after the activity's field is
 * cleared.
 */
package eu.weldador.labcamera.modules.timelapse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.ModuleActivity_ViewBinding;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;

public class TlsActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * The activity being filled in. unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private TlsActivity target;

  /**
   * Views that received listeners are held here, separately from the activity's fields, so unbind
   * can still detach their listeners after those fields are nulled.
   */
  private View view7f08013e;

  private View view7f08016d;

  private View view7f08004d;

  private View view7f080189;

  private View view7f08018a;

  /**
   * Stored as a plain View. unbind casts it back to AdapterView because its listener is an
   * item-click listener, not a View click listener.
   */
  private View view7f080114;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found. The
   * content view must already be set, or the required lookups throw.
   */
  public TlsActivity_ViewBinding(TlsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call back into it. Each findRequired call
   * throws if the id is absent under source, and castView or findRequiredViewAsType also throw if
   * the view has another type. The quoted string only names the field or method in that error.
   */
  public TlsActivity_ViewBinding(final TlsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIntervalSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_timelapse_interval, "field 'mIntervalSeekbar'", VerticalSeekBar.class);
    target.mIntervalText = Utils.findRequiredViewAsType(source, R.id.tls_frame_time_text, "field 'mIntervalText'", TextView.class);
    target.mFrameCounterText = Utils.findRequiredViewAsType(source, R.id.tls_frame_counter_text, "field 'mFrameCounterText'", TextView.class);
    target.mPicbox = Utils.findRequiredViewAsType(source, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    target.mRecordAndTakePictureLayout = Utils.findRequiredViewAsType(source, R.id.rec_and_take_picture_layout, "field 'mRecordAndTakePictureLayout'", LinearLayout.class);
    // One found view serves the field, the cast and the listener. The description names both the
    // field and the handler, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    view7f08013e = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onRecordClick runs once per burst of
    // taps rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture_button, "field 'mTakePictureButton' and method 'onTakePictureClick'");
    target.mTakePictureButton = Utils.castView(view, R.id.take_picture_button, "field 'mTakePictureButton'", ModuleRoundedButton.class);
    view7f08016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_camera_button, "field 'mBackToCameraButton' and method 'onBackToCameraClick'");
    target.mBackToCameraButton = Utils.castView(view, R.id.back_to_camera_button, "field 'mBackToCameraButton'", ModuleRoundedButton.class);
    view7f08004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToCameraClick();
      }
    });
    target.mVideoPlayerPanel = Utils.findRequiredViewAsType(source, R.id.video_player_panel, "field 'mVideoPlayerPanel'", VideoPlayerPanel.class);
    view = Utils.findRequiredView(source, R.id.tls_sample_video_list_button, "field 'mSampleVideoListButton' and method 'onSampleVideoListClick'");
    target.mSampleVideoListButton = Utils.castView(view, R.id.tls_sample_video_list_button, "field 'mSampleVideoListButton'", ImageButton.class);
    view7f080189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tls_user_video_list_button, "field 'mUserVideoListButton' and method 'onUserVideoListClick'");
    target.mUserVideoListButton = Utils.castView(view, R.id.tls_user_video_list_button, "field 'mUserVideoListButton'", ImageButton.class);
    view7f08018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_file_grid_view, "field 'mModuleFileGridView' and method 'onThumbnailItemClick'");
    target.mModuleFileGridView = Utils.castView(view, R.id.module_file_grid_view, "field 'mModuleFileGridView'", ModuleFileGridView.class);
    view7f080114 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onThumbnailItemClick(parent, position);
      }
    });
  }

  @Override
  public void unbind() {
    TlsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntervalSeekbar = null;
    target.mIntervalText = null;
    target.mFrameCounterText = null;
    target.mPicbox = null;
    target.mRecordAndTakePictureLayout = null;
    target.mRecordButton = null;
    target.mTakePictureButton = null;
    target.mBackToCameraButton = null;
    target.mVideoPlayerPanel = null;
    target.mSampleVideoListButton = null;
    target.mUserVideoListButton = null;
    target.mModuleFileGridView = null;

    // Nulling each click listener releases the anonymous listener, which refers to the activity,
    // so these views no longer keep the activity reachable.
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f08016d.setOnClickListener(null);
    view7f08016d = null;
    view7f08004d.setOnClickListener(null);
    view7f08004d = null;
    view7f080189.setOnClickListener(null);
    view7f080189 = null;
    view7f08018a.setOnClickListener(null);
    view7f08018a = null;
    ((AdapterView<?>) view7f080114).setOnItemClickListener(null);
    view7f080114 = null;

    // Base unbind runs last, mirroring the constructor, where the base constructor ran first.
    super.unbind();
  }
}
