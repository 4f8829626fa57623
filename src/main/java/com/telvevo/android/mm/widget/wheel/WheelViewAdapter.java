/*
 * View-based adapter for a wheel: it gives the item count, a view for each index or an empty
 * filler view, each built with a convertView and a parent ViewGroup, and it lets DataSetObserver
 * instances register and unregister.
 */
package com.telvevo.android.mm.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	public int getItemsCount();
	
	public View getItem(int index, View convertView, ViewGroup parent);
	
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	public void registerDataSetObserver(DataSetObserver observer);
	
	public void unregisterDataSetObserver(DataSetObserver observer);
}
