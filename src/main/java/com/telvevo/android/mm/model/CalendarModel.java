/*
 * Combines a Balance snapshot with one page of Income entries, using the same count, next,
 * previous and results paging keys as ListModel.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * 资产日历
 * 
 */
public class CalendarModel implements Serializable {

	private static final long serialVersionUID = -9071496164785411470L;
	@Key
	public Balance balance;

	@Key("count")
	public long count;

	@Key("next")
	public String next;

	@Key("previous")
	public String previous;

	@Key("results")
	public List<Income> results;
}
