/*
 * Converts between yuan and fen (hundredths, as formatCents prints them) using BigDecimal. Display
 * text comes from AmountFormat.formatCents, with or without commas and a 元 suffix.
 */
package com.telvevo.android.mm.util;

import java.math.BigDecimal;

public class YuanFenConverter {

    public static long yuanToFenReturnLong(float yuan) {
        // Float.toString keeps the short decimal form, so 0.1f becomes exactly 10. longValue then
        // drops any part below one fen, e.g. 1.005 gives 100.
        BigDecimal bigY = new BigDecimal(Float.toString(yuan));
        BigDecimal bigF = bigY.multiply(new BigDecimal(100));
        return bigF.longValue();
    }

    public static long toFen(String yuan) {
        // BigDecimal rejects grouped text such as "1,234.50" with a NumberFormatException.
        BigDecimal bigY = new BigDecimal(yuan);
        BigDecimal bigF = bigY.multiply(new BigDecimal(100));
        return bigF.longValue();
    }

    public static String yuanToFenReturnString(float yuan) {
        long fenLong = yuanToFenReturnLong(yuan);
        return String.valueOf(fenLong);
    }

    public static String yuanToFenReturnString(String yuan) {
        long fenLong = toFen(yuan);
        return String.valueOf(fenLong);
    }

    public static float toYuan(long fen) {
        BigDecimal bigF = new BigDecimal(fen);
        // Dividing by 100 always terminates, so no rounding mode is needed; 12345 gives 123.45.
        BigDecimal bigY = bigF.divide(new BigDecimal(100));
        return bigY.floatValue();
    }

    public static String formatYuan(long fen) {
        return AmountFormat.formatCents(fen);
    }

    public static String formatYuanPlain(long fen) {
        return AmountFormat.formatCents(fen).replaceAll(",", "");
    }

    /**
     * The same amount text without thousands separators, e.g. "1,234.50" gives "1234.50".
     */
    public static String formatYuanPlain(String yuan) {
        return yuan.replaceAll(",", "");
    }

    public static String formatYuanWithUnit(long fen, boolean withSuffix) {
        String ret = formatYuan(fen);
        if (withSuffix) {
            ret += "元";
        }
        return ret;
    }

    public static String fenToYuanReturnStringWithoutComma(long fen, boolean withSuffix) {
        return formatYuanWithUnit(fen, withSuffix).replaceAll(",", "");
    }

    public static String trimTrailingZeros(String oriStr) {
        // Only one branch runs: "12.0" and "12.00" give "12", and "12.50" gives "12.5", but
        // "12.500" loses just one zero. Text without a dot, like "120", is kept as it is.
        if (oriStr.indexOf(".") != -1) {
            if (oriStr.endsWith(".0")) {
                oriStr = oriStr.substring(0, oriStr.length() - 2);
            } else if (oriStr.endsWith(".00")) {
                oriStr = oriStr.substring(0, oriStr.length() - 3);
            } else if (oriStr.endsWith("0")) {
                oriStr = oriStr.substring(0, oriStr.length() - 1);
            }
        }
        return oriStr;
    }
}
