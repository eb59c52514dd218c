/*
 * Checks ModuleFileGridView's samples filter and its cell popup. A JPEG written under the folder's
 * samples subfolder must be listed under FILTER_SAMPLES. Its popup must hide delete and show an
 * info dialog with the file's name and path. After switching to FILTER_USER_FILES, the same folder
 * must list nothing.
 */
package eu.weldador.labcamera.usercontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import eu.weldador.labcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ModuleFileGridViewTest {

    @Test
    public void samplesFollowTheFilterAndTheirPopupGivesInfoButNoDelete() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init receives the parent folder, Module; the samples subfolder under it holds the file.
        File samples = new File(activity.getExternalFilesDir(null), "Module/samples");
        // mkdirs returns false if the folder already exists, so this needs a fresh files
        // directory.
        assertTrue(samples.mkdirs());
        File sample = new File(samples, "drop.jpg");
        try (FileOutputStream out = new FileOutputStream(sample)) {
            // Any valid JPEG will do; an empty 8x8 bitmap is compressed at quality 90.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ModuleFileGridView grid = new ModuleFileGridView(activity);
        activity.setContentView(grid);

        grid.init(samples.getParent(), ModuleFileGridView.FILE_TYPE_PICTURE, ModuleFileGridView.FILTER_SAMPLES);
        // The listing is built on a separate thread; waiting for it, then idling the main looper,
        // lets its results reach the adapter.
        grid.waitForRefreshThread();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());

        // Long press on the cell: a sample can be inspected but not deleted.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.thumbnail_delete_button).getVisibility());
        popup.getContentView().findViewById(R.id.thumbnail_infoButton).performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("drop.jpg", shadowOf(info).getTitle().toString());
        assertTrue(shadowOf(info).getMessage().toString().contains(sample.getPath()));

        grid.setFileFilters(ModuleFileGridView.FILTER_USER_FILES);
        // The new filter takes effect on applyFileFilters, and the count drops to 0 without
        // another wait.
        grid.applyFileFilters();
        assertEquals(0, grid.getAdapter().getCount());
    }
}
