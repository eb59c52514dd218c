/*
 * Shows a blocking overlay over an activity and later removes it. While shown, the whole window
 * ignores touches. Each show should be paired with one hide, because only the most recently
 * inflated overlay is kept in the loadingScreen field and removed.
 */
package eu.weldador.labcamera.utils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import eu.weldador.labcamera.R;

public class LoadingScreenManager {

    private ViewGroup loadingScreen;
    private Activity activity;

    public LoadingScreenManager(Activity activity) {
        this.activity = activity;
    }

    public void showLoadingScreen() {

        // Sets the window to not respond to touch events
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Inflated with a null parent and added to the window's root view, so the overlay sits
        // above the activity's content.
        loadingScreen = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.progressing_view, null);
        ((ViewGroup)activity.findViewById(android.R.id.content).getRootView()).addView(loadingScreen);

        Log.d("labcam", String.format("%s - Show loading screen", activity));
    }

    /**
     * Removes the overlay and clears the touch flag; calling this before any show passes a null
     * view to removeView.
     */
    public void hideLoadingScreen() {
        ((ViewGroup)activity.findViewById(android.R.id.content).getRootView()).removeView(loadingScreen);
        // Let the window respond to touch events again
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Log.d("labcam", String.format("%s - Hide loading screen",activity));
    }

}
