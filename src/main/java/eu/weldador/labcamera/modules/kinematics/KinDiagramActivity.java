/*
 * Shows the recorded kinematics data as a diagram and lets the user tune it, save it as a picture
 * or export it as CSV. onCreate prepares the diagram through the wr.kin_dia_* calls and wires the
 * two seekbars. onResume starts the PictureBox drawing thread, whose create-bitmap listener
 * resizes and redraws mPicboxBitmap, and onPause stops it. Setting changes are queued with
 * runOnThread and then a redraw is requested with invalidateNice. mBitmapLock is shared by that
 * listener and the PNG save on the UI thread, while CSV export chains Google Sign-In into a Drive
 * create-file screen through onActivityResult.
 */
package eu.weldador.labcamera.modules.kinematics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.dorvatra.comp.TableEventHandler;
import com.dorvatra.nat.WtkPictureQuality;
import com.dorvatra.nat.wr;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.utils.FileIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.locks.ReentrantLock;

public class KinDiagramActivity extends Activity {

  /**
   * Request codes that onActivityResult uses to tell the sign-in result apart from the Drive
   * create-file result.
   */
  private static final int REQUEST_GOOGLE_SIGN_IN = 0;
  private static final int REQUEST_DRIVE_CREATE_FILE = 1;

  /**
   * Held whenever mPicboxBitmap is replaced or compressed, so the save-picture click on the UI
   * thread never reads a bitmap that the create-bitmap listener is recycling or swapping.
   */
  private final ReentrantLock mBitmapLock = new ReentrantLock();
  /**
   * Index read from wr.kin_dia_get_index() after kin_dia_init, handed to the TableEventHandler
   * installed in onResume.
   */
  private int mTable;

  @BindView(R.id.picbox) PictureBox mPicbox;
  @BindView(R.id.kin_diag_save_picture_button) ImageButton mSavePictureButton;
  @BindView(R.id.kin_diag_save_data_button) ImageButton mSaveDataButton;
  @BindView(R.id.kin_diag_show_distance_button) ImageButton mShowDistanceButton;
  @BindView(R.id.kin_diag_show_velocity_button) ImageButton mShowVelocityButton;
  @BindView(R.id.kin_diag_show_acceleration_button) ImageButton mShowAccelerationButton;
  @BindView(R.id.kin_diag_show_x_button) ImageButton mShowXButton;
  @BindView(R.id.kin_diag_show_y_button) ImageButton mShowYButton;
  @BindView(R.id.kin_diag_smoothness_seekbar) SeekBar mSmoothnessSeekbar;
  @BindView(R.id.kin_diag_density_seekbar) SeekBar mDensitySeekbar;

  /**
   * Backing bitmap for the diagram; it starts as a 1x1 placeholder and the create-bitmap listener
   * replaces it whenever the requested size differs.
   */
  private Bitmap mPicboxBitmap;

