/*
 * Robolectric test of the id-card keyboard. Keys are loaded from R.xml.keyboardnumber and pressed
 * by handing each key's codes to NumberKeyboardActionListener, which edits the EditText set on the
 * NumberKeyboard. The close callback records into events, so the test can check that the cancel
 * key closes the keyboard without touching the text.
 */
package com.telvevo.android.mm.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

import com.telvevo.android.mm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The id-card keyboard: each key of R.xml.keyboardnumber, pressed through the keyboard's action
 * listener, does what its label says in the bound field.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetKeyboardRulesTest {

    /**
     * Close callbacks append "close" here. The test expects exactly one entry after the cancel
     * key.
     */
    private final List<String> events = new ArrayList<String>();
    private EditText edit;
    private Keyboard keys;
    private NumberKeyboardActionListener listener;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new EditText(activity);
        NumberKeyboard numberKeyboard = new NumberKeyboard(activity, activity);
        // The field is set directly on the keyboard, so no view has to take focus before keys
        // reach it.
        numberKeyboard.editText = edit;
        numberKeyboard.setCloseCallback(new NumberKeyboard.CloseCallback() {
            @Override
            public void onClose() {
                events.add("close");
            }
        });
        listener = new NumberKeyboardActionListener(numberKeyboard);
        // This layout is inflated apart from the listener and is used only to look keys up by
        // label or code.
        keys = new Keyboard(activity, R.xml.keyboardnumber);
    }

    @Test
    public void digitsAndXAreTypedAtTheCursorDeleteAndCloseDoTheirJob() {
        for (String label : new String[]{"1", "1", "0", "5", "X"}) {
            press(keyLabelled(label));
        }
        assertEquals("1105X", edit.getText().toString());

        // The cursor moves between the two 1s, so the 9 is inserted there instead of at the end.
        edit.setSelection(2);
        press(keyLabelled("9"));
        assertEquals("11905X", edit.getText().toString());

        // Each delete removes the character before the cursor. From "11905X" with the cursor at 3,
        // the 9 and then a 1 go, which leaves "105X" with the cursor at 1.
        press(keyCoded(Keyboard.KEYCODE_DELETE));
        press(keyCoded(Keyboard.KEYCODE_DELETE));
        assertEquals("105X", edit.getText().toString());
        assertEquals(1, edit.getSelectionStart());

        // The cancel key fires the close callback once and leaves the text as it was.
        press(keyCoded(Keyboard.KEYCODE_CANCEL));
        assertEquals("[close]", events.toString());
        assertEquals("105X", edit.getText().toString());
    }

    private void press(Keyboard.Key key) {
        // The key's first code is passed as the primary code along with the whole code array.
        listener.onKey(key.codes[0], key.codes);
    }

    private Keyboard.Key keyLabelled(String label) {
        for (Keyboard.Key key : keys.getKeys()) {
            // contentEquals is used because a key label is a CharSequence. Keys without a label
            // are skipped.
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key labelled " + label);
    }

    private Keyboard.Key keyCoded(int code) {
        // If several keys carry the code, the last one found wins. If none does, the test fails
        // with the code in the message.
        Keyboard.Key found = null;
        for (Keyboard.Key key : keys.getKeys()) {
            if (key.codes[0] == code) {
                found = key;
            }
        }
        assertNotNull("no key with code " + code, found);
        return found;
    }
}
