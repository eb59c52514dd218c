/*
 * Wraps a ListView from mic_measurement_list and gives it one MicMeasurementAdapter, created in
 * the constructor and shared through getDataAdapter. Additions go through the adapter's
 * addElement. Removals change the adapter's mMeasurementDatas list directly and then call
 * notifyDataSetChanged so the ListView redraws.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.adapters.MicMeasurementAdapter;

/**
 * The microscope's list of measurements, in the order the engine created them.
 */
public class MicMeasurementList extends LinearLayout {

    @BindView(R.id.mic_measurement_list_view) ListView mMeasurementListView;

    private final MicMeasurementAdapter mDataAdapter;

    public MicMeasurementList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mic_measurement_list, this);
        ButterKnife.bind(this);
        mDataAdapter = new MicMeasurementAdapter(context);
        mMeasurementListView.setAdapter(mDataAdapter);
    }

    public MicMeasurementAdapter getDataAdapter() {
        return mDataAdapter;
    }

    public void addMeasurement(String value, String name) {
        mDataAdapter.addElement(value, name);
    }

    public void removeLastData() {
        // An empty list is left as it is, which avoids remove(-1) and the exception it would
        // throw.
        if (!mDataAdapter.mMeasurementDatas.isEmpty()) {
            mDataAdapter.mMeasurementDatas.remove(mDataAdapter.mMeasurementDatas.size() - 1);
            mDataAdapter.notifyDataSetChanged();
        }
    }

    public void clearMeasurementDatas() {
        // Without this notify, the ListView would go on drawing the removed rows until the adapter
        // next changed.
        mDataAdapter.mMeasurementDatas.clear();
        mDataAdapter.notifyDataSetChanged();
    }
}
