/*
 * Runs the timeout path for ClockAlarmActivity. The activity's timer posts message 1 after 30
 * seconds, and this handler then stops the player and vibration, dismisses the dialog and finishes
 * the activity. It ignores other message codes.
 */
package com.telvevo.android.mm.vender.alarm;

import android.os.Handler;
import android.os.Message;

class AlarmHandler extends Handler {
    final ClockAlarmActivity activity;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper. Because this is
     * built in the activity's field initializer, that is the main thread, which is where the view
     * work must happen.
     */
    AlarmHandler(ClockAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.stop();
            }
            activity.alarmDialog.dismiss();
            if (activity.vibrator != null) {
                activity.vibrator.cancel();
            }
            activity.finish();
        }
    }
}
