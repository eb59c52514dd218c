/*
 * Wraps a native list of LanguageInfo entries and reads it by size and index through wrJNI.
 */
package com.dorvatra.nat;

public class LanguageInfoCollection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LanguageInfoCollection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LanguageInfoCollection obj) {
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
        wrJNI.delete_LanguageInfoCollection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return wrJNI.LanguageInfoCollection_size(swigCPtr, this);
  }

  /**
   * The entry is wrapped with cMemoryOwn false, so deleting it leaves the native entry alone. Note
   * that size returns a long while get takes an int.
   */
  public LanguageInfo get(int i) {
    return new LanguageInfo(wrJNI.LanguageInfoCollection_get(swigCPtr, this, i), false);
  }
}
