/*
 * Describes one rate-raising coupon; unlike the other coupons it has an int rate and no amount,
 * and its start and end times stay strings.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 加息券
 * 
 */
public class InterestCoupon implements Serializable {

	private static final long serialVersionUID = 5891402854987032271L;

	@Key
	public String description;

	@Key
	public String end_time;

	@Key
	public int id;

	@Key
	public String name;

	@Key
	public int rate;

	@Key
	public String start_time;
}
