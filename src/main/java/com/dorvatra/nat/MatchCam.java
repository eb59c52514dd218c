/*
 * Owns one native MatchCam object and forwards every call to wrJNI with its pointer. Mode enums go
 * across as their swigValue ints, callbacks as their native pointer plus the Java object, and
 * Bitmaps as they are. history and highscores each return a new owning MatchCamHighScores wrapper,
 * so every call gives a separate object that frees its own native list. It has no getCPtr, so no
 * other wrapper in this document passes a MatchCam to native code.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * The graph challenge engine: follows a marker in the camera frames and scores how well its
 * movement matched a target curve.
 */
public class MatchCam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Protected: outside callers use the no-argument constructor, which creates and owns a new
   * native object.
   */
  protected MatchCam(long cPtr, boolean cMemoryOwn) {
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
        wrJNI.delete_MatchCam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MatchCam() {
    this(wrJNI.new_MatchCam(), true);
  }

  public void set_show_cam(boolean set) {
    wrJNI.MatchCam_set_show_cam(swigCPtr, this, set);
  }

  public void set_camera_width_on_diagram(int width) {
    wrJNI.MatchCam_set_camera_width_on_diagram(swigCPtr, this, width);
  }

  public void set_direction_mode(MatchCamDirectionMode mode) {
    wrJNI.MatchCam_set_direction_mode(swigCPtr, this, mode.swigValue());
  }

  public void set_show_history(boolean set) {
    wrJNI.MatchCam_set_show_history(swigCPtr, this, set);
  }

  public void set_recognition_mode(MatchCamRecognitionMode mode) {
    wrJNI.MatchCam_set_recognition_mode(swigCPtr, this, mode.swigValue());
  }

  public void set_recording_fps(double fps) {
    wrJNI.MatchCam_set_recording_fps(swigCPtr, this, fps);
  }

  /**
   * A null cb is sent as pointer 0, through CallbackVoid.getCPtr.
   */
  public void set_auto_range_size_warning(CallbackVoid cb) {
    wrJNI.MatchCam_set_auto_range_size_warning(swigCPtr, this, CallbackVoid.getCPtr(cb), cb);
  }

  public void set_calibration_ended(CallbackVoid cb) {
    wrJNI.MatchCam_set_calibration_ended(swigCPtr, this, CallbackVoid.getCPtr(cb), cb);
  }

  public void load_target_curve_from_dummy() {
    wrJNI.MatchCam_load_target_curve_from_dummy(swigCPtr, this);
  }

  public boolean load_target_curve_from_file(String path) {
    return wrJNI.MatchCam_load_target_curve_from_file(swigCPtr, this, path);
  }

  public boolean can_start_recording() {
    return wrJNI.MatchCam_can_start_recording(swigCPtr, this);
  }

  public void set_user_name(String name) {
    wrJNI.MatchCam_set_user_name(swigCPtr, this, name);
  }

  public void start_recording() {
    wrJNI.MatchCam_start_recording(swigCPtr, this);
  }

  public void stop_recording_and_calibrating(boolean byUser) {
    wrJNI.MatchCam_stop_recording_and_calibrating(swigCPtr, this, byUser);
  }

  /**
   * The frame Bitmap goes straight to native code, with no size or config check on this side.
   */
  public void analyze_camera_image(Bitmap frame) {
    wrJNI.MatchCam_analyze_camera_image(swigCPtr, this, frame);
  }

  public void draw_diagram(Bitmap bitmap) {
    wrJNI.MatchCam_draw_diagram(swigCPtr, this, bitmap);
  }

  public boolean is_recording() {
    return wrJNI.MatchCam_is_recording(swigCPtr, this);
  }

  /**
   * Each call makes a new owning wrapper, so delete it when done or leave it to finalize.
   */
  public MatchCamHighScores history() {
    return new MatchCamHighScores(wrJNI.MatchCam_history(swigCPtr, this), true);
  }

  public void click_on_camera_image(int x, int y) {
    wrJNI.MatchCam_click_on_camera_image(swigCPtr, this, x, y);
  }

  public void invalidate_bck() {
    wrJNI.MatchCam_invalidate_bck(swigCPtr, this);
  }

  public MatchCamHighScores highscores() {
    return new MatchCamHighScores(wrJNI.MatchCam_highscores(swigCPtr, this), true);
  }

  /**
   * All three arguments are passed unchanged; this side does not check that a matching score
   * exists.
   */
  public void delete_score(String curvePath, String name, int score) {
    wrJNI.MatchCam_delete_score(swigCPtr, this, curvePath, name, score);
  }

  public boolean auto_range_size() {
    return wrJNI.MatchCam_auto_range_size(swigCPtr, this);
  }
}
