package com.dorvatra.nat;

public final class WtkMicDrawType {
  public final static WtkMicDrawType MDT_MOVE = new WtkMicDrawType("MDT_MOVE");
  public final static WtkMicDrawType MDT_LINE = new WtkMicDrawType("MDT_LINE");
  public final static WtkMicDrawType MDT_AREA = new WtkMicDrawType("MDT_AREA");
  public final static WtkMicDrawType MDT_ANGLE = new WtkMicDrawType("MDT_ANGLE");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static WtkMicDrawType swigToEnum(int swigValue) {
    // Fast path when the value is its own array index, which holds for all four constants;
    // otherwise the scan runs, and a value such as 7 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + WtkMicDrawType.class + " with value " + swigValue);
  }

  private WtkMicDrawType(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private static WtkMicDrawType[] swigValues = { MDT_MOVE, MDT_LINE, MDT_AREA, MDT_ANGLE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
