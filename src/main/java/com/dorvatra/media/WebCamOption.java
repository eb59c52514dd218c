package com.dorvatra.media;

import android.content.Context;

/**
 * Settings of a WebCam. cameraOpen may rewrite the size, the device number and Buffered.
 */
public class WebCamOption {
    public Context formContext;
    public int DeviceNumber;
    public boolean NeedFrames;
    public boolean NeedYV12Frames;
    public boolean Buffered;
    public int BufferNumber = -1;
    public int Fps;
    public int mWidth;
    public int mHeight;
    public boolean SetOutputPic;
}
