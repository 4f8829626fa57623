/*
 * Paged list of the current user's past transfers. onCreateLoader builds the history URL from the
 * user id plus page parameters, then returns an HttpLoader. That loader parses the response into a
 * ListModel of Tradedetail, using the type given by TradeHistoryCallback. Rows show the name,
 * original and traded principal and the close date. Tapping a row opens MyTradeDetailActivity for
 * that transfer.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Tradedetail;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

/**
 * 转让历史
 */
public class MyTradeHistoryFragment extends CommonCMListFragment<Tradedetail> {

	@Override
	public void initData() {
		super.initData();
		// Set after super.initData so this value is the one left in place for the list.
		hideDivider = true;
	}

	@Override
	public Loader<ListModel<Tradedetail>> onCreateLoader(int id, Bundle args) {
		showProgress();
		// appendPageParams adds the adapter's current page to the user-specific history URI.
		String url = appendPageParams(EndPoint.getMyTradeHistoryUri(App.getUserId()));
		// The TradeHistoryCallback is created only so getType can give the loader the ListModel of
		// Tradedetail type for parsing.
		return new HttpLoader<ListModel<Tradedetail>>(getContext(), url,new TradeHistoryCallback(this).getType());
	}

	@Override
	protected View createItemView(Tradedetail t, int position,
			View convertView, ViewGroup parent) {
		TradeHistoryViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_mytradehistory,
					null, false);
			holder = new TradeHistoryViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_tev);
			holder.originalPrincipalText = (TextView) convertView
					.findViewById(R.id.original_principal_tev);
			holder.tradedPrincipalText = (TextView) convertView
					.findViewById(R.id.traded_principal_tev);
			holder.closeTimeText = (TextView) convertView
					.findViewById(R.id.close_time_tev);

			holder.hintImage = (ImageView) convertView
					.findViewById(R.id.hint_img);

			convertView.setTag(holder);
		} else {
			holder = (TradeHistoryViewHolder) convertView.getTag();
		}
		holder.nameText.setText(t.name);
		holder.originalPrincipalText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(t.original_principal)));
		holder.tradedPrincipalText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(t.traded_principal)));
		// Only the day part of the close time is shown, in yyyy-MM-dd form.
		holder.closeTimeText.setText(DateUtils.formatDate(t.close_time,
				"yyyy-MM-dd"));

		// Investment type code 20 shows the hint image; the else branch must reset it because a
		// recycled row keeps its old visibility, and INVISIBLE keeps the image's space so the
		// layout does not shift.
		if (t.invest_type.code == 20) {
			holder.hintImage.setVisibility(View.VISIBLE);
		} else {
			holder.hintImage.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	
	private class TradeHistoryViewHolder {
		TextView nameText;
		TextView originalPrincipalText;
		TextView tradedPrincipalText;
		TextView closeTimeText;
		ImageView hintImage;
	}

	@Override
	protected void onItemSelected(Tradedetail t) {
		Intent intent = new Intent(getContext(),MyTradeDetailActivity.class);
		// Passed as a String because MyTradeDetailActivity reads it with getStringExtra.
		intent.putExtra("id", String.valueOf(t.id));
		startActivity(intent);
	}
}
