/*
 * Generic page wrapper holding a total count, the next and previous page URLs, and the results
 * list. The element type T comes from how a field or subclass parameterizes ListModel, which is
 * how the parser learns what each entry in results is.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据结构
 * 
 * @param <T>
 */
public class ListModel<T> implements Serializable {

	private static final long serialVersionUID = 7268591939585377342L;

	@Key("count")
	// 总数
	public long count;

	@Key("next")
	// 下一页的url
	public String next;

	@Key("previous")
	// 上一页的url
	public String previous;

	@Key("results")
	// 列表
	public List<T> results;
}
