/*
 * Stand-in for the engine's video recorder (ffmpeg inside libwtk), which can't be had: it encodes
 * the Bitmaps it gets as H.264 into an MP4 file with org.jcodec, one frame per 1/fps second.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.util.Log;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;

final class EngineVideoRecorder {
  private SeekableByteChannel channel;
  private SequenceEncoder encoder;
  private Picture picture;
  private int[] pixels = new int[0];
  private float fps;
  private int frames;

  boolean open(String fileName, int width, int height, float fps) {
    close();
    try {
      channel = NIOUtils.writableChannel(new File(fileName));
      // jcodec's MOV format writes the MP4 brand (isom).
      encoder = SequenceEncoder.createWithFps(channel, Rational.reduce(Math.round(fps * 1000), 1000));
    } catch (IOException e) {
      Log.e("labcam", "Can't record " + fileName, e);
      NIOUtils.closeQuietly(channel);
      channel = null;
      return false;
    }
    picture = Picture.create(width, height, ColorSpace.RGB);
    this.fps = fps;
    frames = 0;
    return true;
  }

  // A frame of another size is sampled to the recorder's size (nearest pixel).
  boolean addFrame(Bitmap frame) {
    if (encoder == null) {
      return false;
    }
    int frameWidth = frame.getWidth();
    int frameHeight = frame.getHeight();
    if (pixels.length != frameWidth * frameHeight) {
      pixels = new int[frameWidth * frameHeight];
    }
    frame.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
    int width = picture.getWidth();
    int height = picture.getHeight();
    byte[] rgb = picture.getPlaneData(0);
    int i = 0;
    for (int y = 0; y < height; y++) {
      int row = y * frameHeight / height * frameWidth;
      for (int x = 0; x < width; x++) {
        int argb = pixels[row + x * frameWidth / width];
        // jcodec keeps 8-bit samples as signed bytes, 0..255 shifted by -128.
        rgb[i++] = (byte) (((argb >> 16) & 0xff) - 128);
        rgb[i++] = (byte) (((argb >> 8) & 0xff) - 128);
        rgb[i++] = (byte) ((argb & 0xff) - 128);
      }
    }
    try {
      encoder.encodeNativeFrame(picture);
    } catch (IOException e) {
      Log.e("labcam", "Can't write a video frame", e);
      return false;
    }
    frames++;
    return true;
  }

  double length() {
    return frames / (double) fps;
  }

  void close() {
    if (encoder != null) {
      try {
        encoder.finish();
      } catch (IOException e) {
        Log.e("labcam", "Can't finish the video", e);
      }
      encoder = null;
    }
    NIOUtils.closeQuietly(channel);
    channel = null;
  }
}
