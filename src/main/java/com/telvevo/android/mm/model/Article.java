/*
 * Maps one article from JSON into public fields, with its images kept in the shared paginated
 * ListModel, so the image list also carries count and page links.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 内容 { "id": "", "image_urls": {}, "text": "", "summary": "", "title": "" }
 * 
 */
public final class Article {

	@Override
	public String toString() {
		return "todo";
	}

	@Key("id")
	public long id;
	@Key("image_urls")
	public ListModel<Image> imageUrls;

	@Key("summary")
	public String summary;

	@Key("text")
	public String text;

	@Key("title")
	public String title;

}
