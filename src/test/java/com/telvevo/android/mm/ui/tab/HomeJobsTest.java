/*
 * Checks the home tab as a guest and as a staff user: product cards, the banner, rolling notices,
 * the footer pages, the entry row with its badges, the ad popup and a forced update. The static
 * helpers openHome, home, card, progress and adPopup are shared with other tests; they find
 * screens and card rows by the text or id the user would see. State is changed in the backend
 * (sold amounts, version codes, signed-in user) and then re-read with a pull-down, so each check
 * after a refresh shows what the home page fetched again.
 */
package com.telvevo.android.mm.ui.tab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.me.invitation.InviteFriendActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.ui.product.ygb.YGBProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 (browse the home page) and 3 (update prompt and ad popup), from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The host that the web links and the orders API are built on; URL checks here and in other
     * tests compare full strings against it.
     */
    public static final String BASE = "http://test.finance.example";
    @Rule
    public final Device device = new Device();

    public static Activity openHome(Device device) {
        return device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static HomeTabFragment home(Activity main) {
        // The home fragment is found by its tab tag, so a different tag makes this return null.
        return (HomeTabFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("首页");
    }

    /** The progress bar of the card whose product has this name. */
    static int progress(Activity main, String name) {
        return ((ProgressBar) card(main, name).findViewById(R.id.progress_prb)).getProgress();
    }

    /** The ad popup, once its picture has come and it shows. */
    static Dialog adPopup(Device device) {
        // The ad picture loads asynchronously, so waitFor polls until the newest dialog both shows
        // and holds the image view; a dialog that is up but still lacks the image does not count.
        assertTrue("no ad popup", device.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.widget_ads_popupwindow_img) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** The row of the card whose product has this name. */
    static View card(Activity main, String name) {
        // Climbs from the view that holds the name up to the container's direct child, so a tap
        // hits the whole card row instead of its label; the name must lie inside the container.
        View row = Device.find(main.getWindow().getDecorView(), name);
        while (((View) row.getParent()).getId() != R.id.container) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void job2_guestBrowsesCardsBannerNoticesAndEntries() throws Exception {
        Activity main = openHome(device);
        HomeTabFragment home = home(main);
        List<String> texts = Device.texts(main);
        // the cards on sale, soon on sale or sold out, with rate, period, amount left, status and tags
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("稳盈30天", "立即抢购", "6.8%", "30天",
                "380000.00", "新手专享 | 短期", "季季升180天", "即将开售", "月月盈15天", "已售罄", "0.00")));
        // Staff-only products and past entries are not listed for a guest.
        assertFalse(texts.contains("员工专享60天"));
        assertFalse(texts.contains("稳盈30天（往期）"));
        assertEquals(24, progress(main, "稳盈30天"));
        // a guest sees the growth entry, not the staff one
        assertEquals(View.VISIBLE, main.findViewById(R.id.grow_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.staff_view).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());

        // pulling down reloads: what was sold since shows
        device.backend.catalog.products.get(101L).sold = 250000;
        // The sold amount of product 101 was raised in the backend, so the pull-down proves the
        // list is fetched again: the bar goes from 24 to 50.
        device.pullDown(home.swipeRefresh);
        assertEquals(50, progress(main, "稳盈30天"));

        device.tap(card(main, "稳盈30天"));
        assertEquals("101", Device.asked(ProductDetailActivity.class).getStringExtra("productId"));

        // the banner: one page per featured item, a tap follows its link
        assertEquals(View.VISIBLE, home.convenientBanner.getVisibility());
        // Two featured items give two banner pages; child 1 is the second page, whose link is the
        // safety page.
        assertEquals(2, home.convenientBanner.viewPager.getAdapter().getCount());
        device.tap(home.convenientBanner.viewPager.getChildAt(1));
        assertEquals(BASE + "/mm/about/safety/", Device.asked(CommonWebActivity.class).getStringExtra("url"));

        // the notices roll by; a tap follows the link of the one shown
        assertEquals(View.VISIBLE, main.findViewById(R.id.autoscroll_view).getVisibility());
        // Waiting until the marquee shows its second notice means the tap must follow that
        // notice's link, product 103, rather than the first one's.
        assertTrue(device.waitFor(() -> home.marqueeText.getIndex() == 1));
        device.tap(home.marqueeText);
        assertEquals("103", Device.asked(ProductDetailActivity.class).getStringExtra("productId"));

        // the footer's pages open for anyone; the header's entries ask a guest to sign in first
        String[][] pages = {{"关于我们", "/mm/about/"}, {"安全保障", "/mm/about/safety/"},
                {"荣誉资质", "/mm/about/honor/"}, {"监管信息", "/mm/about/capital/"}};
        for (String[] e : pages) {
            device.tap(main, e[0]);
            assertEquals(e[0], BASE + e[1], Device.asked(CommonWebActivity.class).getStringExtra("url"));
        }
        // Each header entry tapped by a guest must lead to the account-input screen.
        for (int id : new int[]{R.id.checkin_view, R.id.invite_view, R.id.loan_view, R.id.grow_view}) {
            device.tap(main.findViewById(id));
            Device.asked(InputAccountActivity.class);
        }
        device.tap(main, "关于我们");
        Activity about = device.next();
        assertTrue(Device.webPage((WebView) about.findViewById(R.id.common_webview)).contains("关于我们"));

        // its 首页 link brings the home tab back once; a tab picked after that stays on return
        android.support.v4.app.FragmentTabHost tabs = (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab is moved away first, so a return to index 0 can only come from the link.
        tabs.setCurrentTab(2);
        // The link only asks for MainActivity; the intent it asked for is then handed to the
        // running main activity through onNewIntent, the way the system delivers it to a running
        // activity.
        com.telvevo.android.mm.util.DeepLinkHandler.handleUrl(about, "mm://home");
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Device.asked(MainActivity.class));
        device.back(main);
        assertEquals(0, tabs.getCurrentTab());
        // A second pick of tab 2 survives going back, so the link's request to show the home tab
        // is used up after once.
        tabs.setCurrentTab(2);
        device.back(main);
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void job2_staffUserSeesStaffEntryAndBadges_checkInClearsItsBadge() throws Exception {
        // Signing in before the start makes the home page load with user 2's session, and that
        // user gets the staff entry.
        device.signIn(device.backend.accounts.users.get(2L));
        Activity main = openHome(device);
        assertEquals(View.VISIBLE, main.findViewById(R.id.staff_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.grow_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.staff_badge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());
        device.tap(main.findViewById(R.id.staff_view));
        assertEquals(YGBProductListActivity.class, device.next().getClass());
        device.tap(main.findViewById(R.id.invite_view));
        // The invite link carries the user's invite code as its user_id parameter.
        assertEquals(BASE + "/mm/invite/?user_id=" + device.backend.accounts.users.get(2L).inviteCode,
                Device.asked(InviteFriendActivity.class).getStringExtra("url"));
        device.tap(main.findViewById(R.id.loan_view));
        Activity loan = device.next();
        assertEquals(InviteFriendActivity.class, loan.getClass());
        assertTrue(Device.webPage((WebView) loan.findViewById(R.id.common_webview)).contains("借款"));

        device.tap(main.findViewById(R.id.checkin_view));
        Activity checkin = device.next();
        assertEquals(CommonWebActivity.class, checkin.getClass());
        WebView page = (WebView) checkin.findViewById(R.id.common_webview);
        assertTrue(Device.webPage(page).contains("签到成功"));
        assertTrue(Device.webPage(page).contains("今天已经签到过了"));
        // once checked in and shown the staff products, neither badge shows
        device.pullDown(home(main).swipeRefresh);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkin_badge).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.staff_badge).getVisibility());
    }

    @Test
    public void job3_adPopupTapFollowsItsLink_forcedUpdateExits() {
        Activity main = openHome(device);
        Dialog ad = adPopup(device);
        device.tap(ad.findViewById(R.id.widget_ads_popupwindow_img));
        assertEquals("102", Device.asked(ProductDetailActivity.class).getStringExtra("productId"));
        assertFalse(ad.isShowing());

        // With min and max code both 2 the update is forced; the pull-down runs the version check
        // again.
        device.backend.catalog.version.put("min_code", 2);
        device.backend.catalog.version.put("max_code", 2);
        device.pullDown(home(main).swipeRefresh);
        android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertNotNull(Device.find(update.getWindow().getDecorView(), "当前版本过低，请升级后使用。"));
        // Back does not close a forced prompt; only the negative button does, and it finishes the
        // main activity.
        update.onBackPressed();
        assertTrue(update.isShowing());
        device.tap(update.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }
}
