/*
 * A SurfaceView that shows a bitmap from its own drawing thread, scaled to fit the view. UI-side
 * calls queue touch, pinch and runnable events in a concurrent queue and mark the view dirty under
 * a shared lock. The drawing thread wakes, drains the queue into an EventHandler, asks a
 * CreateBitmapListener for a bitmap at the pass quality and draws it to the surface. With
 * DELAYED_NICE quality each UGLY pass schedules a NICE pass about one average draw interval later.
 * invalidate has no effect until startDrawingThread runs, and stopAndJoinDrawingThread ends the
 * thread.
 */
package com.dorvatra.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvatra.Globals;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PictureBox extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * When false, the pinch detector is bypassed and no SCALE events are produced.
     */
    public boolean enableScale = true;
    private SurfaceHolder mSurfaceHolder;
    private Bitmap mBitmap;
    private DrawingThread mDrawingThread;
    private Paint paint = new Paint();
    private boolean mEnabled = true;
    /**
     * Time in ms at which a scheduled NICE pass is due; meaningful only while delayState is WAIT.
     */
    private long niceTime = 0;
    private long lastDrawTime = 0;
    /**
     * Running estimate in ms of the gap between draws, kept between 30 and 1000; it sets how far
     * off the delayed NICE pass is.
     */
    private long averageTimeBetweenDrawings = 100;
    /**
     * dirtyState holds the latest request from invalidate or invalidateNice, delayState marks a
     * scheduled NICE pass, and drawingState is the quality of the pass being drawn.
     */
    private volatile DirtyState dirtyState = DirtyState.NONE;
    private volatile DelayState delayState = DelayState.NONE;
    private volatile DrawingState drawingState = DrawingState.NONE;
    private Quality quality = Quality.UGLY;
    private Condition condition;
    /**
     * Held by the drawing thread through each whole pass, so code that takes it waits out any pass
     * in progress.
     */
    public ReentrantLock renderLock;
    private CreateBitmapListener onCreateBitmapListener;
    private ConcurrentLinkedQueue<Event> events;
    private EventHandler eventHandler;
    private ScaleGestureDetector scaleDetector;

    // for copy bitmap
    private Buffer mBitmapCopyBuffer;

    public PictureBox(Context context) {
        this(context, null);
    }

    public PictureBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fair, so threads waiting on the lock get it in arrival order.
        this.renderLock = new ReentrantLock(true);
        this.events = new ConcurrentLinkedQueue<Event>();

        if (!isInEditMode()) {
            mSurfaceHolder = this.getHolder();
            mSurfaceHolder.addCallback(this);
            condition = renderLock.newCondition();
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                    Event e = new Event();
                    e.type = EventType.SCALE;
                    // The factor is the change since the previous onScale, so a handler multiplies
                    // successive values, e.g. 1.1 then 1.1 gives 1.21.
                    e.dscale = scaleGestureDetector.getScaleFactor();
                    addEvent(e);
                    invalidate();
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

                }
            });
        }
    }

    public void setOnCreateBitmapListener(CreateBitmapListener e) {
        this.onCreateBitmapListener = e;
    }

    private void addEvent(Event e) {
        this.events.add(e);
    }

    public void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    /**
     * Runnables run directly on the drawing thread; other events go to the handler, or are dropped
     * when none is set.
     */
    private void onHandleEvent(Event event) {
        if (event.type == EventType.RUNNABLE) {

            event.runnable.run();
        } else if (this.eventHandler != null) {
            this.eventHandler.onHandle(event);
        }
    }

    private void addTouchEvent(EventType type, int count, int index, int x1, int y1, int x2, int y2) {
        Event e = new Event();
        e.type = type;
        e.count = count;
        e.index = index;
        e.x1 = x1;
        e.y1 = y1;
        e.x2 = x2;
        e.y2 = y2;
        addEvent(e);
    }

    /**
     * The runnable runs on the drawing thread, in queue order with touch events, during the next
     * pass with the view enabled; no pass is requested here.
     */
    public void runOnThread(Runnable runnable) {
        Event e = new Event();
        e.type = EventType.RUNNABLE;
        e.runnable = runnable;
        addEvent(e);
    }

    public Thread getDrawingThread() {
        return mDrawingThread;
    }

    @Override
    public void setEnabled(boolean b) {
        mEnabled = b;
    }

    /**
     * The listener's result replaces mBitmap on every enabled pass, so this image stays on screen
     * only while no CreateBitmapListener is set or the view is disabled.
     */
    public synchronized void setImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.invalidate();
    }

    public synchronized Bitmap getImage() {
        return mBitmap;
    }

    public void copyImage(Bitmap bitmap) {

        // The existing bitmap is reused when the size allows. The destination is always ARGB_8888,
        // so the source must give at least as many bytes as the destination reads. It is replaced
        // under the render lock, so the drawing thread never draws a recycled bitmap.
        if (Globals.isNeedRecreateBitmap(this.mBitmap, bitmap.getWidth(), bitmap.getHeight())) {
            renderLock.lock();
            if (this.mBitmap != null) this.mBitmap.recycle();
            this.mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            renderLock.unlock();
        }

         // Copy Original bitmap.
        if (mBitmapCopyBuffer == null || mBitmapCopyBuffer.capacity() != bitmap.getByteCount()) {
            mBitmapCopyBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        }
        // copyPixelsToBuffer advances the position, so the buffer is rewound before the copy and
        // again before it is read back.
        mBitmapCopyBuffer.rewind();
        bitmap.copyPixelsToBuffer(mBitmapCopyBuffer);

        mBitmapCopyBuffer.rewind();
        mBitmap.copyPixelsFromBuffer(mBitmapCopyBuffer);

        this.invalidate();
    }

    @Override
    public void invalidate() {
        // Before startDrawingThread or after stopAndJoinDrawingThread, requests are not recorded.
        if (mDrawingThread == null) return;

        // The request is marked under the lock. A parked thread wakes at the signal, and a busy
        // thread draws one more pass once it has finished the current one.
        if (mDrawingThread.isAlive()) {
            try {
                // If the lock is not obtained within 5 seconds, or the wait is interrupted, the
                // request is not recorded.
                if (renderLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
                    dirtyState = DirtyState.UGLY;
                    condition.signal();
                    renderLock.unlock();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests a NICE pass directly; whichever of invalidate or invalidateNice runs last before
     * the thread reads dirtyState decides the quality.
     */
    public void invalidateNice() {
        if (mDrawingThread == null) return;

        if (mDrawingThread.isAlive()) {
            try {
                if (renderLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
                    dirtyState = DirtyState.NICE;
                    condition.signal();
                    renderLock.unlock();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Requests a pass once the surface exists so the current image appears without waiting for
        // another change.
        invalidate();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * A second call while a thread exists does nothing; mRunning is set before start so the loop
     * runs from its first check.
     */
    public void startDrawingThread(String name) {
        if (mDrawingThread != null) return;

        mDrawingThread = new DrawingThread();
        mDrawingThread.setName(name);
        mDrawingThread.mRunning = true;
        mDrawingThread.start();
    }

    public void stopAndJoinDrawingThread() {
        if (mDrawingThread == null) return;

        // The interrupt ends a condition wait or the 16 ms sleep, clearing mRunning stops the loop
        // between those points, and nulling the field after the join lets the thread be started
        // again.
        mDrawingThread.interrupt();
        mDrawingThread.mRunning = false;


        try {
            mDrawingThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mDrawingThread = null;
    }

    private Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    /**
     * Offset of the fitted image inside the view, with no tolerance on aspect; e.g. view 1000x500
     * and bitmap 400x400 gives ratio 1.25, width 500 and offset (250, 0). Needs a bitmap in place.
     */
    public Point getCanvasOffset() {
        Point offset;

        if (((double) getWidth() / getHeight()) < ((double) mBitmap.getWidth() / mBitmap.getHeight())) {
            double ratio = (double) getWidth() / (double) mBitmap.getWidth();
            int h = (int) ((double) mBitmap.getHeight() * ratio);
            offset = new Point(0, (getHeight() - h) / 2);
        } else {
            double ratio = (double) getHeight() / (double) mBitmap.getHeight();
            int w = (int) ((double) mBitmap.getWidth() * ratio);
            offset = new Point((getWidth() - w) / 2, 0);
        }

        return offset;
    }

    /**
     * Bitmap size over view size, e.g. 400 over 1000 gives 0.4; these ratios ignore letterboxing.
     */
    public float getBitmapCanvasRatioX() {
        return (float) mBitmap.getWidth() / (float) getWidth();
    }

    public float getBitmapCanvasRatioY() {
        return (float) mBitmap.getHeight() / (float) getHeight();
    }

    public int getBitmapWidth() {
        return mBitmap.getWidth();
    }

    public int getBitmapHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector takes every event, but keeps only those of a pinch in progress.
        if (enableScale && scaleDetector.onTouchEvent(ev) && scaleDetector.isInProgress()) {
            return true;
        }

        // Only pointers 0 and 1 are reported; x2 and y2 are 0 with a single pointer, and index is
        // the id of the pointer that caused the action.
        int count = ev.getPointerCount();
        int index = ev.getPointerId(ev.getActionIndex());
        int action = ev.getActionMasked();

        int x1 = (int) ev.getX(0);
        int y1 = (int) ev.getY(0);
        int x2 = count > 1 ? (int) ev.getX(1) : 0;
        int y2 = count > 1 ? (int) ev.getY(1) : 0;
        switch (action) {
            // A MOVE follows each DOWN so the handler gets a position at once.
            case MotionEvent.ACTION_DOWN: {
                addTouchEvent(EventType.TOUCH_DOWN, count, index, x1, y1, x2, y2);
                addTouchEvent(EventType.TOUCH_MOVE, count, index, x1, y1, x2, y2);
                break;
            }
            // A final MOVE precedes UP only when fewer than two pointers remain on the event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                if (count < 2) addTouchEvent(EventType.TOUCH_MOVE, count, index, x1, y1, x2, y2);
                addTouchEvent(EventType.TOUCH_UP, count, index, x1, y1, x2, y2);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                addTouchEvent(EventType.TOUCH_DOWN, count, index, x1, y1, x2, y2);
                addTouchEvent(EventType.TOUCH_MOVE, count, index, x1, y1, x2, y2);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                addTouchEvent(EventType.TOUCH_MOVE, count, index, x1, y1, x2, y2);
                break;
            }
        }
        // Every action, even one that queues nothing such as cancel, requests a pass.
        invalidate();

        return true;
    }

    public void drawRectangle(Bitmap bmp) {
        if (bmp == null) return;

        // Draws straight into bmp, which must be mutable for Canvas to accept it.
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(255, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        // The 3 px inset is half the 6 px stroke, so the stroke stays inside the bitmap.
        canvas.drawRect(3, 3, bmp.getWidth() - 3, bmp.getHeight() - 3, paint);
    }

    /**
     * DirtyState is a pending request, DelayState marks a scheduled NICE pass, and DrawingState is
     * the quality handed to the listener.
     */
    public enum DirtyState {NONE, UGLY, NICE}

    protected static enum DelayState {NONE, WAIT}

    public enum DrawingState {NONE, UGLY, NICE}

    /**
     * DELAYED_NICE schedules a NICE pass after each UGLY one; UGLY, the default, does not.
     */
    public enum Quality {DELAYED_NICE, UGLY}

    public enum EventType {TOUCH_DOWN, TOUCH_MOVE, TOUCH_UP, SCALE, RUNNABLE}

    /**
     * Called on the drawing thread with renderLock held; the boolean result is not used here.
     */
    public static interface EventHandler {
        boolean onHandle(Event event);
    }

    /**
     * Called on the drawing thread on each enabled pass with the view size and pass quality; its
     * result replaces the displayed bitmap, and null means nothing is drawn.
     */
    public static interface CreateBitmapListener {
        Bitmap onCreateBitmap(int width, int height, DrawingState state);
    }

    /**
     * Touch fields are set for TOUCH events, dscale for SCALE, runnable for RUNNABLE.
     */
    public class Event {
        public EventType type;
        public int count;
        public int index;
        public int x1, y1, x2, y2;

        double dscale;
        Runnable runnable;
    }

    /**
     * Loops waiting for requests, drawing a pass under renderLock, then sleeping 16 ms, which
     * keeps passes to about 60 per second at most.
     */
    class DrawingThread extends Thread {
        volatile boolean mRunning;

        @Override
        public void run() {
            while (mRunning) {
                // The lock is held from the wait through drawing; await releases it while parked.
                renderLock.lock();

                try {
                    waitForConditionSignal();
                } catch (InterruptedException e1) {
                    renderLock.unlock();
                    break;
                }

                // NONE means the wait ended with nothing to draw, such as after the timed wait for
                // a NICE pass.
                if (drawingState == DrawingState.NONE) {
                    renderLock.unlock();

                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        break;
                    }

                    continue;
                }

                // While disabled, events stay queued and the listener is not called, but the
                // existing bitmap is still drawn.
                if (mEnabled) {
                    while (events.size() > 0) {
                        Event e = events.poll();
                        onHandleEvent(e);
                    }

                    if (onCreateBitmapListener != null) {
                        mBitmap = onCreateBitmapListener.onCreateBitmap(getWidth(), getHeight(), drawingState);
                    }
                }

                if (mBitmap != null && mSurfaceHolder != null) {
                    Canvas canvas = mSurfaceHolder.lockCanvas();
                    if (canvas != null) {
                        double rAspectCanvas = (double) getWidth() / getHeight();
                        double rAspectbitmap = (double) mBitmap.getWidth() / mBitmap.getHeight();

                        // letterbox when the aspect ratios differ noticeably
                        boolean drawBackground = false;
                        // Within 0.1 of aspect the bitmap is stretched over the whole view; beyond
                        // it, e.g. view 1000x500 and bitmap 400x400, the height fits, width
                        // becomes 500 and dx1 is 250 over a dark grey fill.
                        if (Math.abs(rAspectCanvas - rAspectbitmap) > 0.1) drawBackground = true;

                        int dx1 = 0, dx2 = getWidth(), dy1 = 0, dy2 = getHeight();
                        if (drawBackground) {
                            if (rAspectCanvas < rAspectbitmap) {
                                dx2 = getWidth();
                                double ratio = (double) dx2 / (double) mBitmap.getWidth();
                                dy2 = (int) (mBitmap.getHeight() * ratio);
                                dy1 = (getHeight() - dy2) / 2;
                            } else {
                                dy2 = getHeight();
                                double ratio = (double) dy2 / (double) mBitmap.getHeight();
                                dx2 = (int) (mBitmap.getWidth() * ratio);
                                dx1 = (getWidth() - dx2) / 2;
                            }
                            canvas.drawARGB(255, 40, 40, 40);
                        }

                        // dx2 and dy2 are the scaled width and height, not end coordinates, hence
                        // the sums.
                        canvas.drawBitmap(mBitmap,
                                new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                                new Rect(dx1, dy1, dx1 + dx2, dy1 + dy2), paint);

                        // E.g. with an average of 100, a 120 ms gap raises it to 105 and an 80 ms
                        // gap lowers it to 95.
                        long currentTimeDraw = System.currentTimeMillis();
                        if ((currentTimeDraw - lastDrawTime) > averageTimeBetweenDrawings)
                            averageTimeBetweenDrawings += 5;
                        else
                            averageTimeBetweenDrawings -= 5;
                        averageTimeBetweenDrawings = Math.max(30, averageTimeBetweenDrawings);
                        averageTimeBetweenDrawings = Math.min(1000, averageTimeBetweenDrawings);
                        lastDrawTime = currentTimeDraw;

                        if (mSurfaceHolder != null) {
                            mSurfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

                renderLock.unlock();

                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        /**
         * Sets drawingState for the coming pass from dirtyState and any scheduled NICE pass,
         * waiting on the condition when there is nothing to do; must be called with renderLock
         * held.
         */
        void waitForConditionSignal() throws InterruptedException {
            drawingState = DrawingState.NONE;

            // A scheduled NICE pass skips the untimed wait so its timing can be checked below.
            if (delayState != DelayState.WAIT &&
                    dirtyState == DirtyState.NONE)
                condition.await();

            switch (dirtyState) {
                case UGLY:
                    drawingState = DrawingState.UGLY;
                    // E.g. an average of 100 schedules the NICE pass 150 ms from now.
                    if (getQuality() == Quality.DELAYED_NICE) {
                        niceTime = System.currentTimeMillis() +
                                averageTimeBetweenDrawings + 50;
                        delayState = DelayState.WAIT;
                    }
                    break;
                case NICE:
                    drawingState = DrawingState.NICE;
                    break;
            }

            // The request is consumed here so the next call waits unless another arrives.
            dirtyState = DirtyState.NONE;

            switch (delayState) {
                case WAIT:
                    long currentTime = System.currentTimeMillis();
                    long timeToWait = niceTime - currentTime;
                    // Once the due time passes, this pass becomes the NICE one and the schedule is
                    // cleared.
                    if (timeToWait <= 0) {
                        Log.d("picturebox", "nice");
                        delayState = DelayState.NONE;
                        drawingState = DrawingState.NICE;
                    } else {
                        // With nothing to draw, a NICE request is left in dirtyState and the
                        // thread waits up to the remaining time; the pass after that draws NICE
                        // unless an invalidate replaces the request first.
                        if (drawingState == DrawingState.NONE) {
                            dirtyState = DirtyState.NICE;
                            condition.await(timeToWait, TimeUnit.MILLISECONDS);
                        }
                    }
                    break;
            }
        }
    }
}
