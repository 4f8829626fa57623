/*
 * Pairs an attachment's name with its download URL, both plain strings read from the "name" and
 * "url" JSON keys.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 附件 { "name": "", "url": "" }
 * 
 */
public class Contract implements Serializable {

	private static final long serialVersionUID = -2929569225195336139L;

	/**
	 * 合同名称
	 */
	@Key("name")
	public String name;

	/**
	 * 下载url路径
	 */
	@Key("url")
	public String url;
}
