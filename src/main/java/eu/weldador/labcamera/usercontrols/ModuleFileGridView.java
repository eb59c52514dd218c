/*
 * Shows a grid of picture and video thumbnails for one module directory, with sample files and
 * user files that can each be hidden. init stores the directory, the file types and the filter
 * bits, adds the samples and then calls refreshFileList. That method reloads the full list in
 * ModuleFileList on a background thread, then posts applyFileFilters to the main thread.
 * applyFileFilters copies the entries that pass the filter into the adapter's list. A long press
 * opens a small popup with an info button and a delete button; delete removes the file from disk,
 * from MediaStore and from both lists.
 */
package eu.weldador.labcamera.usercontrols;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.IntDef;

import com.dorvatra.Globals;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.adapters.ImageAdapter;
import eu.weldador.labcamera.beans.ModuleFileData;
import eu.weldador.labcamera.dialogs.FileInfoDialog;
import eu.weldador.labcamera.utils.ModuleFileList;
import eu.weldador.labcamera.utils.Utils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;

public class ModuleFileGridView extends GridView {

	/**
	 * These are bit flags that can be combined: FILTER_ALL is 1 | 2 = 3, so applyFileFilters keeps
	 * both sample entries and user entries.
	 */
	public static final int FILTER_SAMPLES = 1;

	public static final int FILTER_USER_FILES = 1 << 1;

	public static final int FILTER_ALL = FILTER_SAMPLES | FILTER_USER_FILES;

