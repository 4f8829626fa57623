package com.telvevo.android.mm.vender.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the AlarmScheduler.ALARM_ACTION broadcast when an alarm goes off and shows it in
 * ClockAlarmActivity, passing on the message and the sound or vibration choice.
 */
public class ClockAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarm = new Intent(context, ClockAlarmActivity.class);
        // Started from a receiver, so the screen needs a task of its own.
        alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarm.putExtra("msg", intent.getStringExtra("msg"));
        alarm.putExtra("soundOrVibrator", intent.getIntExtra("soundOrVibrator", 0));
        context.startActivity(alarm);
    }
}
