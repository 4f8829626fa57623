package com.telvevo.framework.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	/**
	 * The page defaults to 1. pageCount stays 0 until set, and neither value is range-checked.
	 */
	protected int page = 1;
	protected int pageCount;
	protected String title;
	protected String subtitle;

	public BaseArrayAdapter(Context context, int resourceId) {
		super(context, resourceId);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
