package com.dorvatra.media;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Camera modes (width, height, fps), sorted by Sort() from the smallest picture up.
 */
public class PropCollection {
    private final List<int[]> props = new ArrayList<>();

    public void Add(int width, int height, int fps) {
        props.add(new int[] { width, height, fps });
    }

    public void Sort() {
        props.sort(Comparator.<int[]>comparingInt(p -> p[0] * p[1]).thenComparingInt(p -> p[2]));
    }
}