	@IntDef(value = {FILTER_SAMPLES, FILTER_USER_FILES, FILTER_ALL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ModuleFileFilter {
	}

	/**
	 * These bits are tested one at a time in refreshFileList; a value of 3 loads pictures first
	 * and then videos.
	 */
	public static final int FILE_TYPE_PICTURE = 1;

	public static final int FILE_TYPE_VIDEO = 1 << 1;

	@IntDef(value = {FILE_TYPE_PICTURE, FILE_TYPE_VIDEO})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ModuleFileType {
	}

	private final Context mContext;

	private final ImageAdapter mImageAdapter;

	/**
	 * Master list of every loaded entry; the adapter's list is the filtered copy rebuilt from it.
	 */
	private ModuleFileList mModuleFileList;

	/**
	 * Non-null while a refresh is running, which blocks a second refresh; it is cleared on the
	 * main thread after the filtered list has been applied.
	 */
	private Thread mRefreshFileListThread;

	private String mDirPath;

	private int mFileTypes;

	private int mFileFilters;

	public ModuleFileGridView(Context context) {
		this(context, null);
	}

	public ModuleFileGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ModuleFileGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mContext = context;

		mImageAdapter = new ImageAdapter(mContext);
		mModuleFileList = new ModuleFileList(context);
		setAdapter(mImageAdapter);

		// In the layout editor the adapter is set but the long-press popup is not wired, so the
		// preview can render without it.
		if (isInEditMode())
			return;

		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view, int i, long id) {
				ImageAdapter imageAdapter = (ImageAdapter) adapter.getAdapter();

				LinearLayout layout = (LinearLayout) View.inflate(mContext, R.layout.thumbnail_popup, null);
				PopupWindow popupWindow = new PopupWindow(layout);

				// Popup size is fixed at 70 x 140 dp and converted to pixels for the current
				// density.
				popupWindow.setFocusable(false);
				popupWindow.setHeight(Utils.getPixelFromDp(140, mContext));
				popupWindow.setWidth(Utils.getPixelFromDp(70, mContext));
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);

				// A touch on the popup background dismisses it; returning false lets normal touch
				// handling continue.
				layout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						popupWindow.dismiss();
						return false;
					}
				});

				// The entry is read from the adapter at the pressed position and captured for both
				// button handlers below.
				final ModuleFileData moduleFileData = (ModuleFileData) imageAdapter.getItem(i);

				ImageButton fileInfoButton = layout.findViewById(R.id.thumbnail_infoButton);
				fileInfoButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						new FileInfoDialog(mContext, moduleFileData).show();
					}
				});
				ImageButton deleteButton = layout.findViewById(R.id.thumbnail_delete_button);
				deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						buildDeleteViewDialog(moduleFileData, imageAdapter, i).show();
					}
				});

				// Sample files cannot be deleted, so the delete button is hidden for them.
				deleteButton.setVisibility(moduleFileData.mIsSampleFile ? View.GONE : View.VISIBLE);

				Rect location = new Rect();
				view.getGlobalVisibleRect(location);
				// Places the popup to the left of the pressed cell, centred on it vertically. For
				// example, with a cell at left 300 and centreY 500 and a 140 x 280 px popup, it is
				// shown at x = 160, y = 360.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location.left - popupWindow.getWidth(), location.centerY() - popupWindow.getHeight() / 2);

				// Returning true consumes the long press, so no ordinary item click follows it.
				view.setSelected(true);
				adapter.setSelection(i);
				return true;
			}
		});
	}

	/**
	 * Must run before refreshFileList, because the background thread reads mDirPath and
	 * mFileTypes. The samples under dirPath + "/samples" are added here on the calling thread,
	 * before the background reload starts.
	 */
	public void init(String dirPath, int fileTypes, int fileFilter) {
		mDirPath = dirPath;
		mFileTypes = fileTypes;
		mFileFilters = fileFilter;

		mModuleFileList.addModuleSamples(mDirPath + "/samples");
		refreshFileList();
	}

	/**
	 * If a refresh is already running the request is dropped, not queued, and the running one
	 * decides what is shown.
	 */
	public void refreshFileList() {
		if (mRefreshFileListThread != null)
			return;

		mRefreshFileListThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				String filePath = mDirPath;

				// On Android 10 and later, the path given to ModuleFileList comes from
				// Globals.getMediaStorePath instead of mDirPath; its second argument is false for
				// pictures and true for videos.
				if ((mFileTypes & FILE_TYPE_PICTURE) != 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 (Q)
						filePath = Globals.getMediaStorePath(mDirPath, false);
					}
					mModuleFileList.refreshPictures(filePath);
				}

				if ((mFileTypes & FILE_TYPE_VIDEO) != 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 (Q)
						filePath = Globals.getMediaStorePath(mDirPath, true);
					}
					mModuleFileList.refreshVideos(filePath);
				}

				long endTime = System.currentTimeMillis();
				Log.d("labcam", String.format("refreshFileList time: %dms", endTime - startTime));

				// Filtering and notifyDataSetChanged touch the adapter, so they are posted to the
				// main looper. Clearing the thread field there means a new refresh can start only
				// after the result is shown.
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(() -> {
					applyFileFilters();
					mRefreshFileListThread = null;
				});
			}
		});

		mRefreshFileListThread.start();
	}

	/**
	 * Blocks the caller until a running refresh thread ends. The adapter still changes only when
	 * the posted filter step runs on the main looper. If the wait is interrupted, the stack trace
	 * is printed and the field is cleared anyway.
	 */
	public void waitForRefreshThread() {
		Thread refreshThread = mRefreshFileListThread;
		if (refreshThread == null)
			return;

		try {
			refreshThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mRefreshFileListThread = null;
	}

	public ImageAdapter getImageAdapter() {
		return mImageAdapter;
	}

	public int getFileFilters() {
		return mFileFilters;
	}

	/**
	 * Only stores the bits; call applyFileFilters to update the grid.
	 */
	public void setFileFilters(@ModuleFileFilter int fileFilters) {
		mFileFilters = fileFilters;
	}

	/**
	 * Rebuilds the adapter list from the master list in its current order. For example, with the
	 * filter set to FILTER_USER_FILES (2), a sample entry gives 2 & 1 = 0 and is skipped, while a
	 * user entry gives 2 & 2 = 2 and is kept. A filter of 0 empties the grid.
	 */
	public void applyFileFilters() {
		mImageAdapter.moduleFileDataList.clear();
		for (ModuleFileData thumbnailFileData : mModuleFileList.getList()) {
			if (thumbnailFileData.mIsSampleFile && (mFileFilters & FILTER_SAMPLES) == 0)
				continue;

			if (!thumbnailFileData.mIsSampleFile && (mFileFilters & FILTER_USER_FILES) == 0)
				continue;

			mImageAdapter.moduleFileDataList.add(thumbnailFileData);
		}

		mImageAdapter.notifyDataSetChanged();
	}

	/**
	 * On "yes" the file is deleted from disk, then its MediaStore rows matching the path, then the
	 * adapter entry at position and the file list's entry. If the disk delete fails, nothing else
	 * changes.
	 */
	private AlertDialog buildDeleteViewDialog(final ModuleFileData image, final ImageAdapter imageAdapter, final int position) {
		AlertDialog deleteViewDialog = new AlertDialog.Builder(mContext).create();
		deleteViewDialog.setTitle(R.string.del_file);
		deleteViewDialog.setMessage(mContext.getResources().getString(R.string.delete_sure));
		deleteViewDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), (dialog, which) -> {
			// The disk delete comes first; MediaStore and both lists are touched only if it
			// succeeds.
			File f = new File(image.mPath);
			boolean deleted = f.delete();
			if (deleted) {
				if (image.mIsVideo) {
					// Finds every video row whose DATA column equals the file path and deletes
					// each one through its ID-based content URI. A null cursor skips this step.
					String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};
					String selection = MediaStore.Video.Media.DATA + "=?";
					String[] selectionArgs = {image.mPath};
					Uri sourceUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

					Cursor cursor = mContext.getContentResolver().query(sourceUri, projection, selection, selectionArgs, null);
					if (cursor != null) {
						// On an empty cursor isAfterLast is already true after moveToFirst, so the
						// loop body never runs.
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
							Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
							mContext.getContentResolver().delete(deleteUri, null, null);
							cursor.moveToNext();
						}
						cursor.close();
					}
				} else {
					// Same lookup and delete as the video branch, but against the images table.
					String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE};
					String selection = MediaStore.Images.Media.DATA + "=?";
					String[] selectionArgs = {image.mPath};
					Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

					Cursor cursor = mContext.getContentResolver().query(sourceUri, projection, selection, selectionArgs, null);
					if (cursor != null) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
							mContext.getContentResolver().delete(deleteUri, null, null);
							cursor.moveToNext();
						}
						cursor.close();
					}
				}

				// The adapter entry is removed by position and the master list entry by object.
				// Removing from the master list keeps a later applyFileFilters from bringing the
				// file back.
				imageAdapter.moduleFileDataList.remove(position);
				mModuleFileList.getList().remove(image);
				imageAdapter.notifyDataSetChanged();
			}
		});
		// The negative button has an empty handler; the dialog closes by itself.
		deleteViewDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		return deleteViewDialog;
	}

	/**
	 * Orders entries newest first: f2 is compared to f1, which reverses the natural order of
	 * mDate.
	 */
	class ThumbnailsClassComparator implements Comparator<ModuleFileData> {

		@Override
		public int compare(ModuleFileData f1, ModuleFileData f2) {
			return f2.mDate.compareTo(f1.mDate);
		}
	}
}
