/*
 * Typesafe enumeration of engine command and key codes, numbered in declaration order as MIC_INIT
 * 0, IMAGE_RESOURCE 1 and MIC_GET_CALIB_VALUE 2. wr.global, wr.android_image and wr.get_double
 * send these ints, and swigToEnum maps an int back or throws when no constant has it.
 */
package com.dorvatra.nat;

public final class wm {
  public final static wm MIC_INIT = new wm("MIC_INIT");
  public final static wm IMAGE_RESOURCE = new wm("IMAGE_RESOURCE");
  public final static wm MIC_GET_CALIB_VALUE = new wm("MIC_GET_CALIB_VALUE");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static wm swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + wm.class + " with value " + swigValue);
  }

  private wm(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private static wm[] swigValues = { MIC_INIT, IMAGE_RESOURCE, MIC_GET_CALIB_VALUE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
