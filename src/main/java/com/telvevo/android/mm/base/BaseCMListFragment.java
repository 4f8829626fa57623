/*
 * Paged list fragment base: it finds the ListView with id android.R.id.list and an optional empty
 * view, wires an optional swipe-to-refresh layout, installs its adapter in readArguments, and
 * fills the list from ListModel pages as loaders finish. The current page lives in the adapter.
 * appendPageParams adds it to request URLs with a page size of 20, onListLoaded clears the list on
 * page 1, and the page count is derived from results.count. Resumes after the first one after
 * creation reset to page 1 and reload when reloadOnResume is set. While the swipe spinner shows,
 * the activity's loading dialog is suppressed. Subclasses supply item views and item selection.
 */
package com.telvevo.android.mm.base;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.adapter.SectionAdapter;
import com.telvevo.framework.util.Logger;

/**
 * 分页列表Fragment基类
 *
 * @param <T> 列表项类型
 */
public abstract class BaseCMListFragment<T> extends BaseCMFragment implements AdapterView.OnItemClickListener {

    /**
     * Found lazily by ensureList and cleared in onDestroyView, so each new view gets a fresh
     * lookup.
     */
    protected ListView listView;
    protected SectionAdapter<T> adapter;

    protected int itemLayoutRes = android.R.layout.simple_list_item_1;
    protected boolean refreshEnabled = true;
    protected boolean hideDivider = false;
    /**
     * When false, the empty view is hidden even for an empty page.
     */
    protected boolean showEmptyView = true;
    //回到前台是否需要刷新数据
    protected boolean reloadOnResume = true;
    protected SwipeRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * True from onCreate until the first onResume, which returns early and clears it.
     */
    private boolean skipResume = true;
    /**
     * Ensure the list view is available
     */
    protected void ensureList() {
        Logger.info("ensure list");

        // Only the first call after a view is created does the lookup. hideDivider is read at that
        // moment, so it must be set beforehand.
        if (listView == null) {
            View root = getView();
            if (root == null) {
                // Called before onCreateView has produced a view.
                throw new IllegalStateException("Content view not yet created");
            }
            listView = (ListView) root.findViewById(android.R.id.list);

            if (listView == null) {
                throw new RuntimeException(
                        "Your content must have a ListView whose id attribute is " + "'android.R.id.list'");
            }

            if (hideDivider) {
                listView.setDividerHeight(0);
            }

            emptyView = root.findViewById(android.R.id.empty);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation, so the onResume that follows creation returns without reloading.
        skipResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipResume) {
            skipResume = false;
            return;
        }
        if (reloadOnResume) {
            // Uses the adapter made in readArguments, so that must have run before any later
            // resume.
            adapter.setPage(1);
            reload();
        }
    }


    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        ensureList();

        if (refreshEnabled) {
            // Looked up only when refreshEnabled is set. A layout without R.id.swipe_refresh
            // leaves refreshLayout null, and the checks below handle that.
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            if (null != refreshLayout) {
                refreshLayout.setColorSchemeResources(R.color.common_cm_color);
                refreshLayout.setOnRefreshListener(new BaseCMListFragmentRefreshListener(this));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is looked up again by ensureList.
        listView = null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Each call creates and installs a new adapter and sets this fragment as the click
        // listener.
        adapter = new BaseCMListFragmentAdapter(this, getActivity(), 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The data must be a ListModel, otherwise the cast throws ClassCastException.
        onListLoaded((Loader) loader, (ListModel) data);
    }

    /**
     * 数据加载完毕后处理
     *
     * @param loader
     * @param results
     */
    public void onListLoaded(Loader<ListModel<T>> loader, ListModel<T> results) {
        Logger.info("notifyDataSet Page: " + adapter.getPage());
        if (results != null) {
            //分页加载，如果是第1页重新加载
            int page = adapter.getPage();
            // Page 1, or 0, replaces the list and scrolls to the top. Pages 2 and up append to the
            // existing items.
            if (page < 2) {
                adapter.clear();
                setListPosition(0, 0);
            }
            adapter.addAll(results.results);
        } else {
            Logger.warn("loader data is null");
        }
        if (refreshLayout != null && refreshEnabled) {
            refreshLayout.setRefreshing(false);
        }
        if (results != null) {
            // Rounds up to whole pages of 20. For example, count 45 gives (45 + 19) / 20 = 3 and
            // count 0 gives 0.
            adapter.setPageCount((int) (results.count + 20 - 1) / 20);
        }
        // The empty view is updated only when a page and its list arrived. A null result leaves
        // its visibility as it was.
        if (results != null && results.results != null && emptyView != null) {
            if (results.results.size() == 0 && showEmptyView) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // The base hook hides progress and toasts the network error when results is null.
        super.onLoadFinished(loader, results);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clears the items without calling the base hook, so progress is not hidden here.
        adapter.clear();
    }

    /**
     * @param pos
     * @param offset
     * @see android.widget.ListView#setSelectionFromTop(int, int)
     */
    protected void setListPosition(int pos, int offset) {
        listView.setSelectionFromTop(pos, offset);
    }

    /**
     * @param view
     * @param position
     * @param id
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    public void onItemClick(AdapterView<?> view, View clickedView, int position, long id) {
        // Rows whose id is -1 are ignored. Other rows are cast to T without a check.
        if (id != -1) {
            onItemSelected((T) view.getItemAtPosition(position));
        }
    }

    protected abstract View createItemView(T item, int position, View convertView, ViewGroup parent);

    protected abstract void onItemSelected(T item);

    protected final T getItemAt(int position) {
        return (T) listView.getItemAtPosition(position);
    }

    @Override
    public void showProgress() {
        // Shows the activity dialog only when no swipe spinner is currently visible.
        if (refreshLayout == null || !refreshEnabled || !refreshLayout.isRefreshing()) {
            super.showProgress();
        }
    }

    @Override
    public void showProgressMessage(String message) {
        if (refreshLayout == null || !refreshEnabled || !refreshLayout.isRefreshing()) {
            super.showProgressMessage(message);
        }
    }

    /**
     * 分页参数
     */
    public String appendPageParams(String requestUrl) {
        // Adds the page from adapter.getPage() with size 20. For example, with page 2, "/a"
        // becomes "/a?page=2&page_size=20" and "/a?x=1" becomes "/a?x=1&page=2&page_size=20".
        if (requestUrl.indexOf("?") == -1) {
            requestUrl += "?page=" + adapter.getPage() + "&page_size=" + 20;
        } else {
            requestUrl += "&page=" + adapter.getPage() + "&page_size=" + 20;
        }
        return requestUrl;
    }
}
