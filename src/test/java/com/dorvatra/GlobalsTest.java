/*
 * Robolectric tests of the trial countdown and the licence dialog in Globals. Each test starts as
 * a fresh install: trial files deleted, cached dialog cleared. startedDaysAgo writes a start
 * marker for a chosen day: the MD5 hex of that UTC date in US short format. Tests then read the
 * days left after a normal start, after a clock set back, and in the dialog.
 */
package com.dorvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.dorvatra.nat.CurlNetworkLicense;

import eu.weldador.labcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {
    @Before
    public void freshInstall() {
        // The directory must exist, or the FileOutputStream in write cannot create the files.
        new File(Globals.AUTH_DIR).mkdirs();
        new File(Globals.AUTH_DIR, Globals.TRIAL_START_DAY_FILE).delete();
        new File(Globals.AUTH_DIR, Globals.TRIAL_REMAINING_DAYS_FILE).delete();
        // Cleared so the dialog read after showLicenceDialog is the one this test created.
        Globals.licenseAlertDialog = null;
    }

    private static void write(String file, String text) throws Exception {
        try (FileOutputStream fos = new FileOutputStream(new File(Globals.AUTH_DIR, file))) {
            fos.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The trial marker as the app writes it, for a start some days ago. */
    private static void startedDaysAgo(int days) throws Exception {
        GregorianCalendar day = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DATE, -days);
        String date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(day.getTime());
        byte[] md5 = MessageDigest.getInstance("MD5").digest(date.getBytes(StandardCharsets.UTF_8));
        // new BigInteger(1, md5) reads the digest as positive, and %032x pads it back to 32 hex
        // digits; a digest starting with a zero byte would otherwise lose its leading zeros.
        write(Globals.TRIAL_START_DAY_FILE, String.format("%032x", new BigInteger(1, md5)));
    }

    @Test
    public void trialCountsDownFromFifteenDays() throws Exception {
        // On a fresh install this writes today's marker, so the full 15 days remain.
        assertTrue(Globals.generateTrialDateMd5());
        assertEquals(15, Globals.getRemainingTrialDays());

        startedDaysAgo(4);
        // 15 - 4 = 11; a start 15 days ago leaves 0.
        assertEquals(11, Globals.getRemainingTrialDays());

        startedDaysAgo(15);
        assertEquals(0, Globals.getRemainingTrialDays());
    }

    @Test
    public void trialExpiresWhenTheClockWasSetBack() throws Exception {
        startedDaysAgo(10);
        // This reading of 5 is the count the next call is held against.
        assertEquals(5, Globals.getRemainingTrialDays());
        // The clock turned back by three days: more days would be left than were stored.
        startedDaysAgo(7);
        assertEquals(0, Globals.getRemainingTrialDays());
    }

    @Test
    public void licenceDialogShowsDaysLeftAndRefusals() {
        Globals.generateTrialDateMd5();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Globals.curlLicense = new CurlNetworkLicense(0, 1);
        Globals.showLicenceDialog(activity, new Globals.OnCancelLicenseDialogClick(activity));
        AlertDialog dialog = Globals.licenseAlertDialog;

        TextView days = dialog.findViewById(R.id.license_remaining_days_text);
        // The marker written at the test's start is today's, so the dialog shows all 15 days.
        assertEquals("Trial version: 15 days left", days.getText().toString());

        TextView key = dialog.findViewById(R.id.license_edit_text);
        TextView message = dialog.findViewById(R.id.license_message_text);
        key.setText("abcd12");
        // Input is shown upper-cased, with a prefix and a dash after every four characters.
        assertEquals("LABCAM-ABCD-12", key.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A key this short is rejected at once, without running the looper.
        assertEquals("Invalid license key", message.getText().toString());

        key.setText("ABCD1234EFGH5678");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A full-length key goes on to a further check whose message appears only after the main
        // looper's queued work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message.getText().toString().startsWith("Invalid license key\nError code: 101\nPlease contact "));
        // A rejected key keeps the dialog open for another try.
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling while trial days remain closes only the dialog.
        assertFalse(activity.isFinishing());
    }
}
