/*
 * Owns a native curve object and forwards loading, saving, thumbnail drawing, a counter and two
 * numeric settings to wrJNI. load_from_file and save return the native boolean unchanged. getCPtr
 * is how MatchCamEditor.set_curve passes this curve's pointer to the editor.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * A target curve of the graph challenge: control points over time, smoothness, duration and the
 * curve's high scores, kept in a .mch file.
 */
public class MatchCamCurve {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MatchCamCurve(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null curve reaches the editor as pointer 0.
   */
  protected static long getCPtr(MatchCamCurve obj) {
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
        wrJNI.delete_MatchCamCurve(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MatchCamCurve() {
    this(wrJNI.new_MatchCamCurve(), true);
  }

  public boolean load_from_file(String path) {
    return wrJNI.MatchCamCurve_load_from_file(swigCPtr, this, path);
  }

  public boolean save(String path) {
    return wrJNI.MatchCamCurve_save(swigCPtr, this, path);
  }

  /**
   * Draws into the caller's Bitmap on the native side; this side does not check the Bitmap's size.
   */
  public void draw_thumbnail(Bitmap bitmap) {
    wrJNI.MatchCamCurve_draw_thumbnail(swigCPtr, this, bitmap);
  }

  public void inc_count() {
    wrJNI.MatchCamCurve_inc_count(swigCPtr, this);
  }

  public void dec_count() {
    wrJNI.MatchCamCurve_dec_count(swigCPtr, this);
  }

  public void set_smooth(double smooth) {
    wrJNI.MatchCamCurve_set_smooth(swigCPtr, this, smooth);
  }

  public double smooth() {
    return wrJNI.MatchCamCurve_smooth(swigCPtr, this);
  }

  public void set_duration_sec(double sec) {
    wrJNI.MatchCamCurve_set_duration_sec(swigCPtr, this, sec);
  }

  public double duration_sec() {
    return wrJNI.MatchCamCurve_duration_sec(swigCPtr, this);
  }
}
