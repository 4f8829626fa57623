/*
 * Records one transfer between a buyer and a seller, each with a user id and an order id, plus the
 * gross and original gross amounts, contracts and creation time as a string.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 交易记录
 * 
 */
public class TradeRecord implements Serializable {

	private static final long serialVersionUID = 9143610063931526992L;
	@Key
	public long apply_id;

	@Key
	public long buyer_id;

	@Key
	public long buyer_order_id;

	@Key
	public String buyer_username;

	@Key
	public ListModel<Contract> contracts;

	@Key
	public String created_time;

	@Key
	public long gross;

	@Key
	public long id;

	@Key
	public long original_gross;

	@Key
	public long seller_id;

	@Key
	public long seller_order_id;

}
