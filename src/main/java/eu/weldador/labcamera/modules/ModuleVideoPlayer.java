/*
 * Connects one RealVideoPlayer to a module activity and its player panel. Panel clicks and
 * seek-bar drags become player calls, and player events come back as seek-bar and button updates.
 * Opening a file sizes the seek bar to the clip's duration and shows its first frame. Play, pause,
 * opening a file and the end of the video each refresh which of the two play/pause buttons is
 * visible. Position and end events are posted with runOnUiThread, because they touch views.
 */
package eu.weldador.labcamera.modules;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.dorvatra.media.RealVideoPlayer;

import eu.weldador.labcamera.usercontrols.VideoPlayerPanel;
import eu.weldador.labcamera.utils.StateType;

/**
 * A module's video player: RealVideoPlayer does the work, this wires it to the module and its
 * VideoPlayerPanel. Frames go to the module's onCapture on the capture thread; the end of the
 * video goes to onVideoEnd on the UI thread.
 */
public class ModuleVideoPlayer implements RealVideoPlayer.EventListener
{
    private final ModuleActivity mActivity;
    private final VideoPlayerPanel mPanel;
    private final RealVideoPlayer mPlayer = new RealVideoPlayer();

    public ModuleVideoPlayer(ModuleActivity activity, VideoPlayerPanel panel)
    {
        mActivity = activity;
        mPanel = panel;
        // The listener is registered before any file is opened, so position, end and frame events
        // from the first playback reach this object.
        mPlayer.setEventListener(this);

        panel.getPlayVideoButton().setOnClickListener(v -> playVideo());
        panel.getPauseVideoButton().setOnClickListener(v -> pauseVideo());
        panel.getBackToCameraButton().setOnClickListener(v -> activity.setState(StateType.Webcam));
        panel.getVideoFrameSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only drags by the user seek. Progress set from onVideoPositionChanged also fires
                // this callback, and without the check the player would be sent back to the
                // position it just reported.
                if (fromUser)
                {
                    mPlayer.setPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    /**
     * The first frame is decoded at once, so that a paused video shows it.
     */
    public boolean openVideoFile(String path)
    {
        if (!mPlayer.openVideoFile(path))
        {
            // On failure the seek bar and buttons keep their previous state.
            return false;
        }
        mPlayer.peekCurrentFrame();
        // The seek bar and the player share one unit, since setPosition is given the bar's
        // progress directly; the long duration is narrowed to int for setMax.
        mPanel.getVideoFrameSeekBar().setMax((int) mPlayer.getDuration());
        mPanel.getVideoFrameSeekBar().setProgress(0);
        updatePlayPauseButtons();
        return true;
    }

    public void closeVideoFile()
    {
        mPlayer.closeVideoFile();
    }

    public boolean hasOpenedVideoFile()
    {
        return mPlayer.isOpened();
    }

    public boolean isPlayingVideo()
    {
        return mPlayer.isPlaying();
    }

    public void playVideo()
    {
        mPlayer.playVideo();
        updatePlayPauseButtons();
    }

    public void pauseVideo()
    {
        mPlayer.pauseVideo();
        updatePlayPauseButtons();
    }

    public boolean isVideoCaptureRunning()
    {
        return mPlayer.isVideoCaptureRunning();
    }

    public void startVideoCapture()
    {
        mPlayer.startVideoCapture();
    }

    public void stopVideoCapture(long timeout)
    {
        try
        {
            mPlayer.stopVideoCapture(timeout);
        }
        catch (InterruptedException e)
        {
            // An interrupted wait is printed and not rethrown, so this method returns normally
            // either way.
            e.printStackTrace();
        }
    }

    public long getVideoCapturePeriod()
    {
        return mPlayer.getCapturePeriod();
    }

    public int getVideoPosition()
    {
        // Narrowed to int to match the seek bar's progress range.
        return (int) mPlayer.getPosition();
    }

    @Override
    public void onVideoPositionChanged(long position)
    {
        // Progress is set on the UI thread with fromUser false, so the seek-bar listener does not
        // seek the player.
        mActivity.runOnUiThread(() -> mPanel.getVideoFrameSeekBar().setProgress((int) position));
    }

    @Override
    public void onVideoEnd()
    {
        // The player has gone back to the first frame and paused.
        mActivity.runOnUiThread(() -> {
            mPanel.getVideoFrameSeekBar().setProgress(0);
            updatePlayPauseButtons();
            mActivity.onVideoEnd();
        });
    }

    @Override
    public void onVideoCapture(Bitmap frame)
    {
        // The frame is passed on as received; in TlsActivity, a frame shown during clip playback
        // is displayed without copying.
        mActivity.onCapture(frame);
    }

    private void updatePlayPauseButtons()
    {
        // Exactly one of the play and pause buttons is visible, chosen from the player's current
        // state.
        boolean playing = mPlayer.isPlaying();
        mPanel.getPlayVideoButton().setVisibility(playing ? View.GONE : View.VISIBLE);
        mPanel.getPauseVideoButton().setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
