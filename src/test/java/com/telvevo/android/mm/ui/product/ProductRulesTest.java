/*
 * Checks the rules the product screens rest on, using edge inputs: a user without staff access, an
 * unknown product id, a sale too close for a reminder, and AlarmScheduler called directly for a
 * weekly and a one-off alarm. detail opens a product by its deep link through DeepLinkHandler.
 * Alarms are read and fired through Robolectric's AlarmManager shadow, and the tests read the
 * toasts and screens that follow.
 */
package com.telvevo.android.mm.ui.product;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.ui.MainActivity;
import com.telvevo.android.mm.ui.product.ygb.YGBProductListActivity;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.vender.alarm.AlarmScheduler;
import com.telvevo.android.mm.vender.alarm.ClockAlarmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import device.Device;

import static com.telvevo.android.mm.ui.product.ProductJobsTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the product jobs rest on: who sees staff products, when a reminder can be set, how an alarm rings. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {
    @Rule
    public final Device device = new Device();

    /** A product's detail, opened by its link as any product link opens it. */
    Activity detail(String id) {
        Activity main = device.start(new Intent(app(), MainActivity.class));
        // handleUrl takes the same products link form the web pages send, and the detail it starts
        // is expected as the next screen.
        DeepLinkHandler.handleUrl(main, "mm://products/" + id);
        return device.next();
    }

    static AlarmManager alarms() {
        return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void staffProductsAreRefusedToOtherUsers() throws Exception {
        device.signIn("13700000015");
        Activity main = device.start(new Intent(app(), MainActivity.class));
        // The staff entry is hidden for this user. Opening the staff list directly still gives an
        // empty list and the network-failure toast.
        assertEquals(View.GONE, main.findViewById(R.id.staff_view).getVisibility());
        Activity staff = device.start(new Intent(app(), YGBProductListActivity.class));
        assertEquals(0, ((ListView) staff.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals("网络连接失败，请稍后再试。", Device.popToast());
    }

    @Test
    public void unknownProductIsReported_itsButtonsOpenNothing() {
        // Id 999 is not in the catalog, so the detail reports it by toast; assertNull after both
        // taps checks that neither button started a screen.
        Activity detail = detail("999");
        assertEquals("请求的内容不存在", Device.popToast());
        device.tap(detail, "产品说明");
        device.tap(detail, "合同范本");
        assertNull(device.next());
    }

    @Test
    public void noReminderWhenTheSaleOpensWithinFiveMinutes() {
        // The sale opens 3 minutes after the backend clock, within the 5-minute lead a reminder
        // needs, so only the toast appears and no alarm is scheduled.
        device.backend.catalog.products.get(103L).openAt = device.backend.now() + 3 * 60000L;
        Activity detail = detail("103");
        ((Toolbar) detail.findViewById(R.id.navigation_bar)).getMenu().performIdentifierAction(1, 0);
        device.settle();
        assertEquals("产品即将开售，请保持关注。", Device.popToast());
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void aWeeklyAlarmIsSetForItsDay() {
        Calendar day = Calendar.getInstance();
        // The target weekday is two days ahead, so it differs from today.
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Monday = 1 .. Sunday = 7
        AlarmScheduler.scheduleAlarm(app(), 2, 8, 0, 9, (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, "周报", 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms()).peekNextScheduledAlarm().getTriggerAtMs());
        // The next trigger must fall on that day of the year at hour 8.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void alarmRingsWithTheSoundOrVibrationChosen() {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        // 1: sound only
        AlarmScheduler.scheduleAlarmAt(app(), 0, at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1,
                at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 7, 0, "到点了", 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
        shadowOf(alarms()).fireAlarm(alarm);
        device.settle();

        Activity ring = device.next();
        assertEquals(ClockAlarmActivity.class, ring.getClass());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The ring dialog must show the alarm's text, and with the sound-only choice the player
        // plays while the vibrator stays off.
        assertTrue(Device.find(dialog, "到点了") != null);
        assertTrue(players.get(0).isPlaying());
        assertFalse(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        device.tap(dialog.findViewById(R.id.dialog_confirm));
        assertTrue(ring.isFinishing());
    }
}
