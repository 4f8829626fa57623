/*
 * Describes one discount coupon with amount, name, description and start and end times kept as
 * strings; field names double as JSON keys.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 折扣券
 * 
 */
public class DiscountCoupon implements Serializable {

	private static final long serialVersionUID = 147161988899054623L;

	@Key
	public long amount;

	@Key
	public String description;

	@Key
	public String end_time;

	@Key
	public int id;

	@Key
	public String name;

	@Key
	public String start_time;
}
