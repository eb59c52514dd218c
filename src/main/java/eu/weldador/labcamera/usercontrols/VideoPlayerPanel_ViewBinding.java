/*
 * Binds the play, pause and back buttons and the frame SeekBar of a VideoPlayerPanel by id, and
 * nulls all four on unbind.
 */
package eu.weldador.labcamera.usercontrols;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.weldador.labcamera.R;

public class VideoPlayerPanel_ViewBinding implements Unbinder {
  private VideoPlayerPanel target;

  @UiThread
  public VideoPlayerPanel_ViewBinding(VideoPlayerPanel target) {
    // The panel's own view tree serves as the search root.
    this(target, target);
  }

  @UiThread
  public VideoPlayerPanel_ViewBinding(VideoPlayerPanel target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to ImageButton or SeekBar; the quoted text names
    // the field in the error raised when a view is missing.
    target.mPlayVideo = Utils.findRequiredViewAsType(source, R.id.video_play_button, "field 'mPlayVideo'", ImageButton.class);
    target.mPauseVideo = Utils.findRequiredViewAsType(source, R.id.video_pause_button, "field 'mPauseVideo'", ImageButton.class);
    target.mVideoFrameSeekBar = Utils.findRequiredViewAsType(source, R.id.video_frame_seek_bar, "field 'mVideoFrameSeekBar'", SeekBar.class);
    target.mBackToCamera = Utils.findRequiredViewAsType(source, R.id.video_backtocamera, "field 'mBackToCamera'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerPanel target = this.target;
    // A repeated unbind throws, since the target was dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayVideo = null;
    target.mPauseVideo = null;
    target.mVideoFrameSeekBar = null;
    target.mBackToCamera = null;
  }
}
