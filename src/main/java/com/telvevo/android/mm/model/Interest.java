/*
 * Holds one interest entry with amount, id, name and creation time, the same set of fields as
 * Principal.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 待收利息
 * 
 */
public class Interest implements Serializable {

	private static final long serialVersionUID = -79465012136021848L;

	@Key
	public long amount;

	@Key
	public String created_time;

	@Key
	public long id;

	@Key
	public String name;
}
