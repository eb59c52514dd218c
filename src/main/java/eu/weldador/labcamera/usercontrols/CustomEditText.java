/*
 * Edit text widget that gives up focus when the back key is released, catching the key before the
 * soft keyboard handles it.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Releasing the back key drops focus from the field.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            this.clearFocus();
            // Returning false marks the back release as unhandled, so the input method still
            // receives it after focus is cleared.
            return false;
        }
        // Every other key event goes through the widget's normal dispatch, and that result is
        // returned.
        return super.dispatchKeyEvent(event);
    }
}
