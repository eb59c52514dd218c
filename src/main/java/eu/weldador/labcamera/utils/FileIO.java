package eu.weldador.labcamera.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.dorvatra.Globals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.Objects;

/**
 * Helpers for picking files through a system chooser, resolving picked URIs to file paths, writing
 * JPEGs and registering files with MediaStore.
 */
public class FileIO {

    public enum FileType {
        PICTURE,
        VIDEO,
        DOCUMENT
    }

    /**
     * Starts an ACTION_GET_CONTENT chooser filtered by MIME type; the result comes back to the
     * activity's onActivityResult under requestCode.
     */
    public void startFileChooser(FileType fileType, Activity activity, int requestCode){

        Intent intent = new Intent();
        switch (fileType) {
            case PICTURE:
                intent.setType("image/*");
                break;
            case VIDEO:
                intent.setType("video/*");
                break;
            case DOCUMENT:
                intent.setType("application/*");
                break;
        }
        intent.putExtra("mPath", "");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode);


    }

    /**
     * Resolves in three steps: a _data lookup on the URI itself, then a lookup of the "type:id"
     * path in a MediaStore collection, then the raw URI path as it stands.
     */
    public String getFullPath(Intent data, Activity activity) {

        String url =  null;
        Uri uri = data.getData();

        boolean filenameIsNull = false;
        try {
            url = getRealPath(uri,activity);
        } catch (Exception e) {
            // The flag forces the "type:id" lookup even though url now holds the raw path.
            filenameIsNull = true;
            url =  uri.getPath();
        }

        // Example: the path "/document/video:13199" splits into "/document/video" and "13199", and
        // the id is looked up in the video collection.
        if (url == null || url.equals("") || (filenameIsNull))
            url = getRealPath(uri.getPath(),activity);

        if (url == null || url.equals(""))
            url = uri.getPath();

        Log.d("filename", url );

        return url;
    }

    /**
     * Get real file path from a document uri path of the form "type:id".
     * The id is looked up in the matching MediaStore collection.
     *
     * @param contentUri uri path containing the document type and id
     * @param activity activity used to access the content resolver
     * @return file path or null if it cannot be resolved
     */
    private static String getRealPath(String contentUri, Activity activity) {

        String filePath = null;

        if (contentUri != null && activity != null) {

            // content://com.android.providers.media.documents/document/video:13199"

            String[] stringParts = contentUri.split(":"); // if documents

            // Exactly one colon is required; a path with none or several resolves to null.
            if (stringParts.length == 2 && (stringParts[0] != null) && (stringParts[1] != null)) { // if id and document type exist:

                String docType = stringParts[0];
                String id = stringParts[1];

                Uri mediaContentUri = null;

                // contains() ignores any prefix before the type word, such as "/document/"; video
                // is tested before image and audio.
                if (docType.contains("video")) { // video type

                    mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                } else if (docType.contains("image")) { // image type

                    mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                } else if (docType.contains("audio")){ // audio type

                    mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                } else {
                    return null;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[] { id };
                // All DATA constants name the same _data column, so the Video one also works for
                // the image and audio collections.
                String[] column = { MediaStore.Video.Media.DATA };

                try (Cursor cursor = activity.getContentResolver().query(mediaContentUri, column, selection, selectionArgs, null)) {

                    if (cursor != null && cursor.moveToFirst()) {

                        int columnIndex = cursor.getColumnIndexOrThrow(column[0]);
                        filePath = cursor.getString(columnIndex);
                    }
                } catch (Exception e) {
                    // Any query failure is reported as null so getFullPath can fall back.
                    filePath = null;
                }

            } else { // wrong uri
                return null;
            }
        } else { // if received params are null
            return null;
        }

        return filePath;
    }

    /**
     * Throws when the resolver returns no cursor, no _data column or no row; getFullPath relies on
     * that exception to move to the next lookup.
     */
    private String getRealPath(Uri uri, Activity activity) {
        String [] proj={MediaStore.Images.Media.DATA};
        String path;
        try (Cursor cursor = activity.getContentResolver().query(uri,proj,null,null,null)) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * Writes JPEG at quality 95, then registers the file. From Q on, registration moves the data
     * into MediaStore and deletes the written file. A missing directory is only logged.
     */
    public static void saveImageJpeg(String fullname, Bitmap bitmap, Context context,
                                     MediaScannerConnection.OnScanCompletedListener callback){

        // save bitmap as jpeg and register it in the media library
        try {
            FileOutputStream outputStream = new FileOutputStream (fullname);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            outputStream.close();
            FileIO.updateMediaLibrary(fullname, "image/jpeg", context, callback);
        } catch (FileNotFoundException e) {
            Log.d("FileNotFoundException", e.toString());
        } catch (IOException e) {
            Log.d("IOException", e.toString());
        }
    }

    /**
     * Single-file form; wraps the arguments in one-element arrays.
     */
    public static void updateMediaLibrary(String path, String mimeType, Context context,
                                          MediaScannerConnection.OnScanCompletedListener callback){

        String[] paths = new String[1];
        paths[0] = path;

        String[] mimeTypes = new String[1];
        mimeTypes[0] = mimeType;

        updateMediaLibrary(paths, mimeTypes, context, callback);
    }

    /**
     * Add files to android MediaLibrary
     *
     * @param paths file paths
     * @param mimeTypes mime type for each path
     * @param context context used to access the content resolver
     * @throws InvalidParameterException if the array sizes differ
     */
    public static void updateMediaLibrary(String[] paths, String[] mimeTypes, Context context,
                                          MediaScannerConnection.OnScanCompletedListener callback)
            throws InvalidParameterException{
        // paths and mimeTypes are paired by index.
        if(paths.length != mimeTypes.length)
            throw new InvalidParameterException("paths and mimeTypes array size must match");

        ContentResolver contentResolver = context.getContentResolver();

        for(int i=0; i<paths.length; i++){

            File fileToAdd = new File(paths[i]);
            // Only types starting with "video" go to the Video collection; every other type,
            // including non-images, goes to Images.
            boolean isVideo = mimeTypes[i].startsWith("video");

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, fileToAdd.getName());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileToAdd.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypes[i]);

            // DATE_ADDED is in seconds; File.lastModified() is in milliseconds.
            values.put(MediaStore.MediaColumns.DATE_ADDED, fileToAdd.lastModified() / 1000);
            Uri contentUri;
            if (isVideo) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            // Below Q the row points at the existing file through DATA, and the file stays where
            // it is.
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DATA, fileToAdd.getAbsolutePath());

                Uri uri = contentResolver.insert(contentUri, values);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            else {    // Q and above
                // Throws for a bare file name with no parent directory. The parent is mapped to a
                // MediaStore relative path by Globals.
                String dir = Objects.requireNonNull(fileToAdd.getParent());
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Globals.getMediaStorePath(dir, isVideo));

                // IS_PENDING is a way to tell clients the file is not yet available
                values.put(MediaStore.MediaColumns.IS_PENDING, true);

                Uri item = contentResolver.insert(contentUri, values);

                // A failed insert leaves the file untouched, but its path is still passed to
                // scanFile below.
                if (item == null) {
                    Log.e("labcam", String.format("Failed to create new MediaStore record: %s", fileToAdd.getName()));
                    continue;
                }
                try {
                    // Save file data to MediaStore

                    // Copy the file contents to item and remove the original file
                    try (InputStream inputStream = new FileInputStream(fileToAdd);
                         OutputStream outputStream = contentResolver.openOutputStream(item)) {
                        FileIO.copyStream(inputStream, outputStream);
                    }
                    // The source is deleted only after both streams are closed, so a copy failure
                    // never loses it; after this, paths[i] no longer exists on disk.
                    fileToAdd.delete();

                    // Release the IS_PENDING flag now that the file has been saved
                    values.put(MediaStore.MediaColumns.IS_PENDING, false);
                    // Rewrites all stored columns along with IS_PENDING=false.
                    contentResolver.update(item, values, null, null);
                }
                catch (Exception e) {
                    // On failure remove the MediaStore entry
                    e.printStackTrace();
                    // Removes the pending row; the source file stays if deletion had not been
                    // reached.
                    contentResolver.delete(item, null, null);
                }

            }
        }

        // Scans every input path, including ones moved into MediaStore above; the callback fires
        // per path.
        MediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
    }

    /**
     * Copies an asset only when targetPath does not exist yet, so an existing file is never
     * replaced; a copy that fails partway is deleted, so a later call tries again. Missing parent
     * directories are created first.
     */
    public static void copyAssetToDir(String sourcePath, String targetPath, Context context) {
        File f = new File(targetPath);
        if (f.exists())
            return;

        File folder = f.getParentFile();
        if(!folder.exists() && !folder.mkdirs()) {
            Log.e("labcam","Failed to create dir: " + folder.toString());
            return;
        }

        try (InputStream inputStream = context.getAssets().open(sourcePath);
             OutputStream outputStream = new FileOutputStream(f)) {
            copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
    }

    /**
     * Closes neither stream; callers close both. FileUtils.copy needs API 29, so older versions
     * use a 4 KB buffer loop.
     */
    static private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {

        // from API 29 there is a option for stream copying
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            byte[] buf = new byte[4096];
            int length;
            while ((length = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, length);
            }
        }
        else {
            FileUtils.copy(inputStream, outputStream);
        }
    }
}
