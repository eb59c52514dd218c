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
}
