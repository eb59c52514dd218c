/*
 * Enum-like class whose four constants get swigValue 0 to 3 in declaration order, Z first and
 * ROTATION last; MatchCam.set_direction_mode sends that int.
 */
package com.dorvatra.nat;

public final class MatchCamDirectionMode {
  public final static MatchCamDirectionMode MATCHCAM_DIRECTION_Z = new MatchCamDirectionMode("MATCHCAM_DIRECTION_Z");
  public final static MatchCamDirectionMode MATCHCAM_DIRECTION_X = new MatchCamDirectionMode("MATCHCAM_DIRECTION_X");
  public final static MatchCamDirectionMode MATCHCAM_DIRECTION_Y = new MatchCamDirectionMode("MATCHCAM_DIRECTION_Y");
  public final static MatchCamDirectionMode MATCHCAM_DIRECTION_ROTATION = new MatchCamDirectionMode("MATCHCAM_DIRECTION_ROTATION");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  private MatchCamDirectionMode(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Static fields initialize in text order, so the constants are built before this = 0 runs, and
   * the reset leaves their values unchanged.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
