/*
 * Describes one cash voucher with its amount, name and description, and a validity window whose
 * start and end stay as unparsed strings.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 代金券
 * 
 */
public class CashBonus implements Serializable {

	private static final long serialVersionUID = -3927282221872957341L;

	@Key
	// 代金券金额
	public long amount;

	@Key
	// 代金券描述
	public String description;

	@Key
	// 代金券结束有效时间
	public String end_time;

	@Key
	// 代金券id
	public int id;

	@Key
	// 代金券名称
	public String name;

	@Key
	// 代金券开始有效时间
	public String start_time;
}
