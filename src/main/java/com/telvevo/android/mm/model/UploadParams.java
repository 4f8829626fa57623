/*
 * Holds upload form fields parsed from JSON through the google-api-client Key mapping. Each field
 * is filled from the JSON name in its annotation, for example Content-Type into contentType.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class UploadParams {
	@Key("key")
	public String key;

	@Key("policy")
	public String policy;

	@Key("acl")
	public String acl;

	@Key("Content-Type")
	public String contentType;
	
	@Key("Content-Encoding")
	public String contentEncoding;
	
	@Key("success_action_status")
	public String successActionStatus;
	
	@Key("OSSAccessKeyId")
	public String OSSAccessKeyId;

	@Key("AWSAccessKeyId")
	public String AWSAccessKeyId;

	@Key("signature")
	public String signature;
	
	@Key("domain")
	public String domain;
}
