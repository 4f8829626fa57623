/*
 * Read-only list of past discount coupons: onCreateLoader asks the coupon endpoint with status=-1,
 * and createItemView fills each row with name, date range, description and amount. Tapping a row
 * does nothing, and unlike the current-coupon list it adds no footer.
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
import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

/**
 * 历史抵用券
 */
public class DiscountCouponHistoryFragment extends CommonCMListFragment<DiscountCoupon> {
    @Override
    public void initData() {
        super.initData();
        // Set after super.initData() so this value is the one kept.
        hideDivider = true;
    }


    @Override
    public Loader<ListModel<DiscountCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getCouponUrl(App.getUserId()));
        // status=-1 separates this request from DiscountCouponListFragment, which calls the same
        // paged endpoint without a status.
        url += "&status=-1";

        // The callback only supplies getType(), so HttpLoader knows to build a
        // ListModel<DiscountCoupon>.
        DiscountCouponHistoryCallback callback = new DiscountCouponHistoryCallback(this);
        return new HttpLoader<ListModel<DiscountCoupon>>(getContext(), url, callback.getType());
    }

    /**
     * 绑定现金抵用券列表 项
     */
    @Override
    protected View createItemView(DiscountCoupon item, int position, View convertView, ViewGroup parent) {
        DiscountCouponHistoryViewHolder holder = null;
        // Holder pattern: a new row is inflated and its four text views cached in the tag; a
        // recycled row reuses them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_discountcoupon_history, null);
            holder = new DiscountCouponHistoryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoView = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueView = (TextView) convertView.findViewById(R.id.historycoupon_value_tev);
            convertView.setTag(holder);

        } else {
            holder = (DiscountCouponHistoryViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.name);

        // Both times are formatted with the yyyy/MM/dd pattern and joined by 至.
        holder.timeView.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至"
                + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));

        holder.infoView.setText(item.description);

        // The amount is converted with toYuan, made a string, then trimmed of trailing zeros, as
        // on the other amount rows.
        holder.valueView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.toYuan(item.amount) + ""));

        return convertView;
    }

    /**
     * Empty override, so tapping a history row has no effect.
     */
    @Override
    protected void onItemSelected(DiscountCoupon item) {

    }

    private class DiscountCouponHistoryViewHolder {
        TextView nameView;
        TextView timeView;
        TextView infoView;
        TextView valueView;
    }
}
