/*
 * Adds fast-scroll section indexing to the paged array adapter by passing every SectionIndexer
 * call on to an indexer set through setIndexer. Until one is set, it reports a single blank
 * section and -1 for both position lookups.
 */
package com.telvevo.framework.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

public class SectionAdapter<T> extends BaseArrayAdapter<T> implements SectionIndexer {
	private SectionIndexer indexer;

	public SectionAdapter(Context context, int resourceId) {
		super(context, resourceId);
	}

	public SectionIndexer getIndexer() {
		return indexer;
	}

	public void setIndexer(SectionIndexer indexer) {
		this.indexer = indexer;
	}

	@Override
	public Object[] getSections() {
		return indexer == null ? new String[] { " " } : indexer.getSections();
	}

	@Override
	public int getPositionForSection(int section) {
		return indexer == null ? -1 : indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return indexer == null ? -1 : indexer.getSectionForPosition(position);
	}
}
