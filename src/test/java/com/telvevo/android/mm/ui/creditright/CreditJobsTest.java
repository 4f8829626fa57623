/*
 * Robolectric tests that walk two credit-transfer jobs end to end on a simulated device: a buyer
 * finding and paying for a transferred investment, and a holder offering their own investment and
 * seeing it sold. The static helpers build the backend state that both tests and CreditRulesTest
 * need. holder makes a funded user with a card, accruing turns that balance into a 10000-yuan
 * order aged 20 days, buy pays for a transfer through the backend's HTTP pages without the app,
 * and tab opens the main screen on a tab. Backend amounts are in fen, so 1000000 is 10000 yuan,
 * while the screens show yuan.
 */
package com.telvevo.android.mm.ui.creditright;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.me.invest.InvestContractListActivity;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradeBuyRecordActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradeDetailActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradeHistoryActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradePortalActivity;
import com.telvevo.android.mm.ui.me.trade.TradeApplyActivity;
import com.telvevo.android.mm.ui.me.trade.TradeApplySuccessActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ContractsActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;
import com.telvevo.android.mm.ui.tab.HomeJobsTest;
import com.telvevo.android.mm.ui.tab.MeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Accounts;
import backend.Credit;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: buy a transferred credit right from the invest tab; job 29: transfer one's own investment from the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CreditJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own device and
     * backend, and the helpers take it as a parameter so other test classes can share them.
     */
    @Rule
    public final Device device = new Device();

    /** A user with a payment account, a card and a balance (fen), not signed in on the device. */
    public static Accounts.User holder(Device device, String phone, long balance) {
        // The user is created but not signed in, so a test can choose which of several users the
        // device acts as.
        Accounts.User u = device.backend.accounts.create(phone, "secret1");
        device.backend.ledger.openAccount(u, "张三", "110105194912310029");
        // The card number ends with the phone's digits from the seventh on, so holders whose phone
        // tails differ get different cards.
        device.backend.ledger.bindCard(u.id, 102, "62220202001122" + phone.substring(6));
        // This recharge is what pays for the order accruing makes; with a balance of 1000000 the
        // available balance drops to 0 after it.
        device.backend.ledger.record(u.id, Ledger.RECHARGE, balance, "充值", 0);
        return u;
    }

    /** 10000 yuan of 稳盈90天 (8.2%) bought and paid, then 20 days pass: 12 days accrued, 78 left. */
    public static Ledger.Order accruing(Device device, Accounts.User u) {
        Ledger.Order o = new Ledger.Order();
        o.userId = u.id;
        o.product = device.backend.catalog.products.get(102L);
        o.quantity = 10000;
        // The amount is the principal in fen (10000 yuan for quantity 10000), and every later
        // price and transfer assertion starts from it.
        o.amount = 1000000;
        // The order is paid at creation, so the 20 days advanced below count from the payment.
        o.createdAt = o.paidAt = device.backend.now();
        device.backend.ledger.add(o);
        // Recording the investment takes the amount out of the available balance, which is why a
        // seller's balance in the tests equals only what their sales bring in.
        device.backend.ledger.record(u.id, Ledger.INVEST, o.amount, o.product.name, o.id);
        device.backend.advanceDays(20);
        return o;
    }

    /** Another buyer orders principal (fen) of a transfer at its price and pays on its page, outside the device; the last page. */
    static String buy(Device device, Accounts.User u, Credit.Apply a, long principal) throws IOException {
        // The buyer acts through its own token, not the device's sign-in, so the device can stay
        // signed in as someone else.
        String token = device.backend.accounts.issueToken(u);
        // The quantity is the principal bought and the amount is its price from Credit.price, so a
        // part purchase pays its share; 400000 of a transfer of 1000000 priced at 1001000 costs
        // 400400.
        String order = MeJobsTest.http("POST", HomeJobsTest.BASE + "/api/v1/orders/", token, "apply_id=" + a.id + "&quantity=" + principal
                + "&amount=" + Credit.price(a, principal) + "&payment_way=10");
        // A created order answers with a link to its payment page; without that link the response
        // is an error such as "Invalid quantity.", and it is handed back for the caller to check.
        Matcher m = Pattern.compile("/payments/applies/\\d+/").matcher(order);
        if (!m.find()) {
            return order;
        }
        // The payment page carries a ticket in a hidden field, and the confirm request must send
        // that ticket back.
        Matcher t = Pattern.compile("name=\"ticket\" value=\"(\\w+)\"").matcher(MeJobsTest.http("GET", HomeJobsTest.BASE + m.group(), token, null));
        assertTrue(t.find());
        String page = MeJobsTest.http("GET", HomeJobsTest.BASE + "/payments/applies/confirm/?ticket=" + t.group(1), token, null);
        // The page's characters are re-read as UTF-8 bytes so that its Chinese result text can be
        // matched.
        return new String(page.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * Starts the main screen and taps the tab widget's child at the given index; the returned
     * activity stays on that tab for further taps.
     */
    public static Activity tab(Device device, int tab) {
        Activity main = device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab));
        return main;
    }

    @Test
    public void job20_buyTransferFromInvestTabPage4() throws Exception {
        // The seller's 10000 yuan all goes into the order below, so their available balance is 0
        // until the sale.
        Accounts.User seller = holder(device, "13800000201", 1000000);
        Ledger.Order sold = accruing(device, seller);
        Accounts.User buyer = PaymentJobsTest.customer(device, "13800000202", 102, 2000000);
        // Offers all 10000 yuan of principal at 10010 yuan; with the last argument false, part
        // purchases are refused, as CreditRulesTest shows.
        device.backend.credit.open(sold, 1000000, 1001000, false);

        // the home tab learns of the new transfer; the invest tab's page 4 shows the badge until it is opened
        Activity main = tab(device, MainActivity.TAB_HOME);
        device.tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge).getVisibility());
        device.tap(main.findViewById(R.id.tab_four_view));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.badge).getVisibility());
        // Opening page 4 also clears the buyer's backend badge in slot 8, the same slot that job29
        // sees set when a transfer opens.
        assertFalse(device.backend.badges.get(buyer.id, 8));
        // remaining period 78 days: not within a month, within 1-3 months
        device.tap(main.findViewById(R.id.lefticon_view));
        PaymentJobsTest.pick(device, "1个月内");
        // Waits because the list reloads after a filter is picked; the row must disappear under
        // the within-a-month filter because 78 days remain.
        assertTrue(device.waitFor(() -> Device.find(main.getWindow().getDecorView(), "稳盈90天") == null));
        device.tap(main.findViewById(R.id.lefticon_view));
        PaymentJobsTest.pick(device, "1个月~3个月");
        // 8.99 is the buyer's yield: a gain of 195 on 10010 over 78 days is 195 / 10010 × 360 / 78
        // ≈ 8.99%.
        device.textsWith(main, "稳盈90天", "8.99", "78", "10010.00");
        PaymentJobsTest.tapRow(device, main, "稳盈90天");

        // price 10010 for principal 10000, which pays 10000 + 205 interest in 78 days
        Activity detail = device.next();
        assertEquals(CreditRightDetailActivity.class, detail.getClass());
        // 20,000.00 is the buyer's balance before paying, 10205.00 is what the position returns,
        // and 195.00 = 10205 − 10010 is the buyer's gain.
        device.textsWith(detail, "10010.00元", "10000.00元", "20,000.00元", "10010.00 元", "10205.00 元", "195.00 元");
        device.tap(detail, "合同");
        Activity contracts = device.next();
        assertEquals(ContractsActivity.class, contracts.getClass());
        device.textsWith(contracts, "产品认购协议", "债权转让协议");
        device.tap(detail, "原产品信息");
        Activity product = device.next();
        assertEquals(ProductDetailActivity.class, product.getClass());
        device.textsWith(product, "稳盈90天");
        // Menu item 1 on the detail screen opens the page that explains credit transfers.
        shadowOf(detail).clickMenuItem(1);
        assertTrue(Device.webPage((WebView) device.next().findViewById(R.id.common_webview)).contains("债权转让说明"));

        device.tap(detail, "投资");
        WebView page = PaymentJobsTest.web(device.next());
        assertTrue(Device.webPage(page).contains("支付金额：10010.00元"));
        // Submits the payment form inside the web page and returns the text of the result page.
        String done = device.submitForm(page);
        assertTrue(done, done.contains("支付成功"));

        Ledger.Order bought = device.backend.ledger.investments(buyer.id).get(0);
        assertEquals(Credit.CREDIT_RIGHT, bought.investType);
        // The buyer holds the whole principal, while creditGross records the price paid for it.
        assertEquals(1000000, bought.amount);
        assertEquals(1001000, bought.creditGross);
        // 2000000 − 1001000 leaves 999000 fen available.
        assertEquals(2000000 - 1001000, device.backend.ledger.balance(buyer.id).available);
        assertEquals(1000000, device.backend.ledger.balance(buyer.id).principal);
        // the seller gets the price less 0.5% service charge (50.05 yuan) and holds nothing more
        assertEquals(1001000 - 5005, device.backend.ledger.balance(seller.id).available);
        // The sold order's amount drops to 0 because its whole principal passed to the buyer.
        assertEquals(0, sold.amount);
        assertEquals(0, device.backend.ledger.balance(seller.id).principal);
        // The result page's links drive the app: one opens the new investment and the other
        // returns.
        device.tapLink(page, "查看投资");
        Activity investment = device.next();
        assertEquals(InvestDetailActivity.class, investment.getClass());
        device.textsWith(investment, "债权转让", "10,000 元", "10,010 元", "8.99%");
        device.tapLink(page, "返回");
        device.back(detail);
        // 9,990.00 = 20,000 − 10,010, the balance after paying, shown once the detail screen is
        // back on top.
        device.textsWith(detail, "9,990.00元");
    }

    @Test
    public void job29_transferFromMeTab_thenHistoryDetailAndBuyers() throws Exception {
        Accounts.User seller = holder(device, "13800000291", 1000000);
        Ledger.Order mine = accruing(device, seller);
        // The buyer is made with holder rather than signed in, because the purchase goes through
        // buy outside the device.
        Accounts.User buyer = holder(device, "13800000292", 2000000);

        // Only the seller signs in, so the portal lists the seller's own investments.
        device.signIn(seller);
        Activity main = tab(device, MainActivity.TAB_ME);
        device.tap(main.findViewById(R.id.credittrade_view));
        Activity portal = device.next();
        assertEquals(MyTradePortalActivity.class, portal.getClass());
        device.textsWith(portal, "稳盈90天", "8.2%", "78天", "10000");
        device.tap(portal, "转让");
        Activity apply = device.next();
        assertEquals(TradeApplyActivity.class, apply.getClass());
        // between the principal and it plus 12 days' interest (27.33), in whole yuan
        device.textsWith(apply, "稳盈90天", "8.2%", "10000元", "205元", "10000", "10027");
        // 10028 is one above the allowed top of 10027, so the form shows no fee and confirming is
        // refused.
        Device.type(apply, R.id.sell_money_edt, "10028");
        device.textsWith(apply, "0 元");
        device.tap(apply, "确认转让");
        assertEquals("输入的价格有误", Device.popToast());
        // 0.5% service charge: 10020 - 50.1 = 9969.9 to receive, 235.1 less than holding to the end
        Device.type(apply, R.id.sell_money_edt, "10020");
        // 235.1 = 10205 (the principal plus 205 of interest) − 9969.9.
        device.textsWith(apply, "50.1 元", "9969.9 元", "235.1");
        device.tap(apply, "《转让协议》");
        assertTrue(Device.webPage((WebView) device.next().findViewById(R.id.common_webview)).contains("债权转让协议"));
        // Menu item 1 on this screen opens the transfer notes in a common web screen.
        shadowOf(apply).clickMenuItem(1);
        Activity instructions = device.next();
        assertEquals(CommonWebActivity.class, instructions.getClass());
        assertTrue(Device.webPage((WebView) instructions.findViewById(R.id.common_webview)).contains("转让须知"));
        device.tap(apply, "确认转让");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).toString(), confirm.isShowing());
        // Only the dialog's positive button submits the transfer.
        device.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Activity success = device.next();
        assertEquals(TradeApplySuccessActivity.class, success.getClass());
        assertTrue(Device.texts(success).contains("10020"));
        // The backend now holds an open transfer of the whole principal at 1002000 fen, which is
        // 10020 yuan.
        Credit.Apply open = device.backend.credit.openApply(mine);
        assertEquals(1000000, open.principal);
        assertEquals(1002000, open.gross);
        // Opening the transfer sets badge slot 8 for other users such as the buyer; job20 shows
        // that badge being cleared.
        assertTrue(device.backend.badges.get(buyer.id, 8));
        device.back(portal);
        // Back on top, the portal marks the investment as being transferred.
        device.textsWith(portal, "转让中");

        String paid = buy(device, buyer, open, 1000000);
        assertTrue(paid, paid.contains("支付成功"));
        // 1002000 − 5010 = 996990 fen, the price less 0.5%.
        assertEquals(1002000 - 5010, device.backend.ledger.balance(seller.id).available);
        // Menu item 1 on the portal opens the transfer history.
        shadowOf(portal).clickMenuItem(1);
        Activity history = device.next();
        assertEquals(MyTradeHistoryActivity.class, history.getClass());
        device.textsWith(history, "稳盈90天");
        PaymentJobsTest.tapRow(device, history, "稳盈90天");
        Activity detail = device.next();
        assertEquals(MyTradeDetailActivity.class, detail.getClass());
        device.textsWith(detail, "10,020 元", "50.1 元", "9,969.9 元", "已转让");
        device.tap(detail, "购买记录");
        Activity buyers = device.next();
        assertEquals(MyTradeBuyRecordActivity.class, buyers.getClass());
        // The buyer appears with the phone number masked down to its first three and last four
        // digits.
        device.textsWith(buyers, "138****0292", "10,020元");
        PaymentJobsTest.tapRow(device, buyers, "138****0292");
        assertEquals(InvestContractListActivity.class, device.next().getClass());
    }
}
