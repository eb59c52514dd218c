package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import eu.weldador.labcamera.R;

/**
 * An edit text that keeps its input in the shape of a mask: each '#' of the mask takes one typed
 * letter or digit, every other character of the mask is written by the control itself. The text
 * always starts with the mask's fixed characters up to its first '#'.
 */
public class MaskedEditText extends AppCompatEditText implements TextWatcher {
    private String mMask = "";
    private boolean mEditing;

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        String mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        if (mask != null) {
            mMask = mask;
        }
        addTextChangedListener(this);
        setText("");
    }

    public String getMask() {
        return mMask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mEditing) {
            return;
        }
        String masked = applyMask(s.toString());
        if (!masked.equals(s.toString())) {
            mEditing = true;
            s.replace(0, s.length(), masked);
            mEditing = false;
        }
        setSelection(length());
    }

    /** The typed letters and digits (after the fixed prefix) laid into the mask. */
    private String applyMask(String text) {
        int first = mMask.indexOf('#');
        String prefix = first < 0 ? mMask : mMask.substring(0, first);
        String typed = text.startsWith(prefix) ? text.substring(prefix.length()) : text;
        StringBuilder out = new StringBuilder(prefix);
        StringBuilder literals = new StringBuilder();
        int t = 0;
        for (int i = prefix.length(); i < mMask.length(); i++) {
            if (mMask.charAt(i) != '#') {
                literals.append(mMask.charAt(i));
                continue;
            }
            while (t < typed.length() && !Character.isLetterOrDigit(typed.charAt(t))) {
                t++;
            }
            if (t == typed.length()) {
                break;
            }
            // Literals between slots are written only once a letter follows them, so that they
            // can be deleted along with it.
            out.append(literals).append(Character.toUpperCase(typed.charAt(t++)));
            literals.setLength(0);
        }
        return out.toString();
    }
}
