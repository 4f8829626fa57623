/*
 * Maps one credit listing: its open, start, end and close times, contracts, original and traded
 * amounts, order limits and status. Each keyless @Key takes its JSON name from the snake_case
 * field name, so renaming a field changes which key it reads and leaves the old key unread.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 债权详情
 * 
 */

public class Credit implements Serializable {

	private static final long serialVersionUID = 1333964190543981346L;

	@Key
	public String close_time;

	@Key
	public ListModel<Contract> contracts;

	@Key
	public String end_time;

	@Key
	public long gross;

	@Key
	public long id;

	@Key
	// 递增额度
	public long increment;

	/**
	 * Inventory, gross and the traded totals are independent longs, and nothing here checks how
	 * they relate to each other.
	 */
	@Key
	public long inventory;

	/**
	 * Stays false when the JSON omits this key.
	 */
	@Key
	// 是否允许拆分购买
	public boolean is_allow_part_deal;

	@Key
	// 最大认购金额
	public long max_order_quantity;

	@Key
	// 最小认购金额
	public long min_order_quantity;

	@Key
	public String name;

	@Key
	public String open_time;

	@Key
	public long order_id;

	@Key
	// 原始利息
	public long original_interest;

	// 原始本金
	@Key
	public long original_principal;

	@Key
	// 原始利率
	public long original_rate;

	@Key
	// 期限
	public long period;

	@Key
	public long product_id;

	@Key
	// 当前金额
	public long real_amount;

	@Key
	// 合理利率
	public long relative_rate;

	@Key
	// 剩余期限
	public long remain_period;

	@Key
	// 平台服务费
	public long service_charge;

	@Key
	public String start_time;

	@Key
	public PairModel status;

	@Key
	public long traded_gross;

	@Key
	public long traded_principal;
}
