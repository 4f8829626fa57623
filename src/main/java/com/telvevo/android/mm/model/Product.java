/*
 * Maps one product from JSON: dates and times as strings, amounts and limits as longs, progress as
 * a float, and nested lists of contracts, images, publishers and tags. Its status uses
 * ProductStatus, which adds an extra message and images, while repayment kind and type use plain
 * code-and-message pairs. Both drawer_info and financier_info parse into Financier.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 产品对象
 * 
 */
public final class Product implements Serializable {

	private static final long serialVersionUID = -1532122045921347029L;

	@Key("arrival_date")
	public String arrivalDate;

	@Key("close_time")
	public String closeTime;

	@Key("contracts")
	public ListModel<Contract> contracts;

	@Key("description")
	public String description;

	@Key("drawer_info")
	public Financier drawerInfo;

	/**
	 * 到期日
	 */
	@Key("end_date")
	public String endDate;

	/** 融资方 */
	@Key("financier_info")
	public Financier financierInfo;

	/** 产品id */
	@Key("id")
	public long id;

	@Key("images")
	public ListModel<Image> images;

	@Key("increment")
	public long increment;

	@Key("inventory")
	public long inventory;

	/** 是否可以变现 */
	@Key("is_transferable")
	public int isTransferable;

	/**
	 * 上架时间
	 */
	@Key("list_time")
	public String listTime;

	@Key("max_fund")
	public long maxFund;

	@Key("max_order_quantity")
	public long maxOrderQuantity;

	@Key("min_fund")
	public long minFund;

	/** 最低投资金额 */
	@Key("min_order_quantity")
	public long minOrderQuantity;

	@Key("name")
	public String name;

	@Key("open_time")
	public String openTime;

	/** 期限 */
	@Key("period")
	public long period;

	@Key("price")
	public long price;

	/**
	 * This is the only float field here; all other numbers are longs or ints.
	 */
	@Key("progress")
	public float progress;

	@Key("provider")
	public String provider;

	// 发卡机构
	@Key("publishers")
	public ListModel<Publisher> publishers;

	@Key("rate")
	public long rate;

	@Key("repayment_type")
	public PairModel repaymentType;

	@Key("start_date")
	public String startDate;

	@Key("status")
	public ProductStatus status;

	@Key("tags")
	public ListModel<Tag> tags;

	@Key("type")
	public PairModel type;

	@Key("uri")
	public String uri;

	/**
	 * Starts at -1, so -1 after parsing marks a missing risk_level key or an explicit -1, while
	 * the other numbers here default to 0.
	 */
	@Key("risk_level")
	public int riskLevel = -1;
}
