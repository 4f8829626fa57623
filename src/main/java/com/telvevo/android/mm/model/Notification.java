/*
 * Holds a reminder's title, content and URL from same-named JSON keys; HomeListModel lists these.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

/**
 * 提醒 { "url": "", "title": "", "content": "" }
 * 
 */
public class Notification {

	@Key("content")
	public String content;

	@Key("title")
	public String title;

	@Key("url")
	public String url;

}
