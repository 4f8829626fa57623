/*
 * Checks the rules under the account jobs by starting single screens directly with an Intent
 * instead of navigating from the main screen. Screens that need the phone number from the input
 * step read App.phoneNumber, which the tests set before starting them. The first test compares
 * device.backend.served() before and after, showing that local checks refuse bad input without any
 * request; the others assert toasts and backend state after refused submissions.
 */
package com.telvevo.android.mm.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.me.profile.ProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import device.Device;

import static com.telvevo.android.mm.ui.account.AccountJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: input checks, SMS code expiry and single use, inviters, session end. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    @Rule
    public final Device device = new Device();
    private final Context ctx = RuntimeEnvironment.getApplication();

    private Activity start(Class<? extends Activity> screen) {
        // Starts the screen with no extras, so any state it needs, such as App.phoneNumber, has to
        // be set beforehand.
        return device.start(new Intent(ctx, screen));
    }

    @Test
    public void inputIsCheckedBeforeAnythingIsSent() {
        Activity input = start(InputAccountActivity.class);
        long served = device.backend.served();
        // Each pair is typed input and expected toast: empty, ten digits, and eleven digits
        // starting with 2.
        String[][] cases = {{"", "请输入手机号码"}, {"1380013800", "请输入正确的手机号码"}, {"23800138000", "请输入正确的手机号码"}};
        for (String[] c : cases) {
            Device.type(input, R.id.usernameEdt, c[0]);
            press(device, input, "下一步");
            // The typed input is the failure message, so a failure names its case.
            assertEquals(c[0], c[1], Device.popToast());
        }

        // Stands in for the input step, which the sign-up and reset screens rely on for the
        // number.
        App.phoneNumber = "13800138000";
        Activity signUp = start(SignUpActivity.class);
        Activity forgot = start(ForgotPasswordActivity.class);
        // Both screens share these checks: a code without a password is incomplete, and a
        // five-character password is too short.
        for (Activity a : new Activity[]{signUp, forgot}) {
            String button = a == signUp ? "注册" : "重置密码";
            Device.type(a, R.id.account_verification_code_edt, "123456");
            press(device, a, button);
            assertEquals("请输入完整信息", Device.popToast());
            Device.type(a, R.id.account_password_edt, "12345");
            press(device, a, button);
            assertEquals("密码至少六位", Device.popToast());
        }
        // No request reached the backend while any of these checks failed.
        assertEquals(served, device.backend.served());
    }

    @Test
    public void signUpRefusesAnUnknownInviterAndAnExpiredCode() {
        Activity input = start(InputAccountActivity.class);
        Device.type(input, R.id.usernameEdt, "13700000106");
        press(device, input, "下一步");
        Activity signUp = device.next();
        String code = device.backend.accounts.lastSmsCode("", "13700000106");
        Device.type(signUp, R.id.account_verification_code_edt, code);
        Device.type(signUp, R.id.account_password_edt, "my-secret");
        // 13999999999 belongs to no registered user.
        Device.type(signUp, R.id.invitor_edt, "13999999999");
        press(device, signUp, "注册");
        assertEquals("邀请人不存在", Device.popToast());

        // codes live five minutes
        device.backend.advanceDays(1);
        Device.type(signUp, R.id.invitor_edt, "");
        press(device, signUp, "注册");
        assertEquals("验证码已过期，请重新获取", Device.popToast());
        // The refused sign-up created no user.
        assertNull(device.backend.accounts.byUsername("13700000106"));
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void aResetCodeWorksOnce() {
        Accounts.User u = device.backend.accounts.create("13700000108", "old-pass");
        App.phoneNumber = "13700000108";
        Activity forgot = start(ForgotPasswordActivity.class);
        device.tap(forgot, "获取验证码");
        String code = device.backend.accounts.lastSmsCode("f", "13700000108");
        Device.type(forgot, R.id.account_verification_code_edt, code);
        Device.type(forgot, R.id.account_password_edt, "new-pass");
        press(device, forgot, "重置密码");
        assertEquals("重置密码成功", Device.popToast());

        // A new reset screen with the already used code is refused, and the password stays the one
        // set first.
        Activity again = start(ForgotPasswordActivity.class);
        Device.type(again, R.id.account_verification_code_edt, code);
        Device.type(again, R.id.account_password_edt, "other-pass");
        press(device, again, "重置密码");
        assertEquals("验证码错误", Device.popToast());
        assertTrue(device.backend.accounts.checkPassword(u, "new-pass"));
    }

    @Test
    public void aScreenWhoseRequestFindsTheSessionExpiredSignsOut() throws Exception {
        device.signIn("13700000143");
        // The expired session is found by the profile screen's own request, not only by the home
        // screen.
        device.backend.advanceDays(8);
        Activity profile = start(ProfileActivity.class);
        assertEquals("请重新登录", Device.popToast());
        assertFalse(App.isLoggedIn());
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class, device.next().getClass());
    }
}
