/*
 * Plain JUnit checks of the money and rate formatters. They cover fen shown as yuan with and
 * without thousands separators, typed yuan read back into fen, trailing-zero trimming, rates in
 * hundredths of a percent, and HTML colour highlighting. The round trip in
 * typedYuanBecomesFenAndBack ties HighlightFormat.formatCents to YuanFenConverter.toFen, as the
 * withdraw screen uses them.
 */
package com.telvevo.android.mm.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Money is kept in fen and shown in yuan; rates are kept in 1/100 %. Every amount and rate on the
 * product, pay, withdraw and account screens goes through these rules.
 */
public class CoreMoneyFormatTest {

    @Test
    public void fenIsShownAsYuanWithTwoDecimalsAndThousandsSeparators() {
        // The fen always fill two decimal places: 5 fen is 0.05 and 50 fen is 0.50. For example,
        // 123456789 fen is 1,234,567.89.
        assertEquals("0.00", YuanFenConverter.formatYuan(0));
        assertEquals("0.05", YuanFenConverter.formatYuan(5));
        assertEquals("0.50", YuanFenConverter.formatYuan(50));
        assertEquals("1,234,567.89", YuanFenConverter.formatYuan(123456789));
        assertEquals("1,000.50元", YuanFenConverter.formatYuanWithUnit(100050, true));
        assertEquals("1,000.50", YuanFenConverter.formatYuanWithUnit(100050, false));
        assertEquals("1,234,567.89", AmountFormat.formatCents(123456789));
    }

    @Test
    public void plainYuanHasNoSeparators() {
        assertEquals("1234567.89", YuanFenConverter.formatYuanPlain(123456789));
        // The string overload strips the separators from yuan that has already been formatted.
        assertEquals("1234567.89", YuanFenConverter.formatYuanPlain("1,234,567.89"));
        assertEquals("1234.56", HighlightFormat.formatCents(123456));
        assertEquals("1.05", HighlightFormat.formatCents(105));
    }

    @Test
    public void typedYuanBecomesFenAndBack() {
        // toFen scales typed yuan by 100: "0.1" gives 10, and the whole amount "5000" gives
        // 500000.
        assertEquals(1234, YuanFenConverter.toFen("12.34"));
        assertEquals(10, YuanFenConverter.toFen("0.1"));
        assertEquals(500000, YuanFenConverter.toFen("5000"));
        // The tolerance is zero, so 1234 fen must convert to exactly the float 12.34f.
        assertEquals(12.34f, YuanFenConverter.toYuan(1234), 0f);
        // the withdraw screen fills the amount field with formatCents and reads it with toFen
        assertEquals(123456, YuanFenConverter.toFen(HighlightFormat.formatCents(123456)));
    }

    @Test
    public void trailingZerosAreDroppedOnlyAfterTheDecimalPoint() {
        // Zeros in the integer part stay, as in 1,000 and 100. A decimal point with no digits left
        // after it is dropped too, so "10.0" becomes "10".
        assertEquals("1,000", YuanFenConverter.trimTrailingZeros("1,000.00"));
        assertEquals("8.5", YuanFenConverter.trimTrailingZeros("8.50"));
        assertEquals("10", YuanFenConverter.trimTrailingZeros("10.0"));
        assertEquals("100", YuanFenConverter.trimTrailingZeros("100"));
    }

    @Test
    public void rateInHundredthsOfAPercentIsShownAsPercent() {
        // 850 hundredths of a percent is 8.50 %, shown as "8.5", so the trailing zero goes here as
        // well.
        assertEquals("8.5", HighlightFormat.toYuanString(850));
        assertEquals("12.34", HighlightFormat.toYuanString(1234));
    }

    @Test
    public void highlightColoursTheMiddlePart() {
        // The two counts are the characters left uncoloured at the start and at the end. "返12元"
        // with 1 and 1 colours "12"; "300元" with 0 and 1 colours "300".
        assertEquals("返<font color='#FF9600'>12</font>元", HighlightFormat.highlightOrange("返12元", 1, 1));
        assertEquals("<font color='#E74C3C'>300</font>元", HighlightFormat.highlightRed("300元", 0, 1));
    }
}
