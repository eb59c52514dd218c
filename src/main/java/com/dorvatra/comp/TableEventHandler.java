package com.dorvatra.comp;

import com.dorvatra.nat.WtkTable;

/**
 * Hands a PictureBox's touches to the engine table with the given id: one finger pans it, two
 * fingers zoom it by the change of their distance, and a pinch scales it.
 */
public class TableEventHandler implements PictureBox.EventHandler {
    private final WtkTable mTable;
    private double mPinchDistance, mPinchZoom;

    public TableEventHandler(int tableId) {
        mTable = new WtkTable(tableId);
    }

    @Override
    public boolean onHandle(PictureBox.Event event) {
        switch (event.type) {
            case TOUCH_DOWN:
                if (event.count > 1) {
                    mPinchDistance = Math.hypot(event.x2 - event.x1, event.y2 - event.y1);
                    mPinchZoom = mTable.get_zoom();
                } else {
                    mTable.mouse_down(event.x1, event.y1);
                }
                break;
            case TOUCH_MOVE:
                if (event.count > 1) {
                    if (mPinchDistance > 0) {
                        mTable.zoom(mPinchZoom * Math.hypot(event.x2 - event.x1, event.y2 - event.y1) / mPinchDistance);
                    }
                } else {
                    mTable.mouse_move(event.x1, event.y1);
                }
                break;
            case TOUCH_UP:
                if (event.count > 1) {
                    // the finger left down goes on panning from where it is
                    mPinchDistance = 0;
                    mTable.mouse_down(event.index == 0 ? event.x2 : event.x1, event.index == 0 ? event.y2 : event.y1);
                } else {
                    mTable.mouse_up(event.x1, event.y1);
                }
                break;
            case SCALE:
                mTable.zoom(mTable.get_zoom() * event.dscale);
                break;
        }
        return true;
    }
}
