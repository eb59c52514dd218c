/*
 * Java handle on a native colour converter. Colorspaces gives each space an ordinal (NV21 0, RGBA
 * 1, YV12 2), and set_convert_function sends the source and destination ordinals to the engine.
 * Either convert overload passes the source bytes, a Bitmap or byte-array destination and the flip
 * flags, and returns the engine's boolean. delete frees the native object at most once, and only
 * when this wrapper owns it.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * Native colour-space converter for camera frames. set_convert_function picks the conversion that
 * convert then runs.
 */
public class WtkYuv {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WtkYuv(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native delete and the pointer is zeroed, so repeated calls and
   * the finalizer do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_WtkYuv(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public WtkYuv() {
    this(wrJNI.new_WtkYuv(), true);
  }

  public void set_convert_function(WtkYuv.Colorspaces src, WtkYuv.Colorspaces dst) {
    wrJNI.WtkYuv_set_convert_function(swigCPtr, this, src.swigValue(), dst.swigValue());
  }

  public boolean convert(byte[] src, Bitmap dst, boolean flipLeftRight, boolean flipUpDown) {
    return wrJNI.WtkYuv_convert__SWIG_0(swigCPtr, this, src, dst, flipLeftRight, flipUpDown);
  }

  /**
   * The byte-array form takes width and height as arguments, which the Bitmap form does not.
   */
  public boolean convert(byte[] src, byte[] dst, int width, int height, boolean flipLeftRight, boolean flipUpDown) {
    return wrJNI.WtkYuv_convert__SWIG_1(swigCPtr, this, src, dst, width, height, flipLeftRight, flipUpDown);
  }

  public final static class Colorspaces {
    public final static Colorspaces NV21 = new Colorspaces("NV21");
    public final static Colorspaces RGBA = new Colorspaces("RGBA");
    public final static Colorspaces YV12 = new Colorspaces("YV12");

    public final int swigValue() {
      return swigValue;
    }

    @Override
    public String toString() {
      return swigName;
    }

    /**
     * Numbered by a counter in declaration order. Unlike the top-level enumerations, this one has
     * no lookup from int back to constant.
     */
    private Colorspaces(String swigName) {
      this.swigName = swigName;
      swigValue = swigNext++;
    }

    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }
}
