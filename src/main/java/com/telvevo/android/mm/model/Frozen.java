/*
 * Records one frozen amount with its type as a code-and-message pair, creation and update times as
 * strings, and a URL.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 冻结款
 * 
 */
public class Frozen implements Serializable {

	private static final long serialVersionUID = -79465012136021848L;

	@Key
	public long amount;

	@Key
	public String created_time;

	@Key
	public PairModel type;

	@Key
	public String updated_time;

	@Key
	public String url;
}
