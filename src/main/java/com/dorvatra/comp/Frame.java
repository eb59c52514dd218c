/*
 * A view that fills its whole bounds with an opaque grey, antialiased rounded rectangle whose
 * corner radius starts at 10 and can be changed through setRadius.
 */
package com.dorvatra.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class Frame extends View {

    private final RectF viewRect;
    private final Paint paint;
    private int radius;

    public Frame(Context context) {
        super(context);

        paint = new Paint();
        viewRect = new RectF();
        radius = 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first so each draw starts from default paint settings before the colour and
        // antialiasing are applied.
        paint.reset();

        paint.setARGB(255, 100, 100, 100);
        paint.setAntiAlias(true);
        viewRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(viewRect, radius, radius, paint);
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
