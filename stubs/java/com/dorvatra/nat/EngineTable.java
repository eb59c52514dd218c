/*
 * Stand-in for the native engine's table (libwtk), which can't be had: a surface of a given size
 * with a background picture, shown zoomed and panned in the bitmap that draw_to gets. Mouse
 * positions are in that bitmap's pixels. The engine's other drawing objects extend it.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class EngineTable {
  private static final ConcurrentHashMap<Integer, EngineTable> byId = new ConcurrentHashMap<>();
  private static int nextId = 1;

  final int id;
  int width, height, visibleWidth, visibleHeight;
  Bitmap bck;
  boolean antialiasing = true, focus, panning;
  double zoom = 1;
  float panX, panY;
  int quality;
  private final List<CallbackVoid> invalidateCallbacks = new ArrayList<>();
  private PointF lastMouse;

  EngineTable() {
    synchronized (EngineTable.class) {
      id = nextId++;
    }
    byId.put(id, this);
  }

  static EngineTable byId(int id) {
    EngineTable table = byId.get(id);
    return table != null ? table : new EngineTable();
  }

  void release() {
    byId.remove(id);
  }

  /** Size of the content; the background's size until set_size gives one. */
  int contentWidth() {
    return width > 0 ? width : bck != null ? bck.getWidth() : visibleWidth;
  }

  int contentHeight() {
    return height > 0 ? height : bck != null ? bck.getHeight() : visibleHeight;
  }

  /** Content to bitmap: fitted into the target, zoomed about the centre, then panned. */
  Matrix transform(int targetWidth, int targetHeight) {
    Matrix m = new Matrix();
    int w = Math.max(1, contentWidth()), h = Math.max(1, contentHeight());
    float scale = (float) (Math.min(targetWidth / (double) w, targetHeight / (double) h) * zoom);
    m.postScale(scale, scale);
    m.postTranslate((targetWidth - w * scale) / 2 + panX, (targetHeight - h * scale) / 2 + panY);
    return m;
  }

  /** A point of the last drawn bitmap (or of the visible size) in content coordinates. */
  PointF toContent(float x, float y) {
    Matrix inverse = new Matrix();
    transform(Math.max(1, visibleWidth), Math.max(1, visibleHeight)).invert(inverse);
    float[] p = {x, y};
    inverse.mapPoints(p);
    return new PointF(p[0], p[1]);
  }

  boolean drawTo(Bitmap target) {
    if (target == null) {
      return false;
    }
    if (visibleWidth <= 0 || visibleHeight <= 0) {
      visibleWidth = target.getWidth();
      visibleHeight = target.getHeight();
    }
    Canvas canvas = new Canvas(target);
    canvas.drawColor(Color.DKGRAY);
    canvas.save();
    canvas.concat(transform(target.getWidth(), target.getHeight()));
    drawContent(canvas);
    canvas.restore();
    return true;
  }

  Paint paint() {
    Paint p = new Paint();
    p.setAntiAlias(antialiasing);
    p.setFilterBitmap(quality > 0);
    return p;
  }

  /** Draws in content coordinates; subclasses draw over the background. */
  void drawContent(Canvas canvas) {
    if (bck != null) {
      canvas.drawBitmap(bck, 0, 0, paint());
    }
  }

  void setZoom(double z) {
    zoom = Math.max(1, z);
    if (zoom == 1) {
      panX = panY = 0;
    }
    invalidate();
  }

  void mouseDown(int x, int y) {
    lastMouse = new PointF(x, y);
  }

  void mouseMove(int x, int y) {
    if (panning && lastMouse != null) {
      panX += x - lastMouse.x;
      panY += y - lastMouse.y;
      lastMouse.set(x, y);
      invalidate();
    }
  }

  void mouseUp(int x, int y) {
    mouseMove(x, y);
    lastMouse = null;
  }

  void addInvalidate(CallbackVoid cb) {
    if (cb != null) {
      invalidateCallbacks.add(cb);
    }
  }

  void invalidate() {
    for (CallbackVoid cb : new ArrayList<>(invalidateCallbacks)) {
      cb.run();
    }
  }
}
