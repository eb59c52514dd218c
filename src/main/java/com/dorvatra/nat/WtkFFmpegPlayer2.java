/*
 * Owns one native player object and forwards every call to wrJNI with its pointer; besides that
 * pointer and the ownership flag, it keeps no state of its own. open passes the output type as its
 * swigValue int. get_next_frame hands the caller's Bitmap to native code and reports through the
 * native boolean. Positions come back in milliseconds as doubles from current_pos_ms, while seeks
 * take a long millisecond value or an int frame index.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

/**
 * Video file reader of the engine with its own play clock: opens paused, decodes frames into
 * Bitmaps, seeks.
 */
public class WtkFFmpegPlayer2 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WtkFFmpegPlayer2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WtkFFmpegPlayer2 obj) {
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
        wrJNI.delete_WtkFFmpegPlayer2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public WtkFFmpegPlayer2() {
    this(wrJNI.new_WtkFFmpegPlayer2(), true);
  }

  /**
   * video and audio are separate flags passed unchanged, and the result is the native boolean.
   */
  public boolean open(String fileName, boolean video, boolean audio, FFmpegInputTypes outputType) {
    return wrJNI.WtkFFmpegPlayer2_open(swigCPtr, this, fileName, video, audio, outputType.swigValue());
  }

  public void close() {
    wrJNI.WtkFFmpegPlayer2_close(swigCPtr, this);
  }

  public boolean opened() {
    return wrJNI.WtkFFmpegPlayer2_opened(swigCPtr, this);
  }

  public int width() {
    return wrJNI.WtkFFmpegPlayer2_width(swigCPtr, this);
  }

  public int height() {
    return wrJNI.WtkFFmpegPlayer2_height(swigCPtr, this);
  }

  public double fps() {
    return wrJNI.WtkFFmpegPlayer2_fps(swigCPtr, this);
  }

  public double duration() {
    return wrJNI.WtkFFmpegPlayer2_duration(swigCPtr, this);
  }

  public boolean paused() {
    return wrJNI.WtkFFmpegPlayer2_paused(swigCPtr, this);
  }

  public void pause() {
    wrJNI.WtkFFmpegPlayer2_pause(swigCPtr, this);
  }

  public void resume() {
    wrJNI.WtkFFmpegPlayer2_resume(swigCPtr, this);
  }

  /**
   * Takes a long, while current_pos_ms returns a double.
   */
  public void seek_to_ms(long ms) {
    wrJNI.WtkFFmpegPlayer2_seek_to_ms(swigCPtr, this, ms);
  }

  /**
   * Seeks by an int frame index; native code decides how an index maps to time.
   */
  public void seek_to_frame(int frame) {
    wrJNI.WtkFFmpegPlayer2_seek_to_frame(swigCPtr, this, frame);
  }

  public void seek_backward_one_frame() {
    wrJNI.WtkFFmpegPlayer2_seek_backward_one_frame(swigCPtr, this);
  }

  public boolean seeking() {
    return wrJNI.WtkFFmpegPlayer2_seeking(swigCPtr, this);
  }

  public double current_pos_ms() {
    return wrJNI.WtkFFmpegPlayer2_current_pos_ms(swigCPtr, this);
  }

  public boolean has_new_frame() {
    return wrJNI.WtkFFmpegPlayer2_has_new_frame(swigCPtr, this);
  }

  /**
   * The caller supplies and keeps the Bitmap; this method creates none.
   */
  public boolean get_next_frame(Bitmap frame) {
    return wrJNI.WtkFFmpegPlayer2_get_next_frame(swigCPtr, this, frame);
  }

  public boolean video_ended() {
    return wrJNI.WtkFFmpegPlayer2_video_ended(swigCPtr, this);
  }
}
