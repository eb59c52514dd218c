/*
 * Public int start and end bounds, both initialised to -1.
 */
package eu.weldador.labcamera.utils;

public class Range {
    public int start = -1;
    public int end = -1;

    public Range(){}
}
