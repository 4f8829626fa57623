/*
 * Feeds refused input to the identity, card-binding, recharge and withdraw steps and checks each
 * refusal: native screens answer with a toast and start nothing, while the payment pages answer
 * with an error in the returned HTML. Screens are started directly with one Intent extra through
 * start, and next types an amount, taps 下一步 and returns the toast shown. Another user's ID number
 * or card is set up first so that the already-used cases can occur.
 */
package com.telvevo.android.mm.ui.cpcn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.telvevo.android.mm.R;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks of opening the account, recharging and withdrawing, in the app and on the payment pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PaymentRulesTest {
    @Rule
    public final Device device = new Device();

    private Activity start(Class<?> screen, String key, String value) {
        return device.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
    }

    /** Types an amount, taps 下一步, and gives what it says. */
    private String next(Activity a, int field, String amount) {
        Device.type(a, field, amount);
        device.tap(a, "下一步");
        return Device.popToast();
    }

    @Test
    public void incompleteMalformedOrTakenIdNumberRefused() throws Exception {
        Accounts.User other = device.backend.accounts.create("13800000110", "secret1");
        device.backend.ledger.openAccount(other, "张三", "110101199003074514");
        device.signIn("13800000111");
        Activity identity = start(IdentityVerifyActivity.class, "", "");
        // Rows are name, ID number and toast: no name, a wrong last digit, fifteen digits, and the
        // number another user already holds.
        String[][] cases = {{"", "110101199003074514", "请将信息填写完整"}, {"王五", "110101199003074515", "身份证号码不正确，请再次检查"},
                {"王五", "110101900307451", "目前不支持15位身份证"}, {"王五", "110101199003074514", "该身份证号已被使用"}};
        for (String[] c : cases) {
            Device.type(identity, R.id.name_edt, c[0]);
            Device.type(identity, R.id.idcard_edt, c[1]);
            device.tap(identity, "开户");
            assertEquals(c[2], Device.popToast());
        }
        // No refused case started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindPageRefusesABadOrTakenCardNumber_theFormStaysFilled() throws Exception {
        Accounts.User other = device.backend.accounts.create("13800000120", "secret1");
        // The card this user later tries is already bound to another user.
        device.backend.ledger.bindCard(other.id, 102, "6222020200112233445");
        Accounts.User user = PaymentJobsTest.customer(device, "13800000121", 0, 0);
        WebView page = PaymentJobsTest.web(start(CPCNWrapperActivity.class, "url", com.telvevo.android.mm.global.EndPoint.getBindBankCardPage()));
        String[][] cases = {{"62220202001", "银行卡号不正确。"}, {"6222020200112233445", "该银行卡已被绑定。"}};
        for (String[] c : cases) {
            String html = device.submitForm(page, "bank", "105", "card_number", c[0]);
            // After a refusal the page keeps the typed number and bank 105 selected.
            assertTrue(html, html.contains(c[1]) && html.contains("value=\"" + c[0] + "\"") && html.contains("value=\"105\" selected"));
        }
        // No bank is sent, yet the card is bound under 建设银行, the name shown for bank 105 in job22,
        // since the form kept 105 selected.
        device.submitForm(page, "card_number", "6217000010002000300");
        assertEquals("建设银行", device.backend.ledger.cards(user.id).get(0).bank.name);
    }

    @Test
    public void rechargeOverTheCardLimitTippedAndRefusedByThePage_badAmountsRefused() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000210", 308, 0);
        // An amount over the 10000 yuan single limit shows the over-limit tip as soon as the
        // screen opens.
        Activity recharge = start(RechargeVerifyActivity.class, "amount", "10000.01");
        device.textsWith(recharge, "单笔限额1万元", "单日无限制", "充值金额超过该卡单笔限额");
        Device.type(recharge, R.id.recharge_amount_edt, "10000");
        // Exactly 10000 is within the limit, so the tip goes away.
        assertEquals(View.INVISIBLE, recharge.findViewById(R.id.rechargeverify_tip_tev).getVisibility());
        assertEquals("请填写要充值的金额", next(recharge, R.id.recharge_amount_edt, ""));
        // Three decimal places and zero are refused alike.
        assertEquals("您输入的金额有误", next(recharge, R.id.recharge_amount_edt, "12.345"));
        assertEquals("您输入的金额有误", next(recharge, R.id.recharge_amount_edt, "0.00"));

        // 12000 passes the app's checks, so the page refuses it and the ledger balance stays 0.
        next(recharge, R.id.recharge_amount_edt, "12000");
        WebView page = PaymentJobsTest.web(device.next());
        assertTrue(Device.webPage(page), Device.webPage(page).contains("超过招商银行单笔限额10000.00元。"));
        assertEquals(0, device.backend.ledger.balance(user.id).available);
    }

    @Test
    public void withdrawOverTheBalanceOrFromNothingRefused_allFillsTheBalance() throws Exception {
        Accounts.User user = PaymentJobsTest.customer(device, "13800000220", 102, 0);
        Activity withdraw = start(WithdrawVerifyActivity.class, "maxamount", "0");
        // With a maximum of 0 any amount is refused as a zero balance.
        assertEquals("余额为零，无法提现", next(withdraw, R.id.withdraw_amount_edt, "1"));

        device.backend.ledger.record(user.id, Ledger.RECHARGE, 88800, "充值", 0);
        withdraw = start(WithdrawVerifyActivity.class, "maxamount", "88800");
        // 88800 fen is 888.00, so 888.01 is one fen over.
        assertEquals("您输入的金额超过可用余额", next(withdraw, R.id.withdraw_amount_edt, "888.01"));
        device.tap(withdraw, "全部提现");
        device.textsWith(withdraw, "888.00");
        device.tap(withdraw, "下一步");
        // the balance went down since: the page refuses
        device.backend.ledger.record(user.id, Ledger.WITHDRAW, 100, "提现", 0);
        WebView page = PaymentJobsTest.web(device.next());
        assertTrue(Device.webPage(page), Device.webPage(page).contains("提现金额超过可用余额。"));
    }
}
