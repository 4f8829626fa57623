/*
 * Masks personal data for display: names keep at most their trailing characters or first
 * character, ID numbers keep their last four characters, and phone numbers keep their first three
 * and last four.
 */
package com.telvevo.android.mm.util;

import android.text.TextUtils;

public class TextHelperUtil {

	/**
	 * 隐藏名字，两个字或三个字只显示后面的字，四个字及以上只显示第一个字
	 * 
	 * @param username
	 *            用户名
	 * @return
	 */
	public static String formatName(String username) {
		String return_str = "";
		if (TextUtils.isEmpty(username))
			return return_str;
		// Examples: a single character gives "**", "ab" gives "*b", "abc" gives "*bc", and "abcd"
		// gives "a***".
		if (username.length() <= 1) {
			return_str = "**";
		} else if (username.length() == 2) {
			return_str = "*" + username.charAt(1);
		} else if (username.length() == 3) {
			return_str = "*" + username.charAt(1) + username.charAt(2);
		} else if (username.length() >= 4) {
			return_str = username.substring(0, 1) + "***";
		}

		return return_str;
	}

	/**
	 * 隐藏身份证，只保留后四位
	 * 
	 * @param identitycard
	 *            身份证
	 * @return
	 */
	public static String formatIdcard(String identitycard) {
		String return_str = "";
		if (TextUtils.isEmpty(identitycard))
			return return_str;
		// Inputs shorter than 16 characters become 18 stars. Otherwise the star prefix is cut from
		// a 14-star body to length minus 4, so an 18-character number gives 14 stars plus its last
		// 4, and a 16-character one gives 12 stars plus 4.
		if (identitycard.length() < 16) {
			return_str = "******************";
		} else {
			String start = "";
			String end = identitycard.substring(identitycard.length() - 4,
					identitycard.length());
			String body = "**************";
			start = body.substring(0, identitycard.length() - 4);
			return_str = start + end;
		}
		return return_str;
	}

	/**
	 * 隐藏手机号，例如：13800000000变成138****0000
	 * 
	 * @param PhoneNumber
	 *            手机号
	 * @return
	 */
	public static String formatPhonenumber(String PhoneNumber) {
		String return_str = "";
		// Null, empty or shorter-than-11 input becomes 11 stars; any longer input keeps its first
		// 3 and last 4 characters around four stars, so the output is always 11 characters.
		if (TextUtils.isEmpty(PhoneNumber) || PhoneNumber.length() < 11) {
			return_str = "***********";
		} else {
			String start = PhoneNumber.substring(0, 3);
			String end = PhoneNumber.substring(PhoneNumber.length() - 4,
					PhoneNumber.length());
			return_str = start + "****" + end;
		}
		return return_str;
	}
}
