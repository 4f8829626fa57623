/*
 * Holds one income entry: a long value, a title and subtitle, an end time kept as a string, and a
 * URL; CalendarModel lists these.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 收益
 * 
 */
public class Income implements Serializable {

	private static final long serialVersionUID = -5522116332271703668L;

	@Key
	public String end_time;

	@Key
	public String subtitle;

	@Key
	public String title;

	@Key
	public String url;

	@Key
	public long value;
}
