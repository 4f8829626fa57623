/*
 * Lists the user's current discount coupons with a footer that links to their history. The footer
 * is added once in readArguments with its history view wired to DiscountCouponListClickListener.
 * onListLoaded shows it, history link included, only once all model.count rows are in the adapter,
 * plus the none-item view when the list is empty. Rows are read-only; tapping one does nothing.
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
 * 优惠卡券界面的抵用券
 */
public class DiscountCouponListFragment extends CommonCMListFragment<DiscountCoupon> {

    private View footerView;
    private View historyRecordView;
    private View noneItemView;

    @Override
    public void initData() {
        super.initData();

        hideDivider = true;
    }

    @Override
    protected void readArguments(Bundle arguments) {

        // Off because the footer's none-item view covers the empty case.
        showEmptyView = false;
        // Only the first call adds a footer, so later calls do not stack duplicates.
        if (listView.getFooterViewsCount() == 0) {
            footerView = inflater.inflate(R.layout.list_coupon_footer, null);
            historyRecordView = footerView.findViewById(R.id.coupon_footer_historyrecord_view);
            noneItemView = footerView.findViewById(R.id.coupon_footer_noneitem_view);
            historyRecordView.setOnClickListener(new DiscountCouponListClickListener(this));
            // Hidden until onListLoaded knows the whole list is loaded.
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView);
        }

        super.readArguments(arguments);
    }

    @Override
    public Loader<ListModel<DiscountCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();

        // No status parameter here, unlike the status=-1 request DiscountCouponHistoryFragment
        // makes to the same endpoint.
        String url = appendPageParams(EndPoint.getCouponUrl(App.getUserId()));

        // Used only for getType(), the ListModel<DiscountCoupon> type HttpLoader parses into.
        DiscountCouponListCallback callback = new DiscountCouponListCallback(this);
        return new HttpLoader<ListModel<DiscountCoupon>>(getContext(), url, callback.getType());
    }

    @Override
    public void onListLoaded(Loader<ListModel<DiscountCoupon>> loader, ListModel<DiscountCoupon> model) {
        super.onListLoaded(loader, model);

        // Example: 10 rows in the adapter against model.count 25 keeps the footer hidden; 25 of 25
        // shows it; a null model hides it.
        if (model != null && adapter.getCount() == model.count) {
            // With 0 of 0 the none-item view shows its layout text; unlike the cash bonus tab, no
            // message is set here.
            if (adapter.getCount() == 0) {
                noneItemView.setVisibility(View.VISIBLE);
            } else {
                noneItemView.setVisibility(View.GONE);
            }
            footerView.setVisibility(View.VISIBLE);
            // The history link shows in both cases, even when the list is empty.
            historyRecordView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定现金抵用券列表 项
     */
    @Override
    protected View createItemView(DiscountCoupon item, int position, View convertView, ViewGroup parent) {
        DiscountCouponViewHolder holder = null;
        // Rows are inflated once; the holder in the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_discountcoupon, null);
            holder = new DiscountCouponViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoView = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueView = (TextView) convertView.findViewById(R.id.discountcoupon_value_tev);
            convertView.setTag(holder);

        } else {
            holder = (DiscountCouponViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.name);

        holder.timeView.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至"
                + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));

        holder.infoView.setText(item.description);

        // Same amount path as the other amount rows: toYuan, string, trailing zeros trimmed.
        holder.valueView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.toYuan(item.amount) + ""));

        return convertView;
    }

    @Override
    protected void onItemSelected(DiscountCoupon item) {

    }

    private class DiscountCouponViewHolder {
        TextView nameView;
        TextView timeView;
        TextView infoView;
        TextView valueView;
    }

}
