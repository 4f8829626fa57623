/*
 * Maps one account transaction: its amount, user id and name, the payment number both as a long
 * and as a string, payment, creation and update times as strings, a remark, and type and status as
 * code-and-message pairs.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 交易记录 { "id": , "created_time": "", "updated_time": "", "user_id": ,
 * "user_name": "", "type": , "amount": , "status": }
 * 
 */
public class Transaction implements Serializable {

	private static final long serialVersionUID = -6504982193080268593L;

	@Key
	public long amount;

	@Key
	public String created_time;

	@Key
	public long id;

	@Key
	public long payment_number;

	@Key
	public String payment_number_str;

	@Key
	public String payment_time;

	@Key
	public String remark;

	@Key
	public PairModel status;

	@Key
	public PairModel type;

	@Key
	public String updated_time;

	@Key
	public long user_id;

	@Key
	public String user_name;
}
