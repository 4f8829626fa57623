/*
 * Robolectric tests of the gesture lock's edge rules and of the password forms' input checks.
 * signedInWithGesture creates and signs in a user, opens the main screen, stores a gesture over it
 * and returns to it, so each lock test can then send the app away and see what comes back. dialog
 * checks that the latest alert shows an expected message and returns it for a button tap. The draw
 * and setGesture helpers come from GestureJobsTest.
 */
package com.telvevo.android.mm.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.account.SignInActivity;
import com.telvevo.android.mm.ui.me.setting.ModifyPasswordActivity;
import com.telvevo.android.mm.ui.me.setting.ValidatePasswordActivity;
import com.telvevo.android.mm.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import device.Device;

import static com.telvevo.android.mm.ui.account.AccountJobsTest.press;
import static com.telvevo.android.mm.ui.gesture.GestureJobsTest.draw;
import static com.telvevo.android.mm.ui.gesture.GestureJobsTest.setGesture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the gesture lock and the password screens: pattern checks, lock interval, five failures, forgetting. */
@RunWith(RobolectricTestRunner.class)
public class GestureRulesTest {
    @Rule
    public final Device device = new Device();
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A signed-in user (with a payment account) who set the given gesture; the main screen. */
    private Activity signedInWithGesture(String phone, String pattern) throws Exception {
        Accounts.User u = device.backend.accounts.create(phone, "secret1");
        u.paymentAccount = "PA" + phone;
        device.signIn(u);
        // The main screen is started before the gesture is set, so going back lands on it.
        Activity main = device.start(new Intent(ctx, MainActivity.class));
        setGesture(device, pattern);
        device.back(main);
        return main;
    }

    private AlertDialog dialog(String message) {
        // Takes whichever dialog was shown last, so it must be called right after the action that
        // opens the expected dialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Compares the whole message text, not part of it.
        assertEquals(message, ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void editRefusesAShortPatternAndADifferentRepeat() throws Exception {
        device.signIn("13700000091");
        Activity edit = device.start(new Intent(ctx, GestureEditActivity.class));
        // Three points are below the four-point minimum and are not taken as a first pattern.
        draw(device, edit, "123");
        assertEquals("最少连接4个点, 请重新输入", Device.popToast());
        draw(device, edit, "1236");
        assertEquals("请再重复一次", Device.popToast());
        // A different second pattern is refused but, as the later draw shows, the first pattern is
        // kept.
        draw(device, edit, "1239");
        assertEquals("与上一次设置不一致，请重新绘制", Device.popToast());
        assertFalse(PrefsUtil.hasGesturePassword(ctx));
        assertFalse(edit.isFinishing());
        // the wrong path stays shown for a second, then the first pattern repeated is taken
        device.wait(1000);
        draw(device, edit, "1236");
        assertEquals("手势密码设置完成", Device.popToast());
        assertTrue(PrefsUtil.hasGesturePassword(ctx));
    }

    @Test
    public void theLockComesAfterTenMinutesAway() throws Exception {
        Activity main = signedInWithGesture("13700000092", "7415");
        device.away(main, 9);
        // Nine minutes away is not enough to bring the lock.
        assertNull(device.next());
        device.away(main, 10);
        assertEquals(GestureVerifyActivity.class, device.next().getClass());
    }

    @Test
    public void fiveWrongPatternsSignOut_signingInAgainAsksForANewGesture() throws Exception {
        Activity main = signedInWithGesture("13700000093", "3578");
        device.away(main, 10);
        Activity lock = device.next();
        // Four wrong draws count the remaining tries down from 4 to 1, since the toast shows 5 −
        // i.
        for (int i = 1; i <= 4; i++) {
            draw(device, lock, "3579");
            assertEquals("很抱歉，手势密码错误，还有" + (5 - i) + "次机会", Device.popToast());
            // Waits out the second during which the wrong path stays shown before drawing again.
            device.wait(1000);
        }
        // The fifth wrong draw signs the user out behind a dialog.
        draw(device, lock, "3579");
        device.tap(dialog("很抱歉，您的手势连续五次输入错误，将重新登录。").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(App.isLoggedIn());
        // sign-in on top of the main screen that logging out opened
        Activity signIn = device.next();
        assertEquals(SignInActivity.class, signIn.getClass());
        assertEquals(MainActivity.class, device.next().getClass());
        // The sign-in screen keeps the phone number of the user who was signed out.
        assertTrue(Device.texts(signIn).contains("13700000093"));

        Device.type(signIn, R.id.passwordEdt, "secret1");
        press(device, signIn, "登录");
        assertTrue(App.isLoggedIn());
        // Signing in again leaves no stored gesture, so the edit screen opens to set a new one.
        assertFalse(PrefsUtil.hasGesturePassword(ctx));
        Activity edit = device.next();
        assertEquals(GestureEditActivity.class, edit.getClass());
        draw(device, edit, "1598");
        draw(device, edit, "1598");
        assertTrue(edit.isFinishing());
        // After the new gesture is set, no forgotten-password flag stays in preferences.
        assertFalse(PrefsUtil.hasLastForgetPassword(ctx));
        assertTrue(PrefsUtil.hasGesturePassword(ctx));
    }

    @Test
    public void forgettingTheGestureSignsOut() throws Exception {
        Activity main = signedInWithGesture("13700000094", "9631");
        device.away(main, 10);
        Activity lock = device.next();
        device.tap(lock, "忘记手势密码？");
        // Confirming with the positive button signs out just as five failures do, with the same
        // screen order.
        device.tap(dialog("重新设置手势密码需要重新登录？").getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(App.isLoggedIn());
        assertEquals(SignInActivity.class, device.next().getClass());
        assertEquals(MainActivity.class, device.next().getClass());
    }

    @Test
    public void passwordInputIsCheckedBeforeAnythingIsSent() throws Exception {
        device.signIn("13700000095");
        Activity validate = device.start(new Intent(ctx, ValidatePasswordActivity.class));
        Activity modify = device.start(new Intent(ctx, ModifyPasswordActivity.class));
        // Counts the backend requests so far; the count must not change while the forms reject
        // input.
        long served = device.backend.served();
        // With the old password left empty, the validate screen refuses first.
        device.tap(validate, "下一步");
        assertEquals("请输入原密码", Device.popToast());
        // Each case holds the first entry, the second entry and the expected toast: an empty first
        // entry, a mismatch, and a matching pair of five characters, one short of the six
        // required.
        String[][] cases = {{"", "newpass95", "请输入密码"}, {"newpass95", "newpass59", "两次输入不一致"}, {"short", "short", "密码至少六位"}};
        for (String[] c : cases) {
            Device.type(modify, R.id.account_login_password_new_1, c[0]);
            Device.type(modify, R.id.account_login_password_new_2, c[1]);
            device.tap(modify, "确定");
            assertEquals(c[2], Device.popToast());
        }
        assertEquals(served, device.backend.served());
        // No case is accepted, so the form stays open.
        assertFalse(modify.isFinishing());
    }
}
