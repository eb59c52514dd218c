/*
 * Enum-like class with a single constant, MATCHCAM_RECOGNITION_MARKER, whose swigValue is 0;
 * MatchCam.set_recognition_mode sends that int.
 */
package com.dorvatra.nat;

public final class MatchCamRecognitionMode {
  public final static MatchCamRecognitionMode MATCHCAM_RECOGNITION_MARKER = new MatchCamRecognitionMode("MATCHCAM_RECOGNITION_MARKER");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  private MatchCamRecognitionMode(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
