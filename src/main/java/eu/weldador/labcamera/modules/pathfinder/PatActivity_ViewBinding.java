/*
 * Extends the shared module binding with the views and handlers of the PatActivity screen. The
 * base constructor runs first and binds the common buttons. This class then looks up its own views
 * by id, stores them into PatActivity's fields and attaches debounced click listeners; the file
 * grid gets an item-click listener instead. All views bound here are required, so a layout missing
 * any of them fails at bind time. unbind clears this class's fields and listeners first and then
 * calls the base unbind, which clears the shared ones.
 */
package eu.weldador.labcamera.modules.pathfinder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.ModuleActivity_ViewBinding;
import eu.weldador.labcamera.usercontrols.ModuleFileGridView;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;
import eu.weldador.labcamera.usercontrols.VerticalSeekBar;
import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;

public class PatActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * A separate target field typed as PatActivity, so that unbind can reach the subclass fields and
   * detect a second call before the base class does.
   */
  private PatActivity target;

  private View changeColorPopupButtonView;

  private View changePathModeView;

  private View backToCameraButtonView;

  private View recordButtonView;

  private View loadVideoButtonView;

  private View sampleVideoListButtonView;

  private View userVideoListButtonView;

  private View moduleFileGridViewView;

  public PatActivity_ViewBinding(PatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatActivity_ViewBinding(final PatActivity target, View source) {
    // The base binding runs first and fills the shared fields, such as mModuleHeader and
    // mQgControl, before the ones below.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.change_color_btn, "field 'mChangeColorPopupButton' and method 'onChangeColorButtonClick'");
    target.mChangeColorPopupButton = Utils.castView(view, R.id.change_color_btn, "field 'mChangeColorPopupButton'", ImageButton.class);
    changeColorPopupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Of the handlers bound here, this is the only one that receives the clicked view.
        target.onChangeColorButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.path_mode_btn, "field 'mChangePathMode' and method 'onPathModeClick'");
    target.mChangePathMode = Utils.castView(view, R.id.path_mode_btn, "field 'mChangePathMode'", ImageButton.class);
    changePathModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPathModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_camera_button, "field 'mBackToCameraButton' and method 'onBackToCameraClick'");
    // castView fails with the field name if the view with this id is not a ModuleRoundedButton.
    target.mBackToCameraButton = Utils.castView(view, R.id.back_to_camera_button, "field 'mBackToCameraButton'", ModuleRoundedButton.class);
    backToCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    // These three views get no listener, so unbind only sets their fields to null.
    target.mMarkingIntensityBar = Utils.findRequiredViewAsType(source, R.id.path_marking_intensity, "field 'mMarkingIntensityBar'", VerticalSeekBar.class);
    target.mPicbox = Utils.findRequiredViewAsType(source, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    target.mVideoPlayerPanel = Utils.findRequiredViewAsType(source, R.id.video_player_panel, "field 'mVideoPlayerPanel'", VideoPlayerPanel.class);
    view = Utils.findRequiredView(source, R.id.pat_load_video_btn, "field 'mLoadVideoButton' and method 'onLoadVideoClick'");
    target.mLoadVideoButton = Utils.castView(view, R.id.pat_load_video_btn, "field 'mLoadVideoButton'", ImageButton.class);
    loadVideoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pat_sample_video_list_button, "field 'mSampleVideoListButton' and method 'onSampleVideoListClick'");
    target.mSampleVideoListButton = Utils.castView(view, R.id.pat_sample_video_list_button, "field 'mSampleVideoListButton'", ImageButton.class);
    sampleVideoListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pat_user_video_list_button, "field 'mUserVideoListButton' and method 'onUserVideoListClick'");
    target.mUserVideoListButton = Utils.castView(view, R.id.pat_user_video_list_button, "field 'mUserVideoListButton'", ImageButton.class);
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
        target.onThumbnailItemClick(parent, position);
      }
    });
  }

  @Override
  public void unbind() {
    PatActivity target = this.target;
    // A second unbind fails here, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeColorPopupButton = null;
    target.mChangePathMode = null;
    target.mBackToCameraButton = null;
    target.mRecordButton = null;
    target.mMarkingIntensityBar = null;
    target.mPicbox = null;
    target.mVideoPlayerPanel = null;
    target.mLoadVideoButton = null;
    target.mSampleVideoListButton = null;
    target.mUserVideoListButton = null;
    target.mModuleFileGridView = null;

    // Listeners are removed through the stored views, because the activity's fields were set to
    // null just above.
    changeColorPopupButtonView.setOnClickListener(null);
    changeColorPopupButtonView = null;
    changePathModeView.setOnClickListener(null);
    changePathModeView = null;
    backToCameraButtonView.setOnClickListener(null);
    backToCameraButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    loadVideoButtonView.setOnClickListener(null);
    loadVideoButtonView = null;
    sampleVideoListButtonView.setOnClickListener(null);
    sampleVideoListButtonView = null;
    userVideoListButtonView.setOnClickListener(null);
    userVideoListButtonView = null;
    ((AdapterView<?>) moduleFileGridViewView).setOnItemClickListener(null);
    moduleFileGridViewView = null;

    // Called last: the base then clears the shared fields and listeners and sets its own target to
    // null.
    super.unbind();
  }
}
