/*
 * Holds one Jackson-backed JsonFactory that is shared by HTTP JSON parsing.
 */
package com.telvevo.framework.util;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;

public class JsonUtils {
	public static final JsonFactory jsonFactory = new JacksonFactory();
}
