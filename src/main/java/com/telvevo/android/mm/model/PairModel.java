/*
 * Holds an int code with its message text; many models use this type for statuses and types sent
 * as a code-and-message object.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 键值对数据结构 { "code":0, "message":""}
 * 
 */
public class PairModel implements Serializable {

	private static final long serialVersionUID = -6489015553228844251L;

	@Key("code")
	public int code;

	@Key("message")
	public String message;
}
