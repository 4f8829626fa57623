package com.telvevo.android.mm.ui.gesture;

import com.telvevo.android.mm.App;

import java.util.Date;

public class GestureCountRecorder {
	private static int count = 0;
	private static boolean flag = true;
	
	//when add one new activity, the count will plus one
	public static void add(){
		++count;
	}
	
	public static void remove(){
		--count;
		// The count is clamped at zero, so extra remove calls cannot go negative. Reaching zero
		// stores the background time and arms check.
		if (count <= 0) {
			count = 0;
			flag = true;
			
			Date nowDate = new Date();
			long nowTime = nowDate.getTime();
			App.setBackgroundTime(nowTime);
		} else {
			flag = false;
		}
	}
	
	public static boolean check(){
		return flag && checkTimeUp();
	}
	
	// true once the app has been in the background for at least ten minutes
	private static boolean checkTimeUp() {
		Date nowDate = new Date();
		long nowTime = nowDate.getTime();
		return (nowTime - App.getBackgroundTime()) >= 600000L;
	}

	/**
	 * Disarms check until the count next drops to zero.
	 */
	public static void resetFlag(){
		flag = false;
	}
}
