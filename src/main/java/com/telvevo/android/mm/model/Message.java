/*
 * Holds one message: id, title, content, a URL and a creation time kept as a string, each filled
 * from the JSON key of the same name.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 消息
 * 
 */
public class Message implements Serializable {

	private static final long serialVersionUID = -555567582081541326L;

	@Key
	public String content;

	@Key
	public String created_time;

	@Key
	public long id;

	@Key
	public String title;

	@Key
	public String url;
}
