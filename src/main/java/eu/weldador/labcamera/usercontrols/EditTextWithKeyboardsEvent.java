/*
 * Edit text widget that catches the back key before the input method does and reports its release,
 * with the field's current text, to one registered listener. The event is then dispatched as usual
 * whether or not a listener exists.
 */
package eu.weldador.labcamera.usercontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithKeyboardsEvent extends AppCompatEditText {

    public EditTextWithKeyboardsEvent(Context context) {
        super(context);
    }

    public EditTextWithKeyboardsEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithKeyboardsEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private EditTextImeBackListener mOnImeBack;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the release is reported, so one press and release gives one callback, and
            // nothing is sent until a listener is set.
            if (event.getAction() == KeyEvent.ACTION_UP && this.mOnImeBack != null){
                this.mOnImeBack.onImeBack(this, this.getText().toString());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener){
        mOnImeBack = listener;
    }
}
