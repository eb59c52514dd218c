package eu.weldador.labcamera.beans.graphchallenge;

import android.graphics.Bitmap;

/**
 * A tile of the curve grid: a .mch file, or the "new" tile that opens the editor.
 */
public class CurveFileData {
    public String mName;
    public String mPath;
    public Bitmap mThumbnail;
    public boolean mIsNew;
    public boolean mSelected;
}
