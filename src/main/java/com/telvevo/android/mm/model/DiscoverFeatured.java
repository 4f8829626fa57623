/*
 * Maps one featured discovery entry with the same fields as Featured minus object_id; it is
 * Serializable and its JSON keys come from the snake_case field names.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * discover featured object
 * 
 */
public class DiscoverFeatured implements Serializable {

	private static final long serialVersionUID = -3805285490079045514L;

	@Key
	public String created_time;

	@Key
	public long id;

	@Key
	public ListModel<Image> images;

	@Key
	public String summary;

	@Key
	public String tags;

	@Key
	public String title;

	@Key
	public String url;
}
