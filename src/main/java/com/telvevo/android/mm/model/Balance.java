/*
 * Carries an account's balance figures as whole-number longs, plus its bank cards in a paginated
 * list; each keyless @Key reads the JSON key spelled like its field.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 余额
 * 
 */
public class Balance implements Serializable {

	/**
	 * Keep this fixed, since serialized Balance objects only read back while the value matches.
	 */
	private static final long serialVersionUID = -6247420041823657085L;

	@Key
	public long available_balance;

	@Key
	public ListModel<Bankcard> bank_cards;

	@Key
	public long history_interest;

	@Key
	public long history_principal;

	@Key
	public long interest;

	@Key
	public long invest_frozen_balance;

	@Key
	public long principal;

	@Key
	public long withdraw_frozen_balance;

}
