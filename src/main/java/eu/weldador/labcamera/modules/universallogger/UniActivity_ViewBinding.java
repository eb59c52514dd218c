/*
 * Attaches UniActivity to its layout. The constructor finds each required view under a root and
 * assigns it to the activity's fields. It routes clicks, grid item clicks, editor actions, focus
 * changes, text edits and picture-box touches to the activity's handler methods. The min and max
 * edit fields each receive three listeners, and their TextWatchers are kept in fields because
 * removing one needs the same instance. unbind nulls the target first as a one-shot guard, clears
 * every activity field, detaches each listener through the privately held views, and calls the
 * base unbind last.
 */
package eu.weldador.labcamera.modules.universallogger;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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

public class UniActivity_ViewBinding extends ModuleActivity_ViewBinding {
  /**
   * The activity being filled in. It is nulled at the start of unbind, and a null here means the
   * bindings were already cleared.
   */
  private UniActivity target;

  /**
   * Each view that gets a listener is held here as well as in the activity, so unbind can detach
   * its listener after the activity's field is set to null.
   */
  private View view7f0801a0;

  private View view7f0801aa;

  private View view7f08019d;

  private View view7f080193;

  private View view7f08019f;

  private View view7f0801ab;

  private View view7f0801a9;

  private View view7f0801ac;

  private View view7f080114;

  private View view7f0801a4;

  private View view7f0801a5;

  /**
   * The watcher object itself must be kept. TextView only removes a watcher through
   * removeTextChangedListener with that exact instance, and there is no setter that replaces it
   * with null. Without this reference the watcher would stay attached.
   */
  private TextWatcher view7f0801a5TextWatcher;

  private View view7f0801a6;

  private View view7f0801a1;

  private View view7f0801a2;

  /**
   * Same reason as the min field's watcher: the max field's watcher can only be removed with this
   * saved instance.
   */
  private TextWatcher view7f0801a2TextWatcher;

  private View view7f0801a3;

  private View view7f080194;

  private View view7f08013e;

