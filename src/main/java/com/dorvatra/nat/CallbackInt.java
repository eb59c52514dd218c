package com.dorvatra.nat;

/**
 * Called by the engine with an int (the microscope: the index of a deleted measurement); subclasses override run().
 */
public class CallbackInt {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CallbackInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallbackInt obj) {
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
        wrJNI.delete_CallbackInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CallbackInt() {
    this(wrJNI.new_CallbackInt(), true);
  }

  public void run(int value) {
  }
}
