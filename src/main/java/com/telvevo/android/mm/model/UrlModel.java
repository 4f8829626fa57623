/*
 * Maps the JSON field payment_url onto url through its Key annotation.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class UrlModel {

	@Key("payment_url")  
	public String url;
}
