/*
 * Stand-in for the native engine's logger (libwtk's WtkLogger and its log_dia_* diagram), which
 * can't be had. Each detector reads its value from the background's pixels inside its rectangle,
 * mapped onto its min..max: a liquid column by the height of the dark column from the bottom, a
 * needle gauge by the angle of the darkest ray from the centre (the scale runs clockwise over 270
 * degrees, from the lower left to the lower right), a digital display by its seven-segment digits
 * (the rectangle split into equal digit cells). Samples are timed here from start_recording; the
 * last finished recording is what log_dia_* draws and writes as CSV.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class EngineLogger extends EngineTable {
  static final int DIGITAL = 0, GAUGE = 1, COLUMN = 2;
  private static final String[] KIND_NAMES = {"digital", "radial", "liquid"};
  /** Segments a to g (bits 0 to 6): where they lie in a digit cell, as fractions of its size. */
  private static final float[][] SEGMENTS = {
      {.5f, .1f}, {.85f, .3f}, {.85f, .7f}, {.5f, .9f}, {.15f, .7f}, {.15f, .3f}, {.5f, .5f}};
  private static final int[] DIGIT_PATTERNS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
  private static final int MINUS_PATTERN = 0x40;
  private static final int[] LINE_COLORS = {Color.RED, Color.BLUE, Color.rgb(0, 150, 0)};
  private static final int HANDLE = 16;
  private static final int NO_DRAG = 0, MOVE = 1, RESIZE = 2;

  private static final class Detector {
    final int kind;
    final RectF rect;
    int min, max = 100, digits = 3;

    Detector(int kind, RectF rect) {
      this.kind = kind;
      this.rect = rect;
    }
  }

  /** One sample time: each detector's value and the range it had then. */
  private static final class Sample {
    final long timeMs;
    final float[] value, min, max;

    Sample(long timeMs, int count) {
      this.timeMs = timeMs;
      value = new float[count];
      min = new float[count];
      max = new float[count];
      Arrays.fill(value, Float.NaN);
    }
  }

  private static final class Recording {
    final String[] names;
    final long startMs = System.currentTimeMillis();
    final List<Sample> samples = new ArrayList<>();

    Recording(String[] names) {
      this.names = names;
    }
  }

  // The diagram screen's data and settings (log_dia_*), guarded by EngineLogger.class.
  private static Recording lastRecording;
  private static float[][][] smoothLines = new float[4][][];
  private static int smoothLevel, addedLines = 1;
  private static boolean niceQuality;
  private static String csv = "";

  private final List<Detector> detectors = new ArrayList<>();
  private int current = -1;
  private Recording recording;
  private int diaDensity = 20;
  private int drag = NO_DRAG;
  private PointF dragFrom;

  // Detectors

  synchronized int count() {
    return detectors.size();
  }

  synchronized int current() {
    return current;
  }

  synchronized double min(int i) {
    return detectors.get(i).min;
  }

  synchronized double max(int i) {
    return detectors.get(i).max;
  }

  /** Both act on the current detector, if any. */
  synchronized void setMin(int min) {
    if (current >= 0) {
      detectors.get(current).min = min;
    }
  }

  synchronized void setMax(int max) {
    if (current >= 0) {
      detectors.get(current).max = max;
    }
  }

  /** A new detector in the middle of the picture becomes the current one. */
  synchronized void add(int kind) {
    float w = contentWidth(), h = contentHeight(), s = Math.min(w, h);
    float dw = s * (kind == DIGITAL ? .6f : kind == GAUGE ? .5f : .12f);
    float dh = s * (kind == DIGITAL ? .25f : kind == GAUGE ? .5f : .6f);
    detectors.add(new Detector(kind, new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2)));
    current = detectors.size() - 1;
  }

  synchronized void delete(int i) {
    detectors.remove(i);
    current = detectors.size() - 1;
    drag = NO_DRAG;
  }

  synchronized void clear() {
    detectors.clear();
    current = -1;
    drag = NO_DRAG;
  }

  synchronized double value(int i) {
    Detector d = detectors.get(i);
    Rect r = new Rect();
    d.rect.round(r);
    if (bck == null || !r.intersect(0, 0, bck.getWidth(), bck.getHeight())) {
      return d.min;
    }
    int w = r.width(), h = r.height();
    int[] lum = new int[w * h];
    bck.getPixels(lum, 0, w, r.left, r.top, w, h);
    int lo = 255, hi = 0;
    for (int k = 0; k < lum.length; k++) {
      int c = lum[k];
      lum[k] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
      lo = Math.min(lo, lum[k]);
      hi = Math.max(hi, lum[k]);
    }
    if (d.kind == DIGITAL) {
      return readDigits(lum, w, h, d.digits, (lo + hi) / 2);
    }
    double level = d.kind == GAUGE ? gaugeLevel(lum, w, h) : columnLevel(lum, w, h);
    return d.min + (d.max - d.min) * level;
  }

  /** Rows counted up from the bottom while the middle third of the row is dark (below mid grey). */
  private static double columnLevel(int[] lum, int w, int h) {
    int x0 = w / 3, x1 = Math.max(x0 + 1, 2 * w / 3), filled = 0;
    for (int y = h - 1; y >= 0; y--, filled++) {
      int sum = 0;
      for (int x = x0; x < x1; x++) {
        sum += lum[y * w + x];
      }
      if (sum / (x1 - x0) >= 128) {
        break;
      }
    }
    return filled / (double) h;
  }

  /** The darkest ray from the centre, by whole degrees clockwise from up, on the 270 degree scale. */
  private static double gaugeLevel(int[] lum, int w, int h) {
    double radius = Math.min(w, h) / 2.0;
    int darkest = 0;
    long darkestSum = Long.MAX_VALUE;
    for (int deg = 0; deg < 360; deg++) {
      double a = Math.toRadians(deg);
      long sum = 0;
      for (int k = 3; k <= 9; k++) {
        int x = (int) (w / 2.0 + Math.sin(a) * radius * k / 10);
        int y = (int) (h / 2.0 - Math.cos(a) * radius * k / 10);
        sum += lum[Math.min(h - 1, y) * w + Math.min(w - 1, x)];
      }
      if (sum < darkestSum) {
        darkestSum = sum;
        darkest = deg;
      }
    }
    int angle = darkest > 180 ? darkest - 360 : darkest;
    return Math.max(0, Math.min(1, (angle + 135) / 270.0));
  }

  /**
   * Segments are lit in the colour that covers less of the display. Blank or unknown cells are
   * skipped; a cell with only the middle segment is a minus sign.
   */
  private static double readDigits(int[] lum, int w, int h, int digits, int threshold) {
    int dark = 0;
    for (int l : lum) {
      dark += l < threshold ? 1 : 0;
    }
    boolean darkSegments = dark < lum.length / 2;
    double cellWidth = w / (double) digits;
    int box = (int) Math.max(1, Math.min(cellWidth, h) / 12);
    int number = 0, sign = 1;
    for (int cell = 0; cell < digits; cell++) {
      int pattern = 0;
      for (int s = 0; s < 7; s++) {
        int cx = (int) ((cell + SEGMENTS[s][0]) * cellWidth), cy = (int) (SEGMENTS[s][1] * h);
        int sum = 0, n = 0;
        for (int y = Math.max(0, cy - box); y <= Math.min(h - 1, cy + box); y++) {
          for (int x = Math.max(0, cx - box); x <= Math.min(w - 1, cx + box); x++, n++) {
            sum += lum[y * w + x];
          }
        }
        if ((sum / n < threshold) == darkSegments) {
          pattern |= 1 << s;
        }
      }
      for (int digit = 0; digit < 10; digit++) {
        if (DIGIT_PATTERNS[digit] == pattern) {
          number = number * 10 + digit;
        }
      }
      if (pattern == MINUS_PATTERN) {
        sign = -1;
      }
    }
    return sign * number;
  }

  // Touch: a press on the current detector's corner handle resizes it, on a digital detector's
  // plus or minus changes its digit count, inside a detector selects and moves it.

  private static RectF handle(Detector d) {
    return new RectF(d.rect.right - HANDLE, d.rect.bottom - HANDLE, d.rect.right, d.rect.bottom);
  }

  private static RectF plusMinus(Detector d) {
    return new RectF(d.rect.right + 4, d.rect.top, d.rect.right + 4 + 2 * HANDLE, d.rect.top + 4 * HANDLE);
  }

  @Override
  synchronized void mouseDown(int x, int y) {
    PointF p = toContent(x, y);
    drag = NO_DRAG;
    dragFrom = p;
    if (current >= 0) {
      Detector d = detectors.get(current);
      RectF pm = plusMinus(d);
      if (d.kind == DIGITAL && pm.contains(p.x, p.y)) {
        d.digits = Math.max(1, Math.min(8, d.digits + (p.y < pm.centerY() ? 1 : -1)));
        return;
      }
      if (handle(d).contains(p.x, p.y)) {
        drag = RESIZE;
        return;
      }
    }
    for (int i = detectors.size() - 1; i >= 0; i--) {
      if (detectors.get(i).rect.contains(p.x, p.y)) {
        current = i;
        drag = MOVE;
        return;
      }
    }
  }

  @Override
  synchronized void mouseMove(int x, int y) {
    if (drag == NO_DRAG) {
      return;
    }
    PointF p = toContent(x, y);
    RectF r = detectors.get(current).rect;
    if (drag == MOVE) {
      r.offset(p.x - dragFrom.x, p.y - dragFrom.y);
    } else {
      r.right = Math.max(r.left + 2 * HANDLE, r.right + p.x - dragFrom.x);
      r.bottom = Math.max(r.top + 2 * HANDLE, r.bottom + p.y - dragFrom.y);
    }
    dragFrom = p;
  }

  @Override
  synchronized void mouseUp(int x, int y) {
    mouseMove(x, y);
    drag = NO_DRAG;
  }

  @Override
  synchronized boolean drawTo(Bitmap target) {
    return super.drawTo(target);
  }

  /** Over the frame: each detector's frame and value, with the images CustomWrap handed in. */
  @Override
  void drawContent(Canvas canvas) {
    super.drawContent(canvas);
    Paint p = paint();
    p.setTextSize(14);
    p.setStrokeWidth(2);
    for (int i = 0; i < detectors.size(); i++) {
      Detector d = detectors.get(i);
      RectF r = d.rect;
      p.setColor(i == current ? Color.YELLOW : Color.GREEN);
      p.setStyle(Paint.Style.STROKE);
      canvas.drawRect(r, p);
      p.setStyle(Paint.Style.FILL);
      canvas.drawText(KIND_NAMES[d.kind] + " " + (i + 1) + ": " + (float) value(i), r.left, r.top - 4, p);
      if (i == current) {
        canvas.drawRect(handle(d), p);
      }
      if (d.kind == DIGITAL) {
        float cell = r.width() / d.digits;
        for (int c = 0; c < d.digits; c++) {
          drawImage(canvas, i == current ? 3 : 2, r.left + c * cell + 2, r.bottom + 2, r.left + (c + 1) * cell - 2, r.bottom + 8);
        }
        RectF pm = plusMinus(d);
        drawImage(canvas, 5, pm.left, pm.top, pm.right, pm.bottom);
        drawImage(canvas, 0, pm.left, pm.top, pm.right, pm.centerY());
        drawImage(canvas, 1, pm.left, pm.centerY(), pm.right, pm.bottom);
      } else if (d.kind == GAUGE) {
        float radius = Math.min(r.width(), r.height()) / 2;
        for (int angle : new int[] {-135, 135}) {
          float x = (float) (r.centerX() + Math.sin(Math.toRadians(angle)) * radius);
          float y = (float) (r.centerY() - Math.cos(Math.toRadians(angle)) * radius);
          drawImage(canvas, 6, x - 6, y - 6, x + 6, y + 6);
        }
      }
    }
  }

  private void drawImage(Canvas canvas, int index, float left, float top, float right, float bottom) {
    Bitmap image = wrJNI.image(index);
    if (image != null) {
      canvas.drawBitmap(image, null, new RectF(left, top, right, bottom), paint());
    }
  }

  // Recording

  synchronized void startRecording() {
    String[] names = new String[detectors.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = KIND_NAMES[detectors.get(i).kind] + " " + (i + 1);
    }
    recording = new Recording(names);
  }

  synchronized void stopRecording() {
    synchronized (EngineLogger.class) {
      lastRecording = recording;
      smoothLines = new float[4][][];
    }
  }

  /** Detector 0 starts a new sample time; the others join it. */
  synchronized void setData(int i, float min, float max, float value) {
    if (recording == null || i >= recording.names.length) {
      return;
    }
    List<Sample> samples = recording.samples;
    if (i == 0 || samples.isEmpty()) {
      samples.add(new Sample(System.currentTimeMillis() - recording.startMs, recording.names.length));
    }
    Sample s = samples.get(samples.size() - 1);
    s.value[i] = value;
    s.min[i] = min;
    s.max[i] = max;
  }

  synchronized void setDiaDensity(int density) {
    diaDensity = density;
  }

  /** The live diagram: the last diaDensity samples of the current recording. */
  synchronized void diaGet(Bitmap out) {
    int from = recording == null ? 0 : Math.max(0, recording.samples.size() - diaDensity);
    drawDiagram(out, recording, from, smooth(recording, 0), 1, antialiasing);
  }

  // The diagram screen (log_dia_*)

  static synchronized int targetsCount() {
    return lastRecording == null ? 0 : lastRecording.names.length;
  }

  static synchronized void smoothlines(int level) {
    smoothLines[level] = smooth(lastRecording, level);
  }

  static synchronized void setSmoothline(int level) {
    smoothLevel = level;
  }

  static synchronized void setAddedLinesCount(int count) {
    addedLines = count;
  }

  static synchronized void setQuality(int quality) {
    niceQuality = quality == WtkPictureQuality.WTKPQ_HIGH.swigValue();
  }

  static synchronized void redraw(Bitmap out) {
    float[][] values = smoothLines[smoothLevel] != null ? smoothLines[smoothLevel] : smooth(lastRecording, smoothLevel);
    drawDiagram(out, lastRecording, 0, values, addedLines, niceQuality);
  }

  /** Time in seconds and each detector's value, one row per sample time; returns the row count. */
  static synchronized int initCsv() {
    if (lastRecording == null) {
      csv = "";
      return 0;
    }
    StringBuilder b = new StringBuilder("time_s");
    for (String name : lastRecording.names) {
      b.append(',').append(name);
    }
    b.append('\n');
    for (Sample s : lastRecording.samples) {
      b.append(String.format(Locale.ROOT, "%.3f", s.timeMs / 1000.0));
      for (float v : s.value) {
        b.append(',').append(Float.isNaN(v) ? "" : String.valueOf(v));
      }
      b.append('\n');
    }
    csv = b.toString();
    return lastRecording.samples.size();
  }

  static synchronized String csv() {
    return csv;
  }

  /** Each detector's values as a moving average over 2 * level + 1 samples. */
  private static float[][] smooth(Recording r, int level) {
    if (r == null) {
      return new float[0][];
    }
    int n = r.samples.size();
    float[][] lines = new float[r.names.length][n];
    for (int d = 0; d < lines.length; d++) {
      for (int k = 0; k < n; k++) {
        float sum = 0;
        int count = 0;
        for (int j = Math.max(0, k - level); j <= Math.min(n - 1, k + level); j++) {
          float v = r.samples.get(j).value[d];
          if (!Float.isNaN(v)) {
            sum += v;
            count++;
          }
        }
        lines[d][k] = count > 0 ? sum / count : Float.NaN;
      }
    }
    return lines;
  }

  /**
   * Samples from "from" on, over the whole width by time; each line spans the height by its
   * detector's min..max. Grid lines split the height evenly; the names and the time span are
   * written on.
   */
  private static void drawDiagram(Bitmap out, Recording r, int from, float[][] lines, int gridLines, boolean nice) {
    int w = out.getWidth(), h = out.getHeight();
    Canvas canvas = new Canvas(out);
    canvas.drawColor(Color.WHITE);
    Paint p = new Paint();
    p.setAntiAlias(nice);
    p.setStrokeWidth(2);
    p.setTextSize(Math.max(10, h / 16f));
    p.setColor(Color.LTGRAY);
    for (int g = 1; g <= gridLines; g++) {
      canvas.drawLine(0, h * g / (gridLines + 1f), w, h * g / (gridLines + 1f), p);
    }
    if (r == null || r.samples.size() <= from) {
      return;
    }
    long t0 = r.samples.get(from).timeMs;
    long span = Math.max(1, r.samples.get(r.samples.size() - 1).timeMs - t0);
    for (int d = 0; d < lines.length; d++) {
      p.setColor(LINE_COLORS[d % LINE_COLORS.length]);
      float lastX = Float.NaN, lastY = Float.NaN;
      for (int k = from; k < r.samples.size(); k++) {
        Sample s = r.samples.get(k);
        float range = s.max[d] - s.min[d];
        float x = w * (s.timeMs - t0) / (float) span;
        float y = h - h * (range == 0 ? 0 : (lines[d][k] - s.min[d]) / range);
        if (!Float.isNaN(lastY) && !Float.isNaN(y)) {
          canvas.drawLine(lastX, lastY, x, y, p);
        }
        lastX = x;
        lastY = y;
      }
      canvas.drawText(r.names[d], 4, (d + 1) * p.getTextSize(), p);
    }
    p.setColor(Color.BLACK);
    String time = String.format(Locale.ROOT, "%.1f s", span / 1000.0);
    canvas.drawText(time, w - p.measureText(time) - 4, h - 4, p);
  }
}
