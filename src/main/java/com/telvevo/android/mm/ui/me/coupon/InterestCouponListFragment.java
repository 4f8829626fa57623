/*
 * Lists the user's current interest coupons, with the same footer scheme as the discount tab.
 * readArguments adds the footer once and hooks its history view to
 * InterestCouponListClickListener. onCreateLoader fetches the paged interest endpoint with no
 * status filter. onListLoaded reveals footer and history link only when the adapter holds all
 * model.count rows, showing the none-item view for an empty list. Rows display the rate and ignore
 * taps.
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
 * 优惠卡券界面的加息券
 */
public class InterestCouponListFragment extends CommonCMListFragment<InterestCoupon> {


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

        // The footer's none-item view takes over the empty state, so the base one is disabled.
        showEmptyView = false;

        // The guard keeps later readArguments calls from adding a second footer.
        if (listView.getFooterViewsCount() == 0) {
            footerView = inflater.inflate(R.layout.list_coupon_footer, null);
            historyRecordView = footerView.findViewById(R.id.coupon_footer_historyrecord_view);
            noneItemView = footerView.findViewById(R.id.coupon_footer_noneitem_view);
            historyRecordView.setOnClickListener(new InterestCouponListClickListener(this));
            // Stays hidden until onListLoaded sees the full list.
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView);
        }

        super.readArguments(arguments);
    }

    @Override
    public Loader<ListModel<InterestCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getRaiseInterestUrl(App.getUserId()));

        // Only getType() is used, so HttpLoader builds a ListModel<InterestCoupon>.
        InterestCouponListCallback callback = new InterestCouponListCallback(this);
        return new HttpLoader<ListModel<InterestCoupon>>(getContext(), url, callback.getType());
    }

    @Override
    public void onListLoaded(Loader<ListModel<InterestCoupon>> loader, ListModel<InterestCoupon> model) {
        super.onListLoaded(loader, model);

        // Example: 8 rows loaded of model.count 12 hides the footer; 12 of 12 shows it; a null
        // model hides it.
        if (model != null && adapter.getCount() == model.count) {
            if (adapter.getCount() == 0) {
                noneItemView.setVisibility(View.VISIBLE);
            } else {
                noneItemView.setVisibility(View.GONE);
            }
            footerView.setVisibility(View.VISIBLE);
            // The history link shows even when there are no current coupons.
            historyRecordView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定加息券列表 项
     */
    @Override
    protected View createItemView(InterestCoupon item, int position, View convertView, ViewGroup parent) {
        InterestCouponViewHolder holder = null;
        // Inflated once per row view; the holder in the tag serves recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_interestcoupon, null);
            holder = new InterestCouponViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoView = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueView = (TextView) convertView.findViewById(R.id.interestcoupon_value_tev);
            convertView.setTag(holder);

        } else {
            holder = (InterestCouponViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.name);

        holder.timeView.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至"
                + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));

        holder.infoView.setText(item.description);

        // The value shown is the rate, passed through HighlightFormat.toYuanString.
        holder.valueView.setText(HighlightFormat.toYuanString(item.rate));

        return convertView;
    }

    @Override
    protected void onItemSelected(InterestCoupon item) {

    }

    private class InterestCouponViewHolder {
        TextView nameView;
        TextView timeView;
        TextView infoView;
        TextView valueView;
    }

}
