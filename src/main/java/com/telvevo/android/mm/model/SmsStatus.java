/*
 * Holds only the text read from the JSON "detail" key.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class SmsStatus {

	@Key("detail")
	public String detail;

}
