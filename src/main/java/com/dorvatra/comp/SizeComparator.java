package com.dorvatra.comp;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes ascending by width, then by height.
 */
@SuppressWarnings("deprecation")
public class SizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return a.width != b.width ? Integer.compare(a.width, b.width) : Integer.compare(a.height, b.height);
    }
}
