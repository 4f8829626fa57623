package com.telvevo.android.mm.util;

/**
 * Stand-in: decodes nothing. strDec hands back the text it is given, so SignUtil's key stays
 * encoded and the SMS sign is of the right form only.
 */
public class ThreeDes {

	public String strDec(String data, String firstKey, String secondKey, String thirdKey) {
		return data;
	}
}
