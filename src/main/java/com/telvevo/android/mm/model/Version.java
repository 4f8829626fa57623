/*
 * Wraps the android entry of a JSON version response as a VersionDetail.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class Version {

	@Key("android")
	public VersionDetail android;
}
