/*
 * Drives MainActivity as the launcher under Robolectric, with ShadowHostAssets changing how asset
 * folders are listed. The start helper builds the activity, polls until the activity has launched
 * the sign-in screen for a result, and answers it cancelled. Only after that do the tests check
 * the overlay, the trial licence dialog, the module buttons, the language spinner and the copied
 * samples. Globals.licenseAlertDialog is static and the default locale is process-wide, so both
 * are reset around every test.
 */
package eu.weldador.labcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvatra.Globals;

import eu.weldador.labcamera.modules.graphchallenge.GraActivity;
import eu.weldador.labcamera.modules.kinematics.KinActivity;
import eu.weldador.labcamera.modules.microscope.MicActivity;
import eu.weldador.labcamera.modules.motioncam.MotActivity;
import eu.weldador.labcamera.modules.pathfinder.PatActivity;
import eu.weldador.labcamera.modules.timelapse.TlsActivity;
import eu.weldador.labcamera.modules.universallogger.UniActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostAssets.class)
public class MainActivityTest {
    /**
     * Kept so tests can pause, resume and destroy the activity they started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void resetDialog() {
        Globals.licenseAlertDialog = null;
    }

    @After
    public void backToEnglish() {
        Locale.setDefault(Locale.US);
    }

    /** Starts the launcher as Android does and answers the sign-in screen as a device without Play services. */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.IntentForResult signIn = null;
        // The sign-in screen is started asynchronously. The loop makes up to 200 tries, each a 25
        // ms sleep plus a main-looper idle, about 5 s in all, until a started-for-result intent
        // appears.
        for (int i = 0; i < 200 && signIn == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            signIn = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("the sign-in screen was not started", signIn);
        // Delivering the result through the shadow runs the activity's result handling. The idle
        // then runs whatever that handling posts before the test looks.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean overlayShown() {
        // The overlay counts as shown only when the window is untouchable and a ProgressBar is
        // somewhere in the decor view; either alone gives false.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
                && hasProgressBar(activity.getWindow().getDecorView());
    }

    private static boolean hasProgressBar(View view) {
        // Depth-first search that stops at the first ProgressBar it meets.
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasProgressBar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startShowsTheLicenceDialogAndCancelGoesOnInTheTrial() throws Exception {
        // This first activity is never answered, so its start stays unfinished and the overlay
        // must survive a pause and resume. It is destroyed before a proper start.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(overlayShown());
        controller.pause();
        controller.resume();
        assertTrue("the overlay stays until the start has finished", overlayShown());
        controller.destroy();

        start();
        assertFalse(overlayShown());
        // The start writes the trial start day file under Globals.AUTH_DIR.
        assertTrue(new File(Globals.AUTH_DIR, Globals.TRIAL_START_DAY_FILE).exists());
        assertTrue(Globals.licenseAlertDialog.isShowing());
        TextView days = Globals.licenseAlertDialog.findViewById(R.id.license_remaining_days_text);
        assertEquals("Trial version: 15 days left", days.getText().toString());
        assertFalse(Globals.isAppActivated);

        // The negative button closes the dialog and clears the static reference, and the activity
        // keeps running in the trial.
        Globals.licenseAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Globals.licenseAlertDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachModuleButtonOpensItsModuleAndComingBackHidesTheOverlay() throws Exception {
        start();
        // Each row pairs a module's icon and label, in the same order as modules, so both views of
        // every module are checked.
        int[][] buttons = {
                {R.id.img_timelapse, R.id.text_timelapse}, {R.id.img_pathfinder, R.id.text_pathfinder},
                {R.id.img_universal_logger, R.id.text_universal_logger}, {R.id.img_motion_cam, R.id.text_motion_cam},
                {R.id.img_microscope, R.id.text_microscope}, {R.id.img_kinematics, R.id.text_kinematics},
                {R.id.img_graph_challenger, R.id.text_graph_challenger}};
        Class<?>[] modules = {TlsActivity.class, PatActivity.class, UniActivity.class, MotActivity.class,
                MicActivity.class, KinActivity.class, GraActivity.class};
        for (int i = 0; i < modules.length; i++) {
            for (int id : buttons[i]) {
                activity.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(modules[i].getName(), started.getComponent().getClassName());
                // A click must start the module and put the overlay up. A pause and resume, as
                // when coming back to the launcher, must take it down.
                assertTrue(overlayShown());
                controller.pause().resume();
                assertFalse(overlayShown());
            }
        }
    }

    @Test
    public void aChosenLanguageIsStoredShownAtOnceAndAppliedAtTheNextStart() throws Exception {
        start();
        Spinner spinner = activity.findViewById(R.id.lang_spinner);
        // Position 7 is "de" in the table used by the test below. The stored code, the stored
        // position and the German label all follow from this one selection.
        spinner.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("de", preferences.getString("LANG", ""));
        assertEquals(7, preferences.getInt("langPos", -1));
        assertEquals("Zeitraffer", ((TextView) activity.findViewById(R.id.text_timelapse)).getText().toString());

        // A second activity reads the stored choice on its own start, showing the label in German
        // and the spinner at 7.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Zeitraffer", ((TextView) next.findViewById(R.id.text_timelapse)).getText().toString());
        assertEquals(7, ((Spinner) next.findViewById(R.id.lang_spinner)).getSelectedItemPosition());
    }

    @Test
    public void spinnerPositionsGiveTheirLanguageCodes() throws Exception {
        start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String[] codes = {"en", "ar", "fr", "tr", "es_MX", "pt_BR", "th", "de", "zh", "pt", "es", "ru", "ko", "sv",
                "it", "hu", "pl", "ja", "el", "ka", "da", "fi", "nb", "cs", "ro", "lt", "sr", "vi", "sk", "zh_TW",
                "fa_IR", "lv", "uk"};
        Spinner spinner = activity.findViewById(R.id.lang_spinner);
        // The spinner has exactly as many entries as the table, 33.
        assertEquals(codes.length, spinner.getCount());
        // Walking backwards ends on position 0, "en", which leaves the activity in English, as the
        // final label check confirms.
        for (int position = codes.length - 1; position >= 0; position--) {
            activity.onLangItemSelected(position);
            assertEquals(codes[position], preferences.getString("LANG", ""));
        }
        assertEquals("Time lapse", ((TextView) activity.findViewById(R.id.text_timelapse)).getText().toString());
    }

    @Test
    public void sampleMaterialsAreCopiedIntoEachModulesSampleFolder() throws Exception {
        start();
        String[] copies = {Globals.MICROSCOPE_PATH + "samples/cell.jpg",
                Globals.KINEMATICS_PATH + "samples/moving_dot.mp4", Globals.MOTION_CAM_PATH + "samples/moving_block.mp4",
                Globals.PATHFINDER_PATH + "samples/moving_dot.mp4", Globals.TIME_LAPSE_PATH + "samples/growing_bar.mp4",
                Globals.LOGGER_PATH + "samples/liquid_column.mp4"};
        for (String copy : copies) {
            File file = new File(copy);
            // Each file gets up to 400 × 25 ms, about 10 s, to reach a non-zero length.
            // File.length is 0 while the file does not exist yet.
            for (int i = 0; i < 400 && file.length() == 0; i++) {
                Thread.sleep(25);
            }
            assertTrue(copy, file.length() > 0);
        }
    }
}
