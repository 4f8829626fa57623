/*
 * Holds a single tag name; Card and Product carry tags as ListModel lists of this type.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 标签 { "name": "" }
 * 
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = -7571384365243262957L;

	@Key("name")
	public String name;

}
