/*
 * Stand-in for the engine's video player (ffmpeg inside libwtk), which can't be had: it reads an
 * MP4 with org.jcodec, decodes its H.264 frames into Bitmaps and keeps the play clock that says
 * when the next frame is due. Seeks are done at once, so it is never "seeking".
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.util.Log;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.IOException;

final class EngineVideoPlayer {
  private SeekableByteChannel channel;
  private FrameGrab grab;
  int width, height, frameCount;
  double fps, durationMs, positionMs;
  boolean paused = true;
  // The frame get_next_frame decodes, and the frame the decoder stands at.
  private int nextFrame, grabFrame;
  private long clockStartNanos;
  private int clockStartFrame;
  private Picture rgb;
  private int[] pixels = new int[0];

  boolean open(String fileName) {
    close();
    try {
      channel = NIOUtils.readableChannel(new File(fileName));
      grab = FrameGrab.createFrameGrab(channel);
    } catch (IOException | JCodecException e) {
      Log.e("labcam", "Can't open video " + fileName, e);
      close();
      return false;
    }
    DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
    width = meta.getVideoCodecMeta().getSize().getWidth();
    height = meta.getVideoCodecMeta().getSize().getHeight();
    frameCount = meta.getTotalFrames();
    durationMs = meta.getTotalDuration() * 1000;
    fps = frameCount / meta.getTotalDuration();
    grabFrame = 0;
    goTo(0);
    return true;
  }

  boolean opened() {
    return grab != null;
  }

  void close() {
    NIOUtils.closeQuietly(channel);
    channel = null;
    grab = null;
    paused = true;
  }

  void resume() {
    if (grab != null) {
      paused = false;
      restartClock();
    }
  }

  void goTo(int frame) {
    nextFrame = Math.max(0, Math.min(frame, frameCount - 1));
    positionMs = nextFrame * 1000 / fps;
    restartClock();
  }

  void seekToMs(long ms) {
    goTo((int) Math.round(ms * fps / 1000));
  }

  void backOneFrame() {
    goTo(nextFrame - 1);
  }

  // The frame is due when the clock, started at a frame, has run that frame's distance from it.
  boolean hasNewFrame() {
    if (paused || nextFrame >= frameCount) {
      return false;
    }
    double elapsedFrames = (System.nanoTime() - clockStartNanos) * fps / 1e9;
    return nextFrame - clockStartFrame <= elapsedFrames;
  }

  boolean ended() {
    return grab != null && nextFrame >= frameCount;
  }

  boolean nextFrame(Bitmap bitmap) {
    if (grab == null || nextFrame >= frameCount) {
      return false;
    }
    Picture picture;
    try {
      if (grabFrame != nextFrame) {
        grab.seekToFramePrecise(nextFrame);
      }
      picture = grab.getNativeFrame();
    } catch (IOException | JCodecException e) {
      Log.e("labcam", "Can't decode video frame " + nextFrame, e);
      return false;
    }
    if (picture == null) {
      return false;
    }
    toBitmap(picture, bitmap);
    positionMs = nextFrame * 1000 / fps;
    grabFrame = ++nextFrame;
    return true;
  }

  private void restartClock() {
    clockStartNanos = System.nanoTime();
    clockStartFrame = nextFrame;
  }

  private void toBitmap(Picture picture, Bitmap bitmap) {
    if (rgb == null || rgb.getWidth() != picture.getWidth() || rgb.getHeight() != picture.getHeight()) {
      rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
    }
    ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
    int w = Math.min(width, bitmap.getWidth());
    int h = Math.min(height, bitmap.getHeight());
    if (pixels.length != w * h) {
      pixels = new int[w * h];
    }
    byte[] data = rgb.getPlaneData(0);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int i = (y * rgb.getWidth() + x) * 3;
        pixels[y * w + x] = 0xff000000 | ((data[i] + 128) << 16) | ((data[i + 1] + 128) << 8) | (data[i + 2] + 128);
      }
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
  }
}
