/*
 * Java handle on the native measuring table. Every method passes the native pointer and this
 * object to the matching wrJNI call, so the native object must still exist when they run. The
 * pointer and the ownership flag go to WtkTable, so freeing the native object is left to that
 * class.
 */
package com.dorvatra.nat;

/**
 * The engine's measuring table: distances, areas and angles drawn on the picture, with a unit
 * calibration.
 */
public class WtkMicroscope extends WtkTable {
  private transient long swigCPtr;

  WtkMicroscope(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    // Kept here as well, since the calls below read this class's own private copy of the pointer.
    swigCPtr = cPtr;
  }

  public WtkMicroscope() {
    this(wrJNI.new_WtkMicroscope(), true);
  }

  public void ResetVariable() {
    wrJNI.WtkMicroscope_ResetVariable(swigCPtr, this);
  }

  public void resetModifiedVariable() {
    wrJNI.WtkMicroscope_resetModifiedVariable(swigCPtr, this);
  }

  public void add_cb_mesaurementCreated(CallbackCreatedMeasurement cb) {
    // Sends both the callback's native pointer and the Java callback object itself.
    wrJNI.WtkMicroscope_add_cb_mesaurementCreated(swigCPtr, this, CallbackCreatedMeasurement.getCPtr(cb), cb);
  }

  public void add_cb_measurementDeleted(CallbackInt cb) {
    wrJNI.WtkMicroscope_add_cb_measurementDeleted(swigCPtr, this, CallbackInt.getCPtr(cb), cb);
  }

  public void SetDrawType(WtkMicDrawType type) {
    // The mode goes over as its ordinal, e.g. MDT_AREA as 2.
    wrJNI.WtkMicroscope_SetDrawType(swigCPtr, this, type.swigValue());
  }

  public void Undo() {
    wrJNI.WtkMicroscope_Undo(swigCPtr, this);
  }

  public void deleteMeasurementItem(int index) {
    wrJNI.WtkMicroscope_deleteMeasurementItem(swigCPtr, this, index);
  }

  public void CalibrateStart() {
    wrJNI.WtkMicroscope_CalibrateStart(swigCPtr, this);
  }

  public void CalibrateFinish() {
    wrJNI.WtkMicroscope_CalibrateFinish(swigCPtr, this);
  }

  public void SetUnitText(String text) {
    wrJNI.WtkMicroscope_SetUnitText(swigCPtr, this, text);
  }

  public void SetUnitValue(double value) {
    wrJNI.WtkMicroscope_SetUnitValue(swigCPtr, this, value);
  }

  public void getImageMeasurementsTemplate(android.graphics.Bitmap bitmap) {
    wrJNI.WtkMicroscope_getImageMeasurementsTemplate(swigCPtr, this, bitmap);
  }
}
