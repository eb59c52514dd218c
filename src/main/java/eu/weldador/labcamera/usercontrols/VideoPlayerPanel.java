/*
 * Inflates video_player_panel into itself, binds three image buttons and a seek bar through
 * ButterKnife, and hands them out through getters. The panel sets no listeners, range or state on
 * them; whoever holds it attaches all behaviour.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;

/**
 * Controls of a module's video player: back to camera, play, pause and the frame seek bar.
 * ModuleVideoPlayer wires them.
 */
public class VideoPlayerPanel extends LinearLayout {
	@BindView(R.id.video_play_button)
	ImageButton mPlayVideo;

	@BindView(R.id.video_pause_button)
	ImageButton mPauseVideo;

	/**
	 * Its range and progress are left at the layout's values; the panel never updates them.
	 */
	@BindView(R.id.video_frame_seek_bar)
	SeekBar mVideoFrameSeekBar;

	@BindView(R.id.video_backtocamera)
	ImageButton mBackToCamera;

	public VideoPlayerPanel(Context context) {
		this(context, null);
	}

	public VideoPlayerPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors end here with null attributes and style 0, so each panel inflates
	 * and binds exactly once.
	 */
	public VideoPlayerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.video_player_panel, this);
		ButterKnife.bind(this);
	}

	public ImageButton getPlayVideoButton() {
		return mPlayVideo;
	}

	public ImageButton getPauseVideoButton() {
		return mPauseVideo;
	}

	public ImageButton getBackToCameraButton() {
		return mBackToCamera;
	}

	public SeekBar getVideoFrameSeekBar() {
		return mVideoFrameSeekBar;
	}
}
