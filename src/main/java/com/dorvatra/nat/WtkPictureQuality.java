/*
 * Typesafe enumeration of picture qualities, numbered by the private constructor in declaration
 * order: LOW 0, NORMAL 1, HIGH 2. wr's set_quality methods send these ints, and swigToEnum maps an
 * int back.
 */
package com.dorvatra.nat;

public final class WtkPictureQuality {
  public final static WtkPictureQuality WTKPQ_LOW = new WtkPictureQuality("WTKPQ_LOW");
  public final static WtkPictureQuality WTKPQ_NORMAL = new WtkPictureQuality("WTKPQ_NORMAL");
  public final static WtkPictureQuality WTKPQ_HIGH = new WtkPictureQuality("WTKPQ_HIGH");

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static WtkPictureQuality swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + WtkPictureQuality.class + " with value " + swigValue);
  }

  private WtkPictureQuality(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private static WtkPictureQuality[] swigValues = { WTKPQ_LOW, WTKPQ_NORMAL, WTKPQ_HIGH };
  /**
   * The constants are built before this initializer runs, so the counter starts at its default 0
   * while they are constructed. Setting it to 0 here afterwards changes nothing, as no further
   * instances are made.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
