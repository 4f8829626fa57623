/*
 * Checks the coupon rules against the backend clock and against the coupon lists that the pay
 * screens request. The first test ages coupons by moving the clock while a portal stays open, and
 * checks that a red packet is claimed once and not after it ends, and that an ended coupon moves
 * to history. The second reads discount and interest lists straight from their endpoints into the
 * app's models and compares the names, in order, for several products and amounts. discounts and
 * interests both go through get, which adds the paging, product and amount query to the endpoint
 * URL.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.PickDiscountCouponModel;
import com.telvevo.android.mm.model.PickInterestCouponModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Accounts;
import backend.Coupons;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules jobs 19, 30 and 31 rest on: validity dates, one claim per red packet, best coupon first. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void couponsLastTheirDays_redPacketClaimsOnceAndNotAfterItsEnd() throws Exception {
        // The token lives 90 days so the session outlasts the 30 days (5 + 5 + 5 + 15) that the
        // clock moves in this test.
        device.backend.accounts.tokenLifeMillis = 90 * 86400000L;
        Accounts.User user = device.backend.accounts.create("13800000032", "secret32");
        Coupons coupons = device.backend.coupons;
        coupons.give(user.id, "r8");
        coupons.give(user.id, "r18");
        coupons.give(user.id, "d10");
        device.signIn(user);
        // Ten days pass before the portal opens: the first three coupons are 10 days old and the
        // second 8 yuan packet is 5 days old.
        device.backend.advanceDays(5);
        coupons.give(user.id, "r8");
        device.backend.advanceDays(5);

        CouponPortalActivity portal = (CouponPortalActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), CouponPortalActivity.class));
        List<String> texts = device.textsWith(portal, "8元现金红包", "10元抵扣券");
        // the 7-day red packet has ended; the two 15-day ones and the 30-day coupon have not
        assertFalse(texts.toString(), texts.contains("18元现金红包"));
        // Both 8 yuan packets are still listed, as two rows.
        assertEquals(texts.toString(), 2, texts.stream().filter("8元现金红包"::equals).count());
        ListView redPackets = (ListView) portal.fragments.get(0).getView().findViewById(android.R.id.list);
        redPackets.performItemClick(redPackets.getChildAt(0), 0, redPackets.getItemIdAtPosition(0));
        device.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second click on the same row, made while the claim dialog is still open, is refused,
        // and the claimed list stays at one.
        redPackets.performItemClick(redPackets.getChildAt(0), 0, redPackets.getItemIdAtPosition(0));
        device.settle();
        assertEquals("该红包不可用", Device.popToast());
        assertEquals(1, coupons.claimedCash(user.id).size());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Closing the dialog reloads the list; waitFor polls until a single 8 yuan row is left.
        assertTrue(device.waitFor(() -> Device.texts(portal).stream().filter("8元现金红包"::equals).count() == 1));

        // Five more days bring the older gifts to 15 days; the same row on screen is clicked
        // again, is refused and adds no claim.
        device.backend.advanceDays(5);
        redPackets.performItemClick(redPackets.getChildAt(0), 0, redPackets.getItemIdAtPosition(0));
        device.settle();
        assertEquals("该红包不可用", Device.popToast());
        assertEquals(1, coupons.claimedCash(user.id).size());

        // Fifteen more days bring the 10 yuan coupon to 30 days; it then shows in discount history
        // and no longer in the portal.
        device.backend.advanceDays(15);
        device.textsWith(device.start(new Intent(RuntimeEnvironment.getApplication(), DiscountCouponHistoryActivity.class)), "10元抵扣券");
        CouponPortalActivity later = (CouponPortalActivity) device.start(new Intent(RuntimeEnvironment.getApplication(), CouponPortalActivity.class));
        // both coupon lists loaded (their footers show), the ended coupon not among them
        assertTrue(device.waitFor(() -> Device.texts(later).stream().filter("查看历史记录"::equals).count() == 2));
        assertFalse(Device.texts(later).contains("10元抵扣券"));
    }

    @Test
    public void forAProductAndAmount_onlyUsableCouponsBestFirst() throws Exception {
        Accounts.User user = device.backend.accounts.create("13800000033", "secret33");
        Coupons coupons = device.backend.coupons;
        // Each template is given once; a second 50 yuan coupon is given and spent at once, so it
        // must show in no pick list.
        for (String t : new String[]{"d10", "d50", "d20new", "i50", "i100"}) {
            coupons.give(user.id, t);
        }
        coupons.markUsed(coupons.give(user.id, "d50"), "order 9");
        // signIn returns the app's user, whose id forms the endpoint path.
        String uid = String.valueOf(device.signIn(user).id);

        // product 101 is of type 1001, for which the 20 yuan coupon is meant; 102 is not
        assertEquals(Arrays.asList("新手20元抵扣券", "10元抵扣券"), discounts(uid, 101, 100000));
        // At 1000000 the 50 yuan coupon joins the list ahead of the others, so higher value sorts
        // first.
        assertEquals(Arrays.asList("50元抵扣券", "新手20元抵扣券", "10元抵扣券"), discounts(uid, 101, 1000000));
        assertEquals(Arrays.asList("50元抵扣券", "10元抵扣券"), discounts(uid, 102, 1000000));
        // 99999 admits no discount coupon while 100000 admits the 10 and new-user 20 yuan ones, so
        // both need at least 100000.
        assertEquals(Arrays.asList(), discounts(uid, 101, 99999));
        // 500000 admits the 1% coupon and 499999 does not, so 500000 is its minimum; the 0.5% one
        // is admitted at both.
        assertEquals(Arrays.asList("1%加息券", "0.5%加息券"), interests(uid, 102, 500000));
        assertEquals(Arrays.asList("0.5%加息券"), interests(uid, 102, 499999));
    }

    /**
     * Keeps the names in the order the endpoint returns them, which the asserts read as best
     * first.
     */
    private List<String> discounts(String uid, long product, long amount) throws Exception {
        List<String> names = new ArrayList<>();
        for (DiscountCoupon c : get(EndPoint.getCouponUrl(uid), product, amount, PickDiscountCouponModel.class).results) {
            names.add(c.name);
        }
        return names;
    }

    private List<String> interests(String uid, long product, long amount) throws Exception {
        List<String> names = new ArrayList<>();
        for (InterestCoupon c : get(EndPoint.getRaiseInterestUrl(uid), product, amount, PickInterestCouponModel.class).results) {
            names.add(c.name);
        }
        return names;
    }

    /** The list the pay screens ask for, read into the app's model. */
    private static <T> T get(String base, long product, long amount, Class<T> type) throws Exception {
        // Only the first page of 20 is read, which holds every coupon seeded here.
        String url = base + String.format("?page_size=20&page=1&product_id=%s&amount=%s", product, amount);
        // The reply is read into the given model class.
        return Device.getJson(url, type);
    }
}
