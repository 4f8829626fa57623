/*
 * Plain JUnit checks of the format rules for phone numbers, 18- and 15-digit id cards and e-mail
 * addresses. Each rule gets valid inputs and near misses one character off.
 */
package com.telvevo.android.mm.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks that sign-in, opening an account and the contract e-mail make before they send
 * anything.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreInputCheckTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        // The lines below fail a leading 2, ten digits and twelve digits, so the number must be
        // exactly eleven digits long and start with 1.
        assertTrue(PhoneUtil.isValidPhone("13812345678"));
        assertFalse(PhoneUtil.isValidPhone("23812345678"));
        assertFalse(PhoneUtil.isValidPhone("1381234567"));
        assertFalse(PhoneUtil.isValidPhone("138123456789"));
    }

    @Test
    public void idCardNeedsTheRightCheckDigit() {
        // The check character X passes in upper and lower case. A wrong last digit fails, and so
        // does an X in any place but the last.
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardValidator.isValidIdCard("440304199001011233"));
        assertFalse(IdCardValidator.isValidIdCard("440304199001011234"));
        assertFalse(IdCardValidator.isValidIdCard("4403041990010112X3"));
        assertFalse(IdCardValidator.isValidIdCard("4403041990010112"));
        assertFalse(IdCardValidator.isValidIdCard(""));
    }

    @Test
    public void fifteenDigitIdCardPassesTheFormatCheck() {
        // IdentityVerifyActivity rejects it afterwards with its own message
        assertTrue(IdCardValidator.isValidIdCard("110105491231002"));
        // A 15-digit number has no check character, so an X at its end fails.
        assertFalse(IdCardValidator.isValidIdCard("11010549123100X"));
    }

    @Test
    public void emailNeedsNameAtDomainWithADot() {
        assertTrue(EmailUtils.isValidEmail("li.ming@example.com"));
        // A domain without a dot fails, and so does a string without an @; the empty string fails
        // too.
        assertFalse(EmailUtils.isValidEmail("li.ming@example"));
        assertFalse(EmailUtils.isValidEmail("li.ming.example.com"));
        assertFalse(EmailUtils.isValidEmail(""));
    }
}
