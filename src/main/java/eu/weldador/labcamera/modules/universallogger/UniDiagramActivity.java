/*
 * Shows a diagram that the wr.log_dia_* calls render into a bitmap held by a PictureBox, and lets
 * the user change density and smoothing with two seekbars. It can save that bitmap as a PNG under
 * the logger folder, or export CSV text to Google Drive after signing in. The bitmap is shared
 * between the PictureBox drawing thread, which replaces and redraws it, and the UI-thread save
 * handler, so both take mBitmapLock. onResume starts the drawing thread and installs the bitmap
 * callback, and onPause stops and joins that thread. Both Drive paths set mDriveClient before
 * createFileIntentForDriveContents uses it.
 */
package eu.weldador.labcamera.modules.universallogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.drive.CreateFileActivityOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Task;
import com.dorvatra.Globals;
import com.dorvatra.comp.PictureBox;
import com.dorvatra.nat.WtkPictureQuality;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.locks.ReentrantLock;

public class UniDiagramActivity extends Activity {

    /**
     * Request codes that onActivityResult uses to tell the sign-in result apart from the Drive
     * file-creation result.
     */
    private static final int REQUEST_GOOGLE_SIGN_IN = 0;
    private static final int REQUEST_DRIVE_CREATE_FILE = 1;
    @BindView(R.id.picbox) PictureBox mPicbox;
    @BindView(R.id.uni_diag_save_pic_button) ImageButton mSavePictureButton;
    @BindView(R.id.uni_diag_save_data_button) ImageButton mSaveDataButton;
    @BindView(R.id.uni_diag_smooth_seekbar) SeekBar mSmoothnessSeekbar;
    @BindView(R.id.uni_diag_density_seekbar) SeekBar mDensitySeekbar;
    /**
     * Replaced on the drawing thread whenever the view size changes, so any reader must hold
     * mBitmapLock to avoid using a recycled instance.
     */
    private Bitmap mPicboxBitmap;
    private final ReentrantLock mBitmapLock = new ReentrantLock();
    /**
     * Set from the signed-in account on either path in onSaveDataClick; it stays null until the
     * user first tries to save data.
     */
    private DriveClient mDriveClient;
    private DriveResourceClient mDriveResourceClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni_diagram);
        ButterKnife.bind(this);
        // Calls wr.log_dia_smoothlines once for each index 0 to 3, but only when
        // wr.log_dia_get_targets_count reports at least one target.
        if (wr.log_dia_get_targets_count() > 0) {
            for (int i = 0; i < 4; i++)
                wr.log_dia_smoothlines(i);
        }
        // A 1x1 placeholder keeps the field non-null before the first drawing callback, which then
        // sees a size mismatch and allocates a full-size bitmap.
        mPicboxBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        wr.log_dia_redraw(mPicboxBitmap);
        mDensitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress range 0..10 maps to 1..11 added lines, so progress 0 sends 1 and
                // the maximum sends 11. The setter is handed to mPicbox.runOnThread rather than
                // called here, and then a redraw is requested.
                mPicbox.runOnThread(() -> wr.log_dia_set_added_lines_count(progress + 1));
                mPicbox.invalidateNice();
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mDensitySeekbar.setMax(10);
        mSmoothnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..3 is passed through unchanged as the smoothing level.
                mPicbox.runOnThread(() -> wr.log_dia_set_smoothline(progress));
                mPicbox.invalidateNice();
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        mSmoothnessSeekbar.setMax(3);
        // The listener is attached first, so moving the progress from 0 to 2 fires
        // onProgressChanged and sends the initial smoothing level 2.
        mSmoothnessSeekbar.setProgress(2);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_SIGN_IN:
                // Follows the same steps as the already-signed-in branch of onSaveDataClick: build
                // both Drive clients from the account, create empty contents, then launch the
                // create-file dialog.
                Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                getAccountTask.continueWith(task -> {
                    GoogleSignInAccount account = task.getResult();
                    mDriveClient = Drive.getDriveClient(getApplicationContext(), account);
                    mDriveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), account);
                    return mDriveResourceClient
                            .createContents()
                            .continueWith(task2 -> createFileIntentForDriveContents(task2.getResult()));
                });
                break;
            case REQUEST_DRIVE_CREATE_FILE:
                // Any result other than cancel is treated as a successful upload.
                if (resultCode != RESULT_CANCELED) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.android_save_diagram_csv_success)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawing thread is started on each resume and joined in onPause, and the bitmap
        // callback is installed again each time.
        mPicbox.startDrawingThread("Universal-logger-diagram-draw-thread");
        mPicbox.enableScale = false;
        mPicbox.setQuality(PictureBox.Quality.DELAYED_NICE);
        mPicbox.getDrawingThread().setPriority(Thread.MAX_PRIORITY);
        // Runs on each draw request with the target size and drawing state. A new bitmap is
        // allocated only when the width or height differs; for example, the 1x1 placeholder
        // becomes width x height on the first call. The NICE state selects WTKPQ_HIGH, and any
        // other state selects WTKPQ_LOW.
        mPicbox.setOnCreateBitmapListener((width, height, quality) -> {
            mBitmapLock.lock();
            if (mPicboxBitmap.getWidth() != width
                    || mPicboxBitmap.getHeight() != height) {
                // The old bitmap is recycled while the lock is held, so the save handler cannot be
                // compressing it at the same moment.
                mPicboxBitmap.recycle();
                mPicboxBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            wr.log_dia_set_quality(quality == PictureBox.DrawingState.NICE ?
                    WtkPictureQuality.WTKPQ_HIGH : WtkPictureQuality.WTKPQ_LOW);
            wr.log_dia_redraw(mPicboxBitmap);
            mBitmapLock.unlock();
            return mPicboxBitmap;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Joining the thread before the activity leaves the foreground ensures that no drawing
        // callback touches the bitmap while paused.
        mPicbox.stopAndJoinDrawingThread();
    }


    @OnClick(R.id.uni_diag_save_pic_button) void onSavePictureClick() {
        File folder = new File(Globals.LOGGER_PATH);
        // mkdirs runs only when the folder is absent, and a failed creation ends the save with an
        // error dialog.
        if (!folder.exists() && !folder.mkdirs()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        String file = Globals.getValidLoggerName() + ".png";
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        // Holding the lock stops the drawing thread from recycling or swapping the bitmap during
        // compression.
        mBitmapLock.lock();
        // PNG is lossless, so Bitmap.compress ignores the quality argument 0.
        boolean saved = mPicboxBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        mBitmapLock.unlock();
        // The stream is closed even when compression fails, and a close error is only logged.
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!saved) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_saving_diagram)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.android_save_diagram_pic_success)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @OnClick(R.id.uni_diag_save_data_button) void onSaveDataClick() {
        // Missing, outdated, disabled, invalid or updating Play services end the export silently.
        // Every other status continues.
        switch (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_UPDATING:
                return;
        }
        // An existing sign-in is reused directly. Otherwise a sign-in asking for the Drive file
        // scope is launched, and onActivityResult continues the flow.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            mDriveClient = Drive.getDriveClient(getApplicationContext(), account);
            mDriveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), account);
            mDriveResourceClient
                    .createContents()
                    .continueWith(task -> createFileIntentForDriveContents(task.getResult()));
        } else {
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(Drive.SCOPE_FILE)
                            .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
            Intent intent = googleSignInClient.getSignInIntent();
            startActivityForResult(intent, REQUEST_GOOGLE_SIGN_IN);
        }
    }

    /**
     * Fills the new Drive contents with CSV text, attaches a title and MIME type, and asks
     * mDriveClient for the create-file dialog. It then launches that dialog, whose result returns
     * under REQUEST_DRIVE_CREATE_FILE. mDriveClient must already be set. If wr.log_dia_init_csv
     * returns 0 or less, or the CSV text is null or empty, the dialog still opens with empty
     * contents.
     */
    private Task<IntentSender> createFileIntentForDriveContents(DriveContents driveContents) {
        // CSV is generated by the native library
        if (wr.log_dia_init_csv() > 0) {
            String data = wr.log_dia_get_csv2();
            if (data != null && !data.isEmpty()) {
                OutputStream outputStream = driveContents.getOutputStream();
                // Try-with-resources closes the writer and, through it, the Drive output stream.
                // The writer uses the platform default charset.
                try (
                    Writer writer = new OutputStreamWriter(outputStream)
                ) {
                    writer.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        MetadataChangeSet changeSet = new MetadataChangeSet
                .Builder()
                .setTitle("Universal logger diagram")
                .setMimeType("text/csv")
                .build();

        CreateFileActivityOptions activityOptions = new CreateFileActivityOptions
                .Builder()
                .setInitialDriveContents(driveContents)
                .setInitialMetadata(changeSet)
                .build();

        return mDriveClient
                .newCreateFileActivityIntentSender(activityOptions)
                .addOnSuccessListener(intentSender -> {
                    try {
                        // No fill-in intent and zero flag masks and values, so the sender is
                        // started as created.
                        startIntentSenderForResult(
                                intentSender,
                                REQUEST_DRIVE_CREATE_FILE,
                                null,
                                0,
                                0,
                                0);
                    } catch (IntentSender.SendIntentException e) {
                        // A launch failure is only logged, and no dialog is shown to the user.
                        Log.e("labcam", "Unable to create intent to save on drive. " +
                                "Exception: " + e.getMessage(), e);
                    }
                });
    }
}
