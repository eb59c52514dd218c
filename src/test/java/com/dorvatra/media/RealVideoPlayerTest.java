/*
 * Records a six-frame clip at 30 fps, one solid colour per frame, then plays it back through
 * RealVideoPlayer. The first test checks duration, capture period, each reported position and each
 * captured frame's colour, plus rewind and pause at the end. The second test checks that a paused
 * player, sought to a position, sends that frame and stays paused.
 */
package com.dorvatra.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvatra.nat.FFmpegInputTypes;
import com.dorvatra.nat.WtkFFmpegRecorder2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RealVideoPlayerTest {
    /**
     * Solid, clearly different colours let each captured frame be matched to its index by one
     * pixel.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE, Color.BLACK};

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    // Written as MotActivity records: open at 30 fps with RGBA input, one add_frame per camera frame.
    private String recordClip() throws Exception {
        String path = folder.newFile("clip.mp4").getPath();
        WtkFFmpegRecorder2 recorder = new WtkFFmpegRecorder2();
        // 64 by 48 at 30 fps with RGBA input.
        assertTrue(recorder.open(path, 64, 48, 30.0f, FFmpegInputTypes.RGBA, -1, false));
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int colour : COLOURS) {
            // One Bitmap is refilled before each add_frame; the later colour checks show whether
            // every frame kept its own colour.
            frame.eraseColor(colour);
            recorder.add_frame(frame);
        }
        // Six frames at 30 fps last 6 / 30 = 0.2 seconds.
        assertEquals(0.2, recorder.current_video_length(), 1e-6);
        recorder.close();
        return path;
    }

    private static void assertColour(int expected, int actual) {
        // Each channel may differ by up to 24 from the recorded colour, leaving room for shifts
        // from encoding.
        assertEquals(Color.red(expected), Color.red(actual), 24);
        assertEquals(Color.green(expected), Color.green(actual), 24);
        assertEquals(Color.blue(expected), Color.blue(actual), 24);
    }

    @Test
    public void recordedClipPlaysToItsEnd() throws Exception {
        RealVideoPlayer player = new RealVideoPlayer();
        assertTrue(player.openVideoFile(recordClip()));
        assertEquals(200, player.getDuration());
        // The period is 1000 / 30 = 33.3 ms, truncated to 33.
        assertEquals(33, player.getCapturePeriod());

        List<Long> positions = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        int[] size = new int[2];
        CountDownLatch end = new CountDownLatch(1);
        player.setEventListener(new RealVideoPlayer.EventListener() {
            @Override public void onVideoPositionChanged(long position) {
                positions.add(position);
            }
            @Override public void onVideoEnd() {
                end.countDown();
            }
            @Override public void onVideoCapture(Bitmap frame) {
                // Frames that arrive after the end, or while not playing, are skipped, so only the
                // six played frames are collected, in order.
                if (end.getCount() > 0 && player.isPlaying()) {
                    colours.add(frame.getPixel(32, 24));
                    size[0] = frame.getWidth();
                    size[1] = frame.getHeight();
                }
            }
        });
        player.playVideo();
        player.startVideoCapture();
        assertTrue(end.await(5, TimeUnit.SECONDS));
        // Capture must stop within 1000 ms.
        assertTrue(player.stopVideoCapture(1000));

        // Frame k's position is k * 1000 / 30 truncated, so the last frame starts at 166, not at
        // the 200 ms duration.
        assertEquals(List.of(0L, 33L, 66L, 100L, 133L, 166L), positions);
        assertEquals(64, size[0]);
        assertEquals(48, size[1]);
        for (int i = 0; i < COLOURS.length; i++) {
            assertColour(COLOURS[i], colours.get(i));
        }
        // At the end the player rewinds and pauses.
        assertFalse(player.isPlaying());
        assertEquals(0, player.getPosition());
    }

    @Test
    public void pausedPlayerShowsTheFrameSoughtTo() throws Exception {
        RealVideoPlayer player = new RealVideoPlayer();
        assertTrue(player.openVideoFile(recordClip()));
        // Seeking before capture starts; 100 ms is the start of frame 3 (3 * 33.3), so COLOURS[3]
        // is expected.
        player.setPosition(100);
        CountDownLatch shown = new CountDownLatch(1);
        int[] colour = new int[1];
        player.setEventListener(new RealVideoPlayer.EventListener() {
            @Override public void onVideoPositionChanged(long position) {
            }
            @Override public void onVideoEnd() {
            }
            @Override public void onVideoCapture(Bitmap frame) {
                if (shown.getCount() > 0) {
                    // The frames are solid, so any pixel gives the frame's colour.
                    colour[0] = frame.getPixel(10, 10);
                    shown.countDown();
                }
            }
        });
        player.startVideoCapture();
        assertTrue(shown.await(5, TimeUnit.SECONDS));
        assertTrue(player.stopVideoCapture(1000));

        assertColour(COLOURS[3], colour[0]);
        assertEquals(100, player.getPosition());
        // Showing the sought frame leaves the position at 100 and does not start playback.
        assertFalse(player.isPlaying());
    }
}
