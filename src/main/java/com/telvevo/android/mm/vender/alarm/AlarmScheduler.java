/*
 * Schedules and cancels clock alarms with AlarmManager as broadcasts of ALARM_ACTION. Each
 * broadcast carries the message, id, sound/vibration flag and repeat interval as extras. Every
 * PendingIntent uses the alarm id as its request code with FLAG_CANCEL_CURRENT, so scheduling the
 * same id replaces the earlier alarm, and cancelAlarm finds it by action and id. scheduleAlarm
 * aims at today's hour and minute and scheduleAlarmAt at a given date, while
 * computeNextTriggerTime moves a time forward to the next matching day. The API level picks the
 * AlarmManager call: setExactAndAllowWhileIdle from M, setExact from KitKat, and set or
 * setRepeating before that.
 */
package com.telvevo.android.mm.vender.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvevo.android.mm.util.Logger;

import java.util.Calendar;

public class AlarmScheduler {
    public static final String ALARM_ACTION = "com.telvevo.android.mm.alarm.clock";

    /**
     * Re-arms an alarm from the intent it was delivered with, taking the request code from the id
     * extra and the window from the intervalMillis extra. triggerTime is used as given, with no
     * next-day adjustment. Below KitKat nothing is scheduled.
     */
    public static void scheduleWindowAlarm(Context context, long triggerTime, Intent intent) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pi = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Reuses the repeat interval as the window length. A weekly alarm's 604,800,000 ms still
        // fits in an int, and a missing extra gives a window of 0.
        int windowLengthMillis = (int) intent.getLongExtra("intervalMillis", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mgr.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, windowLengthMillis, pi);
        }
    }

    public static void cancelAlarm(Context context, String alarmAction, int alarmId) {
        Intent intent = new Intent(alarmAction);
        // Extras are not part of PendingIntent matching, so a bare intent with the same action and
        // request code identifies the scheduled alarm. FLAG_CANCEL_CURRENT also cancels the
        // existing PendingIntent before the AlarmManager cancel.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.cancel(pi);
    }

    public static void scheduleAlarm(Context context, int scenes, int hour, int minute, int alarmId, int day, String msg, int flag) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime;
        Calendar start = Calendar.getInstance();
        // Sets today's date at the requested hour and minute, 10 seconds past the minute. The
        // milliseconds keep their current value, because this form of Calendar.set does not clear
        // MILLISECOND.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), hour, minute, 10);
        // Calendar.MONTH is zero-based, so January logs as 0.
        Logger.debug(start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-" + start.get(Calendar.DAY_OF_MONTH));
        long windowLengthMillis;
        // 一次性
        if (scenes == 0) {
            windowLengthMillis = 0;
        } else if (scenes == 1) {
            // scenes 1 repeats daily, giving 86,400,000 ms.
            windowLengthMillis = 24 * 60 * 60 * 1000;
        } else if (scenes == 2) {
            // scenes 2 repeats weekly, giving 604,800,000 ms. The int product stays below
            // Integer.MAX_VALUE before it widens to long.
            windowLengthMillis = 24 * 60 * 60 * 1000 * 7;
        } else {
            // Any other scenes value is treated as one-shot.
            windowLengthMillis = 0;
        }

        Intent intent = new Intent(ALARM_ACTION);
        // Stored as a long, which scheduleWindowAlarm reads back with getLongExtra under the same
        // key.
        intent.putExtra("intervalMillis", windowLengthMillis);
        intent.putExtra("msg", msg);
        // The id is also the PendingIntent request code below, and that code is what tells alarms
        // apart.
        intent.putExtra("id", alarmId);
        // ClockAlarmActivity reads this key to choose sound, vibration or both.
        intent.putExtra("soundOrVibrator", flag);
        // Runs the receiver at foreground priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        }
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // Replaces any pending alarm with the same action and id, so rescheduling never leaves the
        // old extras in place.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, computeNextTriggerTime(day, start.getTimeInMillis()), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat, setExact keeps the chosen time instead of letting it be batched. It
            // fires once, and the interval travels only as an extra.
            triggerTime = computeNextTriggerTime(day, start.getTimeInMillis());
            mgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        } else {
            // scenes chooses between a one-shot and a repeating alarm only before KitKat. The
            // one-shot case uses the raw start time, so a time already past fires right away.
            if (scenes == 0) {
                // Set a one-shot alarm
                mgr.set(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), pi);
            } else {
                // Set a repeating alarm
                triggerTime = computeNextTriggerTime(day, start.getTimeInMillis());
                mgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, windowLengthMillis, pi);
            }
        }
    }

    public static void scheduleAlarmAt(Context context, int scenes, int year, int month, int day, int hour, int minute,
                                       int alarmId, int dayType, String msg, int flag) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerTime;
        Calendar start = Calendar.getInstance();
        // month arrives 1-based and is shifted to Calendar's 0-based month. For example, 3 becomes
        // Calendar.MARCH.
        start.set(year, month - 1, day, hour, minute, 10);
        long windowLengthMillis;
        // 一次性
        if (scenes == 0) {
            windowLengthMillis = 0;
        } else if (scenes == 1) {
            windowLengthMillis = 24 * 60 * 60 * 1000;
        } else if (scenes == 2) {
            windowLengthMillis = 24 * 60 * 60 * 1000 * 7;
        } else {
            windowLengthMillis = 0;
        }

        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("intervalMillis", windowLengthMillis);
        intent.putExtra("msg", msg);
        intent.putExtra("id", alarmId);
        intent.putExtra("soundOrVibrator", flag);

        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // From M the given date is used unchanged. Only the older branches pass it through
        // computeNextTriggerTime with dayType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Wakes up the device in Doze Mode
            mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            triggerTime = computeNextTriggerTime(dayType, start.getTimeInMillis());
            mgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        } else {
            if (scenes == 0) {
                // Set a one-shot alarm
                mgr.set(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), pi);
            } else {
                // Set a repeating alarm
                triggerTime = computeNextTriggerTime(dayType, start.getTimeInMillis());
                mgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, windowLengthMillis, pi);
            }
        }
    }

    // 0表示每天,1~7表示周一到周日
    private static long computeNextTriggerTime(int dayType, long triggerTime) {
        // Example for daily mode (dayType 0): a triggerTime of today 08:00:10 with the clock at
        // 09:00 yields tomorrow 08:00:10, and a time still ahead is returned as is.
        long time;
        if (dayType == 0) {
            if (triggerTime <= System.currentTimeMillis()) {
                triggerTime += (24 * 60 * 60 * 1000);
            }
            time = triggerTime;
        } else {
            // Calendar numbers SUNDAY as 1 through SATURDAY as 7. This block remaps the days to
            // Monday 1 through Sunday 7 so they match dayType.
            int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (Calendar.SUNDAY == currentDayOfWeek) {
                currentDayOfWeek = 7;
            } else if (Calendar.MONDAY == currentDayOfWeek) {
                currentDayOfWeek = 1;
            } else if (Calendar.TUESDAY == currentDayOfWeek) {
                currentDayOfWeek = 2;
            } else if (Calendar.WEDNESDAY == currentDayOfWeek) {
                currentDayOfWeek = 3;
            } else if (Calendar.THURSDAY == currentDayOfWeek) {
                currentDayOfWeek = 4;
            } else if (Calendar.FRIDAY == currentDayOfWeek) {
                currentDayOfWeek = 5;
            } else if (Calendar.SATURDAY == currentDayOfWeek) {
                currentDayOfWeek = 6;
            }

            // On the same weekday, the alarm moves a week ahead only if today's time has already
            // passed.
            if (dayType == currentDayOfWeek) {
                if (triggerTime <= System.currentTimeMillis()) {
                    triggerTime += 7 * 24 * 60 * 60 * 1000;
                }
                time = triggerTime;
            } else if (dayType > currentDayOfWeek) {
                // For a later day this week, the day gap is added. For example, today Tuesday (2)
                // with dayType 5 adds 3 days.
                time = triggerTime + (dayType - currentDayOfWeek) * 24 * 3600 * 1000;
            } else if (dayType < currentDayOfWeek) {
                // For an earlier day, the alarm wraps into next week. For example, today Friday
                // (5) with dayType 1 adds 1 − 5 + 7 = 3 days.
                time = triggerTime + ((dayType - currentDayOfWeek + 7) * 24 * 3600 * 1000);
            } else {
                time = 0;
            }
        }

        return time;
    }
}
