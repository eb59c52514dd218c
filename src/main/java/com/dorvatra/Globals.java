/*
 * Static helpers and shared state for a camera app: storage folders under the app's external files
 * directory and collision-free file names, language selection, a trial period stored as date
 * hashes in files under AUTH_DIR, a license-key dialog checked on a worker thread,
 * exponential/linear value scaling, and camera resolution and orientation lookups.
 * generateTrialDateMd5 must have written the start file before getRemainingTrialDays can return a
 * positive count. curlLicense must be assigned before a key is submitted. fillCamerasInformations
 * must run before the camera orientation getters give device values.
 */
package com.dorvatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatra.nat.CpuArchTester;
import com.dorvatra.nat.CurlNetworkLicense;
import com.dorvatra.nat.LanguageInfo;
import com.dorvatra.nat.LanguageInfoCollection;
import com.dorvatra.nat.tx;

import eu.weldador.labcamera.LabCameraApplication;
import eu.weldador.labcamera.R;
import eu.weldador.labcamera.usercontrols.MaskedEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class Globals
{
    /**
     * Used only by SendLicenseThread.run; it must be assigned before the OK button is pressed,
     * otherwise the worker thread throws NullPointerException.
     */
    public static CurlNetworkLicense curlLicense;
    /**
     * Set to true only by SendLicenseThread, when the license call returns 1.
     */
    public static boolean isAppActivated;
    /**
     * Also the number of days, counting today, that getRemainingTrialDays scans back for the
     * stored start hash.
     */
    public static final int TRIAL_DAYS = 15;
	public static final String TRIAL_START_DAY_FILE = ".6936055dd269736c2339628f3fe3499006e45a29"; //holds trial start date md5 hash
    public static final String TRIAL_REMAINING_DAYS_FILE = ".b63f06a249f43feed16598d44eab60ee7772e267"; //holds trial remaining days
    /**
     * The dialog currently open, so showLicenceDialog does not stack a second one; the dismiss
     * listener resets it to null.
     */
    public static AlertDialog licenseAlertDialog;

    private static String getAuthDirName()
    {
        return "/.eu.weldador.system.1/";
    }

    public static String getContactEmail()
    {
        return "office@labsupport.example";
    }

    private static String getPublicMediaDirName()
    {
        return "/LabCamera/";
    }

    /**
     * Evaluated when the class loads, so the application context must already exist; a null
     * external files dir makes requireNonNull throw and leaves Globals unusable.
     */
    public static final String EXTERNAL_FILES_DIR = Objects.requireNonNull(LabCameraApplication.getContext().getExternalFilesDir(null)).toString();
    /**
     * The media subfolders below are built from this and end with a slash, so callers append file
     * names directly.
     */
    public static final String PUBLIC_MEDIA_DIR = EXTERNAL_FILES_DIR + getPublicMediaDirName();
    public final static String PATHFINDER_PATH = PUBLIC_MEDIA_DIR + "Pathfinder/";
    public final static String TIME_LAPSE_PATH = PUBLIC_MEDIA_DIR + "TimeLapse/";
    public final static String MOTION_CAM_PATH = PUBLIC_MEDIA_DIR + "MotionCam/";
    public final static String MICROSCOPE_PATH = PUBLIC_MEDIA_DIR + "Microscope/";
    public final static String KINEMATICS_PATH = PUBLIC_MEDIA_DIR + "Kinematics/";
    public final static String LOGGER_PATH = PUBLIC_MEDIA_DIR + "UniversalLogger/";
	public final static String GRAPH_CHALLENGE_PATH = PUBLIC_MEDIA_DIR + "GraphChallenge/";
	/**
	 * Placed directly under EXTERNAL_FILES_DIR, not under PUBLIC_MEDIA_DIR like the other media
	 * folders.
	 */
	public final static String MEDIA_CAM_PATH = EXTERNAL_FILES_DIR + "/MediaCamera/";
	public final static String AUTH_DIR = EXTERNAL_FILES_DIR + getAuthDirName();

	public static final String VIDEO_EXT = ".mp4";
	public static final String SAMPLES_DIR =  "samples";

	/**
	 * Replaces the external-files prefix by a relative Pictures or Movies root: EXTERNAL_FILES_DIR
	 * + "/LabCamera/TimeLapse/video.mp4" with isVideo true becomes
	 * "Movies/LabCamera/TimeLapse/video.mp4". A path without that prefix is returned unchanged.
	 */
	public static String getMediaStorePath(String filePath, boolean isVideo)
	{
		String mediaDir = "Pictures";
		if(isVideo)
			mediaDir = "Movies";
		return filePath.replace(EXTERNAL_FILES_DIR, mediaDir);
	}

	public static int TargetDensity = 160;
	public static boolean isMediaCam = false;

	/**
	 * Order of choice: the stored LANG_CODE property, else the three-letter code found for the
	 * device locale. An ENU result is not taken as final but checked again against the culture
	 * string, so a stored English choice also passes through that second lookup.
	 */
	public static tx.Lang loadLanguage()
	{
		GlobalsInformation.loadProperties();

		// Built as language-country, for example "de-AT"; with an empty country it ends in "-" and
		// matches only a CultureName written the same way.
		String culture = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
		Log.d("language", "culture: " + culture);
		String windows3Letter = getWin3letterStringFromCultureCode(culture);
		Log.d("language", "windows3Letter: " + windows3Letter);

		String language3LetterCode = GlobalsInformation.prop.getProperty("LANG_CODE", "NONE"); //not yet selected
		Log.d("language", "loadLanguage: " + language3LetterCode);

		if(language3LetterCode.equals("NONE")) language3LetterCode = windows3Letter;

		tx.Lang ret = tx.api_get_lang_from_string(language3LetterCode); //first check the language specified in GlobalsInformation

		if(ret == tx.Lang.ENU) //check from culture
		{
			ret = tx.api_get_lang_from_culture_string(culture);
			Log.d("language", "ret == ENU, check from culture: " + ret);
		}
		Log.d("language", "  return " + ret);
		return ret;
	}

	/**
	 * Linear scan of the available languages with an exact, case-sensitive CultureName match; the
	 * first match wins. "NONE" is the same sentinel loadLanguage uses for an unset property, so a
	 * missing match is passed on as "NONE".
	 */
	private static String getWin3letterStringFromCultureCode(String culture)
	{
		LanguageInfoCollection langs = LanguageInfo.AvailableLanguages();
		for(int i = 0; i < langs.size(); i++)
		{
			LanguageInfo langInfo = langs.get(i);
			if(langInfo.CultureName().equals(culture))
			{
				return langInfo.ThreeLetterWindowsLanguageName();
			}
		}
		 return "NONE";
	}

    /**
     * Records the trial start as the MD5 hex of today's UTC date in US short format (M/d/yy). The
     * stream truncates an existing file, so a later call restarts the trial. AUTH_DIR is not
     * created here, so writing fails with false if it is missing.
     */
    public static boolean generateTrialDateMd5()
	{
        GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.US);
        String currentDate = df.format(today.getTime());

        MessageDigest digest;

		try
		{
            // Create MD5 Hash
			digest = MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException e)
		{
			Log.e("labcam", e.getMessage(), e);
			return false;
		}

		digest.update(currentDate.getBytes(StandardCharsets.UTF_8));

        // %032x zero-pads to 32 hex digits because BigInteger drops leading zeros;
        // getRemainingTrialDays builds its hashes the same way so the strings compare equal.
        String today_md5 = String.format("%032x", new BigInteger(1, digest.digest()));
		try
		{
			FileOutputStream fos = new FileOutputStream(AUTH_DIR + TRIAL_START_DAY_FILE);
			fos.write(today_md5.getBytes(StandardCharsets.UTF_8));
			fos.close();
		}
		catch(IOException e)
		{
			Log.e("labcam", e.getMessage(), e);
			return false;
		}

		return true;
    }

    /**
     * Hashes today and each earlier day in the same format as generateTrialDateMd5 and finds the
     * stored start hash: a match at step i gives TRIAL_DAYS - i. Example: trial started two days
     * ago, so the match is at i = 2 and the result is 13. A start older than TRIAL_DAYS - 1 days,
     * or no start file, gives 0. Each call also overwrites the remaining-days file with its
     * result.
     */
    public static long getRemainingTrialDays()
	{
        long remaining_days = 0;

        File file = new File(AUTH_DIR, TRIAL_START_DAY_FILE);
		if(!file.exists())
		{
			return remaining_days;
		}

		MessageDigest digest;
		// 64 bytes fit the 32-character hash and the short day count, and the buffer is reused for
		// both reads.
		byte[] buffer = new byte[64];
		int readBytes;

		String saved_md5;
		try
		{
			FileInputStream fis = new FileInputStream(AUTH_DIR + TRIAL_START_DAY_FILE);
			readBytes = fis.read(buffer);
			fis.close();
		}
		catch(IOException e)
		{
			Log.e("labcam", e.getMessage(), e);
			return remaining_days;
		}
		saved_md5 = new String(buffer, 0, readBytes, StandardCharsets.UTF_8);

		try
		{
			// Create MD5 Hash
			digest = MessageDigest.getInstance("MD5");
		}
		catch(NoSuchAlgorithmException e)
		{
			Log.e("labcam", e.getMessage(), e);
			return remaining_days;
		}

		// -1 marks that no earlier count has been recorded yet.
		int stored_days = -1;
		file = new File(AUTH_DIR, TRIAL_REMAINING_DAYS_FILE);
		if(file.exists())
		{
			try
			{
				FileInputStream fis = new FileInputStream(AUTH_DIR + TRIAL_REMAINING_DAYS_FILE);
				readBytes = fis.read(buffer);
				fis.close();

				String sday = new String(buffer, 0, readBytes, StandardCharsets.UTF_8);
				stored_days = Integer.parseInt(sday);
			}
			catch(IOException e)
			{
				Log.e("labcam", e.getMessage(), e);
			}
		}

		GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// digest() resets the MessageDigest, so each pass hashes only that day's string.
		for(int i = 0; i < TRIAL_DAYS; i++)
		{
			java.util.Date d = today.getTime();
			java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.US);
			String day = df.format(d);

			// Create MD5 Hash
			digest.update(day.getBytes(StandardCharsets.UTF_8));

			String hash = String.format("%032x", new BigInteger(1, digest.digest()));

			if(saved_md5.equals(hash))
			{
				remaining_days = TRIAL_DAYS - i;
				break;
			}
			else
			{
				today.add(Calendar.DATE, -1);
			}
		}

		// Guards against moving the clock back: if the stored count was 10 and today gives 12, the
		// result becomes 0. Once 0 is stored, any later positive count is larger, so the expired
		// state stays.
		if(stored_days != -1 && remaining_days > stored_days)
		{
			remaining_days = 0; //last day was changed make trial expired
		}

		try
		{
			// Written on every call, including 0, so the next call compares against this value.
			FileOutputStream fos = new FileOutputStream(new File(AUTH_DIR, TRIAL_REMAINING_DAYS_FILE));
			fos.write(Integer.toString((int)remaining_days).getBytes(StandardCharsets.UTF_8));
			fos.close();
		}
		catch(IOException e)
		{
			Log.e("labcam", e.getMessage(), e);
		}

        return remaining_days;
    }

    /**
     * Returns at once if a license dialog is already showing. The OK handler is installed on the
     * Button after show(), because getButton returns the view only after the dialog is shown, and
     * a listener set directly on the Button replaces the dialog's own handler, which would
     * otherwise dismiss it after any click.
     */
    public static void showLicenceDialog(Activity main, DialogInterface.OnClickListener onCancel)
    {
        if(licenseAlertDialog != null && licenseAlertDialog.isShowing())
        {
            return;
        }

        licenseAlertDialog = new AlertDialog.Builder(main)
                .setView(View.inflate(main, R.layout.license_dialog, null))
                .setTitle(R.string.lic_key)
                .setCancelable(false)
                .create();
        licenseAlertDialog.setCanceledOnTouchOutside(false);
        // Empty listener so the positive button is created; the real handler is attached after
        // show().
        licenseAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, main.getString(R.string.ok), (di, i) -> {});

        DialogInterface.OnClickListener onClickNegative;

        // With no onCancel, Cancel only closes the dialog; OnCancelLicenseDialogClick is one
        // listener a caller can pass.
        if( onCancel == null )
        {
            onClickNegative =  (dialog1, which) -> {};
        }
        else
        {
            onClickNegative = onCancel;
        }

        licenseAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, main.getString(R.string.cancel), onClickNegative);

        licenseAlertDialog.show();

        // Dialog views can be found only after show() has inflated the layout. Calling
        // getRemainingTrialDays here also rewrites the remaining-days file.
        TextView remainingDays = licenseAlertDialog.findViewById(R.id.license_remaining_days_text);
        long remaining_days = getRemainingTrialDays();
        if(remaining_days > 0)
        {
            // Each % in the act_days_left text is replaced by the day count.
            remainingDays.setText(main.getString(R.string.act_days_left).replace("%", Long.toString(remaining_days)));
        }
        else
        {
            remainingDays.setText(main.getString(R.string.trial_expired) + "\n" + main.getString(R.string.please_contact).replace("%", getContactEmail()));
        }

        TextView messageTextView = licenseAlertDialog.findViewById(R.id.license_message_text);

        MaskedEditText maskedEditText = licenseAlertDialog.findViewById(R.id.license_edit_text);
        Button ok = licenseAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setOnClickListener(v ->
        {
            messageTextView.setText("");
            String lic = Objects.requireNonNull(maskedEditText.getText()).toString();
            // Text shorter than the mask means the key is not fully typed. The first seven
            // characters are removed before the key is sent.
            if(lic.length() < maskedEditText.getMask().length())
            {
                messageTextView.setText(main.getString(R.string.invalid_lic_key));
            }
            else
            {
                SendLicenseThread sendLicenseThread = new SendLicenseThread(main, lic.substring(7), licenseAlertDialog, messageTextView);
                sendLicenseThread.start();
                try
                {
                    // Blocks the UI thread for up to 10 seconds. The thread's runOnUiThread update
                    // is queued on this same thread, so it runs only after this click handler
                    // returns.
                    sendLicenseThread.join(10000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Clearing the static reference lets the next showLicenceDialog call build a new dialog.
        licenseAlertDialog.setOnDismissListener(dialogInterface -> licenseAlertDialog = null);
    }

    /**
     * Cancel handler that ends the app when the trial is over: finishAffinity closes the task's
     * activities and System.exit ends the process. With days left it does nothing, so the dialog
     * simply closes.
     */
    public static class OnCancelLicenseDialogClick implements DialogInterface.OnClickListener
    {
        Activity mActivity;

        public OnCancelLicenseDialogClick(Activity mActivity)
        {
            this.mActivity = mActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if(getRemainingTrialDays() <= 0)                 //close app
            {
                mActivity.finishAffinity();
                System.exit(0);
            }
        }

    }

    /**
     * Runs the blocking license call off the UI thread, then posts the result back to it. A result
     * of 1 activates the app and closes the dialog. Other codes are mapped to messages, with some
     * codes sharing one message, and any unlisted code gets the unknown-error text. The numeric
     * code and the contact line are always appended.
     */
    static class SendLicenseThread extends Thread
    {
        Activity mActivity;
        String mKey;
        AlertDialog mAlertDialog;
        TextView mMessageTextView;

        public SendLicenseThread(Activity activity, String key, AlertDialog alertDialog, TextView messageTextView)
        {
            mActivity = activity;
            this.mKey = key;
            this.mAlertDialog = alertDialog;
            this.mMessageTextView = messageTextView;
        }

        @Override
        public void run()
        {
            int ret = curlLicense.key_based_license(mKey);
            mActivity.runOnUiThread(() -> {
                if(ret == 1) //ok
                {
                    Globals.isAppActivated = true;
                    mAlertDialog.dismiss();
                }
                else
                {
                    String errMessage;
                    switch(ret)
                    {
                        case 101: errMessage = mActivity.getString(R.string.invalid_lic_key); break;
                        case 102: case 103: case 104: errMessage = mActivity.getString(R.string.licerr_servererror); break;
                        case 124: errMessage = mActivity.getString(R.string.licerr_usedup); break;
                        case 151: errMessage = mActivity.getString(R.string.licerr_notreshostname); break;
                        case 152: errMessage = mActivity.getString(R.string.licerr_hostnamenotwellformed); break;
                        case 1001: errMessage = mActivity.getString(R.string.licerr_notres); break;
                        case 1002: errMessage = mActivity.getString(R.string.licerr_noemail); break;
                        case 1003: errMessage = mActivity.getString(R.string.licerr_tcpfailed); break;
                        case 1004: errMessage = mActivity.getString(R.string.licerr_resolveipfailed); break;
                        case 1005: case 1006: case 1007: case 1008: errMessage = mActivity.getString(R.string.licerr_connectionfailed); break;
                        default: errMessage = mActivity.getString(R.string.licerr_unknownerror); break;
                    }
                    errMessage += "\n" + mActivity.getString(R.string.error_code).replace("%", Integer.toString(ret));
                    errMessage += "\n" + mActivity.getString(R.string.please_contact).replace("%", getContactEmail());
                    mMessageTextView.setText(errMessage);
                }
            });
        }
    }

	/**
	 * Returns c and b for y = c * b^x so that oldmin maps to newmin and oldmax maps to newmax.
	 * Example: old 0..10 and new 1..1000 give b = 1000^0.1 ≈ 1.995 and c = 1. This needs oldmax !=
	 * oldmin and positive newmin and newmax.
	 */
	private static double[] ExpScale(double oldmin, double oldmax, double newmin, double newmax)
	{
		double[] ca = new double[2];
		double lorange = oldmax - oldmin;

		ca[0] = Math.pow(newmin, (oldmax / lorange)) / Math.pow(newmax, (oldmin / lorange));
		ca[1] = Math.pow((newmax / newmin), 1 / lorange);

		return ca;
	}

	/**
	 * With the example range, value 5 gives about 31.6 and value 10 gives 1000.
	 */
	public static double lin2Exp(double value, double oldmin, double oldmax, double newmin, double newmax)
	{
		double[] ca = ExpScale(oldmin, oldmax, newmin, newmax);
		return ca[0] * Math.pow(ca[1], value);
	}

	/**
	 * Inverse of lin2Exp, x = log(y / c) / log(b), rounded to an integer before returning as a
	 * double; 31.6 in the example range gives 5.
	 */
	public static double exp2Lin(double value, double oldmin, double oldmax, double newmin, double newmax)
	{
		double[] ca = ExpScale(oldmin, oldmax, newmin, newmax);
		return (int) Math.round(Math.log10(value / ca[0]) / Math.log10(ca[1]));
	}

	/**
	 * Creates the folder if needed, then tries baseName, baseName-1, baseName-2 and so on until a
	 * free name is found. If video.mp4 and video-1.mp4 exist, it returns the path ending in
	 * video-2. The extension is stripped, so callers must append it.
	 */
	public static String getValidFileName(String path, String baseName, String extension)
	{
		File dir = new File(path);
		if(!dir.exists())
		{
			dir.mkdirs(); //create missing dir
		}
		File file = new File(dir.getPath(), baseName + extension);
		if(!file.exists())
		{
			return getFilePathWithoutExtension(file.getPath());
		}
		for(int i = 1; ; i++)
		{
			file = new File(dir.getPath(), baseName + "-" + i + extension);
			if(!file.exists())
			{
				return getFilePathWithoutExtension(file.getPath());
			}
		}
	}

	private static int getAndroidVersion()
	{
		return android.os.Build.VERSION.SDK_INT;
	}

	// API level 14 or 15
	public static boolean isIceCreamSandwich()
	{
		if((Globals.getAndroidVersion() == 14 || (Globals.getAndroidVersion() == 15)))
		{
			return true;
		}
		return false;
	}

	/**
	 * 200 ms on API 14 or 15, 100 ms on every other level.
	 */
	public static int getCameraSleepTime()
	{
		if(Globals.isIceCreamSandwich())
		{
			return 200; // ms
		}
		else
		{
			return 100; // ms
		}
	}

	/**
	 * Cuts at the last dot. A name with no dot gives index -1, substring throws, and "unknown" is
	 * returned.
	 */
	private static String getFilePathWithoutExtension(String name)
	{
		try
		{
			int index = name.lastIndexOf(".");
			return name.substring(0, index);
		}
		catch(Exception e)
		{
			return "unknown";
		}
	}

	public static String getValidTimeLapseName()
	{
		return getValidFileName(TIME_LAPSE_PATH, "video", VIDEO_EXT);
	}

	public static String getValidPathfinderName()
	{
		return getValidFileName(PATHFINDER_PATH, "image", ".jpg");
	}

	public static String getValidMicroscopeName()
	{
		return getValidFileName(MICROSCOPE_PATH, "image", ".jpg");
	}

	public static String getValidKinematicsName()
	{
		return getValidFileName(KINEMATICS_PATH, "image", ".png");
	}

	public static String getValidMotionCamName()
	{
		return getValidFileName(MOTION_CAM_PATH, "video", VIDEO_EXT);
	}

	public static String getValidLoggerName()
	{
		return getValidFileName(LOGGER_PATH, "image", ".png");
	}

	public static String getValidGraphChallengeNamePdf()
	{
		return getValidFileName(GRAPH_CHALLENGE_PATH, "Graph", ".pdf");
	}

	public static String getValidGraphChallengeName()
	{
		return getValidFileName(GRAPH_CHALLENGE_PATH, "GraphChallenge", ".mch");
	}

	public static String getValidGraphChallengeNamePng()
	{
		return getValidFileName(GRAPH_CHALLENGE_PATH, "Graph", ".png");
	}

	/**
	 * Chooses the candidate whose pixel area is closest to actualRes, ignoring aspect ratio, and
	 * keeps the first on ties. For 1280x720 (921600), candidate 1920x1080 differs by 1152000 and
	 * 800x600 by 441600, so 800x600 wins. Returns null for a null or empty list, or when the best
	 * candidate has a non-positive side.
	 */
	public static Point getClosestRes(Point actualRes, List<Point> res)
	{
		if(res != null && res.size() > 0)
		{
			int area = actualRes.x * actualRes.y;
			int finalx = 0, finaly = 0;
			int min = Integer.MAX_VALUE;
			for(Point p : res)
			{
				int area2 = p.x * p.y;
				int diff = Math.abs(area2 - area);
				if(diff < min)
				{
					min = diff;
					finalx = p.x;
					finaly = p.y;
				}
			}
			if(finalx > 0 && finaly > 0)
			{
				return new Point(finalx, finaly);
			}
		}
		return null;
	}

	/**
	 * Returns null for a null or empty list, so getClosestRes on the result also returns null.
	 */
	public static List<Point> convertSizeToPoint(List<Camera.Size> res)
	{
		if(res != null && res.size() > 0)
		{
			List<Point> points = new ArrayList<>();
			for(Camera.Size s : res)
			{
				points.add(new Point(s.width, s.height));
			}
			return points;
		}
		return null;
	}


	/**
	 * Maps Surface rotation constants to degrees and any other value to -1. The context must be an
	 * Activity, otherwise the cast throws.
	 */
	public static int getScreenOrientation(Context mCtx)
	{
		int rotation = ((Activity)mCtx).getWindowManager().getDefaultDisplay().getRotation();
		switch(rotation)
		{
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
			default:
				return -1;
		}
	}

	/**
	 * Until fillCamerasInformations runs, these hold Java's default 0.
	 */
	private static int BackCameraOrientation;
	private static int BackCameraID;
	private static int FrontCameraOrientation;

	/**
	 * Scans every camera. If there are several back or front cameras, the last one of each kind
	 * wins. Any exception is ignored, so orientations fall back to 0, while BackCameraID stays -1
	 * when no back camera was found.
	 */
	public static void fillCamerasInformations()
	{
		BackCameraOrientation = -1;
		BackCameraID = -1;
		FrontCameraOrientation = -1;

		try
		{
			int ncameras = Camera.getNumberOfCameras();
			if(ncameras > 0)
			{
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				for(int camIdx = 0; camIdx < ncameras; camIdx++)
				{
					Camera.getCameraInfo(camIdx, cameraInfo);
					if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					{
						BackCameraOrientation = cameraInfo.orientation;
						BackCameraID = camIdx;
					}
					else if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					{
						FrontCameraOrientation = cameraInfo.orientation;
					}
				}
			}
		}
		catch(Exception e)
		{
			// camera info unavailable, fall back to defaults below
		}

		if(BackCameraOrientation < 0)
		{
			BackCameraOrientation = 0;
		}
		if(FrontCameraOrientation < 0)
		{
			FrontCameraOrientation = 0;
		}
	}

	// Obtain absolute camera orientation
	public static int getCameraOrientation(int camIdx)
	{
		// Any index other than the back camera's, including unknown ones, gets the front
		// orientation.
		if(camIdx == BackCameraID)
		{
			return BackCameraOrientation;
		}
		else
		{
			return FrontCameraOrientation;
		}
	}

	public static int getBackCameraID()
	{
		return BackCameraID;
	}

    /**
     * True when bmp cannot be reused as an x by y drawing target: it is null, recycled, immutable,
     * or a different size.
     */
    public static boolean isNeedRecreateBitmap(Bitmap bmp, int x, int y)
    {
        return bmp == null || bmp.isRecycled() || !bmp.isMutable() || bmp.getWidth() != x || bmp.getHeight() != y;
    }

    public static String getCPUArchitecture()
    {
        return CpuArchTester.nGetCpuFamily();
    }

    public static boolean isARM()
    {
        return CpuArchTester.isARM();
    }
}
