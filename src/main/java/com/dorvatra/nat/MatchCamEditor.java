/*
 * Owns a native editor and forwards a curve, three pointer events and drawing to wrJNI. A caller
 * sets a curve with set_curve, feeds mouse_down, mouse_move and mouse_up as int x and y, and calls
 * draw_to with a Bitmap to see the result.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * Draws a MatchCamCurve with its control points and lets the mouse drag them.
 */
public class MatchCamEditor {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MatchCamEditor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_MatchCamEditor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MatchCamEditor() {
    this(wrJNI.new_MatchCamEditor(), true);
  }

  /**
   * Only the curve's pointer crosses to native code, and the Java MatchCamCurve keeps its own
   * ownership flag and still frees its native object.
   */
  public void set_curve(MatchCamCurve curve) {
    wrJNI.MatchCamEditor_set_curve(swigCPtr, this, MatchCamCurve.getCPtr(curve), curve);
  }

  public void mouse_move(int x, int y) {
    wrJNI.MatchCamEditor_mouse_move(swigCPtr, this, x, y);
  }

  public void mouse_down(int x, int y) {
    wrJNI.MatchCamEditor_mouse_down(swigCPtr, this, x, y);
  }

  public void mouse_up(int x, int y) {
    wrJNI.MatchCamEditor_mouse_up(swigCPtr, this, x, y);
  }

  public void draw_to(Bitmap bitmap) {
    wrJNI.MatchCamEditor_draw_to(swigCPtr, this, bitmap);
  }
}
