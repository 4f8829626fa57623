/*
 * Records one subscription: its gross amount, the User who made it, and creation and update times
 * as strings.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 认购记录
 * 
 */
public class InvestRecord implements Serializable {

	private static final long serialVersionUID = -5590261500710873553L;

	@Key
	public String created_time;

	@Key
	public long gross;

	@Key
	public String updated_time;

	@Key
	public User user;

}
