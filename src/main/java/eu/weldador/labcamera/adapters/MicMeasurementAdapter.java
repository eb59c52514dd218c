/*
 * Backs a list of microscope measurements. Each row shows a 1-based index, the measured value and
 * an editable name, and one row at a time can be selected to reveal its delete button. Listeners
 * are attached only when a row view is first inflated and read the row's current position from the
 * view tag, which getView rewrites each time it binds the row. Name edits write straight back into
 * mMeasurementDatas. A delete removes the item, clears the selection, refreshes the list and
 * reports the removed entry to the optional MeasurementItemListener.
 */
package eu.weldador.labcamera.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import eu.weldador.labcamera.R;
import eu.weldador.labcamera.beans.MicroscopeMeasurementData;
import eu.weldador.labcamera.usercontrols.MicMeasurementListItem;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MicMeasurementAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * Position of the highlighted row, or -1 for none; it starts at -1 and is reset after every
     * deletion because later positions shift down.
     */
    private int mSelectedIndex;

    private MeasurementItemListener measurementItemListener;

    /**
     * Opaque color, parsed once, used as the selected row's background.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#ffaaaaaa");

    public final ArrayList<MicroscopeMeasurementData> mMeasurementDatas = new ArrayList<>();

    // Constructor
    public MicMeasurementAdapter(Context context) {
        mContext = context;
        mSelectedIndex = -1;
    }

    @Override
    public int getCount() {
        return mMeasurementDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mMeasurementDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMeasurementItemListener(MeasurementItemListener measurementItemListener) {
        this.measurementItemListener = measurementItemListener;
    }

    /**
     * Refreshing after a selection rebinds the visible rows, so the previously selected row loses
     * its highlight and delete button.
     */
    private void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and refreshes; the value and name are stored as given, without
     * formatting.
     */
    public void addElement(String measurement, String name) {
        MicroscopeMeasurementData data = new MicroscopeMeasurementData();

        data.mName = name;
        data.mValue = measurement;

        mMeasurementDatas.add(data);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        MicroscopeMeasurementData data = mMeasurementDatas.get(index);

        if (view == null) {
            view = View.inflate(mContext, R.layout.mic_measurement_item, null);

            // The inflated layout's root must be a MicMeasurementListItem, or this cast throws.
            final MicMeasurementListItem item = (MicMeasurementListItem) view;

            item.setClickable(true);
            item.setFocusable(true);

            // The row view is recycled, so its current position is read from the tag
            item.setOnClickListener(v -> setSelectedIndex((Integer) item.getTag()));
            item.getDeleteButton().setOnClickListener(
                    v -> {
                        // The position is read at click time, so a recycled row deletes whichever
                        // item it currently shows; the listener receives that position and the
                        // removed data.
                        int position = (Integer) item.getTag();
                        MicroscopeMeasurementData removed = mMeasurementDatas.remove(position);
                        if (measurementItemListener != null) {
                            measurementItemListener.onMeasurementDelete(position, removed);
                        }
                        // The selection is cleared because the deleted row's index now belongs to
                        // the next item.
                        mSelectedIndex = -1;
                        notifyDataSetChanged();
                    });

            item.getNameEditText().setOnEditorActionListener(
                    (v, actionId, event) -> {
                        // Only the Done action stores the name and closes the keyboard; returning
                        // false leaves the editor's own handling of the action in place.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            mMeasurementDatas.get((Integer) item.getTag()).mName = v.getText().toString();

                            //Move focus to another object (delete button) to force removal cursor
                            item.getDeleteButton().requestFocus();
                            item.getDeleteButton().requestFocusFromTouch();

                            // Hide keyboard
                            InputMethodManager imm =
                                    (InputMethodManager) mContext.getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(item.getNameEditText().getWindowToken(), 0);
                            }
                        }
                        return false;
                    });


            item.getNameEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the name on every keystroke, so the model stays current even when
                    // Done is never pressed.
                    mMeasurementDatas.get((Integer) item.getTag()).mName = s.toString();
                }
            });
        }

        MicMeasurementListItem item = (MicMeasurementListItem) view;
        // The tag is set before setText below on purpose: setText fires the text watcher, which
        // must write the name back into this item rather than into the item the row showed before.
        item.setTag(index);

        ImageButton delete = item.getDeleteButton();
        TextView idx_text = item.getIdxText();
        TextView value_text = item.getValueText();
        EditText name_edit = item.getNameEditText();

        // The index is shown 1-based and formatted for the default locale; position 0 shows 1.
        idx_text.setText(NumberFormat.getInstance().format(index + 1));
        value_text.setText(data.mValue);
        name_edit.setText(data.mName);

        // Every row that is not the selected position is reset to transparent with a hidden
        // button, which recycled rows need because they may still carry an earlier highlight.
        if ((mSelectedIndex != -1) && (index == mSelectedIndex)) {
            item.setBackgroundColor(SELECTED_COLOR);
            delete.setVisibility(View.VISIBLE);
        } else {
            item.setBackgroundColor(Color.TRANSPARENT);
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whether or not they are selected.
            delete.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Callback for deletions; idx is the position the item had before it was removed.
     */
    public interface MeasurementItemListener {

        void onMeasurementDelete(int idx, MicroscopeMeasurementData measurementData);
    }
}
