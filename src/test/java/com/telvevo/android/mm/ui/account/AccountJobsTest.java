/*
 * Drives the account screens end to end under Robolectric. Each test sets up users in the backend
 * held by the Device rule, opens the main screen through HomeJobsTest.openHome, then types into
 * fields and taps buttons, picking up each newly started screen with device.next(). The assertions
 * check the app side (App login state, the stored secret, the push binding) and the backend side
 * (tokens, passwords, SMS in the outbox). The static press helper finds a visible Button by its
 * text with a recursive walk over the window's views, and AccountRulesTest imports it.
 */
package com.telvevo.android.mm.ui.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.cpcn.IdentityVerifyActivity;
import com.telvevo.android.mm.ui.tab.HomeJobsTest;
import com.telvevo.android.mm.util.PrefsUtil;
import com.telvevo.android.mm.vender.AlibabaPushHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 5-8 and 43: sign in, sign up with an SMS code, switch account, reset the password, session end. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit applies this rule around each test; its backend field stands in for the server the
     * screens call, and next() hands over started screens in order, or null when none was started.
     */
    @Rule
    public final Device device = new Device();
    /**
     * Used to read what the app stored in preferences, such as the secret token and the last
     * signed-in user.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Taps the 我 button of the main screen's tab bar. */
    private void tapMeTab(Activity main) {
        // The tab indicator is picked by its index TAB_ME, and the tap goes through the device so
        // the click is handled as a user's would be.
        device.tap(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(MainActivity.TAB_ME));
    }

    /** Taps the button with the given text (a screen's title may show the same text). */
    public static void press(Device device, Activity a, String text) {
        // Only Buttons are collected, so a title TextView with the same text is skipped; the first
        // match in depth-first order is the one tapped.
        List<Button> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), text, found);
        // On failure the message lists every text on the screen, which shows what was there
        // instead.
        assertFalse(text + " on " + Device.texts(a), found.isEmpty());
        device.tap(found.get(0));
    }

    /**
     * Depth-first walk: a matching Button is added and not searched further, and buttons that are
     * not shown (they or a parent are hidden) are skipped; contentEquals compares with the
     * CharSequence text directly.
     */
    private static void collect(View v, String text, List<Button> found) {
        if (v instanceof Button && v.isShown() && text.contentEquals(((Button) v).getText())) {
            found.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** From the 我 tab of a signed-out app to the sign-in screen of a registered phone. */
    private Activity signInScreen(Activity main, String phone) {
        tapMeTab(main);
        // While signed out, the 我 tab starts the account-input screen instead of switching tabs.
        Activity input = device.next();
        assertEquals(InputAccountActivity.class, input.getClass());
        Device.type(input, R.id.usernameEdt, phone);
        press(device, input, "下一步");
        Activity signIn = device.next();
        assertEquals(SignInActivity.class, signIn.getClass());
        // The sign-in screen shows the number typed on the previous screen, proving it was carried
        // over.
        assertTrue(Device.texts(signIn).contains(phone));
        return signIn;
    }

    /**
     * Newest outbox entry, a map with "to" and "text" keys; with an empty outbox the index would
     * be -1, so call it only after an SMS was sent.
     */
    private Map<String, Object> lastSms() {
        return device.backend.outbox.get(device.backend.outbox.size() - 1);
    }

    @Test
    public void job5_signInFromTheMeTab() {
        // The payment account keeps this sign-in from going on to identity verification, which
        // job6 shows for a user without one.
        Accounts.User u = device.backend.accounts.create("13700000005", "right-pw");
        u.paymentAccount = "PA0005";
        Activity main = HomeJobsTest.openHome(device);
        Activity signIn = signInScreen(main, "13700000005");

        // The wrong password leaves the sign-in screen open, so the same screen is reused for the
        // right one below.
        Device.type(signIn, R.id.passwordEdt, "wrong-pw");
        press(device, signIn, "登录");
        assertEquals("手机号或密码错误", Device.popToast());
        assertFalse(App.isLoggedIn());

        Device.type(signIn, R.id.passwordEdt, "right-pw");
        press(device, signIn, "登录");
        assertTrue(signIn.isFinishing());
        assertTrue(App.isLoggedIn());
        assertEquals("13700000005", App.getUser().username);
        // The token saved as the app's secret maps back to the same backend user.
        assertEquals(u, device.backend.accounts.userForToken(PrefsUtil.getSecret(ctx)));
        assertEquals("13700000005", CloudPushService.boundAccount);
        // back on the main screen, the 我 tab now opens
        assertNull(device.next());
        tapMeTab(main);
        assertNull(device.next());
        assertEquals(MainActivity.TAB_ME, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void job6_signUpWithAnSmsCode() {
        Activity main = HomeJobsTest.openHome(device);
        tapMeTab(main);
        Activity input = device.next();
        Device.type(input, R.id.usernameEdt, "13700000006");
        press(device, input, "下一步");
        Activity signUp = device.next();
        // An unregistered number leads to sign-up, and reaching it has already sent a code by SMS.
        assertEquals(SignUpActivity.class, signUp.getClass());
        assertEquals("13700000006", lastSms().get("to"));
        TextView getCode = (TextView) signUp.findViewById(R.id.account_obtain_code_tev);
        // The get-code button stays disabled during the countdown that it shows as 获取(59).
        assertFalse(getCode.isEnabled());

        // the countdown ends, and a new code is asked for
        assertEquals("获取(59)", getCode.getText().toString());
        // Sixty seconds on the device clock let the countdown from 59 run out, which enables the
        // button again.
        device.pass(60000);
        assertTrue(getCode.isEnabled());
        // Counting first proves that the tap sends exactly one more SMS.
        int sent = device.backend.outbox.size();
        device.tap(getCode);
        assertEquals(sent + 1, device.backend.outbox.size());
        String code = device.backend.accounts.lastSmsCode("", "13700000006");
        assertTrue(String.valueOf(lastSms().get("text")).contains(code));

        // A wrong code that can never equal the real one: if the code is 111111 the test types
        // 222222, otherwise 111111.
        Device.type(signUp, R.id.account_verification_code_edt, code.equals("111111") ? "222222" : "111111");
        Device.type(signUp, R.id.account_password_edt, "my-secret");
        // This inviter number is what later makes u.fromId equal 2.
        Device.type(signUp, R.id.invitor_edt, "13900000002");
        press(device, signUp, "注册");
        assertEquals("验证码错误", Device.popToast());
        assertFalse(App.isLoggedIn());

        Device.type(signUp, R.id.account_verification_code_edt, code);
        press(device, signUp, "注册");
        assertEquals("注册成功", Device.popToast());
        assertTrue(signUp.isFinishing());
        // A successful sign-up closes the input screen under it too.
        assertTrue(input.isFinishing());
        Accounts.User u = device.backend.accounts.byUsername("13700000006");
        assertTrue(device.backend.accounts.checkPassword(u, "my-secret"));
        assertEquals(2, u.fromId);
        assertTrue(App.isLoggedIn());
        assertEquals(u, device.backend.accounts.userForToken(App.getToken()));
        assertEquals("13700000006", CloudPushService.boundAccount);
        // a new user has no custodial account yet
        assertEquals(IdentityVerifyActivity.class, device.next().getClass());
    }

    @Test
    public void job7_switchAccountFromTheSignInMenu() throws Exception {
        // Signing in then clearing the login state leaves 13700000071 remembered as the last user,
        // so the 我 tab goes straight to sign-in.
        device.signIn("13700000071");
        App.clearLoginState();
        device.backend.accounts.create("13700000072", "second-pw").paymentAccount = "PA0072";
        Activity main = HomeJobsTest.openHome(device);
        tapMeTab(main);
        // the last user is offered at once
        Activity signInFirst = device.next();
        assertEquals(SignInActivity.class, signInFirst.getClass());
        assertTrue(Device.texts(signInFirst).contains("13700000071"));

        // Taps by text, here the 切换账号 (switch account) entry of the sign-in screen.
        device.tap(signInFirst, "切换账号");
        Activity input = device.next();
        assertEquals(InputAccountActivity.class, input.getClass());
        Device.type(input, R.id.usernameEdt, "13700000072");
        press(device, input, "下一步");
        Activity signIn = device.next();
        // A sign-in screen reached by switching does not offer switching again.
        assertFalse(Device.texts(signIn).contains("切换账号"));
        Device.type(signIn, R.id.passwordEdt, "second-pw");
        press(device, signIn, "登录");

        assertEquals("13700000072", App.getUser().username);
        // Signing in the second user closes both earlier screens and stores the new number under
        // lastloginuser.
        assertTrue(signInFirst.isFinishing());
        assertTrue(input.isFinishing());
        assertEquals("13700000072", PrefsUtil.loadString(ctx, "lastloginuser", ""));
        assertNull(device.next());
    }

    @Test
    public void job8_resetThePasswordWithACode() {
        Accounts.User u = device.backend.accounts.create("13700000008", "old-pass");
        u.paymentAccount = "PA0008";
        Activity main = HomeJobsTest.openHome(device);
        Activity signIn = signInScreen(main, "13700000008");
        press(device, signIn, "忘记密码");
        Activity forgot = device.next();
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        // The reset screen shows the phone of the sign-in screen it came from.
        assertTrue(Device.texts(forgot).contains("13700000008"));

        device.tap(forgot, "获取验证码");
        assertEquals("13700000008", lastSms().get("to"));
        String code = device.backend.accounts.lastSmsCode("f", "13700000008");
        Device.type(forgot, R.id.account_verification_code_edt, code);
        Device.type(forgot, R.id.account_password_edt, "new-pass");
        press(device, forgot, "重置密码");
        assertEquals("重置密码成功", Device.popToast());
        assertTrue(forgot.isFinishing());

        // The sign-in screen is still open under the closed reset screen; the old password now
        // fails and the new one works.
        Device.type(signIn, R.id.passwordEdt, "old-pass");
        press(device, signIn, "登录");
        assertFalse(App.isLoggedIn());
        Device.type(signIn, R.id.passwordEdt, "new-pass");
        press(device, signIn, "登录");
        assertTrue(App.isLoggedIn());
        assertEquals("13700000008", App.getUser().username);
    }

    @Test
    public void job43_anExpiredSessionSignsOut() throws Exception {
        device.signIn("13700000043");
        // Binding first lets the test see that session end removes the binding.
        AlibabaPushHelper.bindAccount("13700000043");
        // Eight days on the backend clock expire the session, so the first request from the home
        // screen is refused.
        device.backend.advanceDays(8);

        Activity main = HomeJobsTest.openHome(device);
        assertEquals("请重新登录", Device.popToast());
        assertFalse(App.isLoggedIn());
        assertNull(App.getUser());
        assertEquals("", PrefsUtil.getSecret(ctx));
        assertNull(CloudPushService.boundAccount);
        assertTrue(main.isFinishing());
        // A fresh main screen replaces the finished one.
        assertEquals(MainActivity.class, device.next().getClass());
    }

    @Test
    public void job43_backKeyOnTheMainScreenSignsOutAndRefreshesTheToken() throws Exception {
        device.signIn("13700000044");
        // Kept to show that going back replaces the token rather than keeping it.
        String old = App.getToken();
        Activity main = HomeJobsTest.openHome(device);
        // Only the key-down event is sent; settle then runs the work it queued.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        device.settle();

        assertTrue(main.isFinishing());
        assertFalse(App.isLoggedIn());
        String fresh = PrefsUtil.getSecret(ctx);
        assertNotEquals(old, fresh);
        assertEquals(fresh, App.getToken());
        // Signed out in the app, yet the new token saved in preferences still belongs to the same
        // backend user.
        assertEquals("13700000044", device.backend.accounts.userForToken(fresh).username);
    }
}
