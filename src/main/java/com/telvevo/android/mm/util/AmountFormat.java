/*
 * Turns amounts into display text. formatYuan prints a float with exactly two decimals in a
 * locale's number format. formatCents builds the text from whole cents by hand: it splits off the
 * last two digits and groups the rest with commas.
 */
package com.telvevo.android.mm.util;

import java.text.NumberFormat;
import java.util.Locale;

public class AmountFormat {
    public static String formatYuan(float f) {
        return formatYuan(f, Locale.getDefault());
    }

    public static String formatYuan(float f, Locale locale) {
        // The locale picks the grouping and decimal marks.
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        return nf.format(f);
    }

    public static String formatCents(long f) {
        String result = "";

        // negative: the sign, then the amount
        if (f < 0) {
            result = "-" + formatCents(-f);
        }

        // zero
        else if (f == 0) {
            result = "0.00";
        }

        // <10
        else if (f < 10) {
            result = "0.0" + f;
        }

        // <100
        else if (f < 100) {
            result = "0." + f;
        }

        // >=100
        else {
            // For 123456 the digits split into "1234" and "56", giving "1,234.56".
            String tmp = String.valueOf(f);
            result = displayWithComma(tmp.substring(0, tmp.length() - 2)) + "." + tmp.substring(tmp.length() - 2);
        }

        return result;
    }

    /**
     * Groups the digits by reversing them, cutting threes from the left and reversing back: "1234"
     * becomes "4321", then "432,1", then "1,234".
     */
    private static String displayWithComma(String str) {
        str = new StringBuffer(str).reverse().toString();
        String result = "";
        int count = 0;
        if (str.length() % 3 == 0) {
            count = str.length() / 3;
        } else {
            count = str.length() / 3 + 1;
        }
        for (int i = 0; i < count - 1; i++) {
            result += str.substring(3 * i, 3 * i + 3) + ",";
        }
        for (int i = count - 1; i < count; i++) {
            result += str.substring(3 * i, str.length());
        }
        result = new StringBuffer(result).reverse().toString();
        return result;
    }
}
