/*
 * Static helpers used across the app: bitmap sizing and loading, dp conversion, size and time
 * formatting, linear-to-exponential value mapping, and shared-preference reads and writes. It also
 * handles runtime permission checks. Thumbnail loading feeds the media list, and the exponential
 * mappings come in pairs, with exp2Lin inverting lin2Exp for the same min, max, minExp and maxExp.
 */
package eu.weldador.labcamera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvatra.Globals;

import eu.weldador.labcamera.beans.ModuleFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class Utils {
    /**
     * Side length in pixels of the square thumbnails produced for both images and videos.
     */
    private static final int THUMBSIZE = 96;
    public static final int DEFAULT_BITMAP_MEMORY_LIMIT = 12*1024*1024/4; // 3 MB

    public static boolean needToRecreateBitmap(Bitmap bitmap, int width, int height) {

        // if bitmap has proper size - use it else create new one
        return (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height);
    }

    public static int getPixelFromDp(float dpPixel, Context context) {
        // densityDpi is divided by the 160 dpi baseline; at 480 dpi the factor is 3, so 10 dp
        // becomes 30.5 and is truncated to 30.
        float logicalDensity = context.getResources().getDisplayMetrics().densityDpi/160f;
        return (int) (dpPixel * logicalDensity + 0.5f);
    }

    public static String smartFileSize(long fileSizeB) {
        double val = fileSizeB;
        double div = 1024;
        String str = " KB";

        if(val > 1024*1024) {
            div = 1024*1024;
            str = " MB";
        }
        if(val > 1024*1024*1024) {
            div = 1024*1024*1024;
            str = " GB";
        }

        // Rounds to two decimals. 500 bytes gives "0.49 KB", and 5,000,000 bytes is above 1 MiB,
        // so it gives "4.77 MB".
        return Double.toString(Math.round(val*100.0/div)/100.0) + str;
    }

    // appling exp function to lin control
    private static double[] expScale(double min, double max, double minExp, double maxExp) {
        // Solves a*b^min = minExp and a*b^max = maxExp. For min 0, max 10, minExp 1 and maxExp
        // 1024, b is 2 and a is 1.
        double a = Math.pow(minExp, max/(max-min))/Math.pow(maxExp, min/(max-min));
        double b = Math.pow(maxExp/minExp, 1/(max-min));
        return new double[] { a, b };
    }

    // lin to exp
    public static double lin2Exp(double lin, double min, double max, double minExp, double maxExp) {
        // With the scale above, lin 5 maps to 1*2^5 = 32.
        double[] scale = expScale(min, max,  minExp,  maxExp);

        // y = A*b(lin)
        return scale[0]*Math.pow(scale[1], lin);
    }

    // lin to exp
    private static double lin2ExpThroughMid(double lin, double min, double max, double min_exp, double val, double max_exp) {
        // Picks b and A so that normalized position 0 gives min_exp, 1 gives val, and 2 gives
        // max_exp. With min_exp 0, val 1 and max_exp 3, b is 2, A is 1, and the curve 2^t-1 yields
        // 0, 1 and 3.
        double b = (max_exp-val)/(val-min_exp);
        double A = (val-min_exp)/(b-1);

        // y = A*b(lin)+C
        return A*Math.pow(b, (lin-min)*2/(max-min)) + (min_exp-A);
    }

    // linear below val, exponential from val to max
    public static double lin2LinThenExp(double lin, double min, double val, double max, double min_exp, double val_exp, double mid_exp, double max_exp) {

        // Below val the mapping is a straight line from min_exp to val_exp. From val onward the
        // curve starts at val_exp, passes mid_exp halfway to max, and ends at max_exp.
        if(lin < val) {
            return min_exp + (val_exp-min_exp)/(val-min)*(lin-min);
        }
        return lin2ExpThroughMid(lin, val, max, val_exp, mid_exp, max_exp);
    }

    // exp to lin - inverse
    public static double exp2Lin(double exp, double min, double max, double minExp, double maxExp) {
        double[] scale = expScale(min, max,  minExp,  maxExp);

        // inverse function
        // x = ln(y/a)/ln(b)
        double val = Math.log10(exp/scale[0])/Math.log10(scale[1]);

        // The result is rounded to a whole number. With the scale from 0..10 to 1..1024, 32 maps
        // back to exactly 5.
        return (int)Math.round(val);
    }

    public static boolean getBooleanFromSP(Context context, String key, boolean defVal) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defVal);
    }

    public static void saveBooleanInSP(Context context, String key, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String millisecToTimeString(Context context, double millisec) {
        // The third field holds hundredths of a second, not seconds. For 75,230 ms: centi is 23,
        // sec is 75 and min is 1, which gives "01:15:23".
        double centi = Math.floor((millisec % 1000)/10);
        double sec = Math.floor(millisec/1000);
        double min = Math.floor(sec/60);

        return String.format(context.getResources().getConfiguration().locale,
                "%02d:%02d:%02d", (int) min, (int) sec % 60, (int) centi );
    }

    public static boolean isMainActivity(Activity reference) {
        String pkg = reference.getPackageName();
        // Compares this activity with the component the launcher intent for its own package would
        // start.
        return reference.getPackageManager().getLaunchIntentForPackage(pkg).getComponent().equals(reference.getComponentName());

    }

    public static Bitmap loadBitmapFromFileWithMemoryLimit(String path, long maxsize) {

        BitmapFactory.Options bmpOpt = new BitmapFactory.Options();
        bmpOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // get original size
        bmpOpt.inJustDecodeBounds = true;
        // Bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, bmpOpt);
        int imgWidth = bmpOpt.outWidth;
        int imgHeight = bmpOpt.outHeight;

        // calculate necessary inSampleSize
        int inSampleSize = 1;
        // Halves both sides and doubles the sample size until 4 bytes per pixel fit under maxsize.
        // For 4000x3000 and the default limit of 3,145,728, the size goes to 2000x1500, then
        // 1000x750 (3,000,000 bytes), so inSampleSize is 4.
        while(imgWidth*imgHeight*4 >= maxsize) {
            imgWidth = imgWidth / 2;
            imgHeight = imgHeight / 2;
            inSampleSize *= 2;
        }

        bmpOpt.inJustDecodeBounds = false;
        bmpOpt.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, bmpOpt);
    }

    /**
     * load thumbnail of picture or video
     * It can take some time for videos, so it should be called from not-main thread
     *
     * @param fileData - file to create thumbnail from
     */
    public static Bitmap loadModuleFileThumbnail(final ModuleFileData fileData) {

        Bitmap thumbnail = null;

        try {
            if(fileData.mIsVideo) { // for video files
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(fileData.mPath, THUMBSIZE);
                }
                else {
                    // From Q onward the File and Size overload is used; the older overload takes a
                    // kind constant instead of a size.
                    thumbnail = ThumbnailUtils.createVideoThumbnail(new File(fileData.mPath), new Size(THUMBSIZE, THUMBSIZE), null);
                }
            }
            else {  // for image files
                // The full image is decoded before being cropped and scaled to THUMBSIZE square.
                thumbnail = BitmapFactory.decodeFile(fileData.mPath);
                thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, THUMBSIZE, THUMBSIZE);

            }
        }catch ( Exception e) {
            // Most likely media file is corrupted
            e.printStackTrace();
            // Any decoding failure gives null, so callers must accept entries without a thumbnail.
            return null;
        }

        return thumbnail;
    }

    /**
     * Get instance unique ID.
     *
     * If no id exists, then a new one is created and saved into the shared preferences.
     */
    public static String getInstanceId(final Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Once stored under "instanceId", the same value is returned on every later call.
        String currentValue = pref.getString("instanceId", null);
        if(currentValue != null) return currentValue;

        String newValue = UUID.randomUUID().toString();

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("instanceId", newValue);
        // apply writes asynchronously, but the new value is returned right away.
        editor.apply();

        return newValue;
    }

    public static String getDeviceInfo() {

        String result = "Device-info:\n";

        result += " OS Version: " + System.getProperty("os.version") +
                "(" + Build.VERSION.INCREMENTAL + ")";
        result += "\n OS API Level: " + Build.VERSION.SDK_INT;
        result += "\n Device: " + Build.DEVICE;
        result += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
        result += "\n CPU count: " + Runtime.getRuntime().availableProcessors();
        result += "\n System architecture: " + System.getProperty("os.arch");
        result += "\n Native library architecture: " + Globals.getCPUArchitecture();

        return result;
    }

    public static boolean hasPermission(Context context, String permission) {

        // On Q and newer the write-storage permission is reported as granted without asking the
        // system.
        if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Context context, ArrayList<String> permissions, int requestCode) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {    // Don't ask for storage permission if we're on Q or newer
            // Mutates the caller's list. The context must be an Activity, because of the cast
            // below.
            permissions.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Log.d("labcam", "Requesting permissions:\n" + TextUtils.join("\n", permissions));
        ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[0]), requestCode);
    }
}
