/*
 * Static bridge to the native engine's global functions. Every method forwards its arguments to
 * the wrJNI function of the same name and returns that function's result unchanged. The class
 * keeps no Java state of its own, and enum arguments are sent as their ordinals.
 */
package com.dorvatra.nat;

/**
 * The engine's global functions.
 */
public class wr {
  public static int global(wm cmd) {
    // Sends the command's ordinal, e.g. MIC_GET_CALIB_VALUE as 2, and returns the engine's int as
    // is.
    return wrJNI.global(cmd.swigValue());
  }

  public static void kin_set_mode(int mode) {
    wrJNI.kin_set_mode(mode);
  }

  public static void kin_set_dia_density(int density) {
    wrJNI.kin_set_dia_density(density);
  }

  public static int kin_get_targets_count() {
    return wrJNI.kin_get_targets_count();
  }

  public static void kin_get_targets_data(int[] data) {
    // Java passes arrays by reference, so the engine can fill data in place; the method itself
    // returns nothing.
    wrJNI.kin_get_targets_data(data);
  }

  public static boolean kin_get_target_changed() {
    return wrJNI.kin_get_target_changed();
  }

  public static void kin_click(int x, int y, boolean arg2) {
    wrJNI.kin_click(x, y, arg2);
  }

  public static void kin_delete_target(int id) {
    wrJNI.kin_delete_target(id);
  }

  public static void kin_set_visible_dia(int target, int distance, int velocity, int acceleration, int x, int y) {
    wrJNI.kin_set_visible_dia(target, distance, velocity, acceleration, x, y);
  }

  public static void kin_set_msec_between_video_frames(int msec) {
    wrJNI.kin_set_msec_between_video_frames(msec);
  }

  public static void kin_invalidate_bck() {
    wrJNI.kin_invalidate_bck();
  }

  public static void kin_start_recording() {
    wrJNI.kin_start_recording();
  }

  public static void kin_stop_recording() {
    wrJNI.kin_stop_recording();
  }

  public static void kin_capture(android.graphics.Bitmap frame, int bpp, int video) {
    wrJNI.kin_capture(frame, bpp, video);
  }

  public static void kin_dia_get2(android.graphics.Bitmap out, int bpp, boolean arg2) {
    wrJNI.kin_dia_get2(out, bpp, arg2);
  }

  public static void kin_set_unit_str(String unit) {
    wrJNI.kin_set_unit_str(unit);
  }

  public static void kin_set_unit_per_px(double unitPerPx) {
    wrJNI.kin_set_unit_per_px(unitPerPx);
  }

  public static long kin_get_recorded_storage() {
    // Returns a long, the same type kin_dia_init takes as its storage argument.
    return wrJNI.kin_get_recorded_storage();
  }

  public static void kin_dia_init(long storage) {
    wrJNI.kin_dia_init(storage);
  }

  public static int kin_dia_get_index() {
    return wrJNI.kin_dia_get_index();
  }

  public static void kin_dia_gensmoothlines(int level) {
    wrJNI.kin_dia_gensmoothlines(level);
  }

  public static void kin_dia_set_smoothlines(int level) {
    wrJNI.kin_dia_set_smoothlines(level);
  }

  public static void kin_dia_set_added_lines_count(int count) {
    wrJNI.kin_dia_set_added_lines_count(count);
  }

  public static void kin_dia_set_visible_dia(int target, int distance, int velocity, int acceleration, int x, int y) {
    wrJNI.kin_dia_set_visible_dia(target, distance, velocity, acceleration, x, y);
  }

  public static void kin_dia_set_quality(WtkPictureQuality quality) {
    // Quality is sent as its ordinal, LOW 0, NORMAL 1 or HIGH 2; log_dia_set_quality uses the same
    // mapping.
    wrJNI.kin_dia_set_quality(quality.swigValue());
  }

  public static void kin_dia_redraw(android.graphics.Bitmap out, int bpp) {
    wrJNI.kin_dia_redraw(out, bpp);
  }

  public static int kin_dia_init_csv() {
    return wrJNI.kin_dia_init_csv();
  }

  public static String kin_dia_get_csv2() {
    return wrJNI.kin_dia_get_csv2();
  }

  public static void android_image(int index, wm type, android.graphics.Bitmap bmp) {
    // type goes as its wm ordinal, e.g. IMAGE_RESOURCE as 1.
    wrJNI.android_image(index, type.swigValue(), bmp);
  }

  public static void get_autoCropSize(android.graphics.Bitmap b, int[] top, int[] left, int[] bottom, int[] right) {
    // Each of the four arrays is passed by reference, so the engine can write a value into each.
    wrJNI.get_autoCropSize(b, top, left, bottom, right);
  }

  public static void get_double(int id, wm key, int index, double[] value) {
    // key goes as its wm ordinal, and value is an array so that the engine can write into it.
    wrJNI.get_double(id, key.swigValue(), index, value);
  }

  public static void kin_clear() {
    wrJNI.kin_clear();
  }

  public static void kin_set_options(boolean arg0, boolean arg1, float arg2, boolean arg3, boolean arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9) {
    // The ten arguments are forwarded in order with no checking, so their positions must match
    // what the engine expects.
    wrJNI.kin_set_options(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }

  public static int log_dia_get_targets_count() {
    return wrJNI.log_dia_get_targets_count();
  }

  public static void log_dia_smoothlines(int level) {
    wrJNI.log_dia_smoothlines(level);
  }

  public static void log_dia_set_smoothline(int level) {
    wrJNI.log_dia_set_smoothline(level);
  }

  public static void log_dia_set_added_lines_count(int count) {
    wrJNI.log_dia_set_added_lines_count(count);
  }

  public static void log_dia_set_quality(WtkPictureQuality q) {
    wrJNI.log_dia_set_quality(q.swigValue());
  }

  public static void log_dia_redraw(android.graphics.Bitmap bitmap) {
    wrJNI.log_dia_redraw(bitmap);
  }

  public static int log_dia_init_csv() {
    return wrJNI.log_dia_init_csv();
  }

  public static String log_dia_get_csv2() {
    return wrJNI.log_dia_get_csv2();
  }
}
