/*
 * Lists the user's holdings that can be transferred, together with those already being
 * transferred. Data comes through an HttpLoader on the paged trade-list URI, with
 * TradeListCallback supplying the parse type. onResume resets to page 1 and reloads on every
 * return to the screen. Each row shows either a trade button, wired to a TradeItemClickListener
 * for that row's item, or a trading button, depending on status code 30. Row taps route by the
 * same status, and an options menu item opens the transfer history.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Trade;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class MyTradePortalFragment extends CommonCMListFragment<Trade> {
	@Override
	public void initData() {
		super.initData();
		// Set after super.initData so this value is the one left in place for the list.
		hideDivider = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, Android does not call onCreateOptionsMenu for the fragment, so the history
		// menu item would never appear.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page is reset before reload so the list restarts from the first page and status
		// changes made on other screens show up.
		adapter.setPage(1);
		reload();
	}
	
	@Override
	public Loader<ListModel<Trade>> onCreateLoader(int id, Bundle args) {
		showProgress();
		// appendPageParams adds the adapter's current page, which onResume has just set to 1.
		String url = appendPageParams(EndPoint.getMyTradeListUri());
		return new HttpLoader<ListModel<Trade>>(getContext(), url,
				new TradeListCallback(this).getType());
	}

	// 绑定adapter视图
	@Override
	protected View createItemView(Trade t, int position,
			View convertView, ViewGroup parent) {
		TradePortalViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_mytradeportal, null);
			holder = new TradePortalViewHolder();

			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_tev);
			holder.hintImage = (ImageView) convertView
					.findViewById(R.id.hint_img);
			holder.rateText = (TextView) convertView.findViewById(R.id.rate_tev);
			holder.periodText = (TextView) convertView
					.findViewById(R.id.period_tev);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.amount_tev);
			holder.tradedText = (TextView) convertView
					.findViewById(R.id.traded_tev);
			holder.tradeButton = (Button) convertView
					.findViewById(R.id.trade_btn);
			holder.tradingButton = (Button) convertView
					.findViewById(R.id.trading_btn);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_prb);

			convertView.setTag(holder);
		} else {
			holder = (TradePortalViewHolder) convertView.getTag();
		}
		holder.nameText.setText(t.name);
		// Code 20 shows the hint image, as in the history list; both branches set visibility
		// because row views are recycled.
		if (t.invest_type.code == 20) {
			holder.hintImage.setVisibility(View.VISIBLE);
		} else {
			holder.hintImage.setVisibility(View.INVISIBLE);
		}
		// The rate gets a percent sign and the remaining period gets the "days" suffix.
		holder.rateText.setText(HighlightFormat.toYuanString(t.original_rate)+"%");
		holder.periodText.setText(t.remain_period+"天");
		holder.amountText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(t.original_principal)));
		holder.tradedText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuanPlain(t.traded_principal)));
		// A fresh listener is made on every bind so a recycled row's button acts on the item now
		// shown, not the one it showed before.
		holder.tradeButton.setOnClickListener(new TradeItemClickListener(this, t));
		// Status 30 swaps the trade button for the trading button; both buttons are set in each
		// branch so a recycled row does not keep the previous item's state.
		if (t.status.code == 30) {
			holder.tradeButton.setVisibility(View.GONE);
			holder.tradingButton.setVisibility(View.VISIBLE);
		} else {
			holder.tradeButton.setVisibility(View.VISIBLE);
			holder.tradingButton.setVisibility(View.GONE);
		}

		// The progress drawable is assigned again on every bind, for new and recycled rows alike.
		holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
				R.drawable.progress_horizontal_isgoing));
		return convertView;
	}

	private class TradePortalViewHolder {
		TextView nameText;
		ImageView hintImage;
		TextView rateText;
		TextView periodText;
		TextView amountText;
		TextView tradedText;
		Button tradeButton;
		Button tradingButton;
		ProgressBar progressBar;
	}

	@Override
	protected void onItemSelected(Trade t) {
		// Status 30 opens the transfer detail by application id. Any other status opens the
		// investment detail by order id and also passes the serialized Trade under "trade", the
		// key that TradeApplyActivity reads.
		if (t.status.code == 30) {
			Intent intent = new Intent(getContext(),
					MyTradeDetailActivity.class);
			intent.putExtra("id", String.valueOf(t.apply_id));
			startActivity(intent);
		} else {
			Intent intent = new Intent(getContext(), InvestDetailActivity.class);
			intent.putExtra("id", String.valueOf(t.id));
			intent.putExtra("trade", t);
			startActivity(intent);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Item id 1 is the value that onOptionsItemSelected matches to open the history screen.
		MenuItem moreAddItem = menu.add(0, 1, 0, "转让历史");
		moreAddItem.setTitle("转让历史").setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:// 转让历史
			startActivity(new Intent(getContext(),
					MyTradeHistoryActivity.class));
			break;
		}
		// The superclass is called even after the history case is handled, and its result is what
		// gets returned.
		return super.onOptionsItemSelected(item);
	}
}
