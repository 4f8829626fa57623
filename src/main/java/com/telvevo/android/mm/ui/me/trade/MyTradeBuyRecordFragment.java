/*
 * Shows the subscription records of one transfer using data the launching screen has already
 * fetched, so nothing is requested here. onCreateView reads a serialized ListModel from the
 * activity's intent. onCreateLoader posts a BuyRecordReloadTask that hands those records to
 * onListLoaded. Each row shows the buyer's username, the gross amount in yuan and the creation
 * time. Tapping a row opens its contract list, or shows a toast when it has no contracts.
 */
package com.telvevo.android.mm.ui.me.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.TradeRecord;
import com.telvevo.android.mm.ui.me.invest.InvestContractListActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;

public class MyTradeBuyRecordFragment extends CommonCMListFragment<TradeRecord> {
	/**
	 * Null until onCreateView fills it; BuyRecordReloadTask reads whatever value is stored here
	 * when it runs.
	 */
	ListModel<TradeRecord> records = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// MyTradeDetailActivity puts detail.record under "tradedetail"; the cast is unchecked, so
		// the extra must hold a ListModel of TradeRecord.
		records = (ListModel<TradeRecord>) getActivity().getIntent()
				.getSerializableExtra("tradedetail");
		return inflater.inflate(R.layout.fragment_traderecord, null);
	}

	@Override
	public Loader<ListModel<TradeRecord>> onCreateLoader(int id, Bundle args) {
		// Returns null instead of a loader; the records reach the list only through this posted
		// task, which passes the in-memory list to onListLoaded.
		runOnActivity(new BuyRecordReloadTask(this));
		return null;
	}

	@Override
	protected View createItemView(TradeRecord t, int position, View convertView,
			ViewGroup parent) {
		BuyRecordViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in its tag is reused, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_mytrade_buyrecord,
					null);
			holder = new BuyRecordViewHolder();
			holder.orderName = (TextView) convertView
					.findViewById(R.id.order_name_tev);
			holder.createdTime = (TextView) convertView
					.findViewById(R.id.created_time_tev);
			holder.gross = (TextView) convertView.findViewById(R.id.gross_tev);
			convertView.setTag(holder);
		} else {
			holder = (BuyRecordViewHolder) convertView.getTag();
		}
		holder.orderName.setText(t.buyer_username);
		// Amounts are in hundredths of a yuan, as the ×100 input scaling in TradeApplyActivity
		// shows; the formatted value has trailing zeros removed and the yuan sign appended.
		holder.gross.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(t.gross))+"元");
		holder.createdTime.setText(DateUtils.formatDateString(t.created_time));
		return convertView;
	}

	private class BuyRecordViewHolder {
		TextView orderName;
		TextView createdTime;
		TextView gross;
	}

	@Override
	protected void onItemSelected(TradeRecord tr) {
		// A null contracts field and a count of 0 both lead to the no-contract toast; otherwise
		// the contracts, the buyer order id as a String and type "1" are passed on.
		if (tr.contracts != null &&tr.contracts.count!=0) {
			//有合同
			Intent intent = new Intent(getContext(),
					InvestContractListActivity.class);
			intent.putExtra("contracts", tr.contracts);
			intent.putExtra("id", String.valueOf(tr.buyer_order_id));
			intent.putExtra("type", "1");
			startActivity(intent);
		}else{
			showToast("暂时没有合同");
		}
	}
}
