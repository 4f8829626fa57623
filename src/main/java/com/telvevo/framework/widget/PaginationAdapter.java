/*
 * An ArrayAdapter that also holds a current page number and a page count, which callers set and
 * read without any range checks.
 */
package com.telvevo.framework.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

public class PaginationAdapter<T> extends ArrayAdapter<T>{
	protected int mPage = 1;
	/**
	 * Stays 0 until setPageCount is called.
	 */
	protected int mPageCount;
	protected String mPrevious;
	protected String mNext;
	
	public PaginationAdapter(Context context, int resource) {
		super(context, resource);
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		mPage = page;
	}

	public int getPageCount() {
		return mPageCount;
	}

	public void setPageCount(int pageCount) {
		mPageCount = pageCount;
	}
}
