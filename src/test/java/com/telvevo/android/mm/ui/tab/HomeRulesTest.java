/*
 * Checks the timing rules behind the home page: the check-in badge follows the backend's day, the
 * optional update prompt shows at most once in 24 hours and holds back the ad, and the ad popup
 * shows once a day. Time is moved on in two ways. The backend is advanced by whole days, and the
 * app's stored "last shown" times are rewound through PrefsUtil by aDayLater. The counts come from
 * Robolectric's list of every dialog shown so far, so they only ever grow within a test.
 */
package com.telvevo.android.mm.ui.tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the home jobs rest on: the check-in badge, the update prompts and the ad popup over time. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    @Rule
    public final Device device = new Device();

    /** The dialogs shown so far with this message (or, without one, holding this view). */
    private static int shown(String message, int id) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // With a message, the dialog's standard message view is read and compared; without
            // one, any dialog that holds the given view counts, so shown(null, image id) counts
            // every ad popup shown so far, open or closed.
            View v = d.findViewById(message != null ? android.R.id.message : id);
            if (v != null && (message == null || message.equals(((TextView) v).getText().toString()))) {
                n++;
            }
        }
        return n;
    }

    /** The device clock moves a day on for what the app stored the time of. */
    private static void aDayLater(String pref) {
        // The stored value must be a number; an empty or missing one makes parseLong throw. It is
        // saved DAY + 1 ms earlier so that more than 24 hours seem to have passed: a stored
        // 1,000,000,000,000 becomes 999,913,599,999.
        long then = Long.parseLong(PrefsUtil.loadString(RuntimeEnvironment.getApplication(), pref, "")) - DAY - 1;
        PrefsUtil.saveString(RuntimeEnvironment.getApplication(), pref, String.valueOf(then));
    }

    @Test
    public void checkInBadgeIsOnUntilTheUserChecksInToday_andBackTheNextDay() throws Exception {
        device.signIn("13800000003");
        Activity main = HomeJobsTest.openHome(device);
        HomeTabFragment home = HomeJobsTest.home(main);
        // an ordinary user: growth entry, no staff entry or badge
        assertEquals(View.GONE, main.findViewById(R.id.staff_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.staff_badge).getVisibility());
        device.tap(main.findViewById(R.id.grow_view));
        assertEquals(HomeJobsTest.BASE + "/mm/accounts/growth/", Device.asked(CommonWebActivity.class).getStringExtra("url"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());

        device.tap(main.findViewById(R.id.checkin_view));
        Activity checkin = device.next();
        assertTrue(Device.webPage((WebView) checkin.findViewById(R.id.common_webview)).contains("签到成功"));
        device.pullDown(home.swipeRefresh);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());

        // Moving the backend a day on with no new check-in brings the badge back at the next
        // refresh.
        device.backend.advanceDays(1);
        device.pullDown(home.swipeRefresh);
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());
    }

    @Test
    public void optionalUpdateShowsAtMostOnceIn24Hours_andHoldsBackTheAd() {
        // max_code 2 with min_code left as it is gives the optional prompt, and while it shows no
        // ad popup has appeared.
        device.backend.catalog.version.put("max_code", 2);
        Activity main = HomeJobsTest.openHome(device);
        HomeTabFragment home = HomeJobsTest.home(main);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(1, shown("发现新版本，是否升级？", 0));
        assertEquals(0, shown(null, R.id.widget_ads_popupwindow_img));
        device.tap(update.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(!update.isShowing() && !main.isFinishing());

        device.pullDown(home.swipeRefresh);
        // A refresh within the 24 hours leaves the count at 1.
        assertEquals(1, shown("发现新版本，是否升级？", 0));
        aDayLater("update");
        device.pullDown(home.swipeRefresh);
        // Once the "update" time is rewound past a day, the next refresh shows the prompt a second
        // time.
        assertEquals(2, shown("发现新版本，是否升级？", 0));
    }

    @Test
    public void adShowsOnceADay_noUpdateAtOrAboveMaxCode() {
        // max_code 1 gives no update prompt, so the ad is free to show.
        device.backend.catalog.version.put("max_code", 1);
        Activity main = HomeJobsTest.openHome(device);
        HomeTabFragment home = HomeJobsTest.home(main);
        Dialog ad = HomeJobsTest.adPopup(device);
        assertEquals(0, shown("发现新版本，是否升级？", 0));
        device.tap(ad.findViewById(R.id.widget_ads_popupwindow_btn));
        assertTrue(!ad.isShowing());

        device.pullDown(home.swipeRefresh);
        // The wait gives a second ad time to load its picture before counting; the count must stay
        // 1.
        device.wait(1000);
        assertEquals(1, shown(null, R.id.widget_ads_popupwindow_img));
        aDayLater("showadtime");
        device.pullDown(home.swipeRefresh);
        HomeJobsTest.adPopup(device);
        assertEquals(2, shown(null, R.id.widget_ads_popupwindow_img));
    }
}
