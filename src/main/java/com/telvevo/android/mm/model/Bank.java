/*
 * Describes one bank: a numeric code, its name, per-transaction and daily limits as longs, and its
 * images as a ListModel.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Bank implements Serializable {

	private static final long serialVersionUID = 6835152699204445841L;

	@Key
	public long code;

	@Key
	public long daily_limit;

	@Key
	public String name;

	@Key
	public long transaction_limit;

	@Key
	public ListModel<Image> images;
}
