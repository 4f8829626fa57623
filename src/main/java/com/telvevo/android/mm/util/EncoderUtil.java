/*
 * URL-encodes and decodes strings as UTF-8 and maps null to an empty string. If the library call
 * throws, for example on malformed percent escapes when decoding, the input comes back unchanged.
 */
package com.telvevo.android.mm.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncoderUtil {
	public static String encode(final String chinese) {
		String encoded = chinese;
		if (null == chinese) {
			encoded = "";
		} else {
			try {
				encoded = URLEncoder.encode(chinese, "UTF-8");
			} catch (final java.lang.Exception exception) {
			}
		}
		return encoded;
	}
	public static String decode(final String in) {
		String decoded = in;
		if (null == in) {
			decoded = "";
		} else {
			try {
				decoded = URLDecoder.decode(in, "UTF-8");
			} catch (final java.lang.Exception exception) {
			}
		}
		return decoded;
	}
}
