/*
 * Wraps one image URL; Card, Product, Bank and other models hold lists of these.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * image url
 * 
 */
public class Image implements Serializable {

	private static final long serialVersionUID = -2324475779473086390L;

	/** url */
	@Key("url")
	public String url;

}
