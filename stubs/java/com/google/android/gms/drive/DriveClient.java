/*
 * Stand-in for the Google Drive Android API's DriveClient (play-services-drive), which can't be
 * had. The create-file request stores the file at once in the local folder that stands in for
 * Drive, as <folder>/<MIME type>/<title> (a title already taken gets " (2)", " (3)" ...), and its
 * intent sender opens a view of the stored file in place of Drive's create-file screen.
 */
package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DriveClient {
    private final Context context;
    private final File folder;

    DriveClient(Context context, File folder) {
        this.context = context;
        this.folder = folder;
    }

    public Task<IntentSender> newCreateFileActivityIntentSender(CreateFileActivityOptions options) {
        File dir = new File(folder, options.metadata.mimeType);
        File file = new File(dir, options.metadata.title);
        for (int n = 2; file.exists(); n++) {
            file = new File(dir, options.metadata.title + " (" + n + ")");
        }
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            options.contents.bytes.writeTo(out);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), options.metadata.mimeType);
        return Tasks.forResult(PendingIntent.getActivity(context, 0, view, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
    }
}
