/*
 * Launches the app from its icon and follows it through the loading screen, the guide on a first
 * run, and then MainActivity with its four tab labels. Device.newProcess restarts the app with
 * stored data kept, so the second launch in the first test shows that the first run was
 * remembered. The second test leaves the guide with a touch drag instead of the close button.
 */
package com.telvevo.android.mm.ui.other;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the app starts from its icon, shows the guide on the first run only, then the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void firstRunShowsGuideThenTabs_laterRunGoesStraightToTabs() {
        Activity loading = device.tapIcon();
        assertEquals(LoadingActivity.class, loading.getClass());
        // The test gives the loading screen 1300 ms of device time before it expects the next
        // screen.
        device.wait(1300);

        Activity guide = device.next();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // Index 3 is the guide's last page, where the close button is tapped.
        pages.setCurrentItem(3);
        device.settle();
        device.tap(guide.findViewById(R.id.btn_close_guide));

        Activity main = device.next();
        assertEquals(MainActivity.class, main.getClass());
        List<String> texts = Device.texts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "投资", "发现", "我")));
        // the home tab shows the products the backend has on sale
        assertTrue(texts.toString(), texts.contains("稳盈30天"));

        // After the restart the loading screen leads straight to the tabs, skipping the guide.
        Device.newProcess();
        device.tapIcon();
        device.wait(1300);
        assertEquals(MainActivity.class, device.next().getClass());
    }

    @Test
    public void draggingPastTheLastGuidePageOpensTheTabs() {
        device.tapIcon();
        device.wait(1300);
        Activity guide = device.next();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // The pager jumps to the last page without animation, so the drag starts from a settled
        // page.
        pages.setCurrentItem(3, false);
        device.settle();
        long t = SystemClock.uptimeMillis();
        // The drag starts on the vertical middle at 80% of the width. Ten moves of 40 px each, 16
        // ms apart, take it 400 px left, and the up event at 176 ms ends there: a leftward fling
        // past the last page.
        float y = pages.getHeight() / 2f, x = pages.getWidth() * 0.8f;
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 400, y, 0));
        device.settle();
        assertEquals(MainActivity.class, device.next().getClass());
    }
}
