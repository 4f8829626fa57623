/*
 * Holds one page of discount coupons with ListModel's paging keys, but as its own Serializable
 * class with results typed to DiscountCoupon.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * 折扣券列表
 * 
 */
public class PickDiscountCouponModel implements Serializable {

	private static final long serialVersionUID = 8748422246093293610L;
	@Key("count")
	public long count;

	@Key("next")
	public String next;

	@Key("previous")
	public String previous;

	@Key("results")
	// 列表
	public List<DiscountCoupon> results;
}
