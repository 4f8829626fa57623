/*
 * Holds a single URL, read from the JSON "url" key.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class DownloadParams {

	/** url */
	@Key("url")
	public String url;
}
