package eu.weldador.labcamera.utils;

/**
 * Where a quick-guide hint's arrow points, i.e. on which side of the hint its target lies.
 */
public enum QuickGuideArrowDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
