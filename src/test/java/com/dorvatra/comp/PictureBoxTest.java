package com.dorvatra.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The picture box as the diagram screens use it: touches and pinches reach its event handler on the
 * drawing thread, and every redraw asked for is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBoxTest {
    private final PictureBox picbox = new PictureBox(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        picbox.stopAndJoinDrawingThread();
    }

    /** Dispatches a touch with one pointer per x, y pair, the pointer ids counting from 0. */
    public static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesAndAPinchReachTheHandlerWithScalingOn() throws InterruptedException {
        List<PictureBox.Event> handled = new CopyOnWriteArrayList<>();
        picbox.setEventHandler(handled::add);
        picbox.startDrawingThread("test-draw-thread");

        touch(picbox, MotionEvent.ACTION_DOWN, 500, 500);
        touch(picbox, MotionEvent.ACTION_UP, 500, 500);
        // fingers 100 px apart, then 300 and 450: the pinch grows 1.5 times in its last step
        touch(picbox, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picbox, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(picbox, MotionEvent.ACTION_MOVE, 100, 100, 400, 100);
        touch(picbox, MotionEvent.ACTION_MOVE, 100, 100, 550, 100);
        for (int i = 0; i < 200 && handled.stream().noneMatch(e -> e.dscale > 1); i++) {
            Thread.sleep(10);
        }

        // a tap gives down, move, move and up
        assertEquals(PictureBox.EventType.TOUCH_DOWN, handled.get(0).type);
        assertEquals(PictureBox.EventType.TOUCH_UP, handled.get(3).type);
        assertTrue(handled.stream().anyMatch(e -> e.type == PictureBox.EventType.SCALE && e.dscale == 1.5));
    }

    @Test
    public void aRedrawAskedForWhileTheThreadDrawsIsDrawnAfterIt() throws InterruptedException {
        AtomicInteger passes = new AtomicInteger();
        AtomicBoolean drawing = new AtomicBoolean(true);
        picbox.setOnCreateBitmapListener((width, height, state) -> {
            // the first pass keeps the thread busy (not waiting) until the test lets it go
            int pass = passes.incrementAndGet();
            while (pass == 1 && drawing.get()) {
                Thread.onSpinWait();
            }
            return null;
        });
        picbox.startDrawingThread("test-draw-thread");
        while (picbox.getDrawingThread().getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        picbox.invalidate();
        while (passes.get() == 0) {
            Thread.sleep(1);
        }

        Thread asker = new Thread(picbox::invalidate);
        asker.start();
        while (asker.getState() == Thread.State.NEW || asker.getState() == Thread.State.RUNNABLE) {
            Thread.sleep(1);
        }
        drawing.set(false);
        asker.join();
        for (int i = 0; i < 100 && passes.get() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, passes.get());
    }
}
