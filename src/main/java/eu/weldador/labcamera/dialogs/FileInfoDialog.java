/*
 * Builds a one-button info dialog from a ModuleFileData. The size is read from the file on disk
 * when the dialog is built and formatted by Utils.smartFileSize, and the date uses the default
 * date-time format.
 */
package eu.weldador.labcamera.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.utils.Utils;

import java.io.File;
import java.text.DateFormat;

/**
 * Shows a module file's name, size, date and path.
 */
public class FileInfoDialog extends AlertDialog {

    public FileInfoDialog(Context context, ModuleFileData fileData) {
        super(context);

        setTitle(fileData.mName);
        setMessage(context.getString(R.string.file_info_message,
                Utils.smartFileSize(new File(fileData.mPath).length()),
                DateFormat.getDateTimeInstance().format(fileData.mDate),
                fileData.mPath));
        // The empty handler is enough, since AlertDialog dismisses itself after a button press.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), (dialog, which) -> {
        });
    }
}
