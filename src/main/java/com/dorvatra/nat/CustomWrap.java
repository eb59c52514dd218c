/*
 * Sets up the native drawing stack on a new background thread. It loads a fixed chain of shared
 * libraries, makes the one global call wr.global(wm.MIC_INIT), then decodes seven drawable
 * resources and passes each to wr.android_image with its slot index. initAsync is the only public
 * entry point. Its callback runs on that worker thread, so callers must post any UI work to the
 * main thread themselves. The static images array holds every bitmap that was handed over, indexed
 * by the RSC_ constants.
 */
package com.dorvatra.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dorvatra.comp.BitmapLoader;

import eu.weldador.labcamera.R;

public class CustomWrap {
    /**
     * Indexed by the RSC_ constants; filled only inside initImages, so it is null until
     * initAsync's worker has reached that step.
     */
    private static Bitmap images[];
    private static final int RSC_LOGGER_PLUS = 0;
    private static final int RSC_LOGGER_MINUS = 1;
    private static final int RSC_LOGGER_EMPTY = 2;
    private static final int RSC_LOGGER_SEL   = 3;
    private static final int RSC_LOGGER_PMBCK = 5;
    private static final int RSC_LOGGER_TRIANGLE = 6;
    private static final int RSC_QG_ARROW1 = 7;

    /**
     * If a library fails to load, the UnsatisfiedLinkError is not caught and ends the thread.
     * Neither the later steps nor the callback then run.
     */
    public static void initAsync(Context context, Runnable callback) {
        new Thread(() -> {
            Log.d("labcam", "CustomWrap initialization started");
            loadLibraries();
            initCairo();
            initImages(context);
            Log.d("labcam", "CustomWrap initialization finished");
            if (callback != null) {
                callback.run();
            }
        }).start();
    }

    /**
     * Libraries load one at a time in this fixed order: lower-level ones first, then cairo and
     * pango, with wtk and wtk_texts last. A new entry belongs after the libraries it links
     * against.
     */
    private static void loadLibraries() {
        System.loadLibrary("freetype");
        System.loadLibrary("xml2");
        System.loadLibrary("fontconfig");
        System.loadLibrary("pixman-1");
        System.loadLibrary("png16");

        System.loadLibrary("iconv");
        System.loadLibrary("intl");
        System.loadLibrary("ffi");
        System.loadLibrary("glib-2.0");

        System.loadLibrary("gmodule-2.0");
        System.loadLibrary("gobject-2.0");
        System.loadLibrary("gthread-2.0");
        System.loadLibrary("cairo");
        System.loadLibrary("pango-1.0");
        System.loadLibrary("pangoft2-1.0");
        System.loadLibrary("pangocairo-1.0");

        System.loadLibrary("sigc++");
        System.loadLibrary("curl");

        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("wtk");
        System.loadLibrary("wtk_texts");
    }

    private static void initCairo() {
        wr.global(wm.MIC_INIT);
    }

    private static void initImages(Context context) {
        // The array has eight slots but only seven are filled; index 4 has no constant and stays
        // null.
        images = new Bitmap[8];
        addImage(context, RSC_LOGGER_PLUS, R.drawable.logger_plus);
        addImage(context, RSC_LOGGER_MINUS, R.drawable.logger_minus);
        addImage(context, RSC_LOGGER_EMPTY, R.drawable.logger_digi_empty);
        addImage(context, RSC_LOGGER_SEL, R.drawable.logger_digi_sel);
        addImage(context, RSC_LOGGER_PMBCK, R.drawable.logger_pmbck);
        addImage(context, RSC_LOGGER_TRIANGLE, R.drawable.logger_triangle);
        addImage(context, RSC_QG_ARROW1, R.drawable.harrow);
    }

    private static void addImage(Context context, int index, int resId) {
        // The same index is used for the Java array and the native call, so the array slot and the
        // native slot for a resource always match.
        images[index] = BitmapLoader.getInstance().getResourceImage(context, resId);
        wr.android_image(index, wm.IMAGE_RESOURCE, images[index]);
    }
}
