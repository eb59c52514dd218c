/*
 * Holds a pointer to a native string list and only releases it; unlike the other wrappers in this
 * document, its delete goes through wr_txJNI rather than wrJNI.
 */
package com.dorvatra.nat;

public class StringCollection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StringCollection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringCollection obj) {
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
        wr_txJNI.delete_StringCollection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
