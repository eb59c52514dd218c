/*
 * Popup for calibrating a measuring unit. The constructor builds one toggle button per entry of
 * the calibration_units array, activates the one equal to the given unit, and wires Accept and
 * Cancel. The chosen unit is kept in mMeasurementUnit and starts as the constructor's argument.
 * setOnButtonClickListener must be called before the user can press anything, because every
 * handler calls mListener directly.
 */
package eu.weldador.labcamera.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import eu.weldador.labcamera.R;

/**
 * Calibration entry: the real length of the reference drawn on the picture and its unit. Accept
 * hands both to the listener; the caller dismisses the popup.
 */
public class CalibrationPopupWindow extends PopupWindow {

    public interface OnButtonClickListener {
        void onAcceptClick(String measurementUnit, double value);

        void onCancelClick();

        void onMeasurementUnitClick(String measurementUnit);
    }

    private final EditText mValueEdit;

    private final LinearLayout mUnitButtons;

    private OnButtonClickListener mListener;

    /**
     * If the starting unit matches no listed entry, no button is active, yet Accept still sends
     * this starting unit until a button is clicked.
     */
    private String mMeasurementUnit;

    public CalibrationPopupWindow(Context context, String measurementUnit) {
        // Focusable, so that the value can be typed.
        super(View.inflate(context, R.layout.calibration_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View content = getContentView();
        mValueEdit = content.findViewById(R.id.calibration_value_edit);
        mUnitButtons = content.findViewById(R.id.calibration_unit_buttons);
        mMeasurementUnit = measurementUnit;

        for (String unit : context.getResources().getStringArray(R.array.calibration_units)) {
            Button unitButton = new Button(context);
            unitButton.setText(unit);
            unitButton.setBackgroundResource(R.drawable.calibration_unit_background);
            unitButton.setActivated(unit.equals(measurementUnit));
            unitButton.setOnClickListener(v -> {
                mMeasurementUnit = unit;
                for (int i = 0; i < mUnitButtons.getChildCount(); i++)
                    mUnitButtons.getChildAt(i).setActivated(mUnitButtons.getChildAt(i) == v);
                mListener.onMeasurementUnitClick(unit);
            });
            mUnitButtons.addView(unitButton);
        }

        content.findViewById(R.id.calibration_accept_button).setOnClickListener(v -> {
            double value;
            try {
                value = Double.parseDouble(mValueEdit.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or non-numeric text becomes 0, which the check below rejects with the same
                // error.
                value = 0;
            }
            // A length must be positive to scale anything.
            if (!(value > 0)) {
                mValueEdit.setError(context.getString(R.string.wrong_val));
                return;
            }
            mListener.onAcceptClick(mMeasurementUnit, value);
        });
        content.findViewById(R.id.calibration_cancel_button).setOnClickListener(v -> mListener.onCancelClick());
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
