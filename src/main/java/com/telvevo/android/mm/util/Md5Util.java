/*
 * Computes MD5 digests of strings or byte arrays and renders them as lowercase hex, 32 characters
 * for the 16-byte digest.
 */
package com.telvevo.android.mm.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Hashes the string's bytes in the platform default charset. If MD5 is unavailable it returns
     * the input unchanged, while the byte-array version returns null.
     */
    public static String md5(String message) {
        String messageDigest = message;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes());
            byte[] messageDigestBuffer = digest.digest();

            messageDigest = toHex(messageDigestBuffer);

        } catch (NoSuchAlgorithmException e) {

        }
        return messageDigest;
    }

    public static String md5(byte[] bs) {
        String messageDigest = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bs);
            byte[] messageDigestBuffer = digest.digest();

            messageDigest = toHex(messageDigestBuffer);

        } catch (NoSuchAlgorithmException e) {

        }
        return messageDigest;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift keeps the sign out. Byte 0xA5 is -91; & 0xF0 gives 0xA0,
            // and >>> 4 gives 10, so 'a'. Then & 0x0F gives 5.
            ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return ret.toString();
    }

}
