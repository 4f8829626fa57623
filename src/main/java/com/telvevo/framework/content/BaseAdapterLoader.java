/*
 * Base for loaders whose result is a list that subclasses fill through populate, with paging
 * fields for them to track.
 */
package com.telvevo.framework.content;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public abstract class BaseAdapterLoader<T> extends BaseLoader<List<T>> {

	protected int pageIndex;
	protected int pageSize;
	protected int totalCount;

	public BaseAdapterLoader(Context context, Uri uri) {
		super(context, uri);
	}

	public void addItem(T item) {
		// Appends to the inherited data list, which must already exist; if it is null this throws,
		// while getCount then returns 0.
		this.data.add(item);
	}

	public abstract void populate(List<T> list, int action, boolean success);

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}
}
