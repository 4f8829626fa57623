/*
 * Robolectric tests of the app's own widgets. Each is built on a bare activity whose content is an
 * empty FrameLayout. The widgets are the SMS countdown, the option picker popup, the text field
 * with a clear icon and the on/off switch. Timed behaviour is advanced by running the main looper
 * for a set duration, and widget callbacks append to the events list, which the assertions read in
 * order.
 */
package com.telvevo.android.mm.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widget rules that sign-up, password reset, the product filter, the id-card and e-mail fields
 * and the gesture switch rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;
    private FrameLayout root;
    /**
     * Listener calls are recorded here in order. JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void smsCountdownCountsSixtySecondsThenHandsTheButtonBack() {
        final TextView button = new TextView(activity);
        SmsCountdown countdown = new SmsCountdown(new SmsCountdown.CountdownListener() {
            @Override
            public void onCountdownFinish() {
                events.add("finish");
                button.setEnabled(true);
            }
        });

        countdown.start(button);
        // Running the tasks already queued shows the first tick: the button is disabled and reads
        // 59.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("获取(59)", button.getText().toString());

        // A second tap while counting does not start another count.
        countdown.start(button);
        // 58 more seconds take the label down to 1 with no finish. A second count started by the
        // extra tap would have changed the label or the finish count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("获取(1)", button.getText().toString());
        assertTrue(events.isEmpty());

        // The last second ends the count. The plain label returns, the button is enabled and
        // finish has been called exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(1, events.size());

        // Once done, the button can start a new count.
        countdown.start(button);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("获取(59)", button.getText().toString());

        // So it can after a count called off.
        countdown.cancelCountdown();
        // Cancelling re-enables the button at once, with no looper time passing.
        assertTrue(button.isEnabled());
        countdown.start(button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取(59)", button.getText().toString());
    }

    @Test
    public void optionPickerShowsTheCurrentChoiceAndHandsBackTheTappedIndex() {
        TextView anchor = new TextView(activity);
        root.addView(anchor);
        // Five titles are given with index 2 preselected, so the popup's ListView must show row 2
        // as checked.
        String[] titles = {"全部", "1个月内", "1个月~3个月", "3个月~6个月", "6个月以上"};

        new OptionPickerDialog().show(activity, new OptionPickerDialog.OptionSelectListener() {
            @Override
            public void onClick(int selected) {
                events.add("chose " + selected);
            }
        }, titles, 2, anchor);

        // The picker shows a PopupWindow, and the shadow application tracks it as the latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(5, list.getCount());
        assertEquals(2, list.getCheckedItemPosition());

        // A click on row 3 must hand back index 3 and dismiss the popup.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("[chose 3]", events.toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void clearEditTextShowsItsIconWithTextAndATapOnTheIconEmptiesIt() {
        ClearEditText edit = new ClearEditText(activity, Robolectric.buildAttributeSet().build());
        root.addView(edit);
        // The field is measured and laid out at 600 by 120 pixels, so its right-hand icon sits
        // near x = 600 where the touch below can hit it.
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 120);
        assertTrue(edit.requestFocus());
        // Index 2 of the compound drawables is the right-hand icon. It is absent while the field
        // is empty and appears once text is set.
        assertNull(edit.getCompoundDrawables()[2]);

        edit.setText("11010519491231002X");
        assertNotNull(edit.getCompoundDrawables()[2]);

        // A tap on the text itself keeps it.
        edit.onTouchEvent(up(10));
        assertEquals("11010519491231002X", edit.getText().toString());

        // An ACTION_UP at x = 595, inside the icon, empties the field and removes the icon. The
        // touch at x = 10 above lands on the text and changes nothing.
        edit.onTouchEvent(up(595));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void switchViewShowsAStateSilentlyAndATapFlipsItAndTellsTheListener() {
        SwitchView switchView = new SwitchView(activity, Robolectric.buildAttributeSet().build());
        switchView.setSwitchListener(new SwitchView.SwitchListener() {
            @Override
            public void onSwitchOn(View v) {
                events.add("on");
            }

            @Override
            public void onSwitchOff(View v) {
                events.add("off");
            }
        });

        // setChecked only shows the state and does not call the listener.
        switchView.setChecked(true);
        assertTrue(events.isEmpty());

        // Starting from on, the first click turns the switch off and the second turns it on again,
        // and each is reported in that order.
        switchView.performClick();
        switchView.performClick();
        assertEquals("[off, on]", events.toString());
    }

    private static MotionEvent up(float x) {
        // A lone ACTION_UP at height 60, the middle of the 120-pixel field, with no DOWN before
        // it.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 60, 0);
    }
}
