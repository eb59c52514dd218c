package eu.weldador.labcamera;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no other, such as Globals' static paths.
 */
public class LabCameraApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
