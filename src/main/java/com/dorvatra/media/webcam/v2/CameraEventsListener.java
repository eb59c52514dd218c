/*
 * Receives each camera frame, decoded into a Bitmap, from a wrapper.
 */
package com.dorvatra.media.webcam.v2;

import android.graphics.Bitmap;

public interface CameraEventsListener {
    void onCapture(Bitmap image);
}
