/*
 * Holds max_code, min_code and their messages, each mapped from JSON by its field name.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class VersionDetail {

	@Key
	public int max_code;
	
	@Key
	public int min_code;
	
	@Key
	public String min_message;
	
	@Key
	public String max_message;
}
