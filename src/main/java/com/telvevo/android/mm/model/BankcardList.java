/*
 * Holds one page of bank cards in ListModel's count, next, previous and results shape, but as its
 * own class with results typed as a plain List of Bankcard.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡列表
 * 
 */
public class BankcardList implements Serializable {

	private static final long serialVersionUID = -7354936058827148466L;

	@Key("count")
	public long count;

	@Key("next")
	public String next;

	@Key("previous")
	public String previous;

	@Key("results")
	public List<Bankcard> results;
}
