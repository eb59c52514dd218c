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
}
