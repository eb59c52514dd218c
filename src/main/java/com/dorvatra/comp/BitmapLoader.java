/*
 * Decodes a drawable resource into a Bitmap through one shared instance, with density scaling off,
 * mutable pixels and ARGB_8888 preferred.
 */
package com.dorvatra.comp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawables for the native engine: unscaled, mutable, ARGB_8888.
 */
public class BitmapLoader {
    private static final BitmapLoader sInstance = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return sInstance;
    }

    public Bitmap getResourceImage(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With scaling on, decodeResource resizes the image for the screen density, so its pixel
        // size would differ from the resource's.
        options.inScaled = false;
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
