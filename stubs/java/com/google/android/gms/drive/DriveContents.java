/*
 * Stand-in for the Google Drive Android API's DriveContents (play-services-drive), which can't be
 * had: the bytes of a file not yet created, kept in memory.
 */
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class DriveContents {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public OutputStream getOutputStream() {
        return bytes;
    }
}
