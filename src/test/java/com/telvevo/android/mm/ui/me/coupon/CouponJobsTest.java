/*
 * Drives the coupon portal end to end on a Robolectric device whose in-memory backend seeds
 * coupons and moves its clock forward, then reads back what the screens show. The first test
 * spreads coupons over forty simulated days, enters the portal from the 我 tab, claims a red packet
 * through its dialog and opens both history screens. The second opens the redeem screen from the
 * portal's menu and walks an empty, a good, a reused and an unknown code through their toasts.
 * Each test gets a fresh Device, because JUnit builds a new instance, and so a new rule field, for
 * every test.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.cpcn.PaymentJobsTest;
import com.telvevo.android.mm.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Accounts;
import backend.Coupons;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the coupon portal from the 我 tab; job 31: a redeem code from the portal's menu. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    @Rule
    public final Device device = new Device();

    @Test
    public void job30_portalListsClaimsRedPacketShowsHistoryAndClearsBadges() throws Exception {
        Accounts.User user = device.backend.accounts.create("13800000030", "secret30");
        Coupons coupons = device.backend.coupons;
        coupons.give(user.id, "r8");
        coupons.give(user.id, "d10");
        coupons.give(user.id, "i50");
        // give returns the coupon it creates, so this 50 yuan coupon is spent on an order at once
        // and may appear only in history, never in the portal.
        coupons.markUsed(coupons.give(user.id, "d50"), "order 1");
        // The clock moves 20 days twice: coupons given before the first move are 40 days old at
        // sign-in, the one between is 20 days old, and the last three are fresh.
        device.backend.advanceDays(20);
        coupons.give(user.id, "i100");
        device.backend.advanceDays(20);
        coupons.give(user.id, "r18");
        coupons.give(user.id, "d10");
        coupons.give(user.id, "i50");
        device.signIn(user);
        Activity main = PaymentJobsTest.meTab(device);
        // The coupon badge on the 我 tab is already shown before the portal has been opened.
        assertEquals(View.VISIBLE, main.findViewById(R.id.coupon_badge).getVisibility());

        device.tap(main.findViewById(R.id.coupon_view));
        CouponPortalActivity portal = (CouponPortalActivity) device.next();
        // usable only: the used 50 yuan coupon and the ones past their days stay out
        List<String> texts = device.textsWith(portal, "18", "18元现金红包", "10元抵扣券", "0.5", "0.5%加息券", "1%加息券");
        assertFalse(texts.toString(), texts.contains("8元现金红包") || texts.contains("50元抵扣券"));
        // The 10 yuan coupon was given twice, 40 days apart, yet only one row shows, so the older
        // one has ended.
        assertEquals(1, texts.stream().filter("10元抵扣券"::equals).count());
        // Opening the portal clears the account's badges 4 to 6 on the backend.
        for (int badge = 4; badge <= 6; badge++) {
            assertFalse("badge " + badge, device.backend.badges.get(user.id, badge));
        }
        // The second tab's badge stays until that tab is visited; visiting the second and third
        // tabs hides both, and then no notice flag is left on in prefs.
        assertEquals(View.VISIBLE, portal.findViewById(R.id.badge_two).getVisibility());
        device.tap(portal.findViewById(R.id.tab_two));
        device.tap(portal.findViewById(R.id.tab_three));
        assertEquals(View.INVISIBLE, portal.findViewById(R.id.badge_two).getVisibility());
        assertEquals(View.INVISIBLE, portal.findViewById(R.id.badge_three).getVisibility());
        assertFalse(PrefsUtil.isAnyNoticeOn(portal));

        // The first fragment holds the red packet list; settle lets the claim call finish and its
        // dialog appear.
        ListView redPackets = (ListView) portal.fragments.get(0).getView().findViewById(android.R.id.list);
        redPackets.performItemClick(redPackets.getChildAt(0), 0, redPackets.getItemIdAtPosition(0));
        device.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已领取现金红包，请至交易流水中查看详情！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cash is stored at a hundred units per yuan, so the 18 yuan packet claims 1800.
        assertEquals(1800, coupons.claimedCash(user.id).get(0).amount);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Closing the dialog reloads the list; the 8 yuan packet has ended and the 18 yuan one is
        // claimed, so only the empty placeholder is left.
        device.settle();
        texts = device.textsWith(portal, "还没有红包哦~");
        assertFalse(texts.toString(), texts.contains("18元现金红包"));

        // The second fragment's 查看历史记录 footer opens discount history, and the third's opens
        // interest history.
        device.tap(Device.find(portal.fragments.get(1).getView(), "查看历史记录"));
        Activity history = device.next();
        assertEquals(DiscountCouponHistoryActivity.class, history.getClass());
        // The spent 50 yuan coupon shows here, though the portal hid it.
        device.textsWith(history, "50元抵扣券", "10元抵扣券");
        device.tap(Device.find(portal.fragments.get(2).getView(), "查看历史记录"));
        history = device.next();
        assertEquals(InterestCouponHistoryActivity.class, history.getClass());
        texts = device.textsWith(history, "0.5%加息券");
        // The 1% coupon, still listed in the portal, is kept out of history.
        assertFalse(texts.toString(), texts.contains("1%加息券"));
    }

    @Test
    public void job31_redeemCodeFromPortalMenu_usedOrUnknownRefused() throws Exception {
        device.signIn("13800000031");
        // The portal is started directly rather than through the 我 tab.
        Activity portal = device.start(new Intent(RuntimeEnvironment.getApplication(), CouponPortalActivity.class));
        shadowOf(portal).clickMenuItem(CouponPortalActivity.MENU_ID_REDEEM);
        Activity redeem = device.next();
        assertEquals(RedeemCodeActivity.class, redeem.getClass());

        device.tap(redeem, "兑换");
        assertEquals("请填写兑换码", Device.popToast());
        Device.type(redeem, R.id.exchangecoupon_edt, "RATE100");
        device.tap(redeem, "兑换");
        assertEquals("领取成功", Device.popToast());
        // A fresh portal is started to see the new coupon, since the first one loaded its lists
        // before the redemption.
        portal = device.start(new Intent(RuntimeEnvironment.getApplication(), CouponPortalActivity.class));
        device.textsWith(portal, "1%加息券");

        // The redeem screen stays open after success, so the same code can be typed again and is
        // then refused as used.
        Device.type(redeem, R.id.exchangecoupon_edt, "RATE100");
        device.tap(redeem, "兑换");
        assertEquals("兑换码已被使用", Device.popToast());
        Device.type(redeem, R.id.exchangecoupon_edt, "NO-SUCH-CODE");
        device.tap(redeem, "兑换");
        assertEquals("兑换码无效", Device.popToast());
        // After a refusal the field keeps the text that was typed.
        assertEquals("NO-SUCH-CODE", ((TextView) redeem.findViewById(R.id.exchangecoupon_edt)).getText().toString());
    }
}
