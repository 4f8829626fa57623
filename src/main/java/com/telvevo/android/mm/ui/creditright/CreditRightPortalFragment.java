/*
 * Pages a list of Credit items from the credit-right endpoint and shows each one in a recycled
 * row. onCreateLoader builds the paged request and an HttpLoader that parses the response into
 * ListModel<Credit>. createItemView binds each item's fields to text views. onResume resets to
 * page one and reloads, so returning to the screen refetches from the start. Tapping an item opens
 * CreditRightDetailActivity with that item as an extra, unless checkLoginRedirect returns true.
 */
package com.telvevo.android.mm.ui.creditright;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Credit;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.TimeFormatterUtil;
import com.telvevo.framework.content.HttpLoader;
import com.telvevo.framework.preconditions.HttpCallback;

public class CreditRightPortalFragment extends CommonCMListFragment<Credit> {
	@Override
	public Loader<ListModel<Credit>> onCreateLoader(int id, Bundle args) {
		showProgress();
		String uri = appendPageParams(EndPoint.getCreditRightListUri());
		// The anonymous HttpCallback subclass keeps the generic ListModel<Credit> type at runtime, so
		// the loader knows what to parse into.
		return new HttpLoader<ListModel<Credit>>(getContext(), uri, new HttpCallback<ListModel<Credit>>(){}.getType());
	}
	
	/**
	 * Keeps a row's five TextViews in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder{
		TextView nameTev, rateTev, amountTev, investTermTev, closetimeTev;
	}
	
	@Override
	protected View createItemView(Credit model, int pos, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means there is no row to reuse, so a row is inflated and given a new
		// holder. Otherwise the holder stored in the tag is reused.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_creditright_product, null, false);
			mHolder = new ViewHolder();
			mHolder.nameTev 	= (TextView) convertView.findViewById(R.id.name_tev);
		    mHolder.rateTev 	= (TextView) convertView.findViewById(R.id.rate_tev);
		    mHolder.amountTev 	= (TextView) convertView.findViewById(R.id.amount_tev);
		    mHolder.investTermTev = (TextView) convertView.findViewById(R.id.invest_term_tev);
		    mHolder.closetimeTev= (TextView) convertView.findViewById(R.id.closetime_tev);
		    convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.nameTev.setText(model.name);
		mHolder.rateTev.setText(HighlightFormat.toYuanString(model.relative_rate));
		mHolder.amountTev.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(model.gross))+"元");
		// Concatenating with an empty string turns the value into a String, so setText shows the
		// number as text.
		mHolder.investTermTev.setText(model.remain_period+"");
		mHolder.closetimeTev.setText(TimeFormatterUtil.timestrToText(model.close_time, "yyyy-MM-dd"));
		return convertView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// The page is reset to 1 before reload, so the list restarts from its first page each time
		// the fragment resumes.
		adapter.setPage(1);
		reload();
	}
	
	@Override
	protected void onItemSelected(Credit model) {
		// The detail screen opens only when checkLoginRedirect returns false. Credit goes in
		// as an extra, so it must stay Serializable or Parcelable.
		if(!checkLoginRedirect()){
			Intent intent = new Intent(getContext(), CreditRightDetailActivity.class);
			intent.putExtra("credit", model);
			startActivity(intent);
		}
	}
}
