/*
 * Builds one list of media entries for display, newest first, from the device MediaStore and from
 * a folder of sample files. refreshVideos and refreshPictures query the external video or image
 * collection, optionally narrowed by a path substring. They append entries for paths that are not
 * already listed and whose files still exist, then re-sort the whole list. addModuleSamples
 * appends sample files without sorting or de-duplication, so it should be called before a refresh
 * if samples must be mixed in date order. Every entry gets a thumbnail loaded synchronously, so
 * these calls can be slow.
 */
package eu.weldador.labcamera.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import eu.weldador.labcamera.beans.ModuleFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Objects;

public class ModuleFileList {

    /**
     * Set once in the constructor and used only to reach the content resolver.
     */
    Context mContext = null;
    /**
     * Shared by every refresh and sample call; entries only accumulate and are never removed here,
     * and getList hands out this same list.
     */
    ArrayList<ModuleFileData> mModuleFileDataList = new ArrayList<ModuleFileData>();

    public ModuleFileList(Context context) {
        mContext = context;
    }

    /**
     * filterPath is matched as a substring of the stored file path; for example "DCIM" turns into
     * the pattern "%DCIM%". An empty string lists every video.
     */
    public void refreshVideos(String filterPath) {

        String[] projection = new String[] {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.SIZE
        };

        // The query sorts newest first, and the list is re-sorted at the end anyway once it holds
        // older entries.
        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

        Cursor cursor;

        ContentResolver cr = mContext.getContentResolver();
        if(filterPath.equals("")) {
            cursor = cr.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        }
        else {
            cursor = cr.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%"+filterPath+"%"}, orderBy);
        }

        // A null cursor leaves the list exactly as it was.
        if (cursor == null) {
            return;
        }

        int columnPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int columnName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
        int columnDate = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
        int columnSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);

        while (cursor.moveToNext()) {
            String path = cursor.getString(columnPath);
            File file = new File(path);
            // Skips duplicates by path, ignoring case, so calling refresh again only adds new
            // items. It also skips media records whose file has been deleted.
            if(!contains(path) && file.exists()) {
                ModuleFileData newThumbnail = new ModuleFileData();
                newThumbnail.mName = cursor.getString(columnName);
                // MediaStore DATE_ADDED is in seconds.
                newThumbnail.mDate = new Date(cursor.getLong(columnDate) * 1000);
                newThumbnail.mPath = path;
                newThumbnail.mIsVideo = true;
                // Size is stored already formatted, for example 1536 bytes becomes "1.5 KB".
                newThumbnail.mFileSize = Utils.smartFileSize(cursor.getLong(columnSize));
                newThumbnail.mIsSampleFile = false;

                newThumbnail.mThumbnail = Utils.loadModuleFileThumbnail(newThumbnail);

                mModuleFileDataList.add(newThumbnail);
            }

        }
        cursor.close();

        // Re-sorts the entire list, samples included, by date descending.
        Collections.sort(mModuleFileDataList, new ThumbnailsClassComparator());
    }

    /**
     * Same flow as refreshVideos but over the image collection, with mIsVideo false.
     */
    public void refreshPictures(String filterPath) {

        String[] projection = new String[] {
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.SIZE
        };

        Cursor cursor;

        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

        ContentResolver cr = mContext.getContentResolver();
        if(filterPath.equals("")) {
            cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        }
        else {
            cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%"+filterPath+"%"}, orderBy);
        }

        if (cursor == null) {
            return;
        }

        int columnPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int columnName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        int columnDate = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
        int columnSize = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

        while (cursor.moveToNext()) {
            String path = cursor.getString(columnPath);
            File file = new File(path);
            if(!contains(path) && file.exists()) {
                ModuleFileData newThumbnail = new ModuleFileData();
                newThumbnail.mName = cursor.getString(columnName);
                // DATE_ADDED is in seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects.
                newThumbnail.mDate = new Date(cursor.getLong(columnDate) * 1000);
                newThumbnail.mPath = path;
                newThumbnail.mIsVideo = false;
                newThumbnail.mFileSize = Utils.smartFileSize(cursor.getLong(columnSize));
                newThumbnail.mIsSampleFile = false;

                newThumbnail.mThumbnail = Utils.loadModuleFileThumbnail(newThumbnail);

                mModuleFileDataList.add(newThumbnail);
            }
        }
        cursor.close();

        Collections.sort(mModuleFileDataList, new ThumbnailsClassComparator());
    }

    public ArrayList<ModuleFileData> getList() {
        return mModuleFileDataList;
    }

    /**
     * Linear scan over the list, so each refresh costs list size times cursor rows.
     */
    private boolean contains(String path) {
        for(ModuleFileData listData : mModuleFileDataList){
            if ( listData.mPath.compareToIgnoreCase(path) == 0 ){
                return true;
            }
        }
        return false;
    }

    /**
     * A missing directory is ignored. A path that exists but cannot be listed makes requireNonNull
     * throw. Sample entries get no file size and are not checked against existing paths.
     */
    public void addModuleSamples(String moduleSamplePath) {
        File module_sample_dir = new File (moduleSamplePath);
        if(!module_sample_dir.exists()) return;
        File[] directoryListing = module_sample_dir.listFiles();

        for( File f : Objects.requireNonNull(directoryListing)) {

            ModuleFileData newThumbnail = new ModuleFileData();
            newThumbnail.mName = f.getName();
            newThumbnail.mPath = f.getPath();
            newThumbnail.mDate = new Date(f.lastModified());
            // Only a lowercase ".mp4" suffix marks an entry as video; every other file is treated
            // as a picture.
            newThumbnail.mIsVideo = f.getPath().endsWith(".mp4");
            newThumbnail.mIsSampleFile = true;

            newThumbnail.mThumbnail = Utils.loadModuleFileThumbnail(newThumbnail);

            mModuleFileDataList.add(newThumbnail);
        }
    }



    /**
     * Compares b to a, so later dates come first.
     */
    class ThumbnailsClassComparator implements Comparator<ModuleFileData> {
        public int compare(ModuleFileData a, ModuleFileData b) {
            return b.mDate.compareTo(a.mDate);
        }
    }

}
