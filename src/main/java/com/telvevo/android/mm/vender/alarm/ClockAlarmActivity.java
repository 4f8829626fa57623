/*
 * Screen shown when an alarm goes off. It reads msg and soundOrVibrator from its intent, starts
 * looping sound, vibration or both, shows AlarmDialog and sets a 30-second Timer. The fields are
 * package-private because AlarmDismissListener and AlarmHandler reach into them to stop output,
 * cancel the timer, dismiss the dialog and finish. The alarm ends on whichever comes first: a
 * click on the confirm button or the timeout message.
 */
package com.telvevo.android.mm.vender.alarm;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.util.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ClockAlarmActivity extends Activity {

    AlarmDialog alarmDialog;
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    Timer timer;
    /**
     * Created along with the activity on the main thread, so the timer's message is handled there.
     */
    Handler handler = new AlarmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alarm);
        String msg = getIntent().getStringExtra("msg");
        // Defaults to 0 when the extra is missing, which means vibration only.
        int flag = getIntent().getIntExtra("soundOrVibrator", 0);
        ActivityUtils.setup(this);
        startAlarm(msg, flag);
    }

    private void startAlarm(String msg, int flag) {
        try {
            // Sound plays for flag 1 or 2. If creating or starting the player fails, the error is
            // printed and the alarm carries on with vibration and the dialog.
            if (flag == 1 || flag == 2) {
                //声音
                mediaPlayer = MediaPlayer.create(this, R.raw.pixiedust);
                //一直重复
                mediaPlayer.setLooping(true);
                //开始播放音频
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (flag == 0 || flag == 2) {
            //vibrate
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Times in ms: wait 100, vibrate 10, wait 100, vibrate 600. A repeat index of 0 loops
            // the whole pattern until it is cancelled.
            long[] pattern = {100, 10, 100, 600};
            vibrator.vibrate(pattern, 0);
        }

        // 30秒钟后自动停止
        timer = new Timer();
        // Runs once on the Timer's own background thread, which is why the task only posts a
        // message.
        timer.schedule(new AlarmTimeoutTask(), 30 * 1000);
        alarmDialog = new AlarmDialog(this, R.style.Theme_dialog);
        // The dialog is shown before its text is set. This order works because the setters update
        // views that already exist.
        alarmDialog.show();
        alarmDialog.setTitle("闹钟提醒");
        alarmDialog.setMessage(msg);
        // The listener gets the same flag, so it stops exactly the outputs started here.
        alarmDialog.setConfirmClickListener(new AlarmDismissListener(this, flag));
    }

    /**
     * An inner class so it can reach handler. It only posts message 1 and leaves the view work to
     * AlarmHandler on the main thread.
     */
    class AlarmTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
