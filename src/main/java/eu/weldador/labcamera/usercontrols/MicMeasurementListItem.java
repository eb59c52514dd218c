package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.weldador.labcamera.R;

/**
 * A row of the measurement list: index, value, editable name and a delete button. It is the root
 * of mic_measurement_item and binds its children once they are inflated.
 */
public class MicMeasurementListItem extends LinearLayout {

    @BindView(R.id.mic_measurement_delete_button) ImageButton deleteButton;
    @BindView(R.id.mic_measurement_index) TextView idxText;
    @BindView(R.id.mic_measurement_value) TextView valueText;
    @BindView(R.id.mic_measurement_name) EditText nameEditText;

    public MicMeasurementListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }

    public TextView getIdxText() {
        return idxText;
    }

    public TextView getValueText() {
        return valueText;
    }

    public EditText getNameEditText() {
        return nameEditText;
    }
}
