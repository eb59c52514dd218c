/*
 * Stand-in for the engine's motion detector (WtkMotionCam in libwtk), which can't be had: it turns
 * each frame into grey levels at the working size, marks the pixels whose level changed by more
 * than the threshold since the frame before, tints them red in the output picture, and reports the
 * limit exceeded when the moving share of the watched zone passes 1 / factor. A drag on the
 * picture (mouse down to up) sets the watched zone, a tap gives back the whole frame.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

final class EngineMotionCam {
  private int width = 640, height = 480;
  // The app shows factor 22 on its slider without sending it.
  private int factor = 22;
  private int[] previous;
  private int limitExc;
  private int outWidth, outHeight;
  private int downX, downY;
  // Watched zone in working pixels; the whole frame while it is empty.
  private int left, top, right, bottom;

  synchronized void init(int width, int height) {
    this.width = width;
    this.height = height;
    previous = null;
    limitExc = 0;
  }

  synchronized void setFactor(int factor) {
    this.factor = factor;
  }

  synchronized int limitExc() {
    return limitExc;
  }

  synchronized void capture(Bitmap in, Bitmap out, float alpha, int threshold) {
    int inWidth = in.getWidth(), inHeight = in.getHeight();
    int[] source = new int[inWidth * inHeight];
    in.getPixels(source, 0, inWidth, 0, 0, inWidth, inHeight);
    int[] grey = new int[width * height];
    boolean[] moving = new boolean[width * height];
    boolean zone = right > left && bottom > top;
    int watched = 0, moved = 0;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int c = source[y * inHeight / height * inWidth + x * inWidth / width];
        int i = y * width + x;
        grey[i] = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
        if (!zone || (x >= left && x < right && y >= top && y < bottom)) {
          watched++;
          if (previous != null && Math.abs(grey[i] - previous[i]) > threshold) {
            moving[i] = true;
            moved++;
          }
        }
      }
    }
    previous = grey;
    limitExc = moved * factor > watched ? moved : 0;

    outWidth = out.getWidth();
    outHeight = out.getHeight();
    int[] picture = new int[outWidth * outHeight];
    for (int y = 0; y < outHeight; y++) {
      for (int x = 0; x < outWidth; x++) {
        int c = source[y * inHeight / outHeight * inWidth + x * inWidth / outWidth];
        if (moving[y * height / outHeight * width + x * width / outWidth]) {
          c = Color.rgb(Math.round(Color.red(c) + (255 - Color.red(c)) * alpha),
              Math.round(Color.green(c) * (1 - alpha)), Math.round(Color.blue(c) * (1 - alpha)));
        }
        picture[y * outWidth + x] = c;
      }
    }
    out.setPixels(picture, 0, outWidth, 0, 0, outWidth, outHeight);
    if (zone) {
      Paint paint = new Paint();
      paint.setColor(Color.YELLOW);
      paint.setStyle(Paint.Style.STROKE);
      new Canvas(out).drawRect(left * outWidth / (float) width, top * outHeight / (float) height,
          right * outWidth / (float) width, bottom * outHeight / (float) height, paint);
    }
  }

  /** A point of the output picture in working pixels. */
  private int[] toWorking(int x, int y) {
    return outWidth == 0 ? new int[] {x, y}
        : new int[] {x * width / outWidth, y * height / outHeight};
  }

  synchronized void mouseDown(int x, int y) {
    int[] p = toWorking(x, y);
    downX = p[0];
    downY = p[1];
  }

  synchronized void mouseMove(int x, int y) {
    int[] p = toWorking(x, y);
    left = Math.max(0, Math.min(downX, p[0]));
    top = Math.max(0, Math.min(downY, p[1]));
    right = Math.min(width, Math.max(downX, p[0]));
    bottom = Math.min(height, Math.max(downY, p[1]));
  }
}
