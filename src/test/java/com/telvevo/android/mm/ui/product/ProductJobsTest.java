/*
 * Walks the product screens as a user would: the invest tab's pages and period filter, the history
 * list, staff products, the detail page and its sub-screens, the sale reminder and the calculator.
 * Each test reaches its screen through the helpers investTab, page, names and detail, then reads
 * what is shown as texts or list rows. Before or between steps it changes the backend held by the
 * Device rule (catalog, accounts, orders). The fixed w360dp-h800dp screen gives every test one
 * layout size. The row and filter helpers tapRow and pick come from PaymentJobsTest.
 */
package com.telvevo.android.mm.ui.product;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ygb.YGBProductListActivity;
import com.telvevo.android.mm.vender.alarm.ClockAlarmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Accounts;
import backend.Catalog;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-18: browse and filter products, history, staff products, detail, sale reminder, calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProductJobsTest {
    /**
     * The rule's backend holds the data behind every expected product name, rate and amount.
     */
    @Rule
    public final Device device = new Device();

    /**
     * The method is static so that ProductRulesTest can import it.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    Activity investTab() {
        // setCurrentTab(1) selects the second tab, the invest tab; settle lets its fragment and
        // pages load before anything reads them.
        Activity main = device.start(new Intent(app(), MainActivity.class));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        device.settle();
        return main;
    }

    static Fragment page(Activity main, int i) {
        // The invest tab's fragment is found by its tag, and its pager's adapter gives page i.
        // Fragment.getView is null until a view is created, so the page must already be shown
        // before names reads it.
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("投资").getView();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.container);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The names of the products a list holds. */
    static List<String> names(View root) {
        ListAdapter a = ((ListView) root.findViewById(android.R.id.list)).getAdapter();
        List<String> l = new ArrayList<>();
        // A list without an adapter gives an empty list instead of failing, and every row's item
        // must be a Product.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            l.add(((Product) a.getItem(i)).name);
        }
        return l;
    }

    /** The detail of a product, opened from its row on the invest tab. */
    Activity detail(String name) {
        Activity main = investTab();
        // The row must be on screen before tapRow taps it.
        assertTrue(Device.find(main.getWindow().getDecorView(), name) != null);
        PaymentJobsTest.tapRow(device, main, name);
        Activity detail = device.next();
        assertEquals(ProductDetailActivity.class, detail.getClass());
        return detail;
    }

    static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.common_webview);
    }

    @Test
    public void job13_investTabPagesAndPeriodFilter() {
        Activity main = investTab();
        // Page 0 lists every product on sale, in the backend's order.
        assertEquals(Arrays.asList("稳盈30天", "稳盈90天", "季季升180天", "月月盈15天", "优选360天"), names(page(main, 0).getView()));
        device.tap(main.findViewById(R.id.lefticon_view));
        // The left icon opens the period filter; the one-month choice keeps only the 30-day and
        // 15-day products.
        PaymentJobsTest.pick(device, "1个月内");
        assertEquals(Arrays.asList("稳盈30天", "月月盈15天"), names(page(main, 0).getView()));
        // a product put on sale again shows after a pull, within the range still chosen
        Catalog.Product again = device.backend.catalog.products.get(106L);
        // closeAt one hour past the backend clock and zero sold reopen product 106. The pull must
        // be awaited until refreshing stops, and the reopened product then comes last.
        again.closeAt = device.backend.now() + 3600000L;
        again.sold = 0;
        SwipeRefreshLayout pull = (SwipeRefreshLayout) page(main, 0).getView().findViewById(R.id.swipe_refresh);
        device.pullDown(pull);
        assertTrue(device.waitFor(() -> !pull.isRefreshing()));
        assertEquals(Arrays.asList("稳盈30天", "月月盈15天", "稳盈30天（往期）"), names(page(main, 0).getView()));
        device.tap(main.findViewById(R.id.lefticon_view));
        PaymentJobsTest.pick(device, "3个月~6个月");
        assertEquals(Arrays.asList("季季升180天"), names(page(main, 0).getView()));

        device.tap(main, "票据");
        // Page 1 is reached by its tab label and lists four products, including the reopened one.
        assertEquals(Arrays.asList("稳盈30天", "稳盈90天", "季季升180天", "稳盈30天（往期）"), names(page(main, 1).getView()));
        // each page has a filter of its own
        device.tap(main.findViewById(R.id.lefticon_view));
        PaymentJobsTest.pick(device, "1个月~3个月");
        assertEquals(Arrays.asList("稳盈90天"), names(page(main, 1).getView()));
        // Page 0 still shows only the 180-day product from its earlier 3-to-6-month choice.
        assertEquals(Arrays.asList("季季升180天"), names(page(main, 0).getView()));
        device.tap(main, "应收");
        // Pages 2 and 4 are reached by their labels and each show a single product here.
        assertEquals(Arrays.asList("优选360天"), names(page(main, 2).getView()));
        device.tap(main, "债权");
        assertEquals(Arrays.asList("月月盈15天"), names(page(main, 4).getView()));

        // the credit-right page has no list yet, and stays up
        device.tap(main.findViewById(R.id.tab_four_view));
        // The only check is that the invest label is still on screen after the tap.
        assertTrue(Device.texts(main).contains("投资"));
    }

    @Test
    public void job14_historyFromTheTabsRightIcon() {
        // An order for product 106 dated 50 days back gives the history a past product with a
        // buyer: its 6.5% rate, 30-day term, repaid state and one buyer are all expected.
        Accounts.User buyer = device.backend.accounts.create("13700000014", "secret1");
        device.backend.products.recordOrder(106, buyer, 500000, device.backend.now() - 50 * 86400000L);
        Activity main = investTab();
        device.tap(main.findViewById(R.id.righticon_view));
        Activity history = device.next();
        assertEquals(ProductHistoryActivity.class, history.getClass());
        List<String> texts = Device.texts(history);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("历史产品", "稳盈30天（往期）", "6.5%", "30天", "已还款", "1人")));
        // The history holds the past edition only, not the current product whose name the past
        // edition's name begins with.
        assertFalse(texts.contains("稳盈30天"));
    }

    @Test
    public void job15_staffProductsForAStaffUser() throws Exception {
        // This account sees the staff entry; ProductRulesTest shows another user does not.
        device.signIn(device.backend.accounts.byUsername("13900000002"));
        Activity main = device.start(new Intent(app(), MainActivity.class));
        device.tap(main.findViewById(R.id.staff_view));
        Activity staff = device.next();
        assertEquals(YGBProductListActivity.class, staff.getClass());
        // The staff list holds exactly one product.
        assertEquals(Arrays.asList("员工专享60天"), names(staff.getWindow().getDecorView()));
        assertTrue(Device.find(staff.getWindow().getDecorView(), "员工专享60天") != null);
        PaymentJobsTest.tapRow(device, staff, "员工专享60天");
        Activity detail = device.next();
        assertEquals(ProductDetailActivity.class, detail.getClass());
        assertTrue(Device.texts(detail).containsAll(Arrays.asList("员工专享60天", "期限60天", "投资")));
    }

    @Test
    public void job16_detailWithDescriptionContractsBuyRecordsAndRating() throws Exception {
        Accounts.User buyer = device.backend.accounts.byUsername("13900000002");
        // An order of 1000000 shows in the buy records as 10,000 yuan, so backend amounts are in
        // hundredths of a yuan, and the buyer's number is masked as 139****0002.
        device.backend.products.recordOrder(105, buyer, 1000000, device.backend.now());
        Activity detail = detail("优选360天");
        List<String> texts = Device.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("优选360天", "10.5", "期限360天", "5000元起投",
                "R4", "可转让", "到期还本付息", "1650000元", "200万元", "债务人", "第四信托公司", "投资")));

        device.tap(detail, "产品说明");
        Activity description = device.next();
        assertEquals(DescriptionActivity.class, description.getClass());
        // The description is loaded as HTML data, not from a URL, so getLastLoadData is what is
        // checked.
        assertTrue(shadowOf(web(description)).getLastLoadData().data.contains("较高风险，适合进取型投资者。"));

        device.tap(detail, "合同范本");
        Activity contracts = device.next();
        assertEquals(ContractsActivity.class, contracts.getClass());
        assertTrue(Device.texts(contracts).containsAll(Arrays.asList("产品认购协议", "风险揭示书")));
        assertTrue(Device.find(contracts.getWindow().getDecorView(), "风险揭示书") != null);
        PaymentJobsTest.tapRow(device, contracts, "风险揭示书");
        Activity contract = device.next();
        assertEquals(CommonWebActivity.class, contract.getClass());
        String page = Device.webPage(web(contract));
        // The sample contract must show the product name and its rate with two decimals, 10.50%.
        assertTrue(page, page.contains("风险揭示书（样本）") && page.contains("优选360天") && page.contains("10.50%"));

        device.tap(detail, "投资记录");
        Activity records = device.next();
        assertEquals(BuyRecordActivity.class, records.getClass());
        assertTrue(Device.texts(records).toString(), Device.texts(records).containsAll(Arrays.asList("139****0002", "10,000元")));

        // The tap goes to the parent view of the risk-level label to open the rating page.
        device.tap((View) Device.find(detail.getWindow().getDecorView(), "风险等级").getParent());
        Activity rating = device.next();
        assertTrue(Device.webPage(web(rating)).contains("项目评级"));
    }

    @Test
    public void job17_saleStartReminderRingsFiveMinutesBeforeOpening() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer source gets 1000 ms of media so the shadow player can play it, and the
        // create listener collects each player so the test can check one is playing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity detail = detail("季季升180天");
        // The detail must be in its coming-soon state, where the toolbar offers the reminder item
        // with id 1.
        assertTrue(Device.texts(detail).contains("即将开售"));

        Toolbar bar = (Toolbar) detail.findViewById(R.id.navigation_bar);
        assertEquals("设置提醒", bar.getMenu().findItem(1).getTitle().toString());
        bar.getMenu().performIdentifierAction(1, 0);
        device.settle();
        // button1 is the dialog's positive button.
        device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.button1));
        assertTrue(Device.popToast(), Device.popToast().startsWith("将在"));

        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // Five minutes before opening, truncated to the whole minute, plus 10 s. For example, an
        // opening at 12:00:30 gives 11:55:30, then 11:55:00, then 11:55:10; a delta of 1000 ms is
        // allowed.
        long remindAt = (device.backend.catalog.products.get(103L).openAt - 300000) / 60000 * 60000 + 10000;
        assertEquals(remindAt, alarm.triggerAtTime, 1000);
        shadowOf(am).fireAlarm(alarm);
        device.settle();

        // Firing the alarm must start the ring screen, which shows its dialog, vibrates and plays
        // the first player created.
        Activity ring = device.next();
        assertEquals(ClockAlarmActivity.class, ring.getClass());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(Device.find(shown.getWindow().getDecorView(), "示例理财'季季升180天'即将开售了") != null);
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(players.get(0).isPlaying());

        // Confirming must stop the vibration and finish the ring screen.
        device.tap(shown.getWindow().getDecorView().findViewById(R.id.dialog_confirm));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(ring.isFinishing());
    }

    @Test
    public void job18_calculatorFromTheDetail() {
        Activity detail = detail("优选360天");
        device.tap(detail, "收益计算");
        Activity calculator = device.next();
        assertEquals(CalculatorActivity.class, calculator.getClass());
        // 10000 yuan at 10.5% for 360 days gives 10000 × 10.5% × 360 / 360 = 1,050.00 expected
        // profit; the other two figures are checked as shown.
        Device.type(calculator, R.id.invest_amount, "10000");
        device.settle();
        List<String> texts = Device.texts(calculator);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("优选360天", "10.5%", "360天", "1,050.00", "300.00", "35.00")));
        Device.type(calculator, R.id.invest_amount, "");
        // Clearing the amount must reset the expected profit to 0.00 instead of keeping the old
        // figure.
        assertEquals("0.00", ((android.widget.TextView) calculator.findViewById(R.id.product_expect_profit)).getText().toString());
    }
}