  // stuff for saving data
  private DriveClient mDriveClient;
  private DriveResourceClient mDriveResourceClient;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kin_diagram);
    ButterKnife.bind(this);

    long hKinematics = wr.kin_get_recorded_storage();

    // The diagram is initialised from the recorded storage handle before any other kin_dia call,
    // and the table index is read only after that.
    wr.kin_dia_init(hKinematics);
    mTable = wr.kin_dia_get_index();

    // Indices 0 to 3 are generated, the same range that the smoothness seekbar below allows (max
    // 3).
    for (int i = 0; i < 4; i++)
      wr.kin_dia_gensmoothlines(i);

    // The 1x1 placeholder keeps mPicboxBitmap non-null for the listener's size check and for a
    // picture save that happens before the first real draw.
    mPicboxBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    wr.kin_dia_redraw(mPicboxBitmap, 4);

    // Distance and X start switched on, and the flags are sent once so the first drawing matches
    // the buttons.
    mShowDistanceButton.setActivated(true);
    mShowXButton.setActivated(true);
    updateDiagramComponentVisibility();

    mDensitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0..10 maps to a count of 1..11, e.g. progress 3 sets 4; the call is queued on
        // the drawing thread rather than run on the UI thread.
        mPicbox.runOnThread(() -> wr.kin_dia_set_added_lines_count(progress + 1));
        mPicbox.invalidateNice();
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {}
      @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    });
    mDensitySeekbar.setMax(10);

    mSmoothnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mPicbox.runOnThread(() -> wr.kin_dia_set_smoothlines(progress));
        mPicbox.invalidateNice();
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {}
      @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    });
    mSmoothnessSeekbar.setMax(3);
    // Because the listener is already attached, moving from 0 to 2 fires onProgressChanged, which
    // applies smoothness level 2.
    mSmoothnessSeekbar.setProgress(2);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The sign-in result starts a chain: Drive clients are built for the chosen account, new Drive
    // contents are filled with the CSV, and the Drive create-file screen opens; each step runs
    // only after the previous task completes.
    if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
      Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);

      getAccountTask.continueWith(task -> {
        // If sign-in failed, getResult throws, this continuation's task fails, and no Drive screen
        // is shown.
        GoogleSignInAccount account = task.getResult();

        mDriveClient = Drive.getDriveClient(getApplicationContext(), account);
        mDriveResourceClient = Drive.getDriveResourceClient(getApplicationContext(), account);

        return mDriveResourceClient.createContents().continueWith(task1 -> {
          DriveContents contents = task1.getResult();

          // The CSV is written only when kin_dia_init_csv returns a positive value and
          // kin_dia_get_csv2 returns a non-empty string; otherwise the contents stay empty but the
          // create-file screen still opens.
          if (wr.kin_dia_init_csv() > 0) {
            String kin_dia_csv = wr.kin_dia_get_csv2();

            if (kin_dia_csv != null && !kin_dia_csv.isEmpty()) {
              //Create a file output stream.
              OutputStream outputStream = contents.getOutputStream();

              //Create a writer to write to the output stream.
              try (Writer writer = new OutputStreamWriter(outputStream)) {
                // Closing the writer through try-with-resources flushes the text into the contents
                // stream before the contents go into the create-file options.
                writer.write(kin_dia_csv);
              }
            }
          }

          MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
              .setTitle("Kinematics diagram")
              .setMimeType("text/csv")
              .build();

          CreateFileActivityOptions createFileActivityOptions =
              new CreateFileActivityOptions.Builder()
                  .setInitialDriveContents(contents)
                  .setInitialMetadata(metadataChangeSet)
                  .build();

          return mDriveClient.newCreateFileActivityIntentSender(createFileActivityOptions)
              .addOnSuccessListener(intentSender -> {
                try {
                  // The outcome of the Drive screen comes back to onActivityResult with
                  // REQUEST_DRIVE_CREATE_FILE.
                  startIntentSenderForResult(intentSender, REQUEST_DRIVE_CREATE_FILE, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                  Log.e("labcam", "Unable to create intent to save on drive. Exception: " + e.getMessage(), e);
                }
              });
        });
      });

    } else if (requestCode == REQUEST_DRIVE_CREATE_FILE) {
      // Any result other than a cancel counts as success and shows the confirmation.
      if (resultCode != RESULT_CANCELED) {
        new AlertDialog.Builder(this)
            .setMessage(R.string.android_save_diagram_csv_success)
            .setPositiveButton(R.string.ok, null)
            .show();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The thread is started here and stopped and joined in onPause, so drawing runs only while the
    // activity is resumed.
    mPicbox.startDrawingThread("Kinematics-diagram-draw-thread");
    mPicbox.enableScale = false;
    mPicbox.setQuality(PictureBox.Quality.DELAYED_NICE);
    mPicbox.getDrawingThread().setPriority(Thread.MAX_PRIORITY);
    // Called with the target size: a new bitmap is allocated only when the size differs, e.g. the
    // 1x1 placeholder against a 1080x720 view; the redraw uses high quality for the NICE state and
    // low quality otherwise.
    mPicbox.setOnCreateBitmapListener((w, h, drawingState) -> {
      mBitmapLock.lock();

      if (mPicboxBitmap.getWidth() != w || mPicboxBitmap.getHeight() != h) {
        // The old bitmap is recycled before the reference changes, which is why readers must hold
        // mBitmapLock.
        mPicboxBitmap.recycle();
        mPicboxBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      }

      wr.kin_dia_set_quality(drawingState == PictureBox.DrawingState.NICE ?
          WtkPictureQuality.WTKPQ_HIGH : WtkPictureQuality.WTKPQ_LOW);
      wr.kin_dia_redraw(mPicboxBitmap, 4);

      mBitmapLock.unlock();

      return mPicboxBitmap;
    });

    mPicbox.setEventHandler(new TableEventHandler(mTable));
  }

  @Override
  protected void onPause() {
    super.onPause();
    mPicbox.stopAndJoinDrawingThread();
  }

  /**
   * Ensures the kinematics directory exists, opens the output file, compresses the bitmap under
   * mBitmapLock, registers the file with the media library and confirms; every failure shows the
   * same error dialog and returns early.
   */
  @OnClick(R.id.kin_diag_save_picture_button)
  void onSavePictureClick() {
    File file = new File(Globals.KINEMATICS_PATH);
    if (!file.exists() && !file.mkdirs()) {
      Log.e("labcam", "Failed to create kinematics dir");
      new AlertDialog.Builder(this)
          .setTitle(R.string.error)
          .setMessage(R.string.error_saving_diagram)
          .setPositiveButton(R.string.ok, null)
          .show();
      return;
    }

    String fileName = Globals.getValidKinematicsName() + ".png";
    FileOutputStream fos;
    try {
      fos = new FileOutputStream(fileName);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      new AlertDialog.Builder(this)
          .setTitle(R.string.error)
          .setMessage(R.string.error_saving_diagram)
          .setPositiveButton(R.string.ok, null)
          .show();
      return;
    }

    boolean saved;
    try {
      mBitmapLock.lock();
      // PNG is lossless, so compress ignores the quality argument 0.
      saved = mPicboxBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
    } finally {
      mBitmapLock.unlock();
      try {
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (!saved) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.error)
          .setMessage(R.string.error_saving_diagram)
          .setPositiveButton(R.string.ok, null)
          .show();
      return;
    }

    FileIO.updateMediaLibrary(fileName, "image/png", this, null);

    new AlertDialog.Builder(this)
        .setMessage(R.string.android_save_diagram_pic_success)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  /**
   * Returns silently when Play services are missing, outdated, disabled, invalid or updating;
   * otherwise it starts Google sign-in with the Drive file scope, and the export continues in
   * onActivityResult.
   */
  @OnClick(R.id.kin_diag_save_data_button)
  void onSaveDataClick() {
    int gps_status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    switch (gps_status) {
      case ConnectionResult.SERVICE_MISSING:
      case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
      case ConnectionResult.SERVICE_DISABLED:
      case ConnectionResult.SERVICE_INVALID:
      case ConnectionResult.SERVICE_UPDATING:
        return;
    }

    GoogleSignInClient client = GoogleSignIn.getClient(this,
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Drive.SCOPE_FILE)
            .build());

    Intent intent = client.getSignInIntent();
    startActivityForResult(intent, REQUEST_GOOGLE_SIGN_IN);
  }

  @OnClick({
      R.id.kin_diag_show_distance_button,
      R.id.kin_diag_show_velocity_button,
      R.id.kin_diag_show_acceleration_button,
      R.id.kin_diag_show_x_button,
      R.id.kin_diag_show_y_button,
  })
  void onDiagramComponentVisibilityButtonClick(View button) {
    // The activated state of each button is the only record of what is shown, so all five flags
    // are resent after the toggle.
    button.setActivated(!button.isActivated());
    updateDiagramComponentVisibility();
  }

  /**
   * Sends the five button states with identical flags for each of targets 0, 1 and 2, e.g.
   * distance and X on gives (1,0,0,1,0); the call runs on the drawing thread, and then a nice
   * redraw is requested.
   */
  private void updateDiagramComponentVisibility() {
    mPicbox.runOnThread(() -> {
      for (int target = 0; target < 3; target++)
        wr.kin_dia_set_visible_dia(target,
            mShowDistanceButton.isActivated() ? 1 : 0,
            mShowVelocityButton.isActivated() ? 1 : 0,
            mShowAccelerationButton.isActivated() ? 1 : 0,
            mShowXButton.isActivated() ? 1 : 0,
            mShowYButton.isActivated() ? 1 : 0);
    });
    mPicbox.invalidateNice();
  }

}
