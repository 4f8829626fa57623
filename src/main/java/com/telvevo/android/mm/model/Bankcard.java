/*
 * Describes one bank card and nests the Bank it belongs to; every field reads the JSON key of the
 * same name.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 银行卡
 * 
 */
public class Bankcard implements Serializable {

	private static final long serialVersionUID = -6551032098471926677L;

	@Key
	public String bank_account_number;

	@Key
	public Bank bank;

	@Key
	public long id;

	@Key
	public String payment_service_name;

	@Key
	public String rules;

}
