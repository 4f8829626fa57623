/*
 * Text helpers for amounts and ratios. They turn cents into two-decimal text without grouping or
 * into a float string, give a whole percentage capped at 100, and wrap part of a string in a
 * coloured HTML font tag.
 */
package com.telvevo.android.mm.util;

public class HighlightFormat {
    public static String formatCents(long cent) {
        if (cent == 0) {
            return "0.00";
        } else {
            // Sign and digits are handled apart, so -1205 gives yuan 12 and fen 5, printed as
            // "-12.05".
            long yuan = Math.abs(cent) / 100;
            long fen = Math.abs(cent) % 100;
            String result = cent < 0 ? "-" : "";
            if (fen < 10) {
                result += yuan + ".0" + fen;
            } else {
                result += yuan + "." + fen;
            }
            return result;
        }
    }

    public static String toYuanString(long rate) {
        float fRate = 0f;
        // Float text drops trailing zeros, so 1050 gives "10.5", not "10.50".
        fRate = (float) rate / 100;
        return "" + fRate;
    }

    public static String formatPercentage(long top, long bottom) {
        if (bottom == 0) {
            return "0%";
        }
        // Integer division truncates, so 1 of 3 gives 33%.
        long result = (top * 100) / bottom;
        if (result > 100) {
            result = 100;
        }
        return result + "%";
    }

    public static String highlightOrange(String oriStr, int startPos, int endPos) {
        return highlight(oriStr, startPos, endPos, "#FF9600");
    }

    public static String highlightRed(String oriStr, int startPos, int endPos) {
        return highlight(oriStr, startPos, endPos, "#E74C3C");
    }

    /**
     * Wraps the text between startPos and endPos characters from the end in a font tag of color.
     */
    private static String highlight(String oriStr, int startPos, int endPos, String color) {
        try {
            StringBuffer buff = new StringBuffer();
            if(startPos > 0) {
                buff.append(oriStr.substring(0, startPos));
            }
            buff.append("<font color='" + color + "'>");
            // For "abcdef" with 1 and 2, this wraps "bcd" and leaves "a" before it and "ef" after
            // it.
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
