/*
 * Binds the motion-camera screen's views to fields of its activity and routes touch, click and
 * grid-item events to the activity's handler methods. The constructor first lets the parent
 * binding attach its own views, then looks up each view here by id. unbind reverses this: it
 * clears the activity fields, detaches listeners and then hands off to the parent. unbind may run
 * only once per binding.
 */
package eu.weldador.labcamera.modules.motioncam;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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

public class MotActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private MotActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach those listeners after the
   * activity fields are nulled.
   */
  private View picBoxView;

  private View recordButtonView;

  private View sampleVideoListButtonView;

  private View userVideoListButtonView;

  private View moduleFileGridViewView;

  public MotActivity_ViewBinding(MotActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MotActivity_ViewBinding(final MotActivity target, View source) {
    // The parent binds first, and unbind calls the parent last, so the two steps nest.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mSenSlider = Utils.findRequiredViewAsType(source, R.id.mot_sensitivity_slider, "field 'mSenSlider'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicBoxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    picBoxView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's result is returned unchanged, so the activity decides whether the touch is
        // consumed.
        return target.onPicBoxTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    recordButtonView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onRecordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    target.mFrameTimeText = Utils.findRequiredViewAsType(source, R.id.mot_frame_time_text, "field 'mFrameTimeText'", TextView.class);
    target.mVideoPlayerPanel = Utils.findRequiredViewAsType(source, R.id.video_player_panel, "field 'mVideoPlayerPanel'", VideoPlayerPanel.class);
    view = Utils.findRequiredView(source, R.id.mot_sample_video_list_button, "field 'mSampleVideoListButton' and method 'onSampleVideoListClick'");
    target.mSampleVideoListButton = Utils.castView(view, R.id.mot_sample_video_list_button, "field 'mSampleVideoListButton'", ImageButton.class);
    sampleVideoListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mot_user_video_list_button, "field 'mUserVideoListButton' and method 'onUserVideoListClick'");
    target.mUserVideoListButton = Utils.castView(view, R.id.mot_user_video_list_button, "field 'mUserVideoListButton'", ImageButton.class);
    userVideoListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.module_file_grid_view, "field 'mModuleFileGridView' and method 'onThumbnailItemClick'");
    target.mModuleFileGridView = Utils.castView(view, R.id.module_file_grid_view, "field 'mModuleFileGridView'", ModuleFileGridView.class);
    moduleFileGridViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The tapped item view and row id are dropped; the handler gets only the adapter view and
        // the position.
        target.onThumbnailItemClick(parent, position);
      }
    });
  }

  @Override
  public void unbind() {
    MotActivity target = this.target;
    // A second unbind call fails here instead of dereferencing fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSenSlider = null;
    target.mPicbox = null;
    target.mRecordButton = null;
    target.mFrameTimeText = null;
    target.mVideoPlayerPanel = null;
    target.mSampleVideoListButton = null;
    target.mUserVideoListButton = null;
    target.mModuleFileGridView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    picBoxView.setOnTouchListener(null);
    picBoxView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    sampleVideoListButtonView.setOnClickListener(null);
    sampleVideoListButtonView = null;
    userVideoListButtonView.setOnClickListener(null);
    userVideoListButtonView = null;
    ((AdapterView<?>) moduleFileGridViewView).setOnItemClickListener(null);
    moduleFileGridViewView = null;

    super.unbind();
  }
}
