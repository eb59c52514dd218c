/*
 * Stand-in for libwtk's curve editor behind MatchCamEditor, which can't be had. It draws the curve
 * over time with a handle on each point; a press near a handle picks it, and the moves that follow
 * drag its value up or down (the points stay evenly spread over the duration).
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

class EngineMatchEditor {
  private static final float MARGIN = 12, GRAB = 16;
  EngineMatchCurve curve;
  private int dragged = -1;
  private RectF area = new RectF(MARGIN, MARGIN, 320 - MARGIN, 240 - MARGIN);

  private float pointX(int i) {
    return area.left + area.width() * i / Math.max(1, curve.values.size() - 1);
  }

  void mouseDown(int x, int y) {
    dragged = -1;
    if (curve == null) {
      return;
    }
    float best = GRAB;
    for (int i = 0; i < curve.values.size(); i++) {
      float d = (float) Math.hypot(x - pointX(i), y - EngineMatchCurve.y(area, curve.values.get(i)));
      if (d <= best) {
        best = d;
        dragged = i;
      }
    }
  }

  void mouseMove(int x, int y) {
    if (curve != null && dragged >= 0 && dragged < curve.values.size()) {
      curve.values.set(dragged, Math.max(0, Math.min(1, (area.bottom - y) / area.height())));
    }
  }

  void mouseUp(int x, int y) {
    mouseMove(x, y);
    dragged = -1;
  }

  void drawTo(Bitmap bitmap) {
    area = new RectF(MARGIN, MARGIN, bitmap.getWidth() - MARGIN, bitmap.getHeight() - MARGIN);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    canvas.drawRect(area, EngineMatchCurve.stroke(Color.LTGRAY, 1));
    if (curve == null) {
      return;
    }
    curve.draw(canvas, area, EngineMatchCurve.stroke(Color.BLUE, 3));
    Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
    for (int i = 0; i < curve.values.size(); i++) {
      handle.setColor(i == dragged ? Color.RED : Color.DKGRAY);
      canvas.drawCircle(pointX(i), EngineMatchCurve.y(area, curve.values.get(i)), 6, handle);
    }
  }
}
