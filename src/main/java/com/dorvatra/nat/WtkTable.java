/*
 * Java proxy for a native table object held as the handle swigCPtr; every public method forwards
 * that handle, plus this, to a matching wrJNI call. The public constructors create a native object
 * and own it. The package constructor wraps an existing handle with whatever ownership it is
 * given. An owned object is released once in delete, which finalize also calls. snapshot adds a
 * one-shot background hand-over before drawing into a caller's bitmap.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

public class WtkTable {
  private Bitmap bck, displayedBck;
  /**
   * A background waiting in bck is sent to native code at most once: it moves to displayedBck, bck
   * is cleared, and set_bck runs before drawing. The result is true whatever draw_to reports.
   */
  public boolean snapshot(Bitmap b) {
    if (bck != null) {
      displayedBck = bck;
      bck = null;
      set_bck(displayedBck);
    }
    draw_to(b);
    return true;
  }

  private transient long swigCPtr;
  transient boolean swigCMemOwn;
  /**
   * A null table maps to handle 0, so it can be passed to native calls that take an optional
   * table.
   */
  protected static long getCPtr(WtkTable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  WtkTable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  @Override
  protected void finalize() {
    delete();
  }
  /**
   * Synchronized so an explicit call and the finalizer cannot both delete. Ownership is cleared
   * before the native delete, and the handle is zeroed even for non-owning wrappers, so a repeat
   * call does nothing.
   */
  synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_WtkTable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Both public constructors pass ownership true, so the native object created here is deleted
   * when this proxy is deleted or finalized.
   */
  public WtkTable(WtkType type) {
    this(wrJNI.new_WtkTable__SWIG_0(type.swigValue()), true);
  }
    public WtkTable(int id) {
    this(wrJNI.new_WtkTable__SWIG_1(id), true);
  }

  public void set_size(int width, int height) {
    wrJNI.WtkTable_set_size(swigCPtr, this, width, height);
  }

  public void set_visible_size(int width, int height) {
    wrJNI.WtkTable_set_visible_size(swigCPtr, this, width, height);
  }

  public void set_bck(android.graphics.Bitmap bck) {
    wrJNI.WtkTable_set_bck(swigCPtr, this, bck);
  }

  public void set_antialiasing(boolean set) {
    wrJNI.WtkTable_set_antialiasing(swigCPtr, this, set);
  }

  public void set_focus(boolean set) {
    wrJNI.WtkTable_set_focus(swigCPtr, this, set);
  }

  public void zoom(double factor) {
    wrJNI.WtkTable_zoom(swigCPtr, this, factor);
  }

  public void zoom_delta(double delta) {
    wrJNI.WtkTable_zoom_delta(swigCPtr, this, delta);
  }

  public void max_zoom() {
    wrJNI.WtkTable_max_zoom(swigCPtr, this);
  }

  public double get_zoom() {
    return wrJNI.WtkTable_get_zoom(swigCPtr, this);
  }

  public boolean draw_to(android.graphics.Bitmap bitmap) {
    return wrJNI.WtkTable_draw_to(swigCPtr, this, bitmap);
  }

  public void mouse_down(int x, int y) {
    wrJNI.WtkTable_mouse_down(swigCPtr, this, x, y);
  }

  public void mouse_up(int x, int y) {
    wrJNI.WtkTable_mouse_up(swigCPtr, this, x, y);
  }

  public void mouse_move(int x, int y) {
    wrJNI.WtkTable_mouse_move(swigCPtr, this, x, y);
  }

  /**
   * The action enum is sent as its numeric swigValue; the other six ints are passed through
   * unchanged.
   */
  public void mouse_pointers(wm action, int px1, int py1, int px2, int py2, int md, int mu) {
    wrJNI.WtkTable_mouse_pointers(swigCPtr, this, action.swigValue(), px1, py1, px2, py2, md, mu);
  }

  public void mouse_double_click() {
    wrJNI.WtkTable_mouse_double_click(swigCPtr, this);
  }

  /**
   * Sends both the callback's native handle (0 when cb is null) and the Java object itself to the
   * native side.
   */
  public void add_cb_invalidate(CallbackVoid cb) {
    wrJNI.WtkTable_add_cb_invalidate(swigCPtr, this, CallbackVoid.getCPtr(cb), cb);
  }

  public void invalidate() {
    wrJNI.WtkTable_invalidate(swigCPtr, this);
  }

  public int id() {
    return wrJNI.WtkTable_id(swigCPtr, this);
  }

  public void set_panning(boolean set) {
    wrJNI.WtkTable_set_panning(swigCPtr, this, set);
  }

  public void set_picture_quality(WtkPictureQuality q) {
    wrJNI.WtkTable_set_picture_quality(swigCPtr, this, q.swigValue());
  }

  public void test_window() {
    wrJNI.WtkTable_test_window(swigCPtr, this);
  }

  CallbackVoid inv;
}
