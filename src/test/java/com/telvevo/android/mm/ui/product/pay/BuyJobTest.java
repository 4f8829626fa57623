/*
 * Runs one purchase end to end. It sets up a customer with balance and four coupons, then moves
 * through the detail, pay, confirm and coupon-pick screens to the payment page in
 * CPCNWrapperActivity, whose form it submits. After payment it checks the backend's ledger and
 * coupons. The amount left on the detail must then drop by the amount bought when the detail is
 * shown again.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.ui.product.ProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Accounts;
import backend.Coupons;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: buy a product from its detail page, with the coupons picked on the confirm page, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BuyJobTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void job19_buyFromDetail_pickCoupons_payFromBalance() throws Exception {
        // Backend amounts are in hundredths, so the balance of 2000000 is the 20,000.00 yuan the
        // pay screen shows.
        Accounts.User user = PaymentJobsTest.customer(device, "13800000019", 102, 2000000);
        Coupons coupons = device.backend.coupons;
        Coupons.Coupon d10 = coupons.give(user.id, "d10");
        Coupons.Coupon d20 = coupons.give(user.id, "d20new");
        Coupons.Coupon i50 = coupons.give(user.id, "i50");
        Coupons.Coupon i100 = coupons.give(user.id, "i100");
        Activity detail = device.start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "101"));
        // 380000 yuan is left on the product before the purchase.
        device.textsWith(detail, "380000元");
        device.tap(detail, "投资");
        Activity pay = device.next();
        device.textsWith(pay, "20,000.00元");
        Device.type(pay, R.id.pay_money_edt, "6000");
        device.tap(pay, "下一步");

        // the best coupons for 6000 yuan of this product; profit = 6000 × (6.8% + 1%) × 30 / 360 + 20
        Activity confirm = device.next();
        // 6000 × 7.8% = 468, × 30 / 360 = 39, plus the 20-yuan discount coupon gives 59.00.
        device.textsWith(confirm, "6000元", "返20.00元", "+1.0%", "59.00");
        device.tap(confirm.findViewById(R.id.pickdiscountcoupon_view));
        Activity pick = device.next();
        PaymentJobsTest.tapRow(device, pick, "10元抵扣券");
        assertTrue(pick.isFinishing());
        // With the 10-yuan coupon instead: 39 + 10 = 49.00.
        device.textsWith(confirm, "返10.00元", "49.00");
        device.tap(confirm.findViewById(R.id.pickinterestcoupon_view));
        pick = device.next();
        // Menu item 1 chooses no interest coupon: 6000 × 6.8% × 30 / 360 = 34, + 10 = 44.00.
        shadowOf(pick).clickMenuItem(1);
        device.textsWith(confirm, "不使用", "44.00");
        device.tap(confirm, "确认购买");

        Activity wrapper = device.next();
        assertEquals(CPCNWrapperActivity.class, wrapper.getClass());
        WebView page = (WebView) wrapper.findViewById(R.id.common_webview);
        // The payment page must name the coupon chosen on the confirm screen.
        assertTrue(Device.webPage(page), Device.webPage(page).contains("10元抵扣券"));
        String done = device.submitForm(page);
        assertTrue(done, done.contains("支付成功"));
        Ledger.Order investment = device.backend.ledger.investments(user.id).get(0);
        // 6000 yuan is stored as 600000 hundredths, with only the discount coupon attached.
        assertEquals(600000, investment.amount);
        assertSame(d10, investment.coupon);
        assertNull(investment.interestCoupon);
        assertTrue(d10.usedAt > 0 && d20.usedAt == 0 && i50.usedAt == 0 && i100.usedAt == 0);
        Ledger.Balance balance = device.backend.ledger.balance(user.id);
        // Available is 20,000 − 6,000 yuan plus the 10-yuan coupon's 1000 hundredths, and the
        // 6,000 yuan is held as frozen investment.
        assertEquals(2000000 - 600000 + 1000, balance.available);
        assertEquals(600000, balance.investFrozen);

        device.tapLink(page, "返回");
        // The confirm and pay screens are finished by hand so that going back returns to the
        // detail, which must show 380000 − 6000 = 374000 yuan left.
        confirm.finish();
        pay.finish();
        device.back(detail);
        device.textsWith(detail, "374000元");
    }
}
