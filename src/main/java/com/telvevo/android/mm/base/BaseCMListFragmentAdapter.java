package com.telvevo.android.mm.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvevo.framework.adapter.SectionAdapter;

/**
 * Rows come from the fragment's createItemView. The page number and the page count are kept in
 * page and pageCount (see BaseCMListFragment.onListLoaded).
 */
class BaseCMListFragmentAdapter<T> extends SectionAdapter<T> {
    final BaseCMListFragment<T> fragment;
    /**
     * Set while a next page is on its way, so the last row asks for it only once.
     */
    private boolean nextPageRequested = false;

    BaseCMListFragmentAdapter(BaseCMListFragment<T> fragment, Context context, int resourceId) {
        super(context, resourceId);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Showing the last row loads the next page while there are more pages.
        if (position == getCount() - 1 && getPage() < getPageCount() && !nextPageRequested) {
            nextPageRequested = true;
            setPage(getPage() + 1);
            fragment.reload();
        }
        return fragment.createItemView(getItem(position), position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // A loaded page (or a cleared list) arrived.
        nextPageRequested = false;
        super.notifyDataSetChanged();
    }
}
