/*
 * Adapts a list of module files, pictures and videos, to thumbnail rows. Each row shows the
 * thumbnail, a display title and a picture or video type icon. The title is the file name without
 * its extension, replaced by an entry from one of two optional translation maps. Which map is used
 * depends on whether the file is a sample. Callers fill moduleFileDataList and the maps directly
 * and must notify the adapter of changes themselves.
 */
package eu.weldador.labcamera.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.ModuleFileData;

import java.util.ArrayList;
import java.util.HashMap;

//This class serves the purpose to provide images for Image Gallery application
public class ImageAdapter extends BaseAdapter {
    //Context
    private final Context mContext;

    // Keep all Images in array
    public ArrayList<ModuleFileData> moduleFileDataList = new ArrayList<>();

    // HashMap with translations for Sample file names
    public HashMap<String, String> mSampleFileTitleOverride;
    // HashMap with translations for user generated file names
    public HashMap<String, String> mUserFileTitleOverride;

    //Constructor
    public ImageAdapter(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {
        return moduleFileDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return moduleFileDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A recycled row is reused as is, so the thumbnail, text and icon below are all rewritten
        // for the new position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.thumbnail_item, null);
        }
        // Transfer data to view objects
        ImageView photo = view.findViewById(R.id.thumbnailitem_image);
        TextView text = view.findViewById(R.id.thumbnailitem_text);
        ImageView type_photo = view.findViewById(R.id.thumbnailitem_type_image);

        // Get current file data
        ModuleFileData fileData = moduleFileDataList.get(index);

        // Update image thumbnail
        photo.setImageBitmap(fileData.mThumbnail);

        // Update image text it remove file extension first
        int lastIndexOfDot = fileData.mName.lastIndexOf('.');
        String displayedText;
        // Only the last dot is cut, so "a.b.jpg" yields "a.b", and that stripped name is the key
        // looked up in the override maps.
        if (lastIndexOfDot != -1) {
            displayedText = fileData.mName.substring(0, lastIndexOfDot);
        } else {
            displayedText = fileData.mName;
        }

        // Sample files consult only the sample map and user files only the user map; a null map or
        // an absent key keeps the stripped name. For example, user file "exp1.mp4" with a user map
        // entry exp1 → "Experiment 1" shows "Experiment 1".
        if (fileData.mIsSampleFile) {
            if (mSampleFileTitleOverride != null && mSampleFileTitleOverride.containsKey(displayedText))
                displayedText = mSampleFileTitleOverride.get(displayedText);
        } else {
            if (mUserFileTitleOverride != null && mUserFileTitleOverride.containsKey(displayedText))
                displayedText = mUserFileTitleOverride.get(displayedText);
        }

        text.setText(displayedText);

        // The icon follows mIsVideo: the video icon for videos, the picture icon otherwise; it is
        // decoded anew on every call.
        type_photo.setImageBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), fileData.mIsVideo ? R.drawable.type_video : R.drawable.type_picture));
        view.setId(index);

        return view;
    }
}
