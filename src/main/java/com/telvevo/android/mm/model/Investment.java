/*
 * Maps one held investment: its amounts, rates and dates, its status, investment type and
 * repayment kind as code-and-message pairs, and its attached contracts. Explicit keys let
 * camelCase fields read snake_case JSON names.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 投资产品详情 { "id": , "name": "", "gross": , "order_id": , "rate": ,
 * "interest": , "invest_type": {}, "status": {}, "start_date": "",
 * "end_date": "", "created_time": "", "overdue_interest": , "contracts": {
 * "name": "", "url": "" } }
 * 
 */
public final class Investment {

	@Override
	public String toString() {
		return "todo";
	}

	@Key("contracts")
	public ListModel<Contract> contracts;

	@Key("created_time")
	public String createdTime;

	@Key("credit_gross")
	public long credit_gross;

	@Key("end_date")
	public String endDate;

	@Key("gross")
	public long gross;

	@Key("id")
	public long id;

	@Key("interest")
	public long interest;

	@Key("invest_type")
	public PairModel investType;

	@Key("name")
	public String name;

	@Key("order_id")
	public long orderId;

	@Key("original_gross")
	public long originalGross;

	@Key("overdue_interest")
	public long overdueInterest;

	@Key("raise_interest")
	public long raiseInterest;

	// 实际年利率
	@Key("rate")
	public long rate;

	// 合理年利率
	@Key("relative_rate")
	public long relativeRate;

	@Key("repayment_type")
	public PairModel repaymentType;

	@Key("start_date")
	public String startDate;

	@Key("status")
	public PairModel status;

	@Key("uri")
	public String uri;

	/**
	 * Starts at -1, so -1 after parsing means the raiseinterest_rate key was absent or was itself
	 * -1, while the other longs here fall back to 0.
	 */
	@Key("raiseinterest_rate")
	public long raiseinteresRate = -1;
}
