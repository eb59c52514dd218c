/*
 * Owns a native object that takes frames through process, draws into a frame with paint, switches
 * recording on and off and saves to a file, all through wrJNI. Draw modes cross as their swigValue
 * ints, TRANSPARENT as 0 and BLUE as 1. set_transparent_color takes separate r, g and b ints, and
 * this side does not check their range.
 */
package com.dorvatra.nat;

/**
 * Marks the paths of moving things: the places where frames change, summed while recording.
 */
public class Pathfinder2 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Pathfinder2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Pathfinder2 obj) {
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
        wrJNI.delete_Pathfinder2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Pathfinder2() {
    this(wrJNI.new_Pathfinder2(), true);
  }

  public void set_transparent_color(int r, int g, int b) {
    wrJNI.Pathfinder2_set_transparent_color(swigCPtr, this, r, g, b);
  }

  public void set_mode(PathfinderDrawModes mode) {
    wrJNI.Pathfinder2_set_mode(swigCPtr, this, mode.swigValue());
  }

  /**
   * threshold and diffSize are passed unchanged, so native code decides which values are valid.
   */
  public void process(android.graphics.Bitmap frame, int threshold, int diffSize) {
    wrJNI.Pathfinder2_process(swigCPtr, this, frame, threshold, diffSize);
  }

  public void paint(android.graphics.Bitmap frame) {
    wrJNI.Pathfinder2_paint(swigCPtr, this, frame);
  }

  public void start_recording() {
    wrJNI.Pathfinder2_start_recording(swigCPtr, this);
  }

  public void stop_recording() {
    wrJNI.Pathfinder2_stop_recording(swigCPtr, this);
  }

  public boolean is_recording() {
    return wrJNI.Pathfinder2_is_recording(swigCPtr, this);
  }

  /**
   * Returns the native boolean; the mode here is given per call, apart from the one stored by
   * set_mode.
   */
  public boolean save_to_file(String path, PathfinderDrawModes mode) {
    return wrJNI.Pathfinder2_save_to_file(swigCPtr, this, path, mode.swigValue());
  }
}
