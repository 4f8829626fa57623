/*
 * Holds a past product's name, period, rate and status; its orders list uses Empty as element
 * type, so the list keeps its count and page links while each order element holds no fields.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 历史产品
 * 
 */
public class ProductHistory implements Serializable {

	private static final long serialVersionUID = 2374279116551450109L;

	@Key
	public String name;

	/* 产品兑付集合 */
	@Key
	public ListModel<Empty> orders;

	/**
	 * 产品期限
	 */
	@Key
	public long period;

	/* 产品收益率 */
	@Key
	public long rate;

	@Key
	public PairModel status;
}
