package com.telvevo.android.mm.util;

import java.math.BigDecimal;

public class MoneyUtil {

    public static long yuanToFenReturnLong(float yuan) {
        BigDecimal bigY = new BigDecimal(Float.toString(yuan));
        BigDecimal bigF = bigY.multiply(new BigDecimal(100));
        return bigF.longValue();
    }

    public static long yuanToFenReturnLong(String yuan) {
        BigDecimal bigY = new BigDecimal(yuan);
        BigDecimal bigF = bigY.multiply(new BigDecimal(100));
        return bigF.longValue();
    }

    public static String yuanToFenReturnString(float yuan) {
        long fenLong = yuanToFenReturnLong(yuan);
        return String.valueOf(fenLong);
    }

    public static String yuanToFenReturnString(String yuan) {
        long fenLong = yuanToFenReturnLong(yuan);
        return String.valueOf(fenLong);
    }

    public static float fenToYuanReturnFloat(long fen) {
        BigDecimal bigF = new BigDecimal(fen);
        BigDecimal bigY = bigF.divide(new BigDecimal(100));
        return bigY.floatValue();
    }

    public static String fenToYuanReturnStringWithComma(long fen) {
        return MoneyFormater.formatFen(fen);
    }

    public static String fenToYuanReturnStringWithoutComma(long fen) {
        String ret = MoneyFormater.formatFen(fen).replaceAll(",", "");
        return ret;
    }

    public static String fenToYuanReturnStringWithComma(long fen, boolean withSuffix) {
        String ret = fenToYuanReturnStringWithComma(fen);
        if (withSuffix) {
            ret += "元";
        }
        return ret;
    }

    public static String fenToYuanReturnStringWithoutComma(long fen, boolean withSuffix) {
        String ret = fenToYuanReturnStringWithComma(fen, withSuffix).replaceAll(",", "");
        return ret;
    }

    public static String trimFractionalZero(String oriStr) {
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
