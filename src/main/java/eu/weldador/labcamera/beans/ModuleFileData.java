package eu.weldador.labcamera.beans;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * A picture or video shown in a module's file grid.
 */
public class ModuleFileData {
    public String mName;
    public Date mDate;
    public String mPath;
    public boolean mIsVideo;
    public String mFileSize;
    public boolean mIsSampleFile;
    public Bitmap mThumbnail;
}
