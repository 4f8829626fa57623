/*
 * Holds a titled topic together with its cards as a paginated ListModel of Card.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 专题 { "title": "", "cards": {} }
 * 
 */
public class Special {

	@Key("cards")
	public ListModel<Card> cards;

	@Key("title")
	public String title;

}
