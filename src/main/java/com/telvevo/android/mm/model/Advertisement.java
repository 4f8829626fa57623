/*
 * Holds the home page advertisement cards, parsed from the JSON "cards" key as a paginated
 * ListModel of Card.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 首页广告 { "cards": {} }
 * 
 * 格式为card
 * 
 */
public class Advertisement {

	@Key("cards")
	public ListModel<Card> cards;
}
