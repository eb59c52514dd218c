/*
 * Stand-in for the engine's kinematics diagram (the kin_dia_* functions of libwtk), which can't be
 * had: a table that holds the last recording and draws, per target in its colour, the distance,
 * velocity and acceleration of its x and y against time, in the calibrated unit and smoothed by
 * moving averages of the chosen level. Zoom and pan (the table's) move the curves; the CSV lists
 * the samples with the derived values. The live diagram is drawn the same way.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class EngineKinDiagram extends EngineTable {
  static final int DISTANCE = 0, VELOCITY = 1, ACCELERATION = 2, X = 3, Y = 4;
  private static final int[] LINE_WIDTHS = {3, 2, 1};

  /** A target's curves: values[quantity][axis][sample] against t in seconds. */
  static final class Series {
    final int color;
    final double[] t;
    final double[][][] values = new double[3][2][];

    Series(int color, List<float[]> samples, int level, double unitPerPx) {
      this.color = color;
      int n = samples.size();
      t = new double[n];
      double[][] position = new double[2][n];
      for (int i = 0; i < n; i++) {
        float[] sample = samples.get(i), first = samples.get(0);
        t[i] = sample[0] / 1000.0;
        // y grows downwards in the frame, upwards in the diagram
        position[0][i] = (sample[1] - first[1]) * unitPerPx;
        position[1][i] = (first[2] - sample[2]) * unitPerPx;
      }
      for (int axis = 0; axis < 2; axis++) {
        values[DISTANCE][axis] = smooth(position[axis], level);
        values[VELOCITY][axis] = derivative(t, values[DISTANCE][axis]);
        values[ACCELERATION][axis] = derivative(t, values[VELOCITY][axis]);
      }
    }

    /** Moving average over 2 * level + 1 samples, narrowed at the ends to stay centred. */
    private static double[] smooth(double[] s, int level) {
      double[] out = new double[s.length];
      for (int i = 0; i < s.length; i++) {
        int half = Math.min(level, Math.min(i, s.length - 1 - i));
        for (int j = i - half; j <= i + half; j++) {
          out[i] += s[j] / (2 * half + 1);
        }
      }
      return out;
    }

    private static double[] derivative(double[] t, double[] s) {
      double[] out = new double[s.length];
      for (int i = 0; i < s.length && s.length > 1; i++) {
        int a = Math.max(0, i - 1), b = Math.min(s.length - 1, i + 1);
        out[i] = t[b] > t[a] ? (s[b] - s[a]) / (t[b] - t[a]) : 0;
      }
      return out;
    }
  }

  private List<EngineKinematics.Target> tracks = new ArrayList<>();
  private final Series[][] smoothLines = new Series[4][];
  private final int[][] visible = new int[EngineKinematics.MAX_TARGETS][];
  private int smoothLevel, addedLines = 1;
  private double unitPerPx = 1;
  private String unit = "px", csv = "";

  EngineKinDiagram() {
    panning = true;
    for (int i = 0; i < visible.length; i++) {
      visible[i] = new int[] {1, 0, 0, 1, 0};
    }
  }

  synchronized void load(List<EngineKinematics.Target> recorded, double unitPerPx, String unit) {
    tracks = recorded;
    this.unitPerPx = unitPerPx;
    this.unit = unit;
    Arrays.fill(smoothLines, null);
    setZoom(1);
  }

  synchronized void genSmoothLines(int level) {
    smoothLines[level] = series(level);
  }

  synchronized void setSmoothLines(int level) {
    smoothLevel = level;
  }

  synchronized void setAddedLines(int count) {
    addedLines = count;
  }

  synchronized void setVisible(int target, int distance, int velocity, int acceleration, int x, int y) {
    if (target >= 0 && target < visible.length) {
      visible[target] = new int[] {distance, velocity, acceleration, x, y};
    }
  }

  synchronized void redraw(Bitmap out) {
    int w = out.getWidth(), h = out.getHeight();
    visibleWidth = w;
    visibleHeight = h;
    Series[] lines = smoothLines[smoothLevel] != null ? smoothLines[smoothLevel] : series(smoothLevel);
    int[] px = new int[w * h];
    double[] range = render(px, w, h, Arrays.asList(lines), visible, zoom, panX, panY, addedLines, 0);
    out.setPixels(px, 0, w, 0, 0, w, h);
    labels(out, unit, range);
  }

  /** The CSV of the chosen smoothing level; returns its number of data rows. */
  synchronized int initCsv() {
    StringBuilder sb = new StringBuilder(String.format(Locale.US,
        "target,t [s],x [%1$s],y [%1$s],vx [%1$s/s],vy [%1$s/s],ax [%1$s/s^2],ay [%1$s/s^2]\n", unit));
    int rows = 0;
    Series[] lines = series(smoothLevel);
    for (int i = 0; i < lines.length; i++) {
      double[][][] v = lines[i].values;
      for (int k = 0; k < lines[i].t.length; k++, rows++) {
        sb.append(String.format(Locale.US, "%d,%.3f,%.6g,%.6g,%.6g,%.6g,%.6g,%.6g\n", i + 1, lines[i].t[k],
            v[DISTANCE][0][k], v[DISTANCE][1][k], v[VELOCITY][0][k], v[VELOCITY][1][k],
            v[ACCELERATION][0][k], v[ACCELERATION][1][k]));
      }
    }
    csv = sb.toString();
    return rows;
  }

  synchronized String csv() {
    return csv;
  }

  private Series[] series(int level) {
    Series[] lines = new Series[tracks.size()];
    for (int i = 0; i < lines.length; i++) {
      lines[i] = new Series(tracks.get(i).color, tracks.get(i).samples, level, unitPerPx);
    }
    return lines;
  }

  /**
   * Draws the visible curves on white inside a black frame, time along x and value along y; the
   * value axis runs to round numbers (1, 2 or 5 times a power of ten) of the unit, the time axis
   * over the given span up to the last sample (or over all samples for a span of 0). Returns the
   * ranges {tMin, tMax, low, high}.
   */
  static double[] render(int[] px, int w, int h, List<Series> series, int[][] visible, double zoom,
      float panX, float panY, int gridLines, double span) {
    Arrays.fill(px, Color.WHITE);
    double tMin = Double.MAX_VALUE, tMax = -Double.MAX_VALUE, low = 0, high = 0;
    for (int i = 0; i < series.size(); i++) {
      Series s = series.get(i);
      if (s.t.length == 0) {
        continue;
      }
      tMin = Math.min(tMin, s.t[0]);
      tMax = Math.max(tMax, s.t[s.t.length - 1]);
      for (int q = 0; q < 3; q++) {
        for (int axis = 0; axis < 2; axis++) {
          if (visible[i][q] != 0 && visible[i][X + axis] != 0) {
            for (double v : s.values[q][axis]) {
              low = Math.min(low, v);
              high = Math.max(high, v);
            }
          }
        }
      }
    }
    if (tMin == Double.MAX_VALUE) {
      tMin = 0;
      tMax = 1;
    } else if (span > 0) {
      tMin = tMax - span;
    } else if (tMax <= tMin) {
      tMax = tMin + 1;
    }
    high = roundUp(high);
    low = -roundUp(-low);
    if (high == low) {
      high = 1;
    }
    double[] range = {tMin, tMax, low, high};
    int left = w / 10, right = w - w / 20, top = h / 10, bottom = h - h / 10;
    for (int g = 1; g <= gridLines; g++) {
      float x = mapX(range, tMin + (tMax - tMin) * g / (gridLines + 1), w, zoom, panX);
      float y = mapY(range, low + (high - low) * g / (gridLines + 1), h, zoom, panY);
      line(px, w, h, x, top, x, bottom, 1, Color.LTGRAY);
      line(px, w, h, left, y, right, y, 1, Color.LTGRAY);
    }
    float zero = mapY(range, 0, h, zoom, panY);
    line(px, w, h, left, zero, right, zero, 1, Color.GRAY);
    line(px, w, h, left, top, right, top, 1, Color.BLACK);
    line(px, w, h, left, bottom, right, bottom, 1, Color.BLACK);
    line(px, w, h, left, top, left, bottom, 1, Color.BLACK);
    line(px, w, h, right, top, right, bottom, 1, Color.BLACK);
    for (int i = 0; i < series.size(); i++) {
      Series s = series.get(i);
      for (int q = 0; q < 3; q++) {
        for (int axis = 0; axis < 2; axis++) {
          if (visible[i][q] == 0 || visible[i][X + axis] == 0) {
            continue;
          }
          // y in a lighter shade of the target's colour
          int color = axis == 0 ? s.color : Color.rgb((Color.red(s.color) + 255) / 2,
              (Color.green(s.color) + 255) / 2, (Color.blue(s.color) + 255) / 2);
          double[] v = s.values[q][axis];
          for (int k = 1; k < v.length; k++) {
            line(px, w, h, mapX(range, s.t[k - 1], w, zoom, panX), mapY(range, v[k - 1], h, zoom, panY),
                mapX(range, s.t[k], w, zoom, panX), mapY(range, v[k], h, zoom, panY), LINE_WIDTHS[q], color);
          }
        }
      }
    }
    return range;
  }

  /** Axis names with the unit and the ranges, as text over the drawn diagram. */
  static void labels(Bitmap out, String unit, double[] range) {
    int w = out.getWidth(), h = out.getHeight();
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    paint.setTextSize(Math.max(10, h / 20f));
    Canvas canvas = new Canvas(out);
    canvas.drawText(String.format(Locale.US, "s [%1$s]  v [%1$s/s]  a [%1$s/s²]", unit), w / 10f, h / 10f - 4, paint);
    canvas.drawText(String.format(Locale.US, "%.3g", range[3]), 2, h / 10f, paint);
    canvas.drawText(String.format(Locale.US, "%.3g", range[2]), 2, h - h / 10f, paint);
    canvas.drawText(String.format(Locale.US, "%.2f", range[0]), w / 10f, h - 4, paint);
    canvas.drawText(String.format(Locale.US, "%.2f  t [s]", range[1]), w * 0.7f, h - 4, paint);
  }

  /** The smallest of 1, 2 or 5 times a power of ten that is at least v (0 for v <= 0). */
  private static double roundUp(double v) {
    if (v <= 0) {
      return 0;
    }
    double power = Math.pow(10, Math.floor(Math.log10(v)));
    for (double m : new double[] {1, 2, 5}) {
      if (m * power >= v * (1 - 1e-9)) {
        return m * power;
      }
    }
    return 10 * power;
  }

  private static float mapX(double[] range, double t, int w, double zoom, float panX) {
    double x = w / 10.0 + (t - range[0]) / (range[1] - range[0]) * (w - w / 20 - w / 10);
    return (float) ((x - w / 2.0) * zoom + w / 2.0 + panX);
  }

  private static float mapY(double[] range, double v, int h, double zoom, float panY) {
    double y = h - h / 10 - (v - range[2]) / (range[3] - range[2]) * (h - h / 10 - h / 10);
    return (float) ((y - h / 2.0) * zoom + h / 2.0 + panY);
  }

  /** A straight line of square dots, clipped to the picture. */
  static void line(int[] px, int w, int h, float x0, float y0, float x1, float y1, int width, int color) {
    int steps = (int) Math.ceil(Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)));
    for (int i = 0; i <= steps; i++) {
      float x = steps == 0 ? x0 : x0 + (x1 - x0) * i / steps, y = steps == 0 ? y0 : y0 + (y1 - y0) * i / steps;
      for (int dy = 0; dy < width; dy++) {
        for (int dx = 0; dx < width; dx++) {
          int px0 = Math.round(x) - width / 2 + dx, py0 = Math.round(y) - width / 2 + dy;
          if (px0 >= 0 && py0 >= 0 && px0 < w && py0 < h) {
            px[py0 * w + px0] = color;
          }
        }
      }
    }
  }

  static void ring(int[] px, int w, int h, float cx, float cy, float r, int color) {
    for (int a = 0; a < 360; a += 4) {
      line(px, w, h, cx + r * (float) Math.cos(Math.toRadians(a)), cy + r * (float) Math.sin(Math.toRadians(a)),
          cx + r * (float) Math.cos(Math.toRadians(a + 4)), cy + r * (float) Math.sin(Math.toRadians(a + 4)), 2, color);
    }
  }
}
