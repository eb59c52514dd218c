/*
 * Stand-in for libwtk's graph challenge engine behind MatchCam, which can't be had. The marker is
 * the colour under the last tap on the camera picture: in each frame the pixels close to it are
 * found and measured for the direction mode (X: horizontal position of their centre, Y: vertical
 * position, Z: apparent size, rotation: orientation of the blob). A tap starts the auto range: for
 * 4 s the smallest and largest measure are learned; a range under 5 % of the scale warns and starts
 * again. While recording, the measure, scaled by that range, is sampled at the chosen rate until
 * the target curve's duration is up; the score is 100 less the mean distance to the target in
 * percent. It goes first in the history and into the curve's high scores, saved with its file.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class EngineMatchCam {
  private static final long CALIBRATION_MS = 4000;
  private static final float MIN_RANGE = 0.05f, COLOUR_TOLERANCE = 60;

  boolean showCam, showHistory;
  int cameraWidthOnDiagram, direction, recognition;
  double fps = 15;
  CallbackVoid rangeWarning, calibrationEnded;
  String userName = "";

  private EngineMatchCurve target;
  private String targetPath;
  private final List<EngineMatchCurve.Score> history = new ArrayList<>();
  private Bitmap lastFrame, background;
  private Integer markerColour;
  private Float measure;
  private boolean calibrating, calibrated, recording;
  private long calibrationStart, recordingStart;
  private float low, high;
  private final List<Float> samples = new ArrayList<>();

  synchronized void setDirection(int mode) {
    direction = mode;
    calibrated = false;
  }

  synchronized void loadDummy() {
    target = new EngineMatchCurve();
    target.values.addAll(Arrays.asList(0.2f, 0.8f, 0.4f));
    targetPath = null;
    background = null;
  }

  synchronized boolean loadTarget(String path) {
    EngineMatchCurve curve = new EngineMatchCurve();
    if (!curve.load(path)) {
      return false;
    }
    target = curve;
    targetPath = path;
    background = null;
    return true;
  }

  synchronized boolean canStartRecording() {
    return target != null && markerColour != null && calibrated && !calibrating && !recording;
  }

  synchronized void startRecording() {
    samples.clear();
    recordingStart = SystemClock.uptimeMillis();
    recording = true;
  }

  synchronized void stop(boolean byUser) {
    recording = false;
    calibrating = false;
  }

  synchronized boolean isRecording() {
    return recording;
  }

  synchronized boolean autoRangeSize() {
    return calibrating;
  }

  synchronized List<EngineMatchCurve.Score> history() {
    return new ArrayList<>(history);
  }

  synchronized List<EngineMatchCurve.Score> highscores() {
    return target == null ? new ArrayList<>() : new ArrayList<>(target.scores);
  }

  synchronized void deleteScore(String path, String name, int score) {
    EngineMatchCurve curve = new EngineMatchCurve();
    if (curve.load(path)) {
      curve.removeScore(name, score);
      curve.save(path);
    }
    if (path.equals(targetPath)) {
      target.removeScore(name, score);
    }
  }

  synchronized void invalidateBck() {
    background = null;
  }

  /** Picks the marker's colour and starts learning the range of its movement. */
  synchronized void click(int x, int y) {
    if (lastFrame == null || recording) {
      return;
    }
    markerColour = lastFrame.getPixel(Math.min(x, lastFrame.getWidth() - 1), Math.min(y, lastFrame.getHeight() - 1));
    calibrating = true;
    calibrated = false;
    calibrationStart = SystemClock.uptimeMillis();
    low = Float.MAX_VALUE;
    high = -Float.MAX_VALUE;
  }

  void analyze(Bitmap frame) {
    CallbackVoid callback = null;
    synchronized (this) {
      lastFrame = frame;
      measure = markerColour == null ? null : measure(frame);
      long now = SystemClock.uptimeMillis();
      if (calibrating) {
        if (measure != null) {
          low = Math.min(low, measure);
          high = Math.max(high, measure);
        }
        if (now - calibrationStart >= CALIBRATION_MS) {
          if (high - low < MIN_RANGE) {
            calibrationStart = now;
            low = Float.MAX_VALUE;
            high = -Float.MAX_VALUE;
            callback = rangeWarning;
          } else {
            calibrating = false;
            calibrated = true;
            callback = calibrationEnded;
          }
        }
      }
      if (recording) {
        long elapsed = now - recordingStart, end = Math.round(target.durationSec * 1000);
        while (samples.size() * 1000 / fps <= Math.min(elapsed, end)) {
          samples.add(scaled());
        }
        if (elapsed >= end) {
          recording = false;
          finishRecording();
        }
      }
    }
    if (callback != null) {
      callback.run();
    }
  }

  /** The measure in 0..1 of the learned range; the middle while the marker is not seen. */
  private float scaled() {
    if (measure == null) {
      return 0.5f;
    }
    return Math.max(0, Math.min(1, (measure - low) / (high - low)));
  }

  private void finishRecording() {
    double distance = 0;
    for (int i = 0; i < samples.size(); i++) {
      distance += Math.abs(samples.get(i) - target.valueAt(i / fps / target.durationSec));
    }
    int score = (int) Math.round(100 * (1 - distance / Math.max(1, samples.size())));
    EngineMatchCurve.Score result = new EngineMatchCurve.Score(userName, score, new ArrayList<>(samples));
    history.add(0, result);
    target.addScore(result);
    if (targetPath != null) {
      EngineMatchCurve file = new EngineMatchCurve();
      if (file.load(targetPath)) {
        file.addScore(result);
        file.save(targetPath);
      }
    }
  }

  /** Measure of the pixels close to the marker's colour, or null if there are none. */
  private Float measure(Bitmap frame) {
    int w = frame.getWidth(), h = frame.getHeight();
    int[] pixels = new int[w * h];
    frame.getPixels(pixels, 0, w, 0, 0, w, h);
    double n = 0, sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
    for (int i = 0; i < pixels.length; i++) {
      int c = pixels[i];
      if (Math.abs(Color.red(c) - Color.red(markerColour)) + Math.abs(Color.green(c) - Color.green(markerColour))
          + Math.abs(Color.blue(c) - Color.blue(markerColour)) <= COLOUR_TOLERANCE) {
        int x = i % w, y = i / w;
        n++;
        sx += x;
        sy += y;
        sxx += x * x;
        syy += y * y;
        sxy += x * y;
      }
    }
    if (n == 0) {
      return null;
    }
    double cx = sx / n, cy = sy / n;
    if (direction == MatchCamDirectionMode.MATCHCAM_DIRECTION_X.swigValue()) {
      return (float) (cx / w);
    } else if (direction == MatchCamDirectionMode.MATCHCAM_DIRECTION_Y.swigValue()) {
      return (float) (1 - cy / h);
    } else if (direction == MatchCamDirectionMode.MATCHCAM_DIRECTION_Z.swigValue()) {
      return (float) Math.sqrt(n / (w * h));
    }
    double angle = 0.5 * Math.atan2(2 * (sxy / n - cx * cy), (sxx / n - cx * cx) - (syy / n - cy * cy));
    return (float) ((Math.toDegrees(-angle) + 90) / 180);
  }

  synchronized void drawDiagram(Bitmap bitmap) {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    RectF area = new RectF(w * 0.05f, h * 0.05f, w * 0.95f, h * 0.95f);
    if (background == null || background.getWidth() != w || background.getHeight() != h) {
      background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas bck = new Canvas(background);
      bck.drawColor(Color.WHITE);
      bck.drawRect(area, EngineMatchCurve.stroke(Color.LTGRAY, 1));
      if (target != null) {
        target.draw(bck, area, EngineMatchCurve.stroke(Color.BLUE, h / 80f + 1));
      }
    }
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(background, 0, 0, null);
    if (showHistory) {
      for (EngineMatchCurve.Score old : history) {
        drawSamples(canvas, area, old.samples, old.samples.size() - 1, EngineMatchCurve.stroke(Color.LTGRAY, h / 160f + 1));
      }
    }
    if (recording || history.isEmpty()) {
      drawSamples(canvas, area, samples, fps * target.durationSec, EngineMatchCurve.stroke(Color.RED, h / 100f + 1));
    } else {
      List<Float> last = history.get(0).samples;
      drawSamples(canvas, area, last, last.size() - 1, EngineMatchCurve.stroke(Color.RED, h / 100f + 1));
    }
    if (calibrated && measure != null) {
      Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
      dot.setColor(Color.RED);
      float x = recording ? area.left + area.width() * samples.size() / (float) (fps * target.durationSec) : area.left;
      canvas.drawCircle(x, EngineMatchCurve.y(area, scaled()), h / 40f + 2, dot);
    }
    if (showCam && lastFrame != null) {
      float height = cameraWidthOnDiagram * lastFrame.getHeight() / (float) lastFrame.getWidth();
      canvas.drawBitmap(lastFrame, null, new RectF(0, 0, cameraWidthOnDiagram, height), null);
    }
  }

  /** The values spread over the width as if it held steps + 1 of them. */
  private void drawSamples(Canvas canvas, RectF area, List<Float> values, double steps, Paint paint) {
    float step = (float) (area.width() / steps);
    for (int i = 1; i < values.size(); i++) {
      canvas.drawLine(area.left + step * (i - 1), EngineMatchCurve.y(area, values.get(i - 1)),
          area.left + step * i, EngineMatchCurve.y(area, values.get(i)), paint);
    }
  }
}
