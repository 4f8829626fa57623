/*
 * Has PairModel's code and message plus an extra message and images, without subclassing it;
 * Product uses this type for its status.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 产品状态--submodel
 * 
 */
public class ProductStatus implements Serializable {

	private static final long serialVersionUID = -6489015553228844251L;

	@Key("code")
	public int code;

	@Key("ext_message")
	public String extMessage;

	@Key("images")
	public ListModel<Image> images;

	@Key("message")
	public String message;

}
