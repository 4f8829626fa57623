package com.telvevo.android.mm.util;

public class NumberUtil {
    public static String formatMoney(long cent) {
        if (cent == 0) {
            return "0.00";
        } else {
            long a = cent / 100;
            long b = cent % 100;
            String bStr = "";
            if (b < 10) {
                bStr = a + ".0" + b;
            } else {
                bStr = a + "." + b;
            }
            return bStr;
        }
    }

    public static String formatRate(long rate) {
        float fRate = 0f;
        fRate = (float) rate / 100;
        return "" + fRate;
    }

    public static String formatPercentage(long top, long bottom) {
        long result = (top * 100) / bottom;
        if (result > 100) {
            result = 100;
        }
        return result + "%";
    }

    public static String transToColorfulHtmlString(String oriStr, int startPos, int endPos) {
        try {
            StringBuffer buff = new StringBuffer();
            if(startPos > 0) {
                buff.append(oriStr.substring(0, startPos));
            }
            buff.append("<font color='#FF9600'>");
            buff.append(oriStr.substring(startPos, oriStr.length() - endPos));
            buff.append("</font>");
            if(endPos > 0) {
                buff.append(oriStr.substring(oriStr.length() - endPos));
            }
            oriStr = buff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oriStr;
    }
}
