/*
 * Reports the CPU family through a native library loaded once when the class loads. If that
 * library is missing, every query yields an empty string and isARM returns false.
 */
package com.dorvatra.nat;

public class CpuArchTester {
    private static boolean inited;
    static {
        try {
            System.loadLibrary("cpuarchtesteri");
            inited = true;
        } catch (UnsatisfiedLinkError e) {
            inited = false;
        }
    }

    private static native String getCpuFamily();

    public static String nGetCpuFamily() {
        if (inited) {
            return getCpuFamily();
        } else {
            return "";
        }
    }

    public static boolean isARM() {
        return nGetCpuFamily().equals("_arm");
    }
}
