/*
 * Enum-like class with one constant, RGBA, whose swigValue is the int that the FFmpeg player and
 * recorder open calls send to native code.
 */
package com.dorvatra.nat;

public final class FFmpegInputTypes {
  public final static FFmpegInputTypes RGBA = new FFmpegInputTypes("RGBA");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot at swigValue first, then scans, then throws; for example, 0 gives RGBA
   * and 1 throws IllegalArgumentException.
   */
  public static FFmpegInputTypes swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FFmpegInputTypes.class + " with value " + swigValue);
  }

  private FFmpegInputTypes(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private static FFmpegInputTypes[] swigValues = { RGBA };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
