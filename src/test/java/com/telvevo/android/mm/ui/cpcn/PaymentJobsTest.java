/*
 * Runs the payment account flows. Native screens hand over to CPCNWrapperActivity, whose WebView
 * shows forms the test submits with device.submitForm; the outcome is then checked on the returned
 * page, the app screens and the backend ledger. The public static helpers can be reused by other
 * test classes, and PaymentRulesTest uses customer and web: press taps a KeyboardView key with
 * touch events at its centre, tapRow and pick click list rows or drop-down options by text,
 * customer prepares a signed-in user with an opened account and optional card and balance, and web
 * checks the wrapper screen and returns its WebView.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.creditright.CreditJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Accounts;
import backend.Ledger;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: open the payment account; job 12: bind and unbind a card; jobs 21, 22: recharge and withdraw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PaymentJobsTest {
    @Rule
    public final Device device = new Device();

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen on its 我 tab. */
    public static Activity meTab(Device device) {
        // The main screen opened on the 我 tab by the credit tests' helper.
        return CreditJobsTest.tab(device, MainActivity.TAB_ME);
    }

    /** A finger on a key of the number keyboard. */
    public static void press(KeyboardView keyboard, String label) {
        // Finds the key by its label; the label must match exactly.
        for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
            if (label.contentEquals(k.label)) {
                long t = SystemClock.uptimeMillis();
                // Key positions are relative to the keyboard's content, so padding is added; a key
                // at x 0 with width 120 and left padding 8 is hit at x 68.
                float x = k.x + k.width / 2f + keyboard.getPaddingLeft(), y = k.y + k.height / 2f + keyboard.getPaddingTop();
                // A down then an up 50 ms later at the same point make a tap on that key.
                keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** A finger on the list row that shows the text. */
    public static void tapRow(Device device, Activity a, String text) {
        tapRow(device, a.getWindow().getDecorView(), text);
    }

    /** A finger on the row of a list under the view that shows the text. */
    public static void tapRow(Device device, View root, String text) {
        // Precondition: the text lies inside a row of a ListView; the loop climbs until it reaches
        // the row that is the list's direct child.
        View row = Device.find(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int i = list.getPositionForView(row);
        // The adapter position and id go with the click, so the list's item-click listener runs as
        // on a real tap.
        list.performItemClick(row, i, list.getItemIdAtPosition(i));
        device.settle();
    }

    /** Chooses an option of the drop-down list shown (a pop-up in a window of its own). */
    public static void pick(Device device, String option) {
        // The drop-down lives in a window of its own, so every window is searched, not only the
        // screen's.
        for (View w : Device.windows()) {
            if (Device.find(w, option) != null) {
                tapRow(device, w, option);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** A signed-in user with a payment account, a card of the bank (none for 0) and a balance (fen). */
    public static Accounts.User customer(Device device, String phone, long bank, long balance) throws Exception {
        // Bank 0 means no card and balance 0 means no money; the balance is booked as one recharge
        // in fen, so 500000 shows as 5,000.00.
        Accounts.User user = device.backend.accounts.create(phone, "secret1");
        device.backend.ledger.openAccount(user, "李四", "440304198506151237");
        if (bank != 0) {
            // The card number ends in 3445, which the screens show as 尾号3445.
            device.backend.ledger.bindCard(user.id, bank, "6222020200112233445");
        }
        if (balance != 0) {
            device.backend.ledger.record(user.id, Ledger.RECHARGE, balance, "充值", 0);
        }
        device.signIn(user);
        return user;
    }

    public static WebView web(Activity a) {
        // Fails unless the screen is the payment wrapper, so a wrong next screen is caught here.
        assertEquals(CPCNWrapperActivity.class, a.getClass());
        return (WebView) a.findViewById(R.id.common_webview);
    }

    @Test
    public void job11_openAccountFromMeTab_idNumberOnNumberKeyboard() throws Exception {
        Accounts.User user = device.backend.accounts.create("13800000011", "secret11");
        device.signIn(user);
        Activity main = meTab(device);
        device.tap(main, "点击开户");
        IdentityVerifyActivity identity = (IdentityVerifyActivity) device.next();

        Device.type(identity, R.id.name_edt, "王小明");
        // Tapping the ID field shows the app's own number keyboard instead of the system one.
        device.tap(identity.findViewById(R.id.idcard_edt));
        assertEquals(View.VISIBLE, identity.findViewById(R.id.soft_keyboard_view).getVisibility());
        KeyboardView keyboard = (KeyboardView) identity.findViewById(R.id.keyboard_view);
        // Every character, the final X included, goes in by key presses.
        for (char c : "11010519491231002X".toCharArray()) {
            press(keyboard, String.valueOf(c));
        }
        press(keyboard, "关闭");
        assertEquals(View.GONE, identity.findViewById(R.id.soft_keyboard_view).getVisibility());
        device.tap(identity, "开户");

        WebView page = web(device.next());
        // The page opens with the ID number already filled in.
        assertTrue(Device.webPage(page), Device.webPage(page).contains("value=\"11010519491231002X\""));
        String done = device.submitForm(page);
        assertTrue(done, done.contains("开户成功"));
        assertEquals("王小明", user.name);
        assertEquals("11010519491231002X", user.idCard);
        device.tapLink(page, "完成");
        // After the page's 完成 link the app's user holds a payment account number.
        assertTrue(!App.getUser().paymentAccountNumber.isEmpty());
        device.tapLink(page, "返回");
        device.back(main);
        // With the account open, the 我 tab now offers 点击绑卡 (bind a card).
        device.textsWith(main, "点击绑卡");
    }

    @Test
    public void job12_bindCardFromMeTab_unbindFromCardDetailMenu() throws Exception {
        Accounts.User user = customer(device, "13800000012", 0, 0);
        Activity main = meTab(device);
        device.tap(main, "点击绑卡");
        WebView page = web(device.next());
        // Bank 308 and this number later show as 招商银行 with the card masked to its last four
        // digits, 6789.
        String done = device.submitForm(page, "bank", "308", "card_number", "6225 8801 2345 6789");
        assertTrue(done, done.contains("绑卡成功"));
        device.tapLink(page, "返回");
        device.back(main);
        device.textsWith(main, user.nickname);

        device.tap(main.findViewById(R.id.availablebalance_view));
        Activity account = device.next();
        device.tap(account, "银行卡");
        device.textsWith(account, "招商银行", "**** **** **** 6789");
        tapRow(device, account, "招商银行");
        Activity detail = device.next();
        device.textsWith(detail, "1万元", "无限制");
        // The detail screen's second menu item leads to the unbind page.
        shadowOf(detail).clickMenuItem(1);
        page = web(device.next());
        done = device.submitForm(page);
        assertTrue(done, done.contains("解绑成功"));
        assertTrue(device.backend.ledger.cards(user.id).isEmpty());
    }

    @Test
    public void job21_rechargeFromMeTab_limitsShown_balanceGrows() throws Exception {
        // Bank 102 shows as 工商银行 with single and daily limits of 5万元.
        Accounts.User user = customer(device, "13800000021", 102, 0);
        Activity main = meTab(device);
        device.tap(main.findViewById(R.id.charge_btn));
        Activity recharge = device.next();
        device.textsWith(recharge, "工商银行(尾号3445)", "单笔限额5万元", "单日限额5万元");
        // 1234.5 yuan becomes 1234.50 on the page and 123450 fen in the ledger.
        Device.type(recharge, R.id.recharge_amount_edt, "1234.5");
        device.tap(recharge, "下一步");
        WebView page = web(device.next());
        String done = device.submitForm(page);
        assertTrue(done, done.contains("充值成功：1234.50元"));
        device.tapLink(page, "返回");
        device.back(main);
        device.textsWith(main, "1,234.50");
        assertEquals(123450, device.backend.ledger.balance(user.id).available);
    }

    @Test
    public void job22_withdrawFromBankAccount_balanceShrinks() throws Exception {
        // 500000 fen shows as 5,000.00; withdrawing 1200 leaves 3,800.00.
        Accounts.User user = customer(device, "13800000022", 105, 500000);
        Activity account = device.start(new Intent(app(), com.telvevo.android.mm.ui.me.profile.BankAccountActivity.class));
        device.textsWith(account, "5,000.00");
        device.tap(account, "提现");
        Activity withdraw = device.next();
        device.textsWith(withdraw, "建设银行(尾号3445)", "5,000.00元");
        Device.type(withdraw, R.id.withdraw_amount_edt, "1200");
        device.tap(withdraw, "下一步");
        WebView page = web(device.next());
        String done = device.submitForm(page);
        assertTrue(done, done.contains("提现成功：1200.00元"));
        device.tapLink(page, "返回");
        device.back(account);
        device.textsWith(account, "3,800.00");
    }
}
