/*
 * Stand-in for the Google Drive Android API's DriveResourceClient (play-services-drive), which
 * can't be had: it hands out new, empty contents.
 */
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DriveResourceClient {
    public Task<DriveContents> createContents() {
        return Tasks.forResult(new DriveContents());
    }
}
