/*
 * Counts down sixty seconds on a TextView. start disables the view and posts buttonControl, which
 * lowers sec each run and sends it as arg1 to buttonHandle. The handler writes the count after the
 * label and posts buttonControl again a second later, until it reaches 0; then it writes the bare
 * label and calls the listener.
 */
package com.telvevo.android.mm.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class SmsCountdown {
	public interface CountdownListener{
		public void onCountdownFinish();
	}
	
	private TextView mCode;
	/**
	 * Seconds left. The value 60 also means idle, so start only begins when no run is
	 * active.
	 */
	private int sec = 60;
	private boolean mIsCountdown = false;
	private CountdownListener mListener=null;
	
	public SmsCountdown(CountdownListener listener){
		mListener = listener;
	}
	
	public void start(TextView Code){
		if(Code != null && sec==60){
			mCode = Code;
			mCode.setEnabled(false);
			setIsCountdown(true);
			buttonHandle.post(buttonControl);
		}
	}
	
	public void cancelCountdown(){
		// sec is 60 while idle, so this does nothing when no run is active.
		if(sec != 60){
			buttonHandle.removeCallbacks(buttonControl);
    		mCode.setText("获取");
    		mCode.setEnabled(true);
    		setIsCountdown(false);
    		sec = 60;
		}
	}
	
    Runnable buttonControl = new Runnable() {
        @Override
        public void run() {
            Message msg = buttonHandle.obtainMessage();
            // The first run posts at once and shows 59, so 0 is reached after about 59 seconds.
            sec--;
            msg.arg1 = sec;
            buttonHandle.sendMessage(msg);
            if (sec == 0) {
                // Reset before the handler sees 0, so start accepts a new run as soon as this one
                // ends.
                sec = 60;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler buttonHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCode.setText("获取" + "(" + msg.arg1 + ")");
            if (msg.arg1 == 0) {
            	buttonHandle.removeCallbacks(buttonControl);
            	mCode.setText("获取");
            	setIsCountdown(false);
            	if(mListener != null)
            		mListener.onCountdownFinish();
            } else {
                buttonHandle.postDelayed(buttonControl, 1000);
            }
        }
    };
    
    public boolean isCountdown() {
		return mIsCountdown;
	}

	public void setIsCountdown(boolean isCountdown) {
		this.mIsCountdown = isCountdown;
	}
}
