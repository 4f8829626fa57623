/*
 * Holds a name and an about text; Product parses both drawer_info and financier_info into this
 * type.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 融资方
 * 
 */
public class Financier implements Serializable {

	private static final long serialVersionUID = 6035620908031889668L;

	@Key
	public String about;

	@Key
	public String name;
}
