/*
 * Maps one feed card from JSON: its counters, timestamps and links, plus a nested Article, Product
 * and User, and lists of images and tags. Each nested list is a ListModel, so it carries its own
 * count and page links.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 标题，内容(card) { "id": "", "caption": "", "like_count": , "repost_count": ,
 * "comment_count": , "user": {}, "article": { "id": "", "image_urls": {},
 * "text": "", "summary": "" } }
 * 
 */
public final class Card {

	@Override
	public String toString() {
		return "todo";
	}

	@Key("article")
	public Article article;

	@Key("caption")
	public String caption;

	/**
	 * Counters are longs, and a key missing from the JSON leaves the Java default of zero.
	 */
	@Key("comment_count")
	public long commentCount;

	/**
	 * Timestamps stay as raw strings and are not parsed into dates here.
	 */
	@Key("created_time")
	public String createdTime;

	@Key("id")
	public long id;

	@Key("images")
	public ListModel<Image> images;

	/**
	 * Reads false both when the JSON says false and when the key is absent.
	 */
	@Key("is_active")
	public boolean isActive;

	@Key("like_count")
	public long likeCount;

	@Key("object_id")
	public long objectId;

	@Key("player")
	public String player;

	@Key("product")
	public Product product;

	@Key("repost_count")
	public long repostCount;

	@Key("site")
	public String site;

	@Key("stream")
	public String stream;

	@Key("tags")
	public ListModel<Tag> tags;

	@Key("tips")
	public String tips;

	@Key("type")
	public String type;

	@Key("updated_time")
	public String updatedTime;

	@Key("uri")
	public String uri;

	@Key("url")
	public String url;

	@Key("user")
	public User user;

}
