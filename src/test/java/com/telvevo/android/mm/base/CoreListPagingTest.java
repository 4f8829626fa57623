/*
 * Checks the paging done by BaseCMListFragmentAdapter with no network involved. PagedFragment
 * replaces reload with a counter, so every request for data shows up as an increment. Each test
 * reads the adapter's page number back directly. Rows are placeholder strings, and item views are
 * empty Views, so only the paging logic runs.
 */
package com.telvevo.android.mm.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Lists load 20 rows a page: the page goes into the URL, the last row asks for the next page
 * while there is one, and pull-to-refresh starts again at page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreListPagingTest {
    private Context context;
    private PagedFragment fragment;
    private FrameLayout parent;

    /** Counts reloads instead of restarting a loader. */
    public static class PagedFragment extends BaseCMListFragment<String> {
        /**
         * Counts how many times the adapter or the refresh listener asked for data.
         */
        int reloads;

        @Override
        protected View createItemView(String item, int position, View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }

        @Override
        protected void onItemSelected(String item) {
        }

        @Override
        public void reload() {
            reloads++;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        parent = new FrameLayout(context);
        fragment = new PagedFragment();
        // The adapter is set directly on a fragment that is never attached. Only the adapter's and
        // fragment's own methods run.
        fragment.adapter = new BaseCMListFragmentAdapter<String>(fragment, context, 0);
    }

    private static List<String> rows(int count) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            rows.add("row" + i);
        }
        return rows;
    }

    @Test
    public void pageGoesIntoTheUrl() {
        fragment.adapter.setPage(2);
        // With page 2 set, a path with no query gets a question mark, the page, and a fixed page
        // size of 20.
        assertEquals("/api/v1/products/?page=2&page_size=20", fragment.appendPageParams("/api/v1/products/"));
        // An existing query gets the page parameters after an ampersand, not after a second
        // question mark.
        assertEquals("/api/v1/products/?type=1&page=2&page_size=20", fragment.appendPageParams("/api/v1/products/?type=1"));
    }

    @Test
    public void lastRowAsksOnceForEachFurtherPage() {
        // 45 rows on the server: 3 pages
        fragment.adapter.addAll(rows(20));
        fragment.adapter.setPageCount(3);

        // Drawing row 10 of 20 is not the last row, so nothing is requested.
        fragment.adapter.getView(10, null, parent);
        assertEquals(0, fragment.reloads);

        fragment.adapter.getView(19, null, parent);
        // Drawing row 19 a second time must not ask again, so the last row asks only once per
        // page.
        fragment.adapter.getView(19, null, parent);
        assertEquals(1, fragment.reloads);
        assertEquals(2, fragment.adapter.getPage());

        // The second page brings the adapter to 40 rows, and row 39, now the last, asks for page
        // 3.
        fragment.adapter.addAll(rows(20));
        fragment.adapter.getView(39, null, parent);
        assertEquals(2, fragment.reloads);
        assertEquals(3, fragment.adapter.getPage());

        fragment.adapter.addAll(rows(5));
        // Row 44 is the last of 45 rows, and page 3 is the last of 3 pages, so the count stays at
        // 2.
        fragment.adapter.getView(44, null, parent);
        assertEquals(2, fragment.reloads);
        assertEquals(3, fragment.adapter.getPage());
    }

    @Test
    public void pullToRefreshStartsAtPageOne() {
        fragment.adapter.setPage(3);

        // Refresh drops the page from 3 back to 1 and asks for data exactly once.
        new BaseCMListFragmentRefreshListener(fragment).onRefresh();

        assertEquals(1, fragment.adapter.getPage());
        assertEquals(1, fragment.reloads);
    }
}
