/*
 * Holds only a long id, read from the JSON "id" key.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 期数
 * 
 */
public class Issue implements Serializable {

	private static final long serialVersionUID = -7571384365243262957L;

	@Key("id")
	public long id;

}
