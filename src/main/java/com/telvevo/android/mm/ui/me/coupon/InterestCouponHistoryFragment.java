/*
 * Read-only list of past interest coupons, fetched from the interest endpoint with status=-1 and
 * shown one row per coupon with name, date range, description and rate. It adds no footer and
 * ignores row taps.
 */
package com.telvevo.android.mm.ui.me.coupon;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.framework.content.HttpLoader;

/**
 * 历史加息券
 */
public class InterestCouponHistoryFragment extends CommonCMListFragment<InterestCoupon> {
    @Override
    public void initData() {
        super.initData();
        // Set after super.initData() so this value is the one kept.
        hideDivider = true;
    }


    @Override
    public Loader<ListModel<InterestCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();


        String url = appendPageParams(EndPoint.getRaiseInterestUrl(App.getUserId()));
        // The added status=-1 is the only difference from InterestCouponListFragment's request,
        // which uses the same paged endpoint URL.
        url += "&status=-1";


        // Created just for getType(), which tells HttpLoader to build a ListModel<InterestCoupon>.
        InterestCouponHistoryCallback callback = new InterestCouponHistoryCallback(this);
        return new HttpLoader<ListModel<InterestCoupon>>(getContext(), url, callback.getType());
    }

    /**
     * 绑定加息券列表 项
     */
    @Override
    protected View createItemView(InterestCoupon item, int position, View convertView, ViewGroup parent) {
        InterestCouponHistoryViewHolder holder = null;
        // Holder pattern: first use inflates the history row layout and caches its four text views
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_interestcoupon_history, null);
            holder = new InterestCouponHistoryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoView = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueView = (TextView) convertView.findViewById(R.id.historycoupon_value_tev);
            convertView.setTag(holder);

        } else {
            holder = (InterestCouponHistoryViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.name);

        // Start and end are formatted as yyyy/MM/dd and joined by 至.
        holder.timeView.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至"
                + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));

        holder.infoView.setText(item.description);

        // These rows show the coupon's rate through HighlightFormat.toYuanString, not an amount as
        // on the discount rows.
        holder.valueView.setText(HighlightFormat.toYuanString(item.rate));

        return convertView;
    }

    /**
     * Empty, so taps on history rows have no effect.
     */
    @Override
    protected void onItemSelected(InterestCoupon item) {

    }

    private class InterestCouponHistoryViewHolder {
        TextView nameView;
        TextView timeView;
        TextView infoView;
        TextView valueView;
    }
}
