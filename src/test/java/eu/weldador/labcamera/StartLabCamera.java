/*
 * Captures the launcher's state right after the sign-in screen is answered. The decor view is
 * drawn into a bitmap of its own size. When a licence dialog is up, that dialog's window is drawn
 * over it, centred. The result is then written as a PNG.
 */
package eu.weldador.labcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorvatra.Globals;
import com.dorvatra.media.webcam.v2.ShadowHostMediaScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (see README): launches MainActivity as Android would, answers the sign-in
 * screen as a device without Play services does (cancelled, no data), and saves a screenshot of what
 * shows to target/labcamera-start.png. It does not touch the licence or the trial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowHostAssets.class, ShadowHostMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLabCamera {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult signIn = null;
        // Allows up to 2400 tries of 25 ms, about a minute, for the sign-in screen to be started.
        for (int i = 0; i < 2400 && signIn == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            signIn = shadowOf(activity).getNextStartedActivityForResult();
        }
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        if (Globals.licenseAlertDialog != null) {
            View dialog = Globals.licenseAlertDialog.getWindow().getDecorView();
            // The dialog has its own window, so it is not part of the decor view. Half the size
            // difference centres it: a 1080 × 1920 screen and a 900 × 600 dialog move the canvas
            // by (90, 660).
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // The path is relative to the working directory, and mkdirs creates target if it is
        // missing.
        File file = new File(System.getProperty("user.dir"), "target/labcamera-start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LabCamera started; screenshot: " + file);
    }
}
