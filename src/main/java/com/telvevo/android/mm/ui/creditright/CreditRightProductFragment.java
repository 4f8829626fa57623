/*
 * Paged list of credit rights that the user can filter by remaining period. onCreateLoader
 * rebuilds the request URL from the list endpoint plus page parameters, and sets or strips the two
 * period bounds held in minPeriod and maxPeriod. filterByDays changes those bounds, returns to
 * page 1 and reloads. Rows are bound through a cached view holder, and a tap opens
 * CreditRightDetailActivity with the tapped Credit.
 */
package com.telvevo.android.mm.ui.creditright;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Credit;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.ColorUtils;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.UrlUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class CreditRightProductFragment extends BaseCMListFragment<Credit> {
	private View rootView;
	/**
	 * An empty minPeriod and maxPeriod mean no filter; both bounds are always set or cleared
	 * together.
	 */
	private String requestUrl = "";
	private String minPeriod = "";
	private String maxPeriod = "";

	@Override
	public void initData() {
		super.initData();
		hideDivider = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is cached across view recreation, so it is inflated once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_creditrightproduct,
					null);
		}
		// 复用缓存的rootView前，先从原来的父布局中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public Loader<ListModel<Credit>> onCreateLoader(int id, Bundle args) {
		showProgress();
		requestUrl = appendPageParams(EndPoint.getCreditRightListUri());
		// With no bounds, both period params are stripped so the request is unfiltered; otherwise
		// both are written, replacing any earlier values.
		if ("".equals(minPeriod) && "".equals(maxPeriod)) {
			requestUrl = UrlUtils.removeQueryParam(requestUrl,
					"remain_period_0");
			requestUrl = UrlUtils.removeQueryParam(requestUrl,
					"remain_period_1");
		} else {
			requestUrl = UrlUtils.setQueryParam(requestUrl, "remain_period_0",
					minPeriod);
			requestUrl = UrlUtils.setQueryParam(requestUrl, "remain_period_1",
					maxPeriod);
		}
		// CreditListCallback is created here only to supply the generic list type.
		return new HttpLoader<ListModel<Credit>>(getContext(), requestUrl,
				new CreditListCallback(this).getType());
	}

	@Override
	protected View createItemView(Credit object, int position, View convertView,
			ViewGroup parent) {
		ProductViewHolder holder = null;
		// Fresh rows get a holder stored in the view tag, and recycled rows reuse it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_creditright_product,
					null, false);
			holder = new ProductViewHolder();
			holder.tintView = convertView.findViewById(R.id.tint_view);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_tev);
			holder.rateView = (TextView) convertView
					.findViewById(R.id.rate_tev);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.amount_tev);
			holder.investTermView = (TextView) convertView
					.findViewById(R.id.invest_term_tev);
			holder.closeTimeView = (TextView) convertView
					.findViewById(R.id.closetime_tev);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		holder.tintView.setBackgroundColor(ColorUtils.greenColor);
		holder.nameView.setText(object.name);

		holder.rateView
				.setText(HighlightFormat.toYuanString(object.relative_rate));
		holder.amountView
				.setText(YuanFenConverter.formatYuanPlain(YuanFenConverter
						.formatYuan(object.gross)));
		holder.investTermView.setText(object.remain_period + "");
		holder.closeTimeView.setText(DateUtils.formatDate(object.close_time,
				"yyyy-MM-dd"));

		return convertView;
	}

	@Override
	protected void onItemSelected(Credit credit) {
		// Taps only send the user to sign in while logged out.
		if (!checkLoginRedirect()) {
			Intent intent = new Intent(getContext(),
					CreditRightDetailActivity.class);
			intent.putExtra("credit", credit);
			startActivity(intent);
		}
	}

	/**
	 * Only clears the bounds. Unlike filterByDays, it doesn't reload the list.
	 */
	public void reset() {
		minPeriod = "";
		maxPeriod = "";
	}

	/**
	 * isInfinity clears both bounds and ignores min and max. For example, filterByDays(30, 90,
	 * false) sends remain_period_0=30 and remain_period_1=90.
	 */
	public void filterByDays(int min, int max, boolean isInfinity) {
		if (isInfinity) {
			minPeriod = "";
			maxPeriod = "";
		} else {
			minPeriod = min + "";
			maxPeriod = max + "";
		}
		// Resets to the first page so a new filter does not continue from a later page of the old
		// results.
		adapter.setPage(1);
		reload();
	}

	/**
	 * Caches row subviews so recycled rows skip findViewById.
	 */
	private class ProductViewHolder {
		View tintView;
		TextView nameView;
		TextView rateView;
		TextView amountView;
		TextView investTermView;
		TextView closeTimeView;
	}
}
