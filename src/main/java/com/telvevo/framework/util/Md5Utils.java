package com.telvevo.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Computes the MessageDigest of the given String. using the MD5 algorithm,
     * and then calls <code>toHex</code> on the result.
     *
     * @param text To compute digest of
     * @return MessageDigest as a String
     */
    public static String md5Hex(String text) {
        // If MD5 is unavailable this returns the input text, whereas md5HexBytes returns null.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset, so the hash depends on it.
            md5.update(text.getBytes());
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            // never happens
            return text;
        }
    }

    /**
     * Computes the MessageDigest of the given bytes using the MD5 algorithm,
     * and then calls <code>toHex</code> on the result.
     *
     * @param bytes To compute digest of
     * @return MessageDigest as a String
     */
    public static String md5HexBytes(byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            // never happens
            return null;
        }
    }

    /**
     * Converts the given bytes into a hex representation of the bytes.
     *
     * @param bytes To convert into hex
     * @return Bytes in a hex representation
     */
    public static String toHex(byte[] bytes) {
        // Two lowercase hex chars per byte, high nibble first: byte 0x3c gives 3c. Masking drops
        // the sign extension of negative bytes.
        StringBuilder hexString = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
			/* High four bits */
            hexString.append(HEX_DIGITS[(bytes[i] & 0x00f0) >>> 4]);
			/* Low four bits */
            hexString.append(HEX_DIGITS[bytes[i] & 0x000f]);
        }
        return hexString.toString();
    }

}
