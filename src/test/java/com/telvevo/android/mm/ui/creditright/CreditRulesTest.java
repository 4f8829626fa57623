/*
 * Robolectric tests of the rules under the credit-transfer jobs. They cover what stops a buyer,
 * how a part purchase shrinks the seller's order and shuts out a later buyer, how an unsold
 * transfer lapses, and how what is left after a part sale is priced on its own. They also check
 * that the risk questionnaire sets the level the profile shows. Each test builds backend users and
 * orders with CreditJobsTest's helpers, uses its buy helper when a second party acts outside the
 * device, and reaches the transfer detail through detail().
 */
package com.telvevo.android.mm.ui.creditright;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.me.profile.ProfileActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradeDetailActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradeHistoryActivity;
import com.telvevo.android.mm.ui.me.trade.MyTradePortalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.Credit;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs 20 and 29 rest on: the buyer's checks, part deals, transfers that lapse, and the risk assessment page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CreditRulesTest {
    /**
     * Each test gets a new device and backend, so the single open transfer that detail() relies on
     * is the only one listed.
     */
    @Rule
    public final Device device = new Device();

    /** The detail of the only open transfer, from the invest tab's page 4. */
    private Activity detail() {
        // Goes to page 4 of the invest tab and opens the row with the product's name; callers keep
        // a single open transfer of that product so the row is unambiguous.
        Activity main = CreditJobsTest.tab(device, MainActivity.TAB_INVEST);
        device.tap(main.findViewById(R.id.tab_four_view));
        device.textsWith(main, "稳盈90天");
        PaymentJobsTest.tapRow(device, main, "稳盈90天");
        Activity detail = device.next();
        assertEquals(CreditRightDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void buying_needsACardAndTheBalance_andNotOnesOwn() throws Exception {
        // 21000 yuan leaves 11000 after the order, which is enough to pay the 10010 price, so the
        // later refusal comes from ownership, not balance.
        Accounts.User seller = CreditJobsTest.holder(device, "13800000203", 2100000);
        device.backend.credit.open(CreditJobsTest.accruing(device, seller), 1000000, 1001000, false);
        // The buyer starts with 3000 yuan and no bank card.
        Accounts.User buyer = PaymentJobsTest.customer(device, "13800000204", 0, 300000);
        Activity detail = detail();
        device.tap(detail, "投资");
        AlertDialog noCard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(noCard).toString(), noCard.isShowing());
        // The negative button of the no-card dialog is the one that leads to binding a card.
        assertEquals("去绑卡", noCard.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        device.tap(noCard.getButton(AlertDialog.BUTTON_NEGATIVE));
        Activity bind = device.next();
        assertEquals(CPCNWrapperActivity.class, bind.getClass());
        assertTrue(Device.webPage(PaymentJobsTest.web(bind)).contains("绑定银行卡"));

        // The card is bound in the backend directly; the web page was only checked for its text
        // and is then closed.
        device.backend.ledger.bindCard(buyer.id, 102, "6222020200112233445");
        bind.finish();
        device.back(detail);
        device.tap(detail, "投资");
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(low.isShowing() && Device.find(low.getWindow().getDecorView(), "账户余额不足") != null);
        assertTrue(Device.find(low.findViewById(R.id.one_btn), "去充值") != null);
        device.tap(low.findViewById(R.id.one_btn));
        Activity recharge = device.next();
        assertEquals(RechargeVerifyActivity.class, recharge.getClass());
        // The recharge screen is asked for the shortfall: 10010 − 3000 = 7010 yuan.
        assertEquals("7010.0", recharge.getIntent().getStringExtra("amount"));
        // Neither refusal records a deal.
        assertTrue(device.backend.credit.deals.isEmpty());

        // Switching to the seller on the same device reaches the check against buying one's own
        // transfer.
        device.signIn(seller);
        detail = detail();
        device.tap(detail, "投资");
        assertEquals("不能购买自己转让的债权", Device.popToast());
        assertTrue(device.backend.credit.deals.isEmpty());
    }

    @Test
    public void partDeals_shrinkTheSellersInvestment_andALateBuyerIsTurnedAway() throws Exception {
        Accounts.User seller = CreditJobsTest.holder(device, "13800000205", 1000000);
        Ledger.Order sold = CreditJobsTest.accruing(device, seller);
        // true opens the transfer to part purchases.
        Credit.Apply apply = device.backend.credit.open(sold, 1000000, 1001000, true);
        // The first buyer pays outside the device, while the late buyer is the device's user.
        Accounts.User first = CreditJobsTest.holder(device, "13800000206", 2000000);
        Accounts.User late = PaymentJobsTest.customer(device, "13800000207", 102, 2000000);

        // 4000 of the 10000 at its share of the price (4004), less 0.5% service charge (20.02)
        assertTrue(CreditJobsTest.buy(device, first, apply, 400000).contains("支付成功"));
        // Only the 4000 bought leaves the seller's order: 1000000 − 400000 = 600000 fen.
        assertEquals(600000, sold.amount);
        assertEquals(400400 - 2002, device.backend.ledger.balance(seller.id).available);
        assertEquals(400000, device.backend.ledger.investments(first.id).get(0).amount);

        Activity detail = detail();
        // The detail now offers the remaining 6000 at 6006, the same 1.001 ratio as the whole
        // offer.
        device.textsWith(detail, "6006.00元", "6000.00元");
        device.tap(detail, "投资");
        WebView page = PaymentJobsTest.web(device.next());
        assertTrue(Device.webPage(page).contains("支付金额：6006.00元"));
        // the rest goes to the first buyer while the late one is on the payment page
        assertTrue(CreditJobsTest.buy(device, first, apply, 600000).contains("支付成功"));
        // The late buyer submits the form loaded before the sale and is turned away.
        String refused = device.submitForm(page);
        assertTrue(refused, refused.contains("该债权已转让完毕或已撤销"));
        // Nothing was taken from the late buyer's 20000 yuan.
        assertEquals(2000000, device.backend.ledger.balance(late.id).available);
        assertEquals(0, sold.amount);
        assertEquals(2, apply.deals.size());
        // Fully sold, the transfer is no longer open at the backend's current time.
        assertFalse(apply.open(device.backend.now()));

        // a transfer offered whole can't be bought in part
        Ledger.Order other = CreditJobsTest.accruing(device, late);
        // A new order for the late buyer, offered at a price equal to its principal and closed to
        // part purchases.
        Credit.Apply whole = device.backend.credit.open(other, 1000000, 1000000, false);
        // Half the principal on a whole-only offer gets no payment page, so buy returns the order
        // error.
        assertTrue(CreditJobsTest.buy(device, first, whole, 500000).contains("Invalid quantity."));
    }

    @Test
    public void whatIsLeftAfterAPartDeal_isOfferedAndCountedAlone() throws Exception {
        Accounts.User seller = CreditJobsTest.holder(device, "13800000210", 1000000);
        // Part purchases are allowed, so a 4000 sale leaves the seller with 6000.
        Credit.Apply apply = device.backend.credit.open(CreditJobsTest.accruing(device, seller), 1000000, 1001000, true);
        assertTrue(CreditJobsTest.buy(device, CreditJobsTest.holder(device, "13800000211", 2000000), apply, 400000).contains("支付成功"));
        // Three days is the span after which the lapse test finds an unsold transfer no longer in
        // progress, so the remaining 6000 can be offered anew.
        device.backend.advanceDays(3);
        device.signIn(seller);
        Activity main = CreditJobsTest.tab(device, MainActivity.TAB_ME);
        device.tap(main.findViewById(R.id.credittrade_view));
        device.tap(device.next(), "转让");
        Activity form = device.next();
        // 123 is the interest on the 6000 left: 205 × 6000 / 10000.
        device.textsWith(form, "6000元", "123元");
        // 6000 less 0.5% (30) is 5970: 153 less than the 6000 and its 123 interest
        Device.type(form, R.id.sell_money_edt, "6000");
        device.textsWith(form, "30 元", "5970 元", "153");
    }

    @Test
    public void anUnsoldTransferLapses_andTheInvestmentCanBeOfferedAgain() throws Exception {
        Accounts.User seller = CreditJobsTest.holder(device, "13800000208", 1000000);
        Ledger.Order mine = CreditJobsTest.accruing(device, seller);
        // Nothing is bought from this offer.
        device.backend.credit.open(mine, 1000000, 1000000, false);
        device.backend.advanceDays(3);
        device.signIn(seller);
        Activity main = CreditJobsTest.tab(device, MainActivity.TAB_ME);
        device.tap(main.findViewById(R.id.credittrade_view));
        Activity portal = device.next();
        assertEquals(MyTradePortalActivity.class, portal.getClass());
        // textsWith returns the screen's texts; the row shows the transfer button again but not
        // the in-transfer mark.
        assertFalse(device.textsWith(portal, "稳盈90天", "转让").contains("转让中"));
        shadowOf(portal).clickMenuItem(1);
        Activity history = device.next();
        assertEquals(MyTradeHistoryActivity.class, history.getClass());
        PaymentJobsTest.tapRow(device, history, "稳盈90天");
        Activity detail = device.next();
        assertEquals(MyTradeDetailActivity.class, detail.getClass());
        // The history entry shows the transfer as withdrawn.
        device.textsWith(detail, "已撤销");
        device.tap(detail, "购买记录");
        // With no buyers, the purchase records button only shows a toast.
        assertEquals("暂无认购记录", Device.popToast());
    }

    @Test
    public void riskPage_setsTheLevelTheProfileShows() throws Exception {
        // A new customer whose profile starts at the aggressive level.
        PaymentJobsTest.customer(device, "13800000209", 0, 0);
        Activity profile = device.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        device.textsWith(profile, "激进型");
        device.tap(profile.findViewById(R.id.riskEstimate_view));
        Activity web = device.next();
        WebView page = (WebView) web.findViewById(R.id.common_webview);
        // age 31-45, 1-3 years' experience, 10-30% of assets, up to 5% loss: 2 + 2 + 1 + 1 = 6
        String done = device.submitForm(page, "q1", "2", "q2", "2", "q3", "1", "q4", "1");
        assertTrue(done, done.contains("稳健型"));
        device.tapLink(page, "返回");
        // The page's return link finishes the web screen.
        assertTrue(web.isFinishing());
        device.back(profile);
        // Back on top, the profile shows the level the page just set.
        device.textsWith(profile, "稳健型");
    }
}
