/*
 * Phone number helpers. One checks that the whole string is 1 followed by ten digits; the other
 * builds a masked form for display.
 */
package com.telvevo.android.mm.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {

    /**
     * 1\d{10}
     */
    private static final String REGEX_PHONE_NUMBER = "1\\d{10}";

    /**
     * 验证手机号码格式
     *
     * @param phoneNumber
     * @return 验证通过 true 否则 false
     */
    public static boolean isValidPhone(String phoneNumber) {
        Pattern pattern = Pattern.compile(REGEX_PHONE_NUMBER);
        // matches() needs the whole input to fit the pattern, so a country prefix or spaces fail.
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 获取受保护的手机号
     *
     * @param phoneNumber
     * @return 例如 138****5678
     */
    public static String getProtectedMobile(String phoneNumber) {

        // Digits past the eleventh are dropped: "13812345678" gives "138****5678".
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        StringBuilder protectedMobile = new StringBuilder();
        protectedMobile.append(phoneNumber.subSequence(0, 3));
        protectedMobile.append("****");
        protectedMobile.append(phoneNumber.subSequence(7, 11));
        return protectedMobile.toString();

    }
}
