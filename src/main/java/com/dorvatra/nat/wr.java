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

  public static void kin_clear() {
    wrJNI.kin_clear();
  }

  public static void kin_set_options(boolean arg0, boolean arg1, float arg2, boolean arg3, boolean arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9) {
    wrJNI.kin_set_options(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }
}
