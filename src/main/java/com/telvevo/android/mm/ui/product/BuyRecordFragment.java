/*
 * Lists the purchase records of one product, page by page. onCreateLoader reads the product id
 * from the host activity's "id" extra, builds the paged record URL and returns an HttpLoader whose
 * result type comes from BuyRecordCallback. createItemView binds each InvestRecord into a reused
 * row through BuyRecordViewHolder, showing the buyer name, the formatted time and the amount.
 * Selecting a row does nothing.
 */
package com.telvevo.android.mm.ui.product;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.InvestRecord;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class BuyRecordFragment extends CommonCMListFragment<InvestRecord> {

	@Override
	public Loader<ListModel<InvestRecord>> onCreateLoader(int id, Bundle args) {
		showProgress();
		Activity activity = getActivity();
		// ProductDetailActivity puts this as a String; if the extra is missing, null is passed on
		// to the URL builder.
		String productId = activity.getIntent().getStringExtra("id");
		String url = EndPoint.getBuyRecordUrl(productId);
		url = this.appendPageParams(url);
		return new HttpLoader<ListModel<InvestRecord>>(this.getContext(), url, new BuyRecordCallback(this).getType());
	}

	@Override
	protected void onItemSelected(InvestRecord model) {
	}

	@Override
	protected View createItemView(InvestRecord mode, int position, View convertView, ViewGroup parent) {	
		BuyRecordViewHolder holder = null;
		// New rows are inflated without a parent and get a holder stored as their tag, so the
		// views are looked up only once; reused rows take the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_buyrecord,null, false);
			holder = new BuyRecordViewHolder();
			holder.nicknameTev = (TextView) convertView.findViewById(R.id.nickname);
			holder.createdTimeTev = (TextView) convertView.findViewById(R.id.created_time);
			holder.grossTev = (TextView) convertView.findViewById(R.id.gross);
			convertView.setTag(holder);
		} else {
			holder = (BuyRecordViewHolder) convertView.getTag();
		}

		// No null guard here, so every record must carry a user.
		holder.nicknameTev.setText(mode.user.username);
		if (mode.created_time != null) {
			holder.createdTimeTev.setText(DateUtils.formatDateString(mode.created_time));
		} else {
			// The empty text is needed because a reused row would otherwise keep the previous
			// record's time.
			holder.createdTimeTev.setText("");
		}

		// Zero or negative gross skips the converters and shows a fixed zero amount; positive
		// values are formatted, trailing zeros are trimmed and the yuan sign is appended.
		if (mode.gross > 0) {
			holder.grossTev.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(mode.gross)) + "元");
		} else {
			holder.grossTev.setText("0元");
		}

		return convertView;
	}

	private class BuyRecordViewHolder {
		TextView nicknameTev;
		TextView createdTimeTev;
		TextView grossTev;
	}
}
