/*
 * Enum-like class with TRANSPARENT as 0 and BLUE as 1, passed to Pathfinder2 as those ints.
 */
package com.dorvatra.nat;

public final class PathfinderDrawModes {
  public final static PathfinderDrawModes TRANSPARENT = new PathfinderDrawModes("TRANSPARENT");
  public final static PathfinderDrawModes BLUE = new PathfinderDrawModes("BLUE");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * For example, 1 hits the fast path because swigValues[1] is BLUE with value 1, while 5 fails
   * the bounds test, the scan finds nothing and the method throws.
   */
  public static PathfinderDrawModes swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + PathfinderDrawModes.class + " with value " + swigValue);
  }

  private PathfinderDrawModes(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * This line must stay below the constants; placed above them, the array would be filled while
   * they are still null.
   */
  private static PathfinderDrawModes[] swigValues = { TRANSPARENT, BLUE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
