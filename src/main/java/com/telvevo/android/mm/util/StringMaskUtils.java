/*
 * Masks names, card numbers and phone numbers for display, keeping a few characters and replacing
 * the rest with asterisks.
 */
package com.telvevo.android.mm.util;

import android.text.TextUtils;

public class StringMaskUtils {

	
	private static final String maskstr = "**************"; 
	
	
	/**
	 * 获取掩码后的用户名
	 */
	public static String maskName(String name){
		// E.g. "ab" gives "*b", "abc" gives "*bc", and "abcdef" gives "a***".
		if(TextUtils.isEmpty(name)){
			return "";
		}
		else if(name.length()<=1){
			return "**";
		}
		else if(name.length()==2){
			return "*"+name.charAt(1);
		}
		else if(name.length()==3){
			return "*"+name.charAt(1)+name.charAt(2);
		}
		else if(name.length() >= 4){
			return name.substring(0, 1) + "***";
		}
		else{
			return name.substring(0, 1) + "***".substring(0, name.length() -1);
		}
	}
	
	/**
	 * 获取掩码后的卡号
	 */
	public static String maskBankCard(String cardNo){
		// Under 16 characters gives 18 asterisks; otherwise the last 4 stay behind at most 14
		// asterisks, e.g. 16 characters give 12 asterisks plus 4.
		if(TextUtils.isEmpty(cardNo)){
			return "";
		}
		else if(cardNo.length() < 16){
			return "******************";
		}
		else{
			// 掩码部分最多为 maskstr 的长度
			return maskstr.substring(0, Math.min(cardNo.length() - 4, maskstr.length())) + cardNo.substring(cardNo.length() - 4, cardNo.length());
		}
	}
	
	/**
	 * 获取掩码后的手机号
	 */
	public static String maskPhone(String phone){
		// E.g. "abcdefghijk" gives "abc****hijk".
		if(TextUtils.isEmpty(phone) || phone.length() < 11){
			return "***********";
		}
		else{
			return phone.substring(0, 3) + "****" + phone.substring(phone.length() -4, phone.length());
		}
	}
}