  /**
   * Holds the picture box for its touch listener, which unbind clears with
   * setOnTouchListener(null) rather than a click-listener call.
   */
  private View view7f080131;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups throw.
   */
  public UniActivity_ViewBinding(UniActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below calls back into it. Each lookup throws
   * if the id is missing under source or the view has another type, and the quoted text appears
   * only in that error.
   */
  public UniActivity_ViewBinding(final UniActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Views with no handler are only assigned to the activity. They get no holder field, and
    // unbind just nulls the activity field.
    target.mSamplingRateSeekbar = Utils.findRequiredViewAsType(source, R.id.uni_sample_rate_seek_bar, "field 'mSamplingRateSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.uni_load_video_button, "field 'mLoadVideoButton' and method 'onLoadVideoClick'");
    target.mLoadVideoButton = Utils.castView(view, R.id.uni_load_video_button, "field 'mLoadVideoButton'", ImageButton.class);
    view7f0801a0 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so onLoadVideoClick runs once per
    // burst of taps. The same applies to every button bound this way below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_show_diagram_button, "field 'mShowDiagramButton' and method 'onShowDiagramClick'");
    target.mShowDiagramButton = Utils.castView(view, R.id.uni_show_diagram_button, "field 'mShowDiagramButton'", ImageButton.class);
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDiagramClick();
      }
    });
    // The density seekbar gets no listener here, so any change handling for it must be attached
    // elsewhere.
    target.mDiagramDensitySeekbar = Utils.findRequiredViewAsType(source, R.id.uni_density_seekbar, "field 'mDiagramDensitySeekbar'", VerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.uni_digital_button, "field 'mDigitButton' and method 'onDigitalClick'");
    target.mDigitButton = Utils.castView(view, R.id.uni_digital_button, "field 'mDigitButton'", ImageButton.class);
    view7f08019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDigitalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_analog_button, "field 'mAnalogButton' and method 'onAnalogClick'");
    target.mAnalogButton = Utils.castView(view, R.id.uni_analog_button, "field 'mAnalogButton'", ImageButton.class);
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalogClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_liquid_button, "field 'mLiquidButton' and method 'onLiquidClick'");
    target.mLiquidButton = Utils.castView(view, R.id.uni_liquid_button, "field 'mLiquidButton'", ImageButton.class);
    view7f08019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiquidClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_show_diagram_tab_button, "field 'mShowDiagramTabButton' and method 'onShowDiagramTabButtonClick'");
    target.mShowDiagramTabButton = Utils.castView(view, R.id.uni_show_diagram_tab_button, "field 'mShowDiagramTabButton'", ImageButton.class);
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDiagramTabButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_sample_video_list_button, "field 'mSampleVideoListButton' and method 'onSampleVideoListClick'");
    target.mSampleVideoListButton = Utils.castView(view, R.id.uni_sample_video_list_button, "field 'mSampleVideoListButton'", ImageButton.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleVideoListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_user_video_list_button, "field 'mUserVideoListButton' and method 'onUserVideoListClick'");
    target.mUserVideoListButton = Utils.castView(view, R.id.uni_user_video_list_button, "field 'mUserVideoListButton'", ImageButton.class);
    view7f0801ac = view;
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
    target.mItemSettingsLayout = Utils.findRequiredViewAsType(source, R.id.uni_item_settings_panel, "field 'mItemSettingsLayout'", LinearLayout.class);
    // valueText is assigned like the m-prefixed fields and is nulled in unbind the same way.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.uni_value_text, "field 'valueText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uni_min_decrease_button, "field 'mMinDecreaseButton' and method 'onMinDecreaseClick'");
    target.mMinDecreaseButton = Utils.castView(view, R.id.uni_min_decrease_button, "field 'mMinDecreaseButton'", ImageButton.class);
    view7f0801a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinDecreaseClick();
      }
    });
    // The min edit field is bound to three handlers at once. The description lists all three, so a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.uni_min_edit, "field 'mMinEditText', method 'onMinEditEditorAction', method 'onMinEditFocusChange', and method 'onMinTextChanged'");
    target.mMinEditText = Utils.castView(view, R.id.uni_min_edit, "field 'mMinEditText'", EditText.class);
    view7f0801a5 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is. True consumes the editor action, and false lets
        // the default keyboard action proceed.
        return target.onMinEditEditorAction(actionId, event);
      }
    });
    // Both gaining and losing focus reach onMinEditFocusChange. Only the hasFocus flag is passed
    // on.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMinEditFocusChange(hasFocus);
      }
    });
    // Only afterTextChanged forwards to the activity. It fires after every change to the text,
    // including setText calls made by the activity itself, so onMinTextChanged also runs for
    // changes made in code.
    view7f0801a5TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onMinTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0801a5TextWatcher);
    view = Utils.findRequiredView(source, R.id.uni_min_increase_button, "field 'mMinIncreaseButton' and method 'onMinIncreaseClick'");
    target.mMinIncreaseButton = Utils.castView(view, R.id.uni_min_increase_button, "field 'mMinIncreaseButton'", ImageButton.class);
    view7f0801a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinIncreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_max_decrease_button, "field 'mMaxDecreaseButton' and method 'onMaxDecreaseClick'");
    target.mMaxDecreaseButton = Utils.castView(view, R.id.uni_max_decrease_button, "field 'mMaxDecreaseButton'", ImageButton.class);
    view7f0801a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaxDecreaseClick();
      }
    });
    // The max field is wired like the min field: editor action, focus change and a text watcher.
    // Its text handler is onMaxChanged.
    view = Utils.findRequiredView(source, R.id.uni_max_edit, "field 'mMaxEditText', method 'onMaxEditEditorAction', method 'onMaxEditFocusChange', and method 'onMaxChanged'");
    target.mMaxEditText = Utils.castView(view, R.id.uni_max_edit, "field 'mMaxEditText'", EditText.class);
    view7f0801a2 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onMaxEditEditorAction(actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onMaxEditFocusChange(hasFocus);
      }
    });
    // As with the min field, only afterTextChanged is forwarded, so onMaxChanged runs after each
    // edit, typed or set in code.
    view7f0801a2TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onMaxChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view7f0801a2TextWatcher);
    view = Utils.findRequiredView(source, R.id.uni_max_increase_button, "field 'mMaxIncreaseButton' and method 'onMaxIncreaseClick'");
    target.mMaxIncreaseButton = Utils.castView(view, R.id.uni_max_increase_button, "field 'mMaxIncreaseButton'", ImageButton.class);
    view7f0801a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaxIncreaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uni_delete_tool_button, "field 'mDeleteToolButton' and method 'onDeleteToolClick'");
    target.mDeleteToolButton = Utils.castView(view, R.id.uni_delete_tool_button, "field 'mDeleteToolButton'", ImageButton.class);
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteToolClick();
      }
    });
    // The diagram layout and its image view are bound without listeners, so unbind only clears
    // their fields.
    target.mDiagramLayout = Utils.findRequiredViewAsType(source, R.id.uni_diagram_layout, "field 'mDiagramLayout'", LinearLayout.class);
    target.mDiagramImageView = Utils.findRequiredViewAsType(source, R.id.uni_diagram_picbox, "field 'mDiagramImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rec_btn, "field 'mRecordButton' and method 'onRecordClick'");
    target.mRecordButton = Utils.castView(view, R.id.rec_btn, "field 'mRecordButton'", ModuleRoundedButton.class);
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
    // The picture box is the only view here given a touch listener. Its lookup also names
    // onPicBoxTouch so a missing view reports that handler.
    view = Utils.findRequiredView(source, R.id.picbox, "field 'mPicbox' and method 'onPicBoxTouch'");
    target.mPicbox = Utils.castView(view, R.id.picbox, "field 'mPicbox'", PictureBox.class);
    view7f080131 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true from onPicBoxTouch consumes the event, so the PictureBox's own
        // onTouchEvent, including its click handling, is skipped for that event. Returning false
        // lets it run.
        return target.onPicBoxTouch(event);
      }
    });
    // Bound last and without a listener, so unbind only nulls the field.
    target.mVideoPlayerPanel = Utils.findRequiredViewAsType(source, R.id.video_player_panel, "field 'mVideoPlayerPanel'", VideoPlayerPanel.class);
  }

  @Override
  public void unbind() {
    UniActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before any listener is detached. The detach steps below go
    // through the private view fields, not through these.
    target.mSamplingRateSeekbar = null;
    target.mLoadVideoButton = null;
    target.mShowDiagramButton = null;
    target.mDiagramDensitySeekbar = null;
    target.mDigitButton = null;
    target.mAnalogButton = null;
    target.mLiquidButton = null;
    target.mShowDiagramTabButton = null;
    target.mSampleVideoListButton = null;
    target.mUserVideoListButton = null;
    target.mModuleFileGridView = null;
    target.mItemSettingsLayout = null;
    target.valueText = null;
    target.mMinDecreaseButton = null;
    target.mMinEditText = null;
    target.mMinIncreaseButton = null;
    target.mMaxDecreaseButton = null;
    target.mMaxEditText = null;
    target.mMaxIncreaseButton = null;
    target.mDeleteToolButton = null;
    target.mDiagramLayout = null;
    target.mDiagramImageView = null;
    target.mRecordButton = null;
    target.mPicbox = null;
    target.mVideoPlayerPanel = null;

    // Nulling each click listener drops the anonymous listener that refers to the activity, so the
    // view no longer keeps the activity reachable.
    view7f0801a0.setOnClickListener(null);
    view7f0801a0 = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;
    view7f08019d.setOnClickListener(null);
    view7f08019d = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f08019f.setOnClickListener(null);
    view7f08019f = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
    ((AdapterView<?>) view7f080114).setOnItemClickListener(null);
    view7f080114 = null;
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
    ((TextView) view7f0801a5).setOnEditorActionListener(null);
    view7f0801a5.setOnFocusChangeListener(null);
    ((TextView) view7f0801a5).removeTextChangedListener(view7f0801a5TextWatcher);
    view7f0801a5TextWatcher = null;
    view7f0801a5 = null;
    view7f0801a6.setOnClickListener(null);
    view7f0801a6 = null;
    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
    ((TextView) view7f0801a2).setOnEditorActionListener(null);
    view7f0801a2.setOnFocusChangeListener(null);
    ((TextView) view7f0801a2).removeTextChangedListener(view7f0801a2TextWatcher);
    view7f0801a2TextWatcher = null;
    view7f0801a2 = null;
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    // Clears the touch listener, the only one of that kind in this binding, so the picture box no
    // longer calls into the activity.
    view7f080131.setOnTouchListener(null);
    view7f080131 = null;

    // Base unbind runs last, in reverse of the constructor, where the base constructor ran first.
    super.unbind();
  }
}
