/*
 * Subclass of WtkTable for a native logger object. It is created through wrJNI.new_WtkLogger,
 * passes the pointer and ownership to WtkTable's constructor, and keeps its own copy of the
 * pointer for the logger calls. Detectors are added by three new_detector_ methods and read back
 * by index through get_value, get_min and get_max, while set_min and set_max take an int and no
 * index. Recording is switched by start_recording and stop_recording, and dia_get draws into a
 * caller's Bitmap.
 */
package com.dorvatra.nat;

/**
 * Logger table of the engine: reads the values of up to three detectors (digital display, radial
 * gauge, liquid column) placed on the background and records them into a diagram.
 */
public class WtkLogger extends WtkTable {
  private transient long swigCPtr;

  /**
   * Package-private, so outside com.dorvatra.nat a WtkLogger is made only by the public
   * constructor.
   */
  WtkLogger(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public WtkLogger() {
    this(wrJNI.new_WtkLogger(), true);
  }

  public int get_detector_count() {
    return wrJNI.WtkLogger_get_detector_count(swigCPtr, this);
  }

  public int get_current_detector() {
    return wrJNI.WtkLogger_get_current_detector(swigCPtr, this);
  }

  public double get_value(int i) {
    return wrJNI.WtkLogger_get_value(swigCPtr, this, i);
  }

  public double get_min(int i) {
    return wrJNI.WtkLogger_get_min(swigCPtr, this, i);
  }

  public double get_max(int i) {
    return wrJNI.WtkLogger_get_max(swigCPtr, this, i);
  }

  public void set_min(int value) {
    wrJNI.WtkLogger_set_min(swigCPtr, this, value);
  }

  public void set_max(int value) {
    wrJNI.WtkLogger_set_max(swigCPtr, this, value);
  }

  public void new_detector_digi() {
    wrJNI.WtkLogger_new_detector_digi(swigCPtr, this);
  }

  public void new_detector_analog() {
    wrJNI.WtkLogger_new_detector_analog(swigCPtr, this);
  }

  public void new_detector_thermo() {
    wrJNI.WtkLogger_new_detector_thermo(swigCPtr, this);
  }

  public void delete_target(int i) {
    wrJNI.WtkLogger_delete_target(swigCPtr, this, i);
  }

  public void clear_targets() {
    wrJNI.WtkLogger_clear_targets(swigCPtr, this);
  }

  public void start_recording() {
    wrJNI.WtkLogger_start_recording(swigCPtr, this);
  }

  public void stop_recording() {
    wrJNI.WtkLogger_stop_recording(swigCPtr, this);
  }

  /**
   * min, max and value are passed as floats, though the getters return doubles.
   */
  public void set_data(int i, float min, float max, float value, boolean fromVideo) {
    wrJNI.WtkLogger_set_data(swigCPtr, this, i, min, max, value, fromVideo);
  }

  public void dia_get(android.graphics.Bitmap bitmap) {
    wrJNI.WtkLogger_dia_get(swigCPtr, this, bitmap);
  }

  public void set_dia_density(int density) {
    wrJNI.WtkLogger_set_dia_density(swigCPtr, this, density);
  }
}
