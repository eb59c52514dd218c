/*
 * Stand-in for the native engine's microscope (libwtk), which can't be had: distances, areas and
 * angles drawn by touch on the picture, measured in a unit calibrated from a reference line, and
 * drawn over the picture.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class EngineMicroscope extends EngineTable {
  // WtkMicDrawType's values
  private static final int MOVE = 0, LINE = 1, AREA = 2, ANGLE = 3;

  private static class Measurement {
    final int type;
    final List<PointF> points = new ArrayList<>();
    String text;

    Measurement(int type) {
      this.type = type;
    }
  }

  private final List<Measurement> measurements = new ArrayList<>();
  /** The shape being drawn; an angle's first arm waits here for its third point. */
  private Measurement pending;
  private boolean pressed, calibrating;
  private int drawType = MOVE;
  private PointF[] reference;
  private double referenceLength;
  private String enteredUnit;
  private String unit = "px";
  double unitPerPixel = 1;
  CallbackCreatedMeasurement created;
  CallbackInt deleted;

  EngineMicroscope() {
    panning = true;
  }

  synchronized void reset() {
    measurements.clear();
    pending = null;
    pressed = false;
  }

  synchronized void setDrawType(int type) {
    drawType = type;
    panning = type == MOVE;
    pending = null;
  }

  synchronized void undo() {
    if (!measurements.isEmpty()) {
      int index = measurements.size() - 1;
      measurements.remove(index);
      if (deleted != null) {
        deleted.run(index);
      }
    }
  }

  synchronized void deleteMeasurement(int index) {
    if (index >= 0 && index < measurements.size()) {
      measurements.remove(index);
    }
  }

  synchronized void calibrate(boolean start) {
    calibrating = start;
    reference = null;
    pending = null;
  }

  void setUnitText(String text) {
    enteredUnit = text;
  }

  /** Unit per pixel = the entered length / the reference line's length in picture pixels. */
  synchronized void setUnitValue(double value) {
    if (referenceLength > 0) {
      unitPerPixel = value / referenceLength;
      unit = enteredUnit;
    }
  }

  @Override
  synchronized void mouseDown(int x, int y) {
    super.mouseDown(x, y);
    PointF p = toContent(x, y);
    pressed = true;
    if (calibrating) {
      reference = new PointF[] {p, new PointF(p.x, p.y)};
    } else if (drawType != MOVE) {
      if (pending == null) {
        pending = new Measurement(drawType);
        pending.points.add(p);
      }
      pending.points.add(new PointF(p.x, p.y));
    }
  }

  /**
   * Drags pan (not while calibrating), move a line's end or an angle's current point, or add a
   * point to an area's outline.
   */
  @Override
  synchronized void mouseMove(int x, int y) {
    if (!calibrating) {
      super.mouseMove(x, y);
    }
    if (!pressed) {
      return;
    }
    PointF p = toContent(x, y);
    if (calibrating) {
      reference[1].set(p);
    } else if (pending != null) {
      if (pending.type == AREA) {
        pending.points.add(p);
      } else {
        pending.points.get(pending.points.size() - 1).set(p);
      }
    }
  }

  @Override
  synchronized void mouseUp(int x, int y) {
    super.mouseUp(x, y);
    if (!pressed) {
      return;
    }
    pressed = false;
    if (calibrating) {
      referenceLength = length(reference[0], reference[1]);
      return;
    }
    if (pending == null || pending.type == ANGLE && pending.points.size() < 3) {
      return;
    }
    Measurement m = pending;
    pending = null;
    List<PointF> p = m.points;
    if (m.type == LINE && length(p.get(0), p.get(1)) > 0) {
      m.text = String.format("%.2f %s", length(p.get(0), p.get(1)) * unitPerPixel, unit);
    } else if (m.type == AREA && area(p) > 0) {
      m.text = String.format("%.2f %s²", area(p) * unitPerPixel * unitPerPixel, unit);
    } else if (m.type == ANGLE) {
      double a = Math.toDegrees(Math.abs(Math.atan2(p.get(0).y - p.get(1).y, p.get(0).x - p.get(1).x)
          - Math.atan2(p.get(2).y - p.get(1).y, p.get(2).x - p.get(1).x)));
      m.text = String.format("%.1f°", a > 180 ? 360 - a : a);
    } else {
      return;
    }
    measurements.add(m);
    if (created != null) {
      created.run(m.type, m.text);
    }
  }

  private static double length(PointF a, PointF b) {
    return Math.hypot(b.x - a.x, b.y - a.y);
  }

  /** Shoelace formula over the closed outline. */
  private static double area(List<PointF> p) {
    double sum = 0;
    for (int i = 0; i < p.size(); i++) {
      PointF a = p.get(i), b = p.get((i + 1) % p.size());
      sum += a.x * b.y - b.x * a.y;
    }
    return Math.abs(sum) / 2;
  }

  @Override
  void drawContent(Canvas canvas) {
    super.drawContent(canvas);
    drawMeasurements(canvas);
  }

  private synchronized void drawMeasurements(Canvas canvas) {
    Paint paint = paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(Math.max(1, contentWidth() / 200f));
    paint.setTextSize(Math.max(8, contentWidth() / 25f));
    List<Measurement> shapes = new ArrayList<>(measurements);
    if (pending != null) {
      shapes.add(pending);
    }
    for (Measurement m : shapes) {
      paint.setColor(m == pending ? Color.CYAN : Color.YELLOW);
      Path path = new Path();
      path.moveTo(m.points.get(0).x, m.points.get(0).y);
      for (PointF p : m.points) {
        path.lineTo(p.x, p.y);
      }
      if (m.type == AREA) {
        path.close();
      }
      canvas.drawPath(path, paint);
      if (m.text != null) {
        paint.setStyle(Paint.Style.FILL);
        PointF last = m.points.get(m.points.size() - 1);
        canvas.drawText(m.text, last.x, last.y, paint);
        paint.setStyle(Paint.Style.STROKE);
      }
    }
    if (reference != null) {
      paint.setColor(Color.RED);
      canvas.drawLine(reference[0].x, reference[0].y, reference[1].x, reference[1].y, paint);
    }
  }

  /**
   * The current view of the picture, copied pixel by pixel, and its measurements on a transparent
   * bitmap.
   */
  void drawTemplate(Bitmap target) {
    int w = target.getWidth(), h = target.getHeight();
    int[] pixels = new int[w * h];
    if (bck != null) {
      int bw = bck.getWidth(), bh = bck.getHeight();
      int[] picture = new int[bw * bh];
      bck.getPixels(picture, 0, bw, 0, 0, bw, bh);
      Matrix inverse = new Matrix();
      transform(w, h).invert(inverse);
      float[] p = new float[2];
      for (int i = 0; i < pixels.length; i++) {
        p[0] = i % w + 0.5f;
        p[1] = i / w + 0.5f;
        inverse.mapPoints(p);
        if (p[0] >= 0 && p[1] >= 0 && p[0] < bw && p[1] < bh) {
          pixels[i] = picture[(int) p[1] * bw + (int) p[0]];
        }
      }
    }
    target.setPixels(pixels, 0, w, 0, 0, w, h);
    Canvas canvas = new Canvas(target);
    canvas.concat(transform(w, h));
    drawMeasurements(canvas);
  }

  /** The box of the pixels that are not transparent, right and bottom exclusive; zeros if none. */
  static void autoCrop(Bitmap b, int[] top, int[] left, int[] bottom, int[] right) {
    int w = b.getWidth(), h = b.getHeight();
    int[] pixels = new int[w * h];
    b.getPixels(pixels, 0, w, 0, 0, w, h);
    int l = w, t = h, r = 0, btm = 0;
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        if (Color.alpha(pixels[y * w + x]) != 0) {
          l = Math.min(l, x);
          t = Math.min(t, y);
          r = Math.max(r, x + 1);
          btm = Math.max(btm, y + 1);
        }
      }
    }
    boolean found = r > 0;
    top[0] = found ? t : 0;
    left[0] = found ? l : 0;
    bottom[0] = btm;
    right[0] = r;
  }
}
