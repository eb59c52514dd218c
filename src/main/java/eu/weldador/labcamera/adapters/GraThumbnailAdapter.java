/*
 * Feeds an adapter view with graph curve files. Each row shows the curve's thumbnail, its file
 * name without the extension and a fixed graph-type icon, and is marked selected from the item's
 * flag. Callers fill the public mCurveFileDataList directly and must call notifyDataSetChanged
 * themselves, because the adapter never does.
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
import eu.weldador.labcamera.beans.graphchallenge.CurveFileData;

import java.util.ArrayList;

public class GraThumbnailAdapter extends BaseAdapter {

    private final Context mContext;

    // Keep all curve files in array
    public final ArrayList<CurveFileData> mCurveFileDataList = new ArrayList<>();

    // Constructor
    public GraThumbnailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCurveFileDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCurveFileDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a reused row keeps its old
        // content, so every field below is rewritten on each call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.thumbnail_item, null);
        }

        // Get current file data
        CurveFileData fileData = mCurveFileDataList.get(index);

        // Set checked state
        view.setSelected(fileData.mSelected);

        // Transfer data to view objects
        ImageView photo = view.findViewById(R.id.thumbnailitem_image);
        TextView text = view.findViewById(R.id.thumbnailitem_text);
        ImageView type_photo = view.findViewById(R.id.thumbnailitem_type_image);

        // Update image thumbnail
        photo.setImageBitmap(fileData.mThumbnail);

        // Update image text it remove file extension first
        int lastIndexOfDot = fileData.mName.lastIndexOf('.');
        // The name is cut at the last dot: "run.v2.csv" shows "run.v2", and a name without a dot
        // is shown whole.
        if (lastIndexOfDot != -1) {
            text.setText(fileData.mName.substring(0, lastIndexOfDot));
        } else {
            text.setText(fileData.mName);
        }

        // The type icon is decoded from resources again on every call, for new and recycled rows
        // alike.
        type_photo.setImageBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_graph));
        view.setId(index);

        return view;
    }
}
