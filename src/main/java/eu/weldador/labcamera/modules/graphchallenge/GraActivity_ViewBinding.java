/*
 * Connects the views of a GraActivity's layout to that activity's fields, routes their click,
 * touch and item events to its handler methods, and undoes all of this on unbind. The two-argument
 * constructor first lets the ModuleActivity_ViewBinding superclass bind its own views. It then
 * looks up each required view under source, casts it to the field's type and stores it on target.
 * Views that get a listener are also kept in this object's own fields, so unbind can detach those
 * listeners later. unbind may run once per instance: it clears target's fields, then the
 * listeners, then hands off to the superclass.
 */
package eu.weldador.labcamera.modules.graphchallenge;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvatra.comp.PictureBox;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.modules.ModuleActivity_ViewBinding;
import eu.weldador.labcamera.usercontrols.EditTextWithKeyboardsEvent;
import eu.weldador.labcamera.usercontrols.ModuleRoundedButton;

public class GraActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private GraActivity target;

  /**
   * Each viewNNN field holds one view that received a listener, only so unbind can remove it.
   * Views bound without a listener, such as mCalibAnimationView, have no such field.
   */
  private View view2131230853;

  private View view2131230852;

  private View view2131230850;

  private View view2131231025;

  private View view2131230884;

  private View view2131230885;

  private View view2131230886;

  private View view2131230891;

  private View view2131230869;

  private View view2131230887;

  private View view2131230858;

  private View view2131231038;

  private View view2131230883;

  public GraActivity_ViewBinding(GraActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public GraActivity_ViewBinding(final GraActivity target, View source) {
    // The superclass binds its views before this class binds its own; unbind reverses this order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error if no view with this id exists under source; the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.gra_change_speed_button, "field 'mSpeedModeButton' and method 'onChangeSpeedClick'");
    // castView fails with an error naming the field if the found view is not an ImageButton.
    target.mSpeedModeButton = Utils.castView(view, R.id.gra_change_speed_button, "field 'mSpeedModeButton'", ImageButton.class);
    view2131230853 = view;
    // The debouncing listener filters rapid repeated taps in the library before they reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSpeedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_change_direction_button, "field 'mChangeDirectionButton' and method 'onChangeModeClick'");
    target.mChangeDirectionButton = Utils.castView(view, R.id.gra_change_direction_button, "field 'mChangeDirectionButton'", ImageButton.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeModeClick(p0);
      }
    });
    target.mCalibAnimationView = Utils.findRequiredViewAsType(source, R.id.gra_calibration_animation, "field 'mCalibAnimationView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gra_calibrate_button, "field 'mCalibrationButton' and method 'onCalibrateClick'");
    target.mCalibrationButton = Utils.castView(view, R.id.gra_calibrate_button, "field 'mCalibrationButton'", ImageButton.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is dropped.
        target.onCalibrateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicBoxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view2131231025 = view;
    // A plain touch listener, not debounced. The handler's boolean is returned as is, so the
    // activity decides whether the touch is consumed and the rest of the gesture reaches it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onPicBoxTouch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_show_curve_list_button, "field 'mShowThumbnailButton' and method 'onShowThumbnailListClick'");
    target.mShowThumbnailButton = Utils.castView(view, R.id.gra_show_curve_list_button, "field 'mShowThumbnailButton'", ImageButton.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowThumbnailListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_show_diagram_button, "field 'mShowDiagramButton' and method 'onShowDiagramClick'");
    target.mShowDiagramButton = Utils.castView(view, R.id.gra_show_diagram_button, "field 'mShowDiagramButton'", ImageButton.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowDiagramClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_show_high_score_list_button, "field 'mShowHighScoreListButton' and method 'onShowHighScoreClick'");
    target.mShowHighScoreListButton = Utils.castView(view, R.id.gra_show_high_score_list_button, "field 'mShowHighScoreListButton'", ImageButton.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHighScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_thumbnail_grid, "field 'mThumbnailGrid', method 'onThumbnailItemClick', and method 'onThumbnailItemLongClick'");
    target.mThumbnailGrid = Utils.castView(view, R.id.gra_thumbnail_grid, "field 'mThumbnailGrid'", GridView.class);
    // The grid gets both an item-click and an item-long-click listener, and unbind must clear
    // both.
    view2131230891 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent and the position are passed on; the row view and the row id are dropped.
        target.onThumbnailItemClick(p0, p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Returning true from the handler consumes the long press, so Android does not also
        // deliver an item click for it.
        return target.onThumbnailItemLongClick(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_highscore_list_view, "field 'mHighScoreListView' and method 'onHighScoreListViewClick'");
    target.mHighScoreListView = Utils.castView(view, R.id.gra_highscore_list_view, "field 'mHighScoreListView'", ListView.class);
    view2131230869 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position of the tapped row is passed on.
        target.onHighScoreListViewClick(p2);
      }
    });
    // Views that need no listener are found and cast in one call and get no viewNNN field.
    target.mDiagramView = Utils.findRequiredViewAsType(source, R.id.gra_diagram_view, "field 'mDiagramView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.gra_show_history_button, "field 'mShowHistoryButton' and method 'onShowHistoryClick'");
    target.mShowHistoryButton = Utils.castView(view, R.id.gra_show_history_button, "field 'mShowHistoryButton'", ImageButton.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gra_edit_diagram_button, "field 'mEditDiagramButton' and method 'onEditDiagramClick'");
    target.mEditDiagramButton = Utils.castView(view, R.id.gra_edit_diagram_button, "field 'mEditDiagramButton'", ImageButton.class);
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditDiagramClick();
      }
    });
    target.mPlayerNameEdit = Utils.findRequiredViewAsType(source, R.id.gra_player_name_edit_text, "field 'mPlayerNameEdit'", EditTextWithKeyboardsEvent.class);
    target.mRightTabLayout = Utils.findRequiredViewAsType(source, R.id.gra_right_tab_layout, "field 'mRightTabLayout'", LinearLayout.class);
    target.mDiagramImage = Utils.findRequiredViewAsType(source, R.id.gra_diagram_picbox, "field 'mDiagramImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick();
      }
    });
    target.mCountDownText = Utils.findRequiredViewAsType(source, R.id.gra_countdown_text, "field 'mCountDownText'", TextView.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.gra_history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mClearHistoryButton = Utils.findRequiredViewAsType(source, R.id.gra_clear_history_button, "field 'mClearHistoryButton'", ImageButton.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.gra_history_list, "field 'mHistoryListView'", ListView.class);
    // This button is bound only for its click and has no field on the activity, so only the
    // listener is cleared in unbind.
    view = Utils.findRequiredView(source, R.id.gra_save_diagram_button, "method 'onSaveDiagramClick'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveDiagramClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is used, so the field can be nulled before the activity's fields are cleared.
    GraActivity target = this.target;
    // A second unbind throws rather than running on an activity whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedModeButton = null;
    target.mChangeDirectionButton = null;
    target.mCalibAnimationView = null;
    target.mCalibrationButton = null;
    target.mPicbox = null;
    target.mShowThumbnailButton = null;
    target.mShowDiagramButton = null;
    target.mShowHighScoreListButton = null;
    target.mThumbnailGrid = null;
    target.mHighScoreListView = null;
    target.mDiagramView = null;
    target.mShowHistoryButton = null;
    target.mEditDiagramButton = null;
    target.mPlayerNameEdit = null;
    target.mRightTabLayout = null;
    target.mDiagramImage = null;
    target.mRecordButton = null;
    target.mCountDownText = null;
    target.mHistoryLayout = null;
    target.mClearHistoryButton = null;
    target.mHistoryListView = null;

    // Each stored view gets its listener replaced with null. The anonymous listeners hold the
    // activity, so the views stop referring to it.
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131231025.setOnTouchListener(null);
    view2131231025 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    ((AdapterView<?>) view2131230891).setOnItemClickListener(null);
    ((AdapterView<?>) view2131230891).setOnItemLongClickListener(null);
    view2131230891 = null;
    ((AdapterView<?>) view2131230869).setOnItemClickListener(null);
    view2131230869 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
