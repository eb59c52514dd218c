/*
 * List adapter over HighScoreData rows. The owner fills it with clear and addItem and marks a row
 * with setSelectedIndex. getView binds name and score and sends delete clicks to the listener with
 * the row's data and position. None of these mutators call notifyDataSetChanged, so the list shows
 * a change only after the owner calls it.
 */
package eu.weldador.labcamera.adapters.graphchallenge;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.graphchallenge.HighScoreData;

import java.util.ArrayList;

/**
 * High scores of the current curve, each row with a delete button. The selected row is highlighted.
 */
public class HighScoreAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = Color.parseColor("#ffaaaaaa");

    private final Context mContext;
    private final ArrayList<HighScoreData> mHighScoreDatas = new ArrayList<>();
    private OnDeleteClickListener mOnDeleteClickListener;

    /**
     * -1 means no row is selected.
     */
    private int mSelectedIndex = -1;

    public HighScoreAdapter(Context context) {
        mContext = context;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    public void clear() {
        mHighScoreDatas.clear();
        // The old index would otherwise mark whichever row is added next, so it is reset together
        // with the data.
        mSelectedIndex = -1;
    }

    public void addItem(HighScoreData data) {
        mHighScoreDatas.add(data);
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @Override
    public int getCount() {
        return mHighScoreDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mHighScoreDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when rows are removed.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.gra_highscore_item, null);
        }
        HighScoreData data = mHighScoreDatas.get(index);

        ((TextView) view.findViewById(R.id.gra_highscore_item_name)).setText(data.mPlayerName);
        ((TextView) view.findViewById(R.id.gra_highscore_item_score)).setText(String.valueOf(data.mScore));
        // Set again on every bind, recycled views included, so a click carries this row's data and
        // index rather than those of the row the view showed before.
        view.findViewById(R.id.gra_highscore_item_delete_button).setOnClickListener(v -> {
            // Clicks made before a listener is registered are ignored.
            if (mOnDeleteClickListener != null) {
                mOnDeleteClickListener.onDeleteClick(v, data, index);
            }
        });
        // Both branches set a colour, so a recycled view that came from the selected row loses its
        // highlight.
        view.setBackgroundColor(index == mSelectedIndex ? SELECTED_COLOR : Color.TRANSPARENT);
        return view;
    }

    public interface OnDeleteClickListener {

        void onDeleteClick(View v, HighScoreData data, int position);
    }
}
