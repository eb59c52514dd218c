package com.dorvatra.comp;

import java.util.Comparator;

/**
 * Orders preview fps ranges {min, max} ascending by max, then by min.
 */
public class FpsRangeComparator implements Comparator<int[]> {
    @Override
    public int compare(int[] a, int[] b) {
        return a[1] != b[1] ? Integer.compare(a[1], b[1]) : Integer.compare(a[0], b[0]);
    }
}
