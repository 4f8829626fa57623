/*
 * Holds an issuing institution's short name and its images; Product lists these under publishers.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 发卡机构model
 * 
 */
public class Publisher implements Serializable {

	private static final long serialVersionUID = 7260422154468362563L;

	@Key("images")
	public ListModel<Image> images;

	@Key("short_name")
	public String shortName;
}
