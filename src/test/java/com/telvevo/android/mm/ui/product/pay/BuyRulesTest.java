/*
 * Checks each refusal on the way from a product's detail to an order: no sign-in, no payment
 * account, a bad amount, no bound card, a short balance, a product riskier than the user accepts,
 * and coupons that do not fit or were used meanwhile. The helpers detail, pay and next walk the
 * same screens as the purchase test. dialogSays and tapDialog read and answer the dialog each
 * check opens. Each test that gets as far as the pay screen first creates its customer on the
 * backend, so the limits and amounts come from that data.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.ui.account.InputAccountActivity;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;
import com.telvevo.android.mm.ui.cpcn.RechargeVerifyActivity;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Accounts;
import backend.Coupons;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks on the way to an order: sign-in and account, amount, card, balance, risk, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BuyRulesTest {
    @Rule
    public final Device device = new Device();

    private Activity detail(String productId) {
        // The detail screen takes the product id as the "productId" string extra.
        return device.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId));
    }

    /** The pay screen of a product, from its detail page. */
    private Activity pay(String productId) {
        device.tap(detail(productId), "投资");
        Activity pay = device.next();
        assertEquals(PayActivity.class, pay.getClass());
        return pay;
    }

    private void next(Activity pay, String amount) {
        // A refused amount shows up as a toast or dialog on the pay screen itself.
        Device.type(pay, R.id.pay_money_edt, amount);
        device.tap(pay, "下一步");
    }

    /** Checks that the latest dialog shows the text. */
    static void dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, and the text must be found in its view tree.
        assertTrue(text, d.isShowing() && Device.find(d.getWindow().getDecorView(), text) != null);
    }

    /** A finger on a button of the latest dialog. */
    private void tapDialog(String text) {
        // The button is found by its label on the latest dialog.
        device.tapOn(Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void investAsksForSignInThenPaymentAccount() throws Exception {
        // Without sign-in, investing leads to account entry; the newly signed-in user, with no
        // payment account yet, is sent to identity verification.
        device.tap(detail("101"), "投资");
        assertEquals(InputAccountActivity.class, device.next().getClass());
        device.signIn("13800000190");
        device.tap(detail("101"), "投资");
        assertEquals(IdentityVerifyActivity.class, device.next().getClass());
    }

    @Test
    public void amountMustBeWholeAtLeastTheMinimumInStepsWithinWhatIsLeftAndTheMaximum() throws Exception {
        PaymentJobsTest.customer(device, "13800000191", 102, 100000000);
        Activity pay = pay("101");
        // The pay screen shows the minimum of 100, the maximum of 200000 and 380000 yuan left.
        device.textsWith(pay, "100元", "200000元", "380000元");
        // Each case expects its toast: empty, fractional 150.5, 50 below the minimum, and 150,
        // which is whole and above the minimum yet still refused. 400000 exceeds both limits but
        // gets the amount-left message, so that check comes first; 250000 is within what is left
        // but above the maximum.
        String[][] cases = {{"", "请输入正确的投资金额"}, {"150.5", "请输入正确的投资金额"}, {"50", "请输入正确的投资金额"},
                {"150", "请输入正确的投资金额"}, {"400000", "您输入的金额大于剩余可投金额"}, {"250000", "您输入的金额大于最大投资金额"}};
        for (String[] c : cases) {
            next(pay, c[0]);
            assertEquals(c[0], c[1], Device.popToast());
        }
        // No refused amount may start a screen; 200 passes and opens the confirm screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        next(pay, "200");
        assertEquals(PayConfirmActivity.class, device.next().getClass());
    }

    @Test
    public void noCardAsksToBindOne_shortBalanceAsksToRechargeTheRest() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000192", 102, 100000);
        // With every card cleared from the ledger the pay screen asks for one, and its button
        // opens the bank-card page in CPCNWrapperActivity.
        device.backend.ledger.cards.clear();
        Activity pay = pay("102");
        next(pay, "1500");
        dialogSays("您还没有绑卡，请先绑卡。");
        tapDialog("去绑卡");
        Activity bind = device.next();
        assertEquals(CPCNWrapperActivity.class, bind.getClass());
        assertEquals(EndPoint.getBindBankCardPage(), shadowOf((WebView) bind.findViewById(R.id.common_webview)).getLastLoadedUrl());

        // Once a card is bound, 1500 yuan against a balance of 100000 hundredths (1000 yuan) is
        // short by 500, which reaches the recharge screen as "500.0".
        device.backend.ledger.bindCard(user.id, 308, "6225880123456789");
        pay = pay("102");
        next(pay, "1500");
        dialogSays("账户余额不足");
        tapDialog("去充值");
        Activity recharge = device.next();
        assertEquals(RechargeVerifyActivity.class, recharge.getClass());
        assertEquals("500.0", ((TextView) recharge.findViewById(R.id.recharge_amount_edt)).getText().toString());
    }

    @Test
    public void riskierProductWarnsTwice_orOffersTheQuestionnaire() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000193", 102, 10000000);
        // With risk level 60, product 105 counts as riskier than this user accepts, and the first
        // dialog offers the questionnaire or buying anyway.
        user.riskLevel = 60;
        Activity pay = pay("105");
        next(pay, "5000");
        dialogSays("该产品风险等级高于您的默认风险承受能力");
        tapDialog("重填风险评估问卷");
        Activity web = device.next();
        assertEquals(CommonWebActivity.class, web.getClass());
        assertEquals(EndPoint.getRiskEstimatePage(), shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());

        // Back on the same pay screen, choosing to buy brings a second warning, and only its
        // confirm opens the confirm screen.
        next(pay, "5000");
        tapDialog("确认购买");
        dialogSays("该产品风险等级高于您的默认风险承受能力，请确认购买。");
        tapDialog("确定");
        assertEquals(PayConfirmActivity.class, device.next().getClass());
    }

    @Test
    public void onlyCouponsForTheProductAndAmountOffered_aCouponUsedMeanwhileRefused() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000194", 102, 10000000);
        Coupons coupons = device.backend.coupons;
        Coupons.Coupon d10 = coupons.give(user.id, "d10");
        coupons.give(user.id, "d20new");
        coupons.give(user.id, "d50");
        coupons.give(user.id, "i100");
        Activity pay = pay("102");
        next(pay, "2000");
        Activity confirm = device.next();
        // For 2000 yuan of product 102, the 10-yuan discount coupon is preselected and no interest
        // coupon applies. The pick list must leave out the new-user 20-yuan and the 50-yuan
        // coupons.
        device.textsWith(confirm, "返10.00元", "无可用");
        device.tap(confirm.findViewById(R.id.pickdiscountcoupon_view));
        List<String> offered = device.textsWith(device.next(), "10元抵扣券");
        assertFalse(offered.toString(), offered.contains("新手20元抵扣券") || offered.contains("50元抵扣券"));

        // The coupon is marked used on the backend after it was chosen, so the purchase must be
        // refused by toast and the ledger must record no order.
        coupons.markUsed(d10, "another order");
        device.tap(confirm, "确认购买");
        assertEquals("该优惠券不可用", Device.popToast());
        assertTrue(device.backend.ledger.orders.isEmpty());
    }
}
