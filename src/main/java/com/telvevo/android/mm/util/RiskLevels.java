/*
 * Maps numeric risk codes to labels. getLevelText knows only the exact codes 0, 20, 40 and 60.
 * getRiskLevelName puts 0 to 100 into bands of twenty, from R5 down to R1.
 */
package com.telvevo.android.mm.util;

public class RiskLevels {
    public static String getLevelText(int code) {
        String ret = "";
        switch (code) {
            case 0:
                ret = "激进型";
                break;
            case 20:
                ret = "积极型";
                break;
            case 40:
                ret = "稳健型";
                break;
            case 60:
                ret = "保守型";
                break;
            // Any other code, such as 10, gives an empty string.
            default:
                break;
        }
        return ret;
    }

    public static String getRiskLevelName(int code) {
        String ret = "";
        // The bands don't overlap, so at most one of them sets ret. For example, 45 gives R3, and
        // anything below 0 or above 100 gives an empty string.
        if (code >= 0 && code <= 19) {
            ret = "R5";
        }
        if (code >= 20 && code <= 39) {
            ret = "R4";
        }
        if (code >= 40 && code <= 59) {
            ret = "R3";
        }
        if (code >= 60 && code <= 79) {
            ret = "R2";
        }
        if (code >= 80 && code <= 100) {
            ret = "R1";
        }
        return ret;
    }
}
