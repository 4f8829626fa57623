/*
 * Starts screens through intents and drives them with the Device helpers. Each test first sets up
 * data on the device's backend, then starts a screen. A tap is judged by the intent it asks for or
 * by the next activity that opens. Every test runs on a 360 by 800 dp configuration. The reserve
 * tests depend on the wall-clock time of day, so the at helper builds times relative to now and
 * waits out the two minutes on either side of midnight.
 */
package com.telvevo.android.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.creditright.CreditJobsTest;
import com.telvevo.android.mm.ui.creditright.CreditRightDetailActivity;
import com.telvevo.android.mm.ui.creditright.CreditRightPortalActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.cpcn.WithdrawVerifyActivity;
import com.telvevo.android.mm.ui.discover.CardActivity;
import com.telvevo.android.mm.ui.me.money.AvailableBalanceActivity;
import com.telvevo.android.mm.ui.me.money.MoneyRecordActivity;
import com.telvevo.android.mm.ui.me.profile.BankcardDetailActivity;
import com.telvevo.android.mm.ui.me.profile.BankcardListActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.other.DemoActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.ui.product.ReserveActivity;
import com.telvevo.android.mm.ui.tab.DiscoverSpecialTabFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;

import backend.Accounts;
import backend.Credit;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of other versions, each started by an intent for its class, as a caller would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OldScreensTest {
    @Rule
    public final Device device = new Device();

    /**
     * Builds an explicit intent for the given screen class on the application context, as a caller
     * outside the screen would.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void availableBalance_showsBalance_rechargeWithdrawAndRecords() throws Exception {
        // The balance 523456 is displayed with grouping and two decimals as 5,234.56.
        PaymentJobsTest.customer(device, "13800000181", 102, 523456);
        Activity screen = device.start(intent(AvailableBalanceActivity.class));
        // A little over a second passes before the balance text is read.
        device.wait(1100);
        TextView available = (TextView) screen.findViewById(R.id.available_tev);
        assertEquals("5,234.56", available.getText().toString());
        assertTrue(Device.texts(screen).contains("可用余额"));

        device.tap(screen, "充值");
        Device.asked(RechargeVerifyActivity.class);
        device.tap(screen, "提现");
        Intent withdraw = Device.asked(WithdrawVerifyActivity.class);
        // The withdraw screen gets the raw amount as an unformatted string, not the displayed
        // text.
        assertEquals("523456", withdraw.getStringExtra("maxamount"));
        // Menu item 1 opens the money records.
        shadowOf(screen).clickMenuItem(1);
        Device.asked(MoneyRecordActivity.class);
    }

    @Test
    public void bankcardList_listsCards_menuAndFooterOpenBindAndInfoPages() throws Exception {
        PaymentJobsTest.customer(device, "13800000182", 308, 0);
        Activity screen = device.start(intent(BankcardListActivity.class));
        device.textsWith(screen, "银行卡", "招商银行", "**** **** **** 3445", "添加银行卡", "银行卡说明");

        shadowOf(screen).clickMenuItem(1);
        // Menu item 1 opens a web wrapper, and the page it loads must contain the bind-card title.
        Activity bind = device.next();
        assertEquals(CPCNWrapperActivity.class, bind.getClass());
        String page = Device.webPage((android.webkit.WebView) bind.findViewById(R.id.common_webview));
        assertTrue(page, page.contains("绑定银行卡"));
        device.tap(screen, "添加银行卡");
        Device.asked(CPCNWrapperActivity.class);
        device.tap(screen, "银行卡说明");
        Device.asked(CommonWebActivity.class);
        // Tapping the card's own row opens that card's detail.
        PaymentJobsTest.tapRow(device, screen, "招商银行");
        Device.asked(BankcardDetailActivity.class);
    }

    @Test
    public void card_articleShownInPage_productCardOpensDetail() throws Exception {
        // Card 2 is an article, and its HTML body is loaded into the web view as data.
        Activity article = device.start(intent(CardActivity.class).putExtra("id", "2"));
        assertTrue(Device.texts(article).toString(), Device.texts(article).contains("读懂年化收益率"));
        String html = shadowOf((android.webkit.WebView) article.findViewById(R.id.common_webview)).getLastLoadData().data;
        assertTrue(html, html.contains("年化收益率是把一段时间的收益折算成一年的比率"));

        // Card 3 refers to a product, so the card screen forwards to product 105 and finishes
        // itself.
        Activity product = device.start(intent(CardActivity.class).putExtra("id", "3"));
        Intent detail = Device.asked(ProductDetailActivity.class);
        assertEquals("105", detail.getStringExtra("productId"));
        assertTrue(product.isFinishing());
    }

    @Test
    public void creditRightPortal_listsOpenTransfers_rowOpensDetailAfterSignIn() throws Exception {
        Accounts.User seller = device.backend.accounts.create("13800000185", "secret1");
        Ledger.Order held = CreditJobsTest.accruing(device, seller);
        // Puts the seller's held order up for transfer, so the portal has a row to list.
        Credit.Apply transfer = device.backend.credit.open(held, 1000000, 1001000, false);

        Activity portal = device.start(intent(CreditRightPortalActivity.class));
        device.textsWith(portal, "债转专区", "稳盈90天", "8.99", "78", "10,010元");
        // With no one signed in, tapping the row asks for an account first.
        PaymentJobsTest.tapRow(device, portal, "稳盈90天");
        Device.asked(InputAccountActivity.class);

        // After a second customer with funds is set up, the same row opens the detail. The detail
        // carries the transfer as a serializable extra.
        PaymentJobsTest.customer(device, "13800000186", 102, 2000000);
        PaymentJobsTest.tapRow(device, portal, "稳盈90天");
        Activity detail = device.next();
        assertEquals(CreditRightDetailActivity.class, detail.getClass());
        assertEquals(transfer.id, ((com.telvevo.android.mm.model.Credit) detail.getIntent().getSerializableExtra("credit")).id);
        device.textsWith(detail, "10010.00元");
    }

    @Test
    public void discover2_showsSpecialCardsAsBanners_tapOpensLink() throws Exception {
        // The tab is hosted in a bare BaseCMActivity and committed synchronously, so its views
        // exist before the device settles.
        BaseCMActivity host = Robolectric.buildActivity(BaseCMActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverSpecialTabFragment()).commitNow();
        device.settle();
        LinearLayout panel = (LinearLayout) host.findViewById(R.id.container);
        // Each of the two special cards becomes one banner in the container.
        assertEquals(2, panel.getChildCount());
        ImageView first = (ImageView) panel.getChildAt(0).findViewById(R.id.featured_imv);
        // Banner images arrive asynchronously, so the tap waits until a bitmap is set.
        assertTrue(device.waitFor(() -> first.getDrawable() instanceof BitmapDrawable));
        device.tap(first);
        Intent detail = Device.asked(ProductDetailActivity.class);
        assertEquals("102", detail.getStringExtra("productId"));
    }

    /** What the wave draws now. */
    private static Bitmap drawn(View wave) {
        // Renders the view at its current size into a new bitmap, so two snapshots can be compared
        // pixel by pixel.
        Bitmap b = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(b));
        return b;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void demo_timerCountsDown_waveRollsUntilPaused() throws Exception {
        Activity demo = device.start(intent(DemoActivity.class));
        TextView time = (TextView) demo.findViewById(R.id.time_tev);
        View wave = demo.findViewById(R.id.wave_view);
        assertEquals("10:00:00", time.getText().toString());
        Bitmap before = drawn(wave);
        // Two seconds on the device clock take the countdown below 10:00:00, into the 09:59:5x
        // range.
        device.pass(2000);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("09:59:5"));
        Bitmap rolled = drawn(wave);
        assertFalse(rolled.sameAs(before));

        // Once the screen is paused, another half second must leave the wave exactly as it was.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(demo);
        device.pass(500);
        assertTrue(drawn(wave).sameAs(rolled));
    }

    private Product product(String id) throws Exception {
        // The product is read from the backend as JSON, so the screen gets the model the app
        // itself would parse.
        return Device.getJson(EndPoint.getProductUrlPKUrl(id), Product.class);
    }

    /**
     * The time of day (HHmmss) some milliseconds from now. Reserve compares times of day, which wrap
     * at midnight: within two minutes of it, this waits until they no longer do.
     */
    private static String at(long fromNow) throws InterruptedException {
        // A second count below 120 or above 86280 means midnight is less than two minutes away.
        // Offsets passed here stay within a minute, so outside that window now plus the offset
        // falls on the same day.
        int second = LocalTime.now().toSecondOfDay();
        if (second < 120 || second > 86280) {
            // The sleep always ends 121 seconds past midnight. At 23:59:30, second is 86370, so
            // the wait is 86400 - 86370 + 121 = 151 s. At 00:00:50, it is 121 - 50 = 71 s.
            Thread.sleep(((second < 120 ? 0 : 86400) - second + 121) * 1000L);
        }
        // The time is read after any sleep, so the offset is counted from the new time.
        return new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** Reserve's form filled in and sent. */
    private void reserve(Activity screen, String amount, String time) {
        // Amount and time are typed as text, and the screen validates both when the form is sent.
        Device.type(screen, R.id.pay_money_edt, amount);
        Device.type(screen, R.id.pay_time_edt, time);
        device.tap(screen, "确定");
    }

    @Test
    public void reserve_ordersAtTheChosenTime_opensPaymentPage() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000183", 102, 100000);
        Activity screen = device.start(intent(ReserveActivity.class).putExtra("product", product("101")));
        // Asks for an order four seconds from now.
        reserve(screen, "300", at(4000));
        assertEquals("预约成功。请不要关闭此页面。", Device.popToast());
        assertFalse(screen.findViewById(R.id.pay_preview_ok).isEnabled());
        // No order exists until the chosen time has passed.
        assertTrue(device.backend.ledger.orders.isEmpty());
        // 5.5 seconds cover the 4-second delay plus the time the order request takes.
        device.pass(5500);
        Ledger.Order order = device.backend.ledger.orders.values().iterator().next();
        assertEquals(user.id, order.userId);
        // The typed amount of 300 is stored as 30000, and as a quantity of 300.
        assertEquals(30000, order.amount);
        assertEquals(300, order.quantity);
        Activity pay = device.next();
        String page = Device.webPage(PaymentJobsTest.web(pay));
        assertTrue(page, page.contains("投资金额：300.00元"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reserve_refusesBadAmountOrTime_triesARefusedOrderSixTimes() throws Exception {
        PaymentJobsTest.customer(device, "13800000184", 102, 100000);
        Activity screen = device.start(intent(ReserveActivity.class).putExtra("product", product("101")));
        // Each entry must be refused: an amount that is not digits, a time not in HHmmss form, a
        // time a minute ago, and a time only half a second ahead.
        String[][] wrong = {{"三百", at(5000)}, {"300", "12:00"}, {"300", at(-60000)}, {"300", at(500)}};
        for (String[] in : wrong) {
            reserve(screen, in[0], in[1]);
            assertEquals(in[0] + " " + in[1], "请输入正确的信息", Device.popToast());
            // After a refusal the button stays enabled, so the form can be corrected and sent
            // again.
            assertTrue(screen.findViewById(R.id.pay_preview_ok).isEnabled());
        }

        // 50 yuan is less than the product's least order: the stand-in refuses each try
        reserve(screen, "50", at(3000));
        // The served count is taken before the retries, so only this reservation's requests are
        // counted.
        long served = device.backend.served();
        device.pass(4000);
        // The failure toast may appear after the pass, so the test polls for it.
        assertTrue(device.waitFor(() -> "预约失败".equals(Device.popToast())));
        assertEquals(6, (device.backend.served() - served) / 2); // each request counts as started and finished
        assertTrue(device.backend.ledger.orders.isEmpty());
        // A failed reservation leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
