/*
 * Owns a native recorder. open takes the file name, frame size, fps, the input type as its
 * swigValue int, the bit rate and an audio flag; add_frame passes each Bitmap to native code, and
 * close ends the file. Each result is the native return value, unchanged.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * Video file writer of the engine: frames go in as Bitmaps, an MP4 comes out.
 */
public class WtkFFmpegRecorder2 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WtkFFmpegRecorder2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WtkFFmpegRecorder2 obj) {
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
        wrJNI.delete_WtkFFmpegRecorder2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public WtkFFmpegRecorder2() {
    this(wrJNI.new_WtkFFmpegRecorder2(), true);
  }

  /**
   * fps is a float here, while the player reports fps as a double.
   */
  public boolean open(String fileName, int width, int height, float fps, FFmpegInputTypes inputType, int bitRate, boolean withAudio) {
    return wrJNI.WtkFFmpegRecorder2_open(swigCPtr, this, fileName, width, height, fps, inputType.swigValue(), bitRate, withAudio);
  }

  public boolean add_frame(Bitmap frame) {
    return wrJNI.WtkFFmpegRecorder2_add_frame(swigCPtr, this, frame);
  }

  /**
   * Queried from native code on each call; no value is cached on the Java side.
   */
  public double current_video_length() {
    return wrJNI.WtkFFmpegRecorder2_current_video_length(swigCPtr, this);
  }

  public void close() {
    wrJNI.WtkFFmpegRecorder2_close(swigCPtr, this);
  }
}
