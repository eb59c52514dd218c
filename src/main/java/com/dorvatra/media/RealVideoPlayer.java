/*
 * Wraps a native FFmpeg player that decodes a video file to RGBA and hands each frame to a
 * listener as an ARGB_8888 bitmap. Opening a file records its size, duration and a capture period
 * derived from the frame rate. startVideoCapture then runs a capture task at that period on one
 * background thread. Each call into the native player, and the shared bitmap, listener and seek
 * flag, are used only while holding one lock, so capture ticks never interleave with seeks, pauses
 * or peeks. openVideoFile must succeed before startVideoCapture, because scheduleAtFixedRate
 * rejects the period of -1 kept while no file is open.
 */
package com.dorvatra.media;

import android.graphics.Bitmap;

import com.dorvatra.Globals;
import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegPlayer2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RealVideoPlayer {
    public RealVideoPlayer() {
    }
    
    // Player.----------------------------------------------------------------------------------
    
    public boolean openVideoFile(String videoFileName) {
        synchronized (mCaptureLock) {
            // If opening fails, the stored size, duration and period keep their earlier values.
            boolean ok = mFFmpegPlayer.open(videoFileName, true, true, FFmpegInputTypes.RGBA);
            if (!ok) {
                return false;
            }
            
            int videoWidth = mFFmpegPlayer.width();
            // Each later check closes the player, so a file without a usable size or frame rate is
            // not left open.
            if (videoWidth <= 0) {
                mFFmpegPlayer.close();
                return false;
            }
            
            int videoHeight = mFFmpegPlayer.height();
            if (videoHeight <= 0) {
                mFFmpegPlayer.close();
                return false;
            }
            
            double fps = mFFmpegPlayer.fps();
            if (fps <= 0.0) {
                mFFmpegPlayer.close();
                return false;
            }
            
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mDuration = (long)(mFFmpegPlayer.duration());
            // The period is truncated to whole milliseconds: 25 fps gives 1000 / 25 = 40 ms, and
            // 29.97 fps gives 33.37, stored as 33 ms.
            mCapturePeriod = (long)(1000.0 / fps);
            return true;
        }
    }
    
    public void closeVideoFile() {
        synchronized (mCaptureLock) {
            mFFmpegPlayer.close();
            mVideoWidth = 0;
            mVideoHeight = 0;
            mDuration = 0;
            // -1 marks that no file is open; the capture period must be set again by openVideoFile
            // before capture can be scheduled.
            mCapturePeriod = -1;
            mSeekInited = false;
        }
    }

    public boolean isPlaying() {
        synchronized (mCaptureLock) {
            return !mFFmpegPlayer.paused();
        }
    }
    
    public void playVideo() {
        synchronized (mCaptureLock) {
            mFFmpegPlayer.resume();
        }
    }
    
    public void pauseVideo() {
        synchronized (mCaptureLock) {
            mFFmpegPlayer.pause();
        }
    }
        
    public void setEventListener(EventListener listener) {
        synchronized (mCaptureLock) {
            mEventListener = listener;
        }
    }
    
    public void setPosition(long pos) {
        synchronized (mCaptureLock) {
            mFFmpegPlayer.seek_to_ms(pos);
            mSeekInited = true;
        }
    }
    
    public long getPosition() {
        synchronized (mCaptureLock) {
            return (long)(mFFmpegPlayer.current_pos_ms());
        }
    }

    public long getDuration() {
        return mDuration;
    }
    
    public long getCapturePeriod() {
        return mCapturePeriod;
    }
    
    public boolean isOpened() {
        synchronized (mCaptureLock) {
            return mFFmpegPlayer.opened();
        }
    }
    
    /**
     * Decodes the next frame into the shared bitmap, then steps back one frame so the position
     * stays where it was. It does not call the listener; setting the flag makes the next paused
     * capture tick decode again and deliver the frame.
     */
    public void peekCurrentFrame() {
        synchronized (mCaptureLock) {
            // The bitmap is replaced only when Globals.isNeedRecreateBitmap reports it, and the
            // old one is recycled first to release its pixel memory.
            if (Globals.isNeedRecreateBitmap(mCaptureBitmap, mVideoWidth, mVideoHeight)) {
                if (mCaptureBitmap != null) {
                    mCaptureBitmap.recycle();
                }
                mCaptureBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
                        Bitmap.Config.ARGB_8888);
            }
            mFFmpegPlayer.get_next_frame(mCaptureBitmap);
            mFFmpegPlayer.seek_backward_one_frame();
            mSeekInited = true;
        }
    }
    
    public boolean isVideoCaptureRunning() {
        // Reading the field once into a local keeps a concurrent stopVideoCapture, which nulls it,
        // from changing it between the null check and the call.
        ScheduledExecutorService executorService = mScheduledExecutorService;
        return executorService != null && !executorService.isTerminated();
    }
    
    public void startVideoCapture() {
        // The executor is reused while it exists, so each call adds another periodic capture task
        // on the same thread.
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        mScheduledExecutorService.scheduleAtFixedRate(new CaptureRunnable(), 0,
                mCapturePeriod, TimeUnit.MILLISECONDS);
    }
    
    public boolean stopVideoCapture(long timeout) throws InterruptedException {
        if (mScheduledExecutorService == null ||
                mScheduledExecutorService.isShutdown()) {
            return true;
        }

        // After shutdown, periodic runs that have not started are cancelled; the result is false
        // if a running tick does not finish within the timeout.
        mScheduledExecutorService.shutdown();
        try {
            return mScheduledExecutorService.awaitTermination(timeout,
                    TimeUnit.MILLISECONDS);
        } finally {
            // Cleared even on timeout or interrupt, so the next startVideoCapture builds a fresh
            // executor.
            mScheduledExecutorService = null;
        }
    }
    
    // Private member variables.----------------------------------------------------------------
    private final WtkFFmpegPlayer2 mFFmpegPlayer = new WtkFFmpegPlayer2();
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private long mDuration = 0;
    private long mCapturePeriod = -1;
    private ScheduledExecutorService mScheduledExecutorService;
    private Bitmap mCaptureBitmap;
    private EventListener mEventListener;
    private final Object mCaptureLock = new Object();
    
    // NOTE: set after a seek or a frame peek so that the
    // next capture while paused fetches a fresh frame.
    private boolean mSeekInited = false;
    
    // Inner EventListener interface.-----------------------------------------------------------
    public interface EventListener {
        /**
         * All three callbacks run on the capture thread while the lock is held.
         */
        public void onVideoPositionChanged(long position);
        public void onVideoEnd();
        public void onVideoCapture(Bitmap frame);
    }
    
    // Private functions.-----------------------------------------------------------------------
    private class CaptureRunnable implements Runnable {
        @Override
        public void run() {
            // The whole tick holds the lock; isPlaying takes the same lock again, which Java's
            // reentrant monitors allow.
            synchronized (mCaptureLock) {
                if (!mFFmpegPlayer.opened()) {
                    return;
                }
                
                if (Globals.isNeedRecreateBitmap(mCaptureBitmap, mVideoWidth, mVideoHeight)) {
                    if (mCaptureBitmap != null) {
                        mCaptureBitmap.recycle();
                    }
                    mCaptureBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight,
                            Bitmap.Config.ARGB_8888);
                }
                
                // NOTE: for not playing video, need firstly
                // check if we need to get next frame.
                // This is important for video preview.
                if (!isPlaying()) {
                    // While paused, a frame is decoded only once per seek or peek, and only after
                    // the native seek has finished. While seeking is still in progress, the flag
                    // stays set so a later tick retries. Otherwise the last bitmap is sent again
                    // on every tick.
                    if (mSeekInited && !mFFmpegPlayer.seeking()) {
                        mSeekInited = false;
                        if(!mFFmpegPlayer.get_next_frame(mCaptureBitmap)) {
                            return;
                        }
                    }
                    if (mEventListener != null) {
                        mEventListener.onVideoCapture(mCaptureBitmap);
                    }
                    return;
                }
                
                // While playing, a tick with no newly decoded frame delivers nothing, so the same
                // frame is not sent twice.
                if (!mFFmpegPlayer.has_new_frame()) {
                    return;
                }
                
                if (!mFFmpegPlayer.get_next_frame(mCaptureBitmap)) {
                    return;
                }
                
                long curVideoPosition = (long)(mFFmpegPlayer.current_pos_ms());
                // The position and frame are reported together, and only when the position is not
                // negative.
                if (mEventListener != null && curVideoPosition >= 0) {
                    mEventListener.onVideoPositionChanged(curVideoPosition);
                    mEventListener.onVideoCapture(mCaptureBitmap);
                }
                
                // At the end, rewind to the first frame and pause, so the next capture ticks take
                // the paused path and show that frame.
                if (mFFmpegPlayer.video_ended()) {
                    mFFmpegPlayer.seek_to_frame(0);
                    mSeekInited = true;
                    mFFmpegPlayer.pause();
                    if (mEventListener != null) {
                        // By the time the listener hears of the end, the player is already paused
                        // at frame 0.
                        mEventListener.onVideoEnd();
                    }
                }
            }
        }
    }
}
