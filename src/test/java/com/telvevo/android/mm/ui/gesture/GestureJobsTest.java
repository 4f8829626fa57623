/*
 * Robolectric tests of the gesture-lock and password jobs, which drive the lock screens with
 * synthesized touch events. draw turns a pattern string into one continuous stroke over a gesture
 * screen's nine-point grid. setGesture runs draw twice on the edit screen to store a pattern,
 * which these tests and GestureRulesTest do before testing the lock.
 */
package com.telvevo.android.mm.ui.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.me.setting.ModifyPasswordActivity;
import com.telvevo.android.mm.ui.me.setting.SettingActivity;
import com.telvevo.android.mm.ui.me.setting.ValidatePasswordActivity;
import com.telvevo.android.mm.util.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9, 10 and 40: set a gesture lock, unlock with it, change the password and switch the lock. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {
    @Rule
    public final Device device = new Device();
    /**
     * The application context is used to read whether a gesture is stored in preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Draws a pattern (points 1-9 row by row) with one finger over a gesture screen's grid. */
    static void draw(Device device, Activity screen, String pattern) {
        // The grid is the container's second child, and its children are the nine points in order,
        // so the digit minus '1' is the child index.
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(1);
        // Every event shares this down time, so the screen sees a single gesture from DOWN to UP.
        long t = SystemClock.uptimeMillis();
        float[] last = null;
        for (int i = 0; i < pattern.length(); i++) {
            // A pattern may use only the digits 1-9; any other character gives an index outside
            // the grid.
            View point = grid.getChildAt(pattern.charAt(i) - '1');
            int[] at = new int[2];
            point.getLocationInWindow(at);
            // Each point is touched at its centre in window coordinates, the frame the activity's
            // dispatchTouchEvent receives.
            float[] p = {at[0] + point.getWidth() / 2f, at[1] + point.getHeight() / 2f};
            if (last != null) {
                // Passing through the midpoint first moves the finger along the line between two
                // points instead of jumping straight to the next one.
                touch(screen, t, MotionEvent.ACTION_MOVE, (last[0] + p[0]) / 2, (last[1] + p[1]) / 2);
            }
            // The first point goes down and every later point is a move, so the whole pattern is
            // one stroke.
            touch(screen, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1]);
            last = p;
        }
        // The pattern must not be empty, because last is set only inside the loop.
        touch(screen, t, MotionEvent.ACTION_UP, last[0], last[1]);
        // Settles the device so the screen's response, such as a toast or finishing, can be
        // checked right after.
        device.settle();
    }

    private static void touch(Activity screen, long down, int action, float x, float y) {
        // The event time is now, while the down time stays at the stroke's start; the meta state
        // is 0.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Sets a gesture on the edit screen, as the security switch opens it. */
    static void setGesture(Device device, String pattern) {
        // Opens the edit screen directly; two identical draws are needed because the first only
        // asks for a repeat.
        Activity edit = device.start(new Intent(RuntimeEnvironment.getApplication(), GestureEditActivity.class));
        draw(device, edit, pattern);
        draw(device, edit, pattern);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void job9_drawTheLockTwiceFromTheSecuritySwitch() throws Exception {
        device.signIn("13700000009");
        Activity setting = device.start(new Intent(ctx, SettingActivity.class));
        device.tap(setting, "安全设置");
        Activity security = device.next();
        device.tap(security.findViewById(R.id.switch_swh));
        Activity edit = device.next();
        assertEquals(GestureEditActivity.class, edit.getClass());

        draw(device, edit, "14789");
        assertEquals("请再重复一次", Device.popToast());
        // After one draw nothing is stored yet.
        assertFalse(PrefsUtil.hasGesturePassword(ctx));
        draw(device, edit, "14789");
        assertEquals("手势密码设置完成", Device.popToast());
        assertTrue(edit.isFinishing());
        assertTrue(PrefsUtil.hasGesturePassword(ctx));
    }

    @Test
    public void job10_unlockWhenBackAfterTenMinutes() throws Exception {
        device.signIn("13700000010");
        Activity main = device.start(new Intent(ctx, MainActivity.class));
        setGesture(device, "2589");
        // Going back to the main screen at once opens no lock screen.
        device.back(main);
        assertNull(device.next());

        // Ten minutes away brings the lock; GestureRulesTest shows that nine does not.
        device.away(main, 10);
        Activity lock = device.next();
        assertEquals(GestureVerifyActivity.class, lock.getClass());
        // The lock screen greets the user by phone number.
        assertTrue(Device.texts(lock).toString(), Device.texts(lock).contains("13700000010，欢迎回来"));
        draw(device, lock, "2587");
        // One wrong draw uses one of five tries.
        assertEquals("很抱歉，手势密码错误，还有4次机会", Device.popToast());
        assertFalse(lock.isFinishing());
        // The wrong path stays shown for a second before the grid takes input again.
        device.wait(1000);
        draw(device, lock, "2589");
        assertTrue(lock.isFinishing());
        // A correct draw keeps the session signed in.
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void job40_changeThePasswordAndSwitchTheLockOff() throws Exception {
        device.signIn("13700000040");
        Accounts.User u = device.backend.accounts.byUsername("13700000040");
        Activity setting = device.start(new Intent(ctx, SettingActivity.class));
        device.tap(setting, "安全设置");
        Activity security = device.next();

        device.tap(security, "修改登录密码");
        Activity validate = device.next();
        assertEquals(ValidatePasswordActivity.class, validate.getClass());
        Device.type(validate, R.id.account_login_password_old, "wrong-pw");
        device.tap(validate, "下一步");
        assertEquals("密码错误", Device.popToast());
        assertFalse(validate.isFinishing());
        Device.type(validate, R.id.account_login_password_old, "secret1");
        device.tap(validate, "下一步");
        assertTrue(validate.isFinishing());
        Activity modify = device.next();
        assertEquals(ModifyPasswordActivity.class, modify.getClass());
        Device.type(modify, R.id.account_login_password_new_1, "newpass40");
        Device.type(modify, R.id.account_login_password_new_2, "newpass40");
        device.tap(modify, "确定");
        assertEquals("修改密码成功", Device.popToast());
        assertTrue(modify.isFinishing());
        // The backend now accepts only the new password.
        assertFalse(device.backend.accounts.checkPassword(u, "secret1"));
        assertTrue(device.backend.accounts.checkPassword(u, "newpass40"));

        // the switch turns the lock on (the edit screen) and, back on this screen, off again
        device.back(security);
        device.tap(security.findViewById(R.id.switch_swh));
        Activity edit = device.next();
        assertEquals(GestureEditActivity.class, edit.getClass());
        draw(device, edit, "1235");
        draw(device, edit, "1235");
        device.back(security);
        // Back on the security screen, nothing new opens.
        assertNull(device.next());
        // A second tap turns the lock off and clears the stored gesture without opening a screen.
        device.tap(security.findViewById(R.id.switch_swh));
        assertFalse(PrefsUtil.hasGesturePassword(ctx));
        assertNull(device.next());
    }
}
