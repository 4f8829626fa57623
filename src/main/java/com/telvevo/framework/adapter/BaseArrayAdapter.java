package com.telvevo.framework.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Defaults to one column. itemLayout stays 0 until set, and neither value is range-checked.
	 */
	protected int columns = 1;
	protected int itemLayout;
	protected String title;
	protected String subtitle;

	public BaseArrayAdapter(Context context, int resourceId) {
		super(context, resourceId);
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public int getItemLayout() {
		return itemLayout;
	}

	public void setItemLayout(int itemLayout) {
		this.itemLayout = itemLayout;
	}
}
