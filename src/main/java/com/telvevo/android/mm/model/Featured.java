/*
 * Maps one featured entry: explicit keys map created_time and object_id onto camelCase fields,
 * while summary and tags use their field names as keys.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 精选 { "id": "", "object_id": "", "tags": "", "title": "", "summary": "" }
 * 
 */
public class Featured {

	@Key("created_time")
	public String createdTime;

	@Key("id")
	public long id;

	@Key("images")
	public ListModel<Image> images;

	@Key("object_id")
	public long objectId;

	@Key
	public String summary;

	@Key
	public String tags;

	@Key("title")
	public String title;

	@Key("url")
	public String url;

}
