/*
 * Checks the me tab and the screens it opens against money set up in the backend through the same
 * HTTP calls the app makes. http sends one authorised request, buy chains three of them (order,
 * payment page, confirm), and investor builds a standard customer from two buys plus nine days,
 * signing in only after that. Each test then opens screens by tapping rows and compares the shown
 * text with numbers worked out from those amounts. drag and animate stand in for a finger and for
 * frame drawing, and the fixed screen size gives views non-zero widths and heights for the pie and
 * the row sums.
 */
package com.telvevo.android.mm.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.me.CalendarActivity;
import com.telvevo.android.mm.ui.me.SuperCalculatorActivity;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.ui.me.invest.InvestPortalActivity;
import com.telvevo.android.mm.ui.me.money.MoneyRecordActivity;
import com.telvevo.android.mm.ui.me.money.PropertyActivity;
import com.telvevo.android.mm.ui.me.money.TransactionActivity;
import com.telvevo.android.mm.ui.me.profile.BankAccountActivity;
import com.telvevo.android.mm.ui.me.profile.BankcardDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Accounts;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: the 我 tab; 25: my assets; 23: bank account; 26: money records; 34: income calendar; 35: the calculator. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MeJobsTest {
    @Rule
    public final Device device = new Device();

    /** A request to the stand-in with the user's session: the status and the body that come back. */
    public static String http(String method, String url, String token, String form) throws IOException {
        // Every call carries the user's token in a "JWT" Authorization header; a non-null form is
        // written as the request body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "JWT " + token);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For status 400 and above the body comes from the error stream, so failure replies are
        // returned as well.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        // Decoding as ISO-8859-1 maps each byte to one char, so ASCII patterns such as the JSON
        // keys and the ticket field still match; the result looks like "201 {...}".
        return c.getResponseCode() + " " + new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The user buys a product from his balance through the stand-in: the order the app posts, then the payment page's form. */
    public static Ledger.Order buy(Device device, Accounts.User user, long productId, long yuan) throws IOException {
        String token = device.backend.accounts.issueToken(user);
        // The amount is yuan × 100: buying 2,000 yuan posts quantity=2000 and amount=200000.
        String order = http("POST", HomeJobsTest.BASE + "/api/v1/orders/", token, "product_id=" + productId + "&quantity=" + yuan
                + "&amount=" + yuan * 100 + "&payment_way=10");
        // Matches the payment_url key in the JSON reply, with or without a space after the colon.
        Matcher url = Pattern.compile("\"payment_url\": ?\"([^\"]+)\"").matcher(order);
        assertTrue(order, url.find());
        // The payment page holds the ticket in a form field; confirming with it pays the order.
        Matcher ticket = Pattern.compile("name=\"ticket\" value=\"(\\w+)\"").matcher(http("GET", url.group(1), token, null));
        assertTrue(ticket.find());
        http("GET", HomeJobsTest.BASE + "/payments/confirm/?ticket=" + ticket.group(1), token, null);
        // The newest order is taken as the one whose id equals the order count, which holds while
        // ids run 1, 2, 3 in posting order.
        Ledger.Order o = device.backend.ledger.orders.get((long) device.backend.ledger.orders.size());
        assertTrue(o.paid());
        return o;
    }

    /**
     * A customer with 10,000 yuan who bought 2,000 of product 102 and 3,000 of 101 nine days ago:
     * the first accrues interest since day 8, the second is frozen until day 11.
     */
    public static Accounts.User investor(Device device, String phone) throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, phone, 102, 1000000);
        buy(device, user, 102, 2000);
        buy(device, user, 101, 3000);
        device.backend.advanceDays(9);
        device.signIn(user);
        return user;
    }

    /** A finger on the row that holds the view: the screen it opens. */
    private Activity open(Activity a, int id) {
        device.tapOn(a.findViewById(id));
        return device.next();
    }

    @Test
    public void job24_meTab_balancesEntriesPullToRefreshBadges() throws Exception {
        Accounts.User user = investor(device, "13800000024");
        device.backend.content.postMessage(user.id, "到账通知", "投资已起息", "mm://investments");
        device.backend.badges.set(user.id, 4, false);
        Activity main = PaymentJobsTest.meTab(device);
        // total = available 5,000 + frozen 3,000 + principal 2,000; interest = 2,000 × 8.2% × 90 / 360
        device.textsWith(main, "10,000.00", "41.00", "2,000.00", "5,000.00");
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge_imv).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.coupon_badge).getVisibility());

        // 50000 hundredths is 500.00, so after the refresh the total goes from 10,000 to 10,500
        // and the available balance from 5,000 to 5,500.
        device.backend.ledger.record(user.id, Ledger.RECHARGE, 50000, "充值", 0);
        device.pullDown(main.findViewById(R.id.swipe_refresh));
        device.textsWith(main, "10,500.00", "5,500.00");

        int[] rows = {R.id.money_view, R.id.invest_view, R.id.calendar_view, R.id.calculator_view, R.id.availablebalance_view};
        List<Class<?>> screens = Arrays.asList(PropertyActivity.class, InvestPortalActivity.class, CalendarActivity.class,
                SuperCalculatorActivity.class, BankAccountActivity.class);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens.get(i), open(main, rows[i]).getClass());
        }
    }

    @Test
    public void job25_myAssets_pieChartAndTheFourLists() throws Exception {
        investor(device, "13800000025");
        Activity property = open(PaymentJobsTest.meTab(device), R.id.money_view);
        device.textsWith(property, "10,000.00", "0.00", "41.00", "2,000.00", "5,000.00", "3,000.00");

        // the ring: available, principal, frozen, as shares of 360 degrees
        List<Float> sweeps = new ArrayList<>();
        View pie = property.findViewById(R.id.piechart);
        // The Canvas subclass records each arc's sweep instead of drawing it, on a square bitmap
        // as wide as the pie view.
        pie.draw(new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getWidth(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                sweeps.add(sweep);
            }
        });
        // Each slice is its share of the 10,000 total: 3,000 gives 108, 5,000 gives 180 and 2,000
        // gives 72 degrees, in the order they are drawn.
        assertEquals(Arrays.asList(108f, 180f, 72f), sweeps);

        Activity principal = open(property, R.id.back_principal_tev);
        device.textsWith(principal, "稳盈90天", "2,000元");
        PaymentJobsTest.tapRow(device, principal, "稳盈90天");
        device.textsWith(device.next(), "稳盈90天", "计息中", "8.2%");
        device.textsWith(open(property, R.id.interest_tev), "稳盈90天", "41元");
        // The waiting 30-day product is expected to show 17.00 to come, next to the 41.00 of the
        // accruing one.
        device.textsWith(open(property, R.id.total_principal_tev), "稳盈30天", "待计息", "17.00", "稳盈90天", "计息中", "41.00");
        Activity frozen = open(property, R.id.frozen_amount_tev);
        device.textsWith(frozen, "投资冻结", "3,000元");
        PaymentJobsTest.tapRow(device, frozen, "投资冻结");
        Activity detail = device.next();
        assertEquals(InvestDetailActivity.class, detail.getClass());
        device.textsWith(detail, "稳盈30天", "待计息");
    }

    @Test
    public void job23_bankAccount_numberBalanceCardsAndRecords() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000023", 105, 123450);
        Activity account = open(PaymentJobsTest.meTab(device), R.id.availablebalance_view);
        // 123450 hundredths shows as 1,234.50.
        device.textsWith(account, user.ebankCard, "1,234.50");
        device.tap(account, "银行卡");
        device.textsWith(account, "建设银行");
        PaymentJobsTest.tapRow(device, account, "建设银行");
        assertEquals(BankcardDetailActivity.class, device.next().getClass());
        device.tap(account, "资金记录");
        assertEquals(MoneyRecordActivity.class, device.next().getClass());
    }

    @Test
    public void job26_moneyRecords_threePagesAndTheDetail() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000026", 102, 1000000);
        buy(device, user, 101, 3000);
        Activity account = device.start(new Intent(RuntimeEnvironment.getApplication(), BankAccountActivity.class));
        device.tap(account, "资金记录");
        Activity records = device.next();
        // Both the 3,000 investment and the 10,000 recharge must be listed with their signs.
        device.textsWith(records, "投资", "- 3,000", "充值", "+ 10,000", "成功");
        device.tap(records, "收入");
        PaymentJobsTest.tapRow(device, records, "充值");
        Activity detail = device.next();
        assertEquals(TransactionActivity.class, detail.getClass());
        // The user's first ledger transaction is the recharge.
        Ledger.Transaction recharge = device.backend.ledger.transactions(user.id).get(0);
        device.textsWith(detail, "充值", "10,000.00元", "成功");
        // The second text on the detail screen must be eight digits, then zeros, then the recharge
        // id.
        assertTrue(Device.texts(detail).get(1).matches("\\d{8}0*" + recharge.id));
    }

    /** A finger moves up over a view by dy pixels in eight moves, holds still, and lets go (no fling). */
    private void drag(View v, float dy) {
        // Starts at 90% of the view's height so that moving up by dy stays over the view.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.9f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight equal steps 16 ms apart: dy 400 moves 50 px each time.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 8, 0));
        }
        // Holding still at the end for about half a second brings the measured speed to near zero,
        // so the lift-off starts no fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 516, MotionEvent.ACTION_UP, x, y - dy, 0));
        device.settle();
    }

    /** The view animations under a view run to their end, frame by frame, as drawing them would (Robolectric draws nothing). */
    private void animate(View root) {
        // 60 frames of 16 ms, about 960 ms of animation time.
        for (int i = 0; i < 60; i++) {
            List<View> views = new ArrayList<>(Arrays.asList(root));
            // The list grows while it is walked, so this visits the whole tree breadth-first on
            // each frame.
            for (int n = 0; n < views.size(); n++) {
                View v = views.get(n);
                Animation a = v.getAnimation();
                if (a != null && !a.hasEnded()) {
                    a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
                for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            }
            device.wait(16);
        }
    }

    @Test
    public void job34_incomeCalendar_scrollAddsUp_overScrollLoadsMore() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000034", 102, 1000000);
        // 21 buys of 100 in product 101 plus one of 1,000 in product 102 make the 22 calendar
        // rows.
        for (int i = 0; i < 21; i++) {
            buy(device, user, 101, 100);
        }
        buy(device, user, 102, 1000);
        device.backend.advanceDays(9);
        device.signIn(user);
        Activity calendar = open(PaymentJobsTest.meTab(device), R.id.calendar_view);
        // principal and interest to come: 1,000 + 1,000 × 8.2% × 90 / 360 (product 102 accrues)
        List<String> texts = device.textsWith(calendar, "1,020.50", "稳盈30天", "0.", "56");
        assertFalse(texts.contains("稳盈90天"));

        View scroll = calendar.findViewById(R.id.calendar_scrollview);
        ViewGroup rows = (ViewGroup) calendar.findViewById(R.id.container);
        drag(scroll, 400);
        animate(calendar.getWindow().getDecorView());
        // Integer division counts whole rows scrolled past: a 400 px scroll over 120 px rows gives
        // 3, which needs "1.68".
        long passed = scroll.getScrollY() / rows.getChildAt(0).getHeight();
        assertTrue(passed > 0);
        device.textsWith(calendar, String.format("%.2f", passed * 0.56));
        // a swipe past the bottom loads the next page once and keeps the rows shown (22 and the foot); then nothing more
        while (!Device.texts(calendar).contains("稳盈90天")) {
            int y = scroll.getScrollY();
            drag(scroll, 600);
            // Each drag must either scroll further or bring in the last row; otherwise the test
            // fails instead of looping forever.
            assertTrue("no more loaded at the bottom", scroll.getScrollY() > y || Device.texts(calendar).contains("稳盈90天"));
        }
        device.textsWith(calendar, "20.", "50", "没有更多了");
        // 22 rows plus the foot.
        assertEquals(22 + 1, rows.getChildCount());
        drag(scroll, 600);
        assertEquals(22 + 1, rows.getChildCount());
    }

    @Test
    public void job35_calculator_threeProfits_badRateRefused() throws Exception {
        device.signIn("13800000035");
        Activity calculator = open(PaymentJobsTest.meTab(device), R.id.calculator_view);
        Device.type(calculator, R.id.invest_amount, "10000");
        Device.type(calculator, R.id.invest_rate, "5.555");
        Device.type(calculator, R.id.invest_time, "360");
        device.tap(calculator, "计算");
        // A rate with three decimals is refused with this toast and nothing is computed.
        assertEquals("利率输入不正确，请重输", Device.popToast());
        Device.type(calculator, R.id.invest_rate, "4.2");
        device.tap(calculator, "计算");
        // 10,000 × 4.2% × 360 / 360 (4.2 is 420 hundredths, not 419); money fund 3%; bank deposit 0.35%
        device.textsWith(calculator, "420.00", "300.00", "35.00");
    }
}
