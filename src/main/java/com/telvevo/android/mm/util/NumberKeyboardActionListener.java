package com.telvevo.android.mm.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * Types the keys of the id-card keyboard (R.xml.keyboardnumber) into the bound EditText at its
 * cursor. Key codes: '0' to '9' (48 to 57) and 'X' (88) are typed, Keyboard.KEYCODE_DELETE (-5)
 * deletes the character before the cursor, Keyboard.KEYCODE_CANCEL (-3) tells the close callback and
 * Keyboard.KEYCODE_DONE (-4) the submit callback, each when one is set.
 */
class NumberKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

    private final NumberKeyboard keyboard;

    NumberKeyboardActionListener(NumberKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = keyboard.editText.getText();
        int cursor = keyboard.editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (cursor > 0) {
                text.delete(cursor - 1, cursor);
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            if (keyboard.closeCallback != null) {
                keyboard.closeCallback.onClose();
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            if (keyboard.submitCallback != null) {
                keyboard.submitCallback.onSubmit();
            }
        } else if ((primaryCode >= '0' && primaryCode <= '9') || primaryCode == 'X') {
            text.insert(cursor, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
