package com.telvevo.android.mm.util;

public class SignUtil {
	// 签名解密KEY
	private static final String DEC_KEY = "E5A3E8F0BEF90B05ABC7824DB6B7CCBE931F521C5236CF7C6C17974FD6D54CEA";
	// 签名解密分段常量
	private static final String DEC_PART_1 = "1";
	private static final String DEC_PART_2 = "2";
	private static final String DEC_PART_3 = "3";
	
	public static String signMobile(String phone) {
//		MD5签名说明如下：
//		拼接格式如下：
//		"mobile=" + 手机号码 + "&key=" + 签名KEY
//		其中签名KEY由 DEC_KEY 经 ThreeDes 解密得到
		String str = "mobile=" + phone + "&key=" + new ThreeDes().strDec(DEC_KEY,DEC_PART_1,DEC_PART_2,DEC_PART_3);
		return com.telvevo.framework.util.Md5Utils.md5Hex(str).toUpperCase();
	}
	/***
	 * 生成签名
	 * @param phone
	 * @param typeKeyValueString 对应服务器端 type key 的值 包含type=xxx&key=xxx字符串
	 * @return
	 */
	public static String signMobileWithExtra(String phone,String typeKeyValueString) {
    if (typeKeyValueString == null) {
	   return signMobile(phone);
	}
	String str = "mobile=" + phone + "&" + typeKeyValueString + "&key=" + new ThreeDes().strDec(DEC_KEY, DEC_PART_1, DEC_PART_2, DEC_PART_3);
	return com.telvevo.framework.util.Md5Utils.md5Hex(str).toUpperCase();
}
	
}
