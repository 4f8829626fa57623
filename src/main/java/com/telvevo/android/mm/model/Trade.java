/*
 * Maps one tradable credit listing: its apply fields for a transfer request (count, id, gross
 * limits, charge rate and close time), the original principal, interest and rate, the full and
 * remaining periods, the invest type and the status. Each field name doubles as its JSON key, so a
 * rename changes which key is read.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 交易列表项
 * 
 */
public class Trade implements Serializable {

	private static final long serialVersionUID = 6179322082095014634L;

	/* 结束时间 */
	@Key
	public String apply_close_time;

	@Key
	public long apply_count;

	@Key
	public long apply_id;

	/* 最大交易金额 */
	@Key
	public long apply_max_gross;

	/* 最小交易金额 */
	@Key
	public long apply_min_gross;

	@Key
	public long apply_service_charge_rate;

	@Key
	public String end_time;

	@Key
	public long id;

	@Key
	public PairModel invest_type;

	@Key
	public String name;

	@Key
	public long original_interest;

	@Key
	public long original_principal;

	@Key
	public long original_rate;

	@Key
	public long period;

	@Key
	public long remain_period;

	@Key
	public String start_time;

	@Key
	public PairModel status;

	@Key
	public long traded_principal;
}
