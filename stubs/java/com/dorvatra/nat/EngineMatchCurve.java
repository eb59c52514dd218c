/*
 * Stand-in for libwtk's graph challenge curve behind MatchCamCurve, which can't be had. A curve is
 * a row of values (0..1) spread evenly over its duration, joined by lines that the smoothness bends
 * into S-shaped arcs levelling off at each point. Its .mch file is plain text of its own: "mch 1",
 * then "duration <s>", "smooth <0..1>", "points <n> <v1> .. <vn>" and one "score <points> <name>"
 * line per high score, best first.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class EngineMatchCurve {
  /** A result: the player, the points and, for the history, the recorded values. */
  static class Score {
    final String name;
    final int score;
    final List<Float> samples;

    Score(String name, int score, List<Float> samples) {
      this.name = name;
      this.score = score;
      this.samples = samples;
    }
  }

  final List<Float> values = new ArrayList<>();
  double smooth = 0.2;
  double durationSec = 5;
  final List<Score> scores = new ArrayList<>();

  /** Value at time t (0..1 of the duration). */
  float valueAt(double t) {
    if (values.isEmpty()) {
      return 0.5f;
    }
    double pos = Math.max(0, Math.min(1, t)) * (values.size() - 1);
    int i = Math.min((int) pos, Math.max(0, values.size() - 2));
    double u = pos - i;
    u += smooth * (u * u * (3 - 2 * u) - u);
    float a = values.get(i), b = values.get(Math.min(i + 1, values.size() - 1));
    return (float) (a + (b - a) * u);
  }

  /** Adds a point, keeping the shape: the values are taken again from the curve at n+1 places. */
  void incCount() {
    int n = values.size() + 1;
    List<Float> next = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      next.add(valueAt(n == 1 ? 0 : i / (double) (n - 1)));
    }
    values.clear();
    values.addAll(next);
  }

  void decCount() {
    if (values.size() > 2) {
      values.remove(values.size() - 1);
    }
  }

  /** Keeps the best first; an equal score goes after the earlier ones. */
  void addScore(Score score) {
    int i = 0;
    while (i < scores.size() && scores.get(i).score >= score.score) {
      i++;
    }
    scores.add(i, score);
  }

  void removeScore(String name, int score) {
    for (Score s : scores) {
      if (s.name.equals(name) && s.score == score) {
        scores.remove(s);
        return;
      }
    }
  }

  boolean save(String path) {
    try (Writer out = new FileWriter(path)) {
      StringBuilder text = new StringBuilder("mch 1\n");
      text.append(String.format(Locale.ROOT, "duration %s\nsmooth %s\npoints %d", durationSec, smooth, values.size()));
      for (float v : values) {
        text.append(' ').append(v);
      }
      text.append('\n');
      for (Score s : scores) {
        text.append("score ").append(s.score).append(' ').append(s.name).append('\n');
      }
      out.write(text.toString());
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  boolean load(String path) {
    EngineMatchCurve read = new EngineMatchCurve();
    try (BufferedReader in = new BufferedReader(new FileReader(path))) {
      if (!"mch 1".equals(in.readLine())) {
        return false;
      }
      for (String line; (line = in.readLine()) != null; ) {
        String[] word = line.split(" ", 3);
        if (word[0].equals("duration")) {
          read.durationSec = Double.parseDouble(word[1]);
        } else if (word[0].equals("smooth")) {
          read.smooth = Double.parseDouble(word[1]);
        } else if (word[0].equals("points")) {
          String[] v = line.split(" ");
          for (int i = 2; i < v.length; i++) {
            read.values.add(Float.parseFloat(v[i]));
          }
        } else if (word[0].equals("score")) {
          read.scores.add(new Score(word.length > 2 ? word[2] : "", Integer.parseInt(word[1]), null));
        }
      }
    } catch (IOException | RuntimeException e) {
      return false;
    }
    if (read.values.size() < 2) {
      return false;
    }
    values.clear();
    values.addAll(read.values);
    smooth = read.smooth;
    durationSec = read.durationSec;
    scores.clear();
    scores.addAll(read.scores);
    return true;
  }

  /** Value 0 at the bottom of r, 1 at the top. */
  static float y(RectF r, float value) {
    return r.bottom - value * r.height();
  }

  void draw(Canvas canvas, RectF r, Paint paint) {
    Path path = new Path();
    for (int i = 0; i <= 100; i++) {
      float x = r.left + r.width() * i / 100, y = y(r, valueAt(i / 100.0));
      if (i == 0) {
        path.moveTo(x, y);
      } else {
        path.lineTo(x, y);
      }
    }
    canvas.drawPath(path, paint);
  }

  static Paint stroke(int color, float width) {
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setColor(color);
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(width);
    return p;
  }

  void drawThumbnail(Bitmap bitmap) {
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    float m = bitmap.getWidth() / 10f;
    draw(canvas, new RectF(m, m, bitmap.getWidth() - m, bitmap.getHeight() - m), stroke(Color.BLUE, m / 3));
  }
}
