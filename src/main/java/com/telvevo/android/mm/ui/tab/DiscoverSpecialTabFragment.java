/*
 * Shows a vertical list of banner images for one special feed, reloading it on every resume and on
 * pull-to-refresh. Both paths go through reloadData, which differs only in whether the progress
 * indicator is shown. The "featured" reply replaces the panel's content in fillupViews, and
 * success, failure and cancellation all stop the swipe spinner. Each banner sizes its image to
 * half its width after layout and opens the card's link through MMSchemaUtil when tapped.
 */
package com.telvevo.android.mm.ui.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Card;
import com.telvevo.android.mm.model.Special;
import com.telvevo.android.mm.util.LogUtil;
import com.telvevo.android.mm.util.MMSchemaUtil;

public class DiscoverSpecialTabFragment extends BaseCMFragment {

	private static final String ID = "8";

	private LinearLayout mPanel;

	private SwipeRefreshLayout mSwipeRefresh;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field and reused when the fragment's view is recreated,
		// so the panel and refresh listener are set up only once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_tab_discover, null);
			mPanel = (LinearLayout) view.findViewById(R.id.container);
			mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
			if (mSwipeRefresh != null) {
				mSwipeRefresh.setColorSchemeResources(R.color.common_cm_color);
				mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						mSwipeRefresh.setRefreshing(true);
						reloadData(false);
					}
				});
			}
		}
		// A reused view may still be attached to its earlier container, and a view can have only
		// one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showToolbar();
		setTitle("发现");
		reloadData(true);
	}

	private void reloadData(boolean refresh) {
		if (refresh) {
			showProgress();
		}
		requestGet("featured", EndPoint.getSpecialUrl(ID), Special.class);
	}

	@Override
	public void onRequestSuccess(String requestId, Object result) {
		super.onRequestSuccess(requestId, result);
		switch (requestId) {
		case "featured":
			if (mSwipeRefresh != null) {
				mSwipeRefresh.setRefreshing(false);
			}
			Special model = (Special) result;
			fillupViews(model);
			break;
		}
	}

	@Override
	public void onRequestCanceled(String requestId) {
		super.onRequestCanceled(requestId);
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void onRequestFailure(String requestId, String errorMsg) {
		super.onRequestFailure(requestId, errorMsg);
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
		}
	}

	private void fillupViews(Special model) {
		// Clearing first makes each reply replace the banners rather than add to them.
		mPanel.removeAllViews();
		LogUtil.d("load image: size=" + model.cards.results.size());
		for (Card card : model.cards.results) {
			ViewGroup view = (ViewGroup) inflater.inflate(R.layout.list_discovertab_featured2, null);
			ImageView imv = (ImageView) view.findViewById(R.id.featured_imv);
			imv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					int width = imv.getWidth();
					ViewGroup.LayoutParams params = imv.getLayoutParams();
					// A measured width of 720 gives a height of 360. The listener then removes
					// itself, so the size is set only once.
					params.height = width / 2;
					imv.setLayoutParams(params);
					imv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				}
			});
			// 设置高宽

			if (card.images.results != null && card.images.results.size() > 0 && !TextUtils.isEmpty(card.images.results.get(0).url)) {
				// Only cards whose first image URL is non-empty get here. The others are inflated
				// but never added to the panel, so they do not appear.
				LogUtil.d("load image:" + card.images.results.get(0).url);
				loadImage(imv, card.images.results.get(0).url);
				imv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MMSchemaUtil.process(getActivity(), card.url);
					}
				});
				mPanel.addView(view);
			}
		}
	}

}
