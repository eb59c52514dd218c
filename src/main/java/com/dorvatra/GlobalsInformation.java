/*
 * Keeps one static Properties set for the whole app and moves it to and from a file in the app's
 * internal files directory. loadProperties merges the file into prop and saveProperties rewrites
 * the whole file from prop.
 */
package com.dorvatra;

import android.util.Log;

import eu.weldador.labcamera.LabCameraApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings kept by the app between starts, in a properties file of its own.
 */
public class GlobalsInformation
{
    /**
     * Shared by every caller; load adds or overwrites keys rather than clearing the set first.
     */
    public static Properties prop = new Properties();

    private static File getFile()
    {
        return new File(LabCameraApplication.getContext().getFilesDir(), "labcamera.properties");
    }

    public static void loadProperties()
    {
        File file = getFile();
        if(!file.exists())
            return;
        try(FileInputStream fis = new FileInputStream(file))
        {
            prop.load(fis);
        }
        catch(IOException e)
        {
            // The error is only logged, so a caller cannot tell a failed load from a missing file.
            Log.e("labcam", e.getMessage(), e);
        }
    }

    public static void saveProperties()
    {
        try(FileOutputStream fos = new FileOutputStream(getFile()))
        {
            prop.store(fos, null);
        }
        catch(IOException e)
        {
            Log.e("labcam", e.getMessage(), e);
        }
    }
}
