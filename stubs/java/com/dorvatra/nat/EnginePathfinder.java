/*
 * Stand-in for the engine's path finder (Pathfinder2 in libwtk), which can't be had. Each frame is
 * compared with the one before; while recording, the marking intensity is added to a path map
 * wherever a colour channel changed by more than the threshold. The map is drawn in the path colour,
 * the more marked the more opaque, over the frame (TRANSPARENT) or over a dark blue ground (BLUE).
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

class EnginePathfinder {
  static final int TRANSPARENT = 0;
  static final int BLUE = 1;
  /** A map value of this much or more draws the path colour fully opaque. */
  static final int FULL_MARK = 10;
  static final int BLUE_GROUND = Color.rgb(0, 0, 128);

  volatile int color = Color.RED;
  volatile int mode = TRANSPARENT;
  volatile boolean recording;
  private int width, height;
  private int[] previous, map;

  synchronized void process(Bitmap frame, int threshold, int diffSize) {
    int w = frame.getWidth(), h = frame.getHeight();
    int[] pixels = new int[w * h];
    frame.getPixels(pixels, 0, w, 0, 0, w, h);
    if (w != width || h != height) {
      width = w;
      height = h;
      previous = null;
      map = new int[w * h];
    }
    if (recording && previous != null) {
      for (int i = 0; i < pixels.length; i++) {
        int a = pixels[i], b = previous[i];
        int diff = Math.max(Math.abs(Color.red(a) - Color.red(b)),
            Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
        if (diff > threshold) {
          map[i] += diffSize;
        }
      }
    }
    previous = pixels;
  }

  synchronized void startRecording() {
    if (map != null) {
      map = new int[width * height];
    }
    recording = true;
  }

  synchronized void paint(Bitmap frame) {
    if (map == null || frame.getWidth() != width || frame.getHeight() != height) {
      return;
    }
    int[] pixels = new int[width * height];
    frame.getPixels(pixels, 0, width, 0, 0, width, height);
    render(pixels, mode);
    frame.setPixels(pixels, 0, width, 0, 0, width, height);
  }

  synchronized boolean saveToFile(String path, int saveMode) {
    if (previous == null) {
      return false;
    }
    int[] pixels = previous.clone();
    render(pixels, saveMode);
    Bitmap picture = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(path)) {
      return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      return false;
    }
  }

  private void render(int[] pixels, int drawMode) {
    for (int i = 0; i < pixels.length; i++) {
      int ground = drawMode == BLUE ? BLUE_GROUND : pixels[i];
      float a = Math.min(map[i], FULL_MARK) / (float) FULL_MARK;
      pixels[i] = Color.rgb(mix(Color.red(ground), Color.red(color), a),
          mix(Color.green(ground), Color.green(color), a), mix(Color.blue(ground), Color.blue(color), a));
    }
  }

  private static int mix(int ground, int path, float a) {
    return Math.round(ground + (path - ground) * a);
  }
}
