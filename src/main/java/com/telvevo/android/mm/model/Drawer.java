/*
 * Holds a name and an about text, each read from the JSON key of the same name, in the same shape
 * as Financier.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 产品提款方
 * 
 */
public class Drawer implements Serializable {

	private static final long serialVersionUID = 4859586089550960472L;

	@Key
	public String about;

	@Key
	public String name;
}
