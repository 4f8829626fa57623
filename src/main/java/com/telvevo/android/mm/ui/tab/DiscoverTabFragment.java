/*
 * Discover tab that fetches featured items and shows each one as an image page in a ViewPager,
 * with pull-to-refresh and a menu action that opens the history screen. onResume calls
 * loadFeatured, which sends a GET tagged "featured". onRequestSuccess routes that tag to
 * showFeatured, which builds index-aligned lists of image views and target URLs and installs a new
 * FeaturedPagerAdapter. Success, failure and cancel each stop the refresh spinner. The root view
 * is inflated once and returned again whenever the view is recreated.
 */
package com.telvevo.android.mm.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.model.Discover;
import com.telvevo.android.mm.model.Featured;
import com.telvevo.android.mm.ui.discover.DiscoverHistoryActivity;
import com.telvevo.android.mm.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTabFragment extends BaseCMFragment {
	private View rootView;
	private ViewPager viewPager;
	private List<ImageView> imageViews;
	ArrayList<String> featuredUrls;
	SwipeRefreshLayout swipeRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built only on the first call and kept in rootView, so later calls
		// return the same instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_tab_discover, null);
			viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
			viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));

			swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
			if (swipeRefresh != null) {
				swipeRefresh.setColorSchemeResources(R.color.common_cm_color);
				swipeRefresh.setOnRefreshListener(new DiscoverRefreshListener(this));
			}
		}

		// FLAG: 移除已经有的View
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused rootView may still be attached to the container from its previous creation.
		// Android rejects adding a view that already has a parent, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showToolbar();
		setTitle("发现");
		// Featured items are reloaded with the progress indicator on every resume.
		loadFeatured(true);
	}

	void loadFeatured(boolean progress) {
		if (progress) {
			showProgress();
		}
		// The "featured" tag is matched in onRequestSuccess to pick the handler, and the response
		// is parsed as Discover.
		requestGet("featured", EndPoint.getDiscoverUrl(), Discover.class);
	}

	@Override
	public void onRequestSuccess(String tag, Object result) {
		super.onRequestSuccess(tag, result);
		switch (tag) {
			case "featured":
				if (swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
				Discover model = (Discover) result;
				showFeatured(model);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestCanceled(String tag) {
		super.onRequestCanceled(tag);
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onRequestFailure(String tag, String message) {
		super.onRequestFailure(tag, message);
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	private void showFeatured(Discover model) {
		LogUtil.d("load image: size=" + model.count);
		// Both lists are replaced on each load and kept index-aligned: featuredUrls entry i is the
		// link for the page at imageViews entry i.
		imageViews = new ArrayList<>();
		featuredUrls = new ArrayList<>();
		for (Featured featured : model.results) {
			ImageView imageView = new ImageView(getActivity());
			// An item with no images or an empty first image URL is skipped, so there can be fewer
			// pages than model.results. The ImageView created just above is then dropped.
			if (featured.images.results == null || featured.images.results.size() <=0 ) {
				continue;
			}
			if (TextUtils.isEmpty(featured.images.results.get(0).url)) {
				continue;
			}
			loadImage(imageView, featured.images.results.get(0).url);
			featuredUrls.add(featured.url);
			imageViews.add(imageView);
		}
		// A fresh adapter picks up the new lists. The offscreen limit equals the page count, so
		// the pager keeps every page attached.
		viewPager.setAdapter(new FeaturedPagerAdapter());
		viewPager.setOffscreenPageLimit(imageViews.size());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 2 is the id that onOptionsItemSelected matches to open DiscoverHistoryActivity.
		menu.add(Menu.NONE, 2, 1, "历史活动").setIcon(R.drawable.ic_history).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case 2:
				startActivity(new Intent(getContext(), DiscoverHistoryActivity.class));
				break;
		
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	/**
	 * Each page is one of the prebuilt image views itself, so isViewFromObject compares by
	 * identity.
	 */
	class FeaturedPagerAdapter extends PagerAdapter {
		final DiscoverTabFragment fragment = DiscoverTabFragment.this;

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The pager adds and removes these views as pages come and go; each click listener
			// gets this adapter and the page's position.
			container.addView(imageViews.get(position % imageViews.size()));
			imageViews.get(position).setOnClickListener(new DiscoverBannerClickListener(this, position));
			return imageViews.get(position % imageViews.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position % imageViews.size()));
		}
	}
}
