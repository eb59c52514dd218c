/*
 * Static helpers read device facts from the platform: SDK level, processor count, primary ABI, the
 * name of a Google account shaped like an email address, and the secure Android ID. getMetrics
 * joins the version, maker, model, ABI and core count into one bracketed line.
 */
package com.dorvatra.comp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;

import java.util.regex.Pattern;

public class DeviceInfo {

    /**
     * Characters that getMetrics replaces with a space: angle brackets, both quote marks and the
     * ampersand.
     */
    private final static String RemoveRegExp = "[<>'\"&]";

    public static int getAndroidVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Falls back from Build.CPU_ABI to the os.arch property and then to "Unknown", so the result
     * is never null or empty.
     */
    public static String getPrimaryAbi() {
        String cpuabi = android.os.Build.CPU_ABI;
        if (cpuabi == null || cpuabi.length() == 0) {
            cpuabi = System.getProperty("os.arch");
        }
        if (cpuabi == null || cpuabi.length() == 0) {
            cpuabi = "Unknown";
        }
        return cpuabi;
    }

    /**
     * Returns the first account whose name matches the email pattern and whose type equals
     * com.google, ignoring case, or an empty string when none does.
     */
    public static String getEmail(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                if (account.type.equalsIgnoreCase("com.google")) {
                    return account.name;
                }
            }
        }
        return "";
    }

    public static String getUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMetrics() {

        String osInfo = "OS[Android " + getAndroidVersion() + "]";

        String cpu = "CPU[" + getPrimaryAbi() + " x " + getCpuCount() + "]";

        String device = "DEV[" + Build.MANUFACTURER + ";" + Build.MODEL + "]";

        String result = osInfo + " " + device + " " + cpu;

        // For example, a model named A&B comes out as "A B" inside the DEV brackets.
        return result.replaceAll(RemoveRegExp, " ");
    }
}
