/*
 * Stand-in for the engine's kinematics tracker (the kin_* functions of libwtk), which can't be had.
 * A target is the colour under a tap, found again in each frame as the centroid of the pixels of a
 * close colour near its last place. Each frame adds (t, x, y) per target, t from the video's frame
 * period or from the clock; a recording keeps the samples from its start to its stop. The chosen
 * mode is drawn into the frame, and the live diagram shows distance and velocity per target.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

final class EngineKinematics {
  static final EngineKinematics INSTANCE = new EngineKinematics();

  static final int MAX_TARGETS = 3;
  static final int CAMERA = 1, ERASE_BACKGROUND = 2, TRAIL = 3, TRAIL_ERASE_BACKGROUND = 4, DIAGRAM = 5;
  /** Samples a target keeps outside a recording: the most the live diagram shows. */
  private static final int LIVE_SAMPLES = 400;
  /** Half the side of the square searched around a target's last place, beyond its size. */
  private static final int SEARCH_RADIUS = 24;
  /** Largest sum of the channel differences for a pixel to count as the target's colour. */
  static final int COLOUR_TOLERANCE = 90;

  static final class Target {
    final int id, color;
    float x, y, radius = 8;
    /** t in ms, x and y in frame pixels. */
    final List<float[]> samples = new ArrayList<>();

    Target(int id, int color) {
      this.id = id;
      this.color = color;
    }

    Target copy() {
      Target target = new Target(id, color);
      target.samples.addAll(samples);
      return target;
    }
  }

  private final List<Target> targets = new ArrayList<>();
  /** Live diagram visibility per slot: distance, velocity, acceleration, x, y. */
  private final int[][] visible = new int[MAX_TARGETS][];
  private boolean changed, recording;
  private int nextId, mode = CAMERA, density = 32, msPerFrame = -1, frameIndex;
  private long startTime = SystemClock.uptimeMillis();
  private int width, height;
  private int[] pixels, background;
  private String unit = "px";
  private double unitPerPx = 1;
  private long recordedStorage;
  final EngineKinDiagram diagram = new EngineKinDiagram();

  private EngineKinematics() {
    for (int i = 0; i < MAX_TARGETS; i++) {
      visible[i] = new int[] {1, 0, 0, 1, 0};
    }
  }

  synchronized void clear() {
    targets.clear();
    recording = false;
    changed = true;
  }

  synchronized void setMode(int mode) {
    this.mode = mode;
  }

  synchronized void setDensity(int density) {
    this.density = density;
  }

  synchronized void setMsPerFrame(int ms) {
    msPerFrame = ms;
  }

  synchronized void setUnit(String unit) {
    this.unit = unit;
  }

  synchronized void setUnitPerPx(double unitPerPx) {
    this.unitPerPx = unitPerPx;
  }

  synchronized void invalidateBackground() {
    background = null;
  }

  synchronized int targetsCount() {
    return targets.size();
  }

  synchronized void targetsData(int[] out) {
    for (int i = 0; i < targets.size(); i++) {
      Target target = targets.get(i);
      out[i * 4] = target.id;
      out[i * 4 + 1] = Color.red(target.color);
      out[i * 4 + 2] = Color.green(target.color);
      out[i * 4 + 3] = Color.blue(target.color);
    }
  }

  synchronized boolean targetChanged() {
    boolean was = changed;
    changed = false;
    return was;
  }

  /** A new target with the colour of the last frame at (x, y), in that frame's pixels. */
  synchronized void click(int x, int y) {
    if (targets.size() >= MAX_TARGETS || pixels == null || x < 0 || y < 0 || x >= width || y >= height) {
      return;
    }
    Target target = new Target(nextId++, pixels[y * width + x] | 0xff000000);
    target.x = x;
    target.y = y;
    targets.add(target);
    changed = true;
  }

  synchronized void deleteTarget(int id) {
    for (int i = 0; i < targets.size(); i++) {
      if (targets.get(i).id == id) {
        targets.remove(i);
        changed = true;
      }
    }
  }

  synchronized void setVisible(int slot, int distance, int velocity, int acceleration, int x, int y) {
    if (slot >= 0 && slot < MAX_TARGETS) {
      visible[slot] = new int[] {distance, velocity, acceleration, x, y};
    }
  }

  synchronized void startRecording() {
    for (Target target : targets) {
      target.samples.clear();
    }
    frameIndex = 0;
    startTime = SystemClock.uptimeMillis();
    recording = true;
  }

  synchronized void stopRecording() {
    recording = false;
    List<Target> recorded = new ArrayList<>();
    for (Target target : targets) {
      recorded.add(target.copy());
    }
    NativeObjects.remove(recordedStorage);
    recordedStorage = NativeObjects.add(recorded);
  }

  synchronized long recordedStorage() {
    return recordedStorage;
  }

  synchronized void initDiagram(long storage) {
    List<Target> recorded = NativeObjects.get(storage);
    diagram.load(recorded != null ? recorded : new ArrayList<>(), unitPerPx, unit);
  }

  /** Tracks the targets in the frame, adds a sample for each and draws the mode into the frame. */
  synchronized void capture(Bitmap frame, boolean video) {
    if (frame.getWidth() != width || frame.getHeight() != height) {
      width = frame.getWidth();
      height = frame.getHeight();
      pixels = new int[width * height];
      background = null;
    }
    frame.getPixels(pixels, 0, width, 0, 0, width, height);
    if (background == null) {
      background = pixels.clone();
    }
    long t = video && msPerFrame > 0 ? (long) frameIndex * msPerFrame : SystemClock.uptimeMillis() - startTime;
    frameIndex++;
    for (Target target : targets) {
      track(target);
      target.samples.add(new float[] {t, target.x, target.y});
      if (!recording && target.samples.size() > LIVE_SAMPLES) {
        target.samples.remove(0);
      }
    }
    int[] out = new int[pixels.length];
    if (mode == DIAGRAM) {
      drawLive(out, width, height);
    } else {
      for (int i = 0; i < out.length; i++) {
        boolean erase = (mode == ERASE_BACKGROUND || mode == TRAIL_ERASE_BACKGROUND)
            && colourDistance(pixels[i], background[i]) <= COLOUR_TOLERANCE;
        out[i] = erase ? Color.WHITE : pixels[i];
      }
      for (Target target : targets) {
        if (mode == TRAIL || mode == TRAIL_ERASE_BACKGROUND) {
          for (int i = 1; i < target.samples.size(); i++) {
            float[] a = target.samples.get(i - 1), b = target.samples.get(i);
            EngineKinDiagram.line(out, width, height, a[1], a[2], b[1], b[2], 2, target.color);
          }
        }
        EngineKinDiagram.ring(out, width, height, target.x, target.y, target.radius, target.color);
      }
    }
    frame.setPixels(out, 0, width, 0, 0, width, height);
  }

  /** The live diagram: distance and velocity of the last samples, as many as the density. */
  synchronized void drawLive(Bitmap out) {
    int[] px = new int[out.getWidth() * out.getHeight()];
    double[] range = drawLive(px, out.getWidth(), out.getHeight());
    out.setPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
    EngineKinDiagram.labels(out, unit, range);
  }

  /** The time axis spans as many samples as the density, at the samples' mean spacing. */
  private double[] drawLive(int[] px, int w, int h) {
    List<EngineKinDiagram.Series> series = new ArrayList<>();
    double span = 0;
    for (Target target : targets) {
      List<float[]> samples = target.samples.subList(Math.max(0, target.samples.size() - density), target.samples.size());
      series.add(new EngineKinDiagram.Series(target.color, samples, 0, unitPerPx));
      if (samples.size() > 1) {
        float[] first = samples.get(0), last = samples.get(samples.size() - 1);
        span = Math.max(span, (last[0] - first[0]) / 1000.0 / (samples.size() - 1) * (density - 1));
      }
    }
    return EngineKinDiagram.render(px, w, h, series, visible, 1, 0, 0, 1, span);
  }

  private void track(Target target) {
    int cx = Math.round(target.x), cy = Math.round(target.y), r = SEARCH_RADIUS + Math.round(target.radius);
    long sumX = 0, sumY = 0, count = 0;
    for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
      for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
        if (colourDistance(pixels[y * width + x], target.color) <= COLOUR_TOLERANCE) {
          sumX += x;
          sumY += y;
          count++;
        }
      }
    }
    if (count > 0) {
      target.x = sumX / (float) count;
      target.y = sumY / (float) count;
      target.radius = (float) Math.sqrt(count / Math.PI) + 4;
    }
  }

  static int colourDistance(int a, int b) {
    return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
        + Math.abs(Color.blue(a) - Color.blue(b));
  }
}
