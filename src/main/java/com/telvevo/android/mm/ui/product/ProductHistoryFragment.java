/*
 * Loads the history list through an HttpLoader whose URL gets paging parameters and whose result
 * type comes from ProductHistoryCallback. createItemView binds each ProductHistory into a reused
 * row held by ProductHistoryViewHolder. The status cell's text, text color and background all come
 * from the record's status, with both colors chosen by ColorUtils from the status code.
 */
package com.telvevo.android.mm.ui.product;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.ProductHistory;
import com.telvevo.android.mm.util.ColorUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.framework.content.HttpLoader;

/**
 * Paged list of past products. Rows are display-only, since onItemSelected does nothing.
 */
public class ProductHistoryFragment extends CommonCMListFragment<ProductHistory> {

	@Override
	public void initData() {
		// Flags are set in initData so the divider setting is in place before the list is built.
		this.hideDivider = true;
	}

	@Override
	public Loader<ListModel<ProductHistory>> onCreateLoader(int id, Bundle args) {
		// The progress indicator is shown each time a loader is created.
		showProgress();
		return new HttpLoader<ListModel<ProductHistory>>(this.getContext(), this.appendPageParams(EndPoint.getProductHistoryUrl()), new ProductHistoryCallback(this).getType());
	}

	@Override
	protected void onItemSelected(ProductHistory data) {

	}

	@Override
	protected View createItemView(ProductHistory data, int position, View convertView, ViewGroup parent) {

		ProductHistoryViewHolder holder = null;
		// A new row is inflated and its views are looked up once; reused rows recover them from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_product_history, null);
			holder = new ProductHistoryViewHolder();
			holder.nameTev = (TextView) convertView.findViewById(R.id.product_history_name_tev);
			holder.rateTev = (TextView) convertView.findViewById(R.id.product_history_rate_tev);
			holder.periodTev = (TextView) convertView.findViewById(R.id.product_history_period_tev);
			holder.statusTev = (TextView) convertView.findViewById(R.id.product_history_status_tev);
			holder.orderCountTev = (TextView) convertView.findViewById(R.id.product_history_ordercount_tev);
			convertView.setTag(holder);
		} else {
			holder = (ProductHistoryViewHolder) convertView.getTag();
		}

		holder.nameTev.setText(data.name);
		// There are no guards here, unlike on the detail screen, so orders and status must be
		// non-null. Period 30 shows "30天", and an orders count of 12 shows "12人".
		holder.periodTev.setText(data.period + "天");
		holder.rateTev.setText(HighlightFormat.toYuanString(data.rate) + "%");
		holder.orderCountTev.setText(data.orders.count + "人");
		holder.statusTev.setText(data.status.message);
		// Both colors are reset on every bind, so a reused row never keeps the previous record's
		// colors.
		holder.statusTev.setTextColor(ColorUtils.getTextColor(data.status.code));
		holder.statusTev.setBackgroundColor(ColorUtils.getBackgroundColor(data.status.code));

		return convertView;
	}

	private class ProductHistoryViewHolder {
		TextView nameTev;
		TextView rateTev;
		TextView periodTev;
		TextView orderCountTev;
		TextView statusTev;
	}
}
