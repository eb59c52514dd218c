/*
 * Java side of a native callback object: the public constructor asks wrJNI for a new native object
 * and owns it, and run() is empty here, so subclasses override it.
 */
package com.dorvatra.nat;

/**
 * Base of the callbacks that the engine calls; subclasses override run().
 */
public class CallbackVoid {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CallbackVoid(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallbackVoid obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing swigCPtr makes any later delete, including the one from finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_CallbackVoid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CallbackVoid() {
    this(wrJNI.new_CallbackVoid(), true);
  }

  public void run() {
  }
}
