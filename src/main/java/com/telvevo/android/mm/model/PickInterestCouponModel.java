/*
 * Holds one page of interest coupons in ListModel's count, next, previous and results shape, with
 * results typed to InterestCoupon.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

public class PickInterestCouponModel implements Serializable {

	private static final long serialVersionUID = 8748422246093293611L;
	@Key("count")
	public long count;

	@Key("next")
	public String next;

	@Key("previous")
	public String previous;

	@Key("results")
	// 列表
	public List<InterestCoupon> results;
}
