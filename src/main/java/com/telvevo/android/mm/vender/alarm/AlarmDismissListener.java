/*
 * Ends a ringing alarm when clicked. It stops whichever outputs the flag turned on, cancels the
 * 30-second timeout, dismisses the dialog and finishes ClockAlarmActivity. The flag is the
 * activity's soundOrVibrator value: 1 means sound, 0 vibration, 2 both.
 */
package com.telvevo.android.mm.vender.alarm;

import android.view.View;

class AlarmDismissListener implements View.OnClickListener {
    final ClockAlarmActivity activity;
    private final int flag;

    AlarmDismissListener(ClockAlarmActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        // Output cleanup runs only for the dialog's buttons. The teardown after this block runs
        // for any view.
        if (activity.alarmDialog.confirmButton == v || activity.alarmDialog.cancelButton == v) {
            if (flag == 1 || flag == 2) {
                try {
                    activity.mediaPlayer.stop();
                    activity.mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (flag == 0 || flag == 2) {
                activity.vibrator.cancel();
            }
        }
        // After the release above, this stop can throw IllegalStateException. The exception is
        // caught so that teardown carries on.
        try {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Cancelling the timer keeps AlarmTimeoutTask from posting to an activity that has already
        // finished.
        activity.timer.cancel();
        activity.alarmDialog.dismiss();
        activity.finish();
    }
}
