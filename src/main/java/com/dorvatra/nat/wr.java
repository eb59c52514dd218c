package com.dorvatra.nat;

/**
 * The engine's global functions.
 */
public class wr {
  public static int global(wm cmd) {
    return wrJNI.global(cmd.swigValue());
  }

  public static void android_image(int index, wm type, android.graphics.Bitmap bmp) {
    wrJNI.android_image(index, type.swigValue(), bmp);
  }

  public static void get_autoCropSize(android.graphics.Bitmap b, int[] top, int[] left, int[] bottom, int[] right) {
    wrJNI.get_autoCropSize(b, top, left, bottom, right);
  }

  public static void get_double(int id, wm key, int index, double[] value) {
    wrJNI.get_double(id, key.swigValue(), index, value);
  }

  public static void kin_clear() {
    wrJNI.kin_clear();
  }

  public static void kin_set_options(boolean arg0, boolean arg1, float arg2, boolean arg3, boolean arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9) {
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
