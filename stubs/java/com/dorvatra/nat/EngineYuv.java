/*
 * Stand-in for libwtk's YUV converter behind WtkYuv, which can't be had. It converts NV21 camera
 * frames (a Y plane, then V,U pairs for each 2x2 block) to RGBA in a Bitmap, by the usual BT.601
 * YUV to RGB formula, or to YV12 bytes (Y, then V, then U planes), flipped left-right and up-down
 * when asked.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;
import android.graphics.Color;

class EngineYuv {
  int src, dst;

  boolean convert(byte[] nv21, Bitmap bitmap, boolean flipLeftRight, boolean flipUpDown) {
    if (src != WtkYuv.Colorspaces.NV21.swigValue() || dst != WtkYuv.Colorspaces.RGBA.swigValue()) {
      return false;
    }
    int width = bitmap.getWidth(), height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int vu = width * height + y / 2 * width + x / 2 * 2;
        int c = 298 * ((nv21[y * width + x] & 0xff) - 16) + 128;
        int d = (nv21[vu + 1] & 0xff) - 128;
        int e = (nv21[vu] & 0xff) - 128;
        pixels[index(x, y, width, height, flipLeftRight, flipUpDown)] =
            Color.rgb(clamp(c + 409 * e), clamp(c - 100 * d - 208 * e), clamp(c + 516 * d));
      }
    }
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return true;
  }

  boolean convert(byte[] nv21, byte[] yv12, int width, int height, boolean flipLeftRight, boolean flipUpDown) {
    if (src != WtkYuv.Colorspaces.NV21.swigValue() || dst != WtkYuv.Colorspaces.YV12.swigValue()) {
      return false;
    }
    int ySize = width * height, chromaWidth = width / 2, chromaHeight = height / 2;
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        yv12[index(x, y, width, height, flipLeftRight, flipUpDown)] = nv21[y * width + x];
      }
    }
    for (int y = 0; y < chromaHeight; y++) {
      for (int x = 0; x < chromaWidth; x++) {
        int i = ySize + index(x, y, chromaWidth, chromaHeight, flipLeftRight, flipUpDown);
        yv12[i] = nv21[ySize + y * width + x * 2];
        yv12[i + chromaWidth * chromaHeight] = nv21[ySize + y * width + x * 2 + 1];
      }
    }
    return true;
  }

  private static int index(int x, int y, int width, int height, boolean flipLeftRight, boolean flipUpDown) {
    return (flipUpDown ? height - 1 - y : y) * width + (flipLeftRight ? width - 1 - x : x);
  }

  private static int clamp(int value) {
    return Math.max(0, Math.min(255, value >> 8));
  }
}
