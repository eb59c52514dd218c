package com.dorvatra.nat;

/**
 * Called by the engine with the type and text of a measurement it created; subclasses override run().
 */
public class CallbackCreatedMeasurement {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CallbackCreatedMeasurement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallbackCreatedMeasurement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_CallbackCreatedMeasurement(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CallbackCreatedMeasurement() {
    this(wrJNI.new_CallbackCreatedMeasurement(), true);
  }

  public void run(int type, String item) {
  }
}
