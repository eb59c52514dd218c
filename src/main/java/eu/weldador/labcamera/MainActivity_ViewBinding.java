/*
 * Binds MainActivity's views for the ButterKnife library. The constructor looks up a language
 * spinner and seven image/caption pairs in a root view. It stores the spinner on the activity and
 * wires each pair so that a click on either the image or its caption calls the same activity
 * handler. Every wired view is kept in a field so that unbind() can detach its listener later. The
 * binding is created once and unbound once: unbind clears the target, and a second call throws.
 */
package eu.weldador.labcamera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements the library's Unbinder so the owner can release the bindings; each instance is tied
 * to the single activity it was built for.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind() sets it to null, which is how a repeated unbind
   * is detected.
   */
  private MainActivity target;

  /**
   * Each View field below holds a view that got a listener, so unbind() can remove that listener
   * without looking the view up again.
   */
  private View langSpinnerView;

  private View imgTimelapseView;

  private View textTimelapseView;

  private View imgPathfinderView;

  private View textPathfinderView;

  private View imgUniversalLoggerView;

  private View textUniversalLoggerView;

  private View imgMotionCamView;

  private View textMotionCamView;

  private View imgMicroscopeView;

  private View textMicroscopeView;

  private View imgKinematicsView;

  private View textKinematicsView;

  private View imgGraphChallengerView;

  private View textGraphChallengerView;

  /**
   * Uses the window's decor view as the search root, so each id may sit anywhere in the activity's
   * window; the content must already be set, or the required lookups find nothing and throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if the root lacks an id, the library throws an exception whose
   * message uses the description string, so a missing view fails here rather than at click time.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lang_spinner, "field 'langSpinner' and method 'onLangItemSelected'");
    // castView checks that the found view is a Spinner before it is stored on the activity's
    // field.
    target.langSpinner = Utils.castView(view, R.id.lang_spinner, "field 'langSpinner'", Spinner.class);
    langSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the item position, the third argument, is forwarded; choosing the third entry calls
      // onLangItemSelected(2). A cleared selection is ignored.
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onLangItemSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Each feature has an image and a caption; each gets its own listener, and both listeners call
    // the same handler, so tapping either one opens the same feature.
    view = Utils.findRequiredView(source, R.id.img_timelapse, "method 'onTimeLapseClick'");
    imgTimelapseView = view;
    // The library's debouncing listener routes the click through doClick and ignores repeat clicks
    // that arrive in quick succession, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeLapseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_timelapse, "method 'onTimeLapseClick'");
    textTimelapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeLapseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pathfinder, "method 'onPathFinderClick'");
    imgPathfinderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPathFinderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_pathfinder, "method 'onPathFinderClick'");
    textPathfinderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPathFinderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_universal_logger, "method 'onUniversalLoggerClick'");
    imgUniversalLoggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUniversalLoggerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_universal_logger, "method 'onUniversalLoggerClick'");
    textUniversalLoggerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUniversalLoggerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_motion_cam, "method 'onMotionCamClick'");
    imgMotionCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionCamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_motion_cam, "method 'onMotionCamClick'");
    textMotionCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMotionCamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_microscope, "method 'onMicroscopeClick'");
    imgMicroscopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicroscopeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_microscope, "method 'onMicroscopeClick'");
    textMicroscopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicroscopeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_kinematics, "method 'onKinematicsClick'");
    imgKinematicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKinematicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_kinematics, "method 'onKinematicsClick'");
    textKinematicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKinematicsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_graph_challenger, "method 'onGraphChallengerClick'");
    imgGraphChallengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGraphChallengerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_graph_challenger, "method 'onGraphChallengerClick'");
    textGraphChallengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGraphChallengerClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's spinner field
    // can still be reset below.
    MainActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The spinner is the only view stored on the activity; the click targets were held only in
    // this object's fields.
    target.langSpinner = null;

    ((AdapterView<?>) langSpinnerView).setOnItemSelectedListener(null);
    langSpinnerView = null;
    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity can no longer call into it.
    imgTimelapseView.setOnClickListener(null);
    imgTimelapseView = null;
    textTimelapseView.setOnClickListener(null);
    textTimelapseView = null;
    imgPathfinderView.setOnClickListener(null);
    imgPathfinderView = null;
    textPathfinderView.setOnClickListener(null);
    textPathfinderView = null;
    imgUniversalLoggerView.setOnClickListener(null);
    imgUniversalLoggerView = null;
    textUniversalLoggerView.setOnClickListener(null);
    textUniversalLoggerView = null;
    imgMotionCamView.setOnClickListener(null);
    imgMotionCamView = null;
    textMotionCamView.setOnClickListener(null);
    textMotionCamView = null;
    imgMicroscopeView.setOnClickListener(null);
    imgMicroscopeView = null;
    textMicroscopeView.setOnClickListener(null);
    textMicroscopeView = null;
    imgKinematicsView.setOnClickListener(null);
    imgKinematicsView = null;
    textKinematicsView.setOnClickListener(null);
    textKinematicsView = null;
    imgGraphChallengerView.setOnClickListener(null);
    imgGraphChallengerView = null;
    textGraphChallengerView.setOnClickListener(null);
    textGraphChallengerView = null;
  }
}
