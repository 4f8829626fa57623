/*
 * Maps integer codes to ARGB color ints for status text, backgrounds and foreground text; codes
 * not listed fall to a fixed default.
 */
package com.telvevo.android.mm.util;

import android.graphics.Color;

public class ColorUtils {
	/**
	 * Parsed once when the class loads and reused by getStatusColor.
	 */
	private static int blueColor = Color.parseColor("#3F8DF8");
	private static int redColor = Color.parseColor("#E74C3C");
	private static int redAltColor = Color.parseColor("#E74C3C");
	public static int greenColor = Color.parseColor("#2ECC71");

	/**
	 * 根据状态码返回颜色，未知状态返回黑色
	 */
	public static int getStatusColor(int status){
		// Black is the result for every status outside 1001-1003, 1101 and 1102.
		int color = Color.BLACK;
		switch(status){
			case 1001:
				color = blueColor;
				break;
			case 1002:
				color = blueColor;
				break;
			case 1003:
				color = blueColor;
				break;
			case 1101:
				color = redAltColor;
				break;
            case 1102:
                color = redColor;
                break;
		}
		return color;
	}
	
	/**
	 * Uses the same three code groups as getTextColor, so a background and text color for one code
	 * come as a pair; e.g. code 15 gives #FFF7E7 here and #FF9600 there.
	 */
	public static int getBackgroundColor(int code){
    	if(code == 5 || code == 8 || code ==9){
    		return Color.parseColor("#FFE2E3");
    	}
    	
    	if(code == 10 || code == 15 || code == 20){
    		return Color.parseColor("#FFF7E7");
    	}

    	if(code == 40 || code == 50){
    		return Color.parseColor("#F0F5F5");
    	}
    	
    	return  Color.parseColor("#F5F5F5");
    }
	
	public static int getTextColor(int code){
    	if(code == 5 || code == 8 || code ==9){
    		return Color.parseColor("#ED1B23");
    	}
    	
    	if(code == 10 || code == 15 || code == 20){
    		return Color.parseColor("#FF9600");
    	}

    	if(code == 40 || code == 50){
    		return Color.parseColor("#00BC95");
    	}
    	
    	return  Color.parseColor("#666666");    	
    }
}
