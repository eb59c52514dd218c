package eu.weldador.labcamera.usercontrols;

/**
 * Told when the back key closes the keyboard of an EditTextWithKeyboardsEvent.
 */
public interface EditTextImeBackListener {
    void onImeBack(EditTextWithKeyboardsEvent ctrl, String text);
}
