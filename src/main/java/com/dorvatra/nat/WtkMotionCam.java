/*
 * Java handle on a native motion detector, held as a raw pointer that this wrapper may or may not
 * own. init, set_factor, capture, get_limit_exc and the mouse events pass that pointer to wrJNI.
 * delete frees the native object only when it is owned, and finalize calls delete as a fallback.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * Motion detector of the engine: compares each camera frame with the one before.
 */
public class WtkMotionCam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WtkMotionCam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  protected static long getCPtr(WtkMotionCam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native delete and the pointer is then zeroed, so a
   * second call, or finalize after it, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_WtkMotionCam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public WtkMotionCam() {
    this(wrJNI.new_WtkMotionCam(), true);
  }

  public void init(int width, int height) {
    wrJNI.WtkMotionCam_init(swigCPtr, this, width, height);
  }

  public void set_factor(int factor) {
    wrJNI.WtkMotionCam_set_factor(swigCPtr, this, factor);
  }

  public void capture(Bitmap in, Bitmap out, float alpha, int threshold) {
    wrJNI.WtkMotionCam_capture(swigCPtr, this, in, out, alpha, threshold);
  }

  public int get_limit_exc() {
    return wrJNI.WtkMotionCam_get_limit_exc(swigCPtr, this);
  }

  public void mouse_down(int x, int y) {
    wrJNI.WtkMotionCam_mouse_down(swigCPtr, this, x, y);
  }

  public void mouse_move(int x, int y) {
    wrJNI.WtkMotionCam_mouse_move(swigCPtr, this, x, y);
  }

  public void mouse_up(int x, int y) {
    wrJNI.WtkMotionCam_mouse_up(swigCPtr, this, x, y);
  }
}
