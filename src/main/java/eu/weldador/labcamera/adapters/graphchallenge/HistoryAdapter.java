/*
 * Read-only list adapter over the public mHighScoreListDatas. getView inflates a row only when no
 * view is recycled, then binds the name and score.
 */
package eu.weldador.labcamera.adapters.graphchallenge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.graphchallenge.HighScoreData;

import java.util.ArrayList;

/**
 * The latest results, straight from mHighScoreListDatas: callers call notifyDataSetChanged after
 * changing it.
 */
public class HistoryAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * getCount and getView read this list at each call, so the view shows whatever the list holds
     * at the next redraw.
     */
    public final ArrayList<HighScoreData> mHighScoreListDatas = new ArrayList<>();

    public HistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mHighScoreListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mHighScoreListDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A recycled view is reused as is; both texts are overwritten below, so nothing from its
        // previous row remains.
        if (view == null) {
            view = View.inflate(mContext, R.layout.gra_history_item, null);
        }
        HighScoreData data = mHighScoreListDatas.get(index);

        ((TextView) view.findViewById(R.id.gra_history_item_name)).setText(data.mPlayerName);
        ((TextView) view.findViewById(R.id.gra_history_item_score)).setText(String.valueOf(data.mScore));
        return view;
    }
}
