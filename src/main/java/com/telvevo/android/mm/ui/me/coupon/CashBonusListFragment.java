/*
 * Lists the user's cash bonuses and lets a tap claim one. readArguments adds a coupon footer once.
 * onCreateLoader fetches the page with status=0. onListLoaded shows the footer only after the
 * whole list is in, with an empty-list message when nothing came back. Tapping a row sends a PUT;
 * on success a dialog opens whose button reloads the list through CashBonusDialogListener.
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
import com.telvevo.android.mm.model.CashBonus;
import com.telvevo.android.mm.model.Empty;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 现金红包
 */
public class CashBonusListFragment extends CommonCMListFragment<CashBonus> {

    /**
     * Footer views are created in readArguments and read in onListLoaded, so readArguments must
     * run first on this instance.
     */
    private View footerView;
    private View historyRecordView;
    private View noneItemView;


    @Override
    public void initData() {
        super.initData();
        // Set after super.initData() so this value is the one left in place.
        hideDivider = true;
    }

    @Override
    protected void readArguments(Bundle arguments) {

        // The base empty view is turned off; the footer's none-item view shows the empty state
        // instead.
        showEmptyView = false;

        // Guarded so a second readArguments call does not stack another footer on the list.
        if (listView.getFooterViewsCount() == 0) {
            footerView = inflater.inflate(R.layout.list_coupon_footer, null);
            historyRecordView = footerView.findViewById(R.id.coupon_footer_historyrecord_view);
            noneItemView = footerView.findViewById(R.id.coupon_footer_noneitem_view);
            // This tab never shows the history link; the whole footer stays hidden until
            // onListLoaded decides.
            historyRecordView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView);
        }

        super.readArguments(arguments);
    }


    @Override
    public Loader<ListModel<CashBonus>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getCashBonusUrl(App.getUserId()));
        // Joined with &, which relies on appendPageParams leaving a query string on the URL.
        url += "&status=0";

        // The callback is used only for getType(), which tells HttpLoader to build a
        // ListModel<CashBonus>.
        CashBonusLoadCallback callback = new CashBonusLoadCallback(this);
        return new HttpLoader<ListModel<CashBonus>>(getContext(), url, callback.getType());
    }


    @Override
    public void onListLoaded(Loader<ListModel<CashBonus>> loader, ListModel<CashBonus> model) {
        super.onListLoaded(loader, model);

        // The footer appears only when the adapter holds model.count rows: 20 of 35 loaded keeps
        // it hidden, 35 of 35 shows it, and a null model hides it.
        if (model != null && adapter.getCount() == model.count) {

            // With 0 of 0 rows the none-item view is shown with this tab's own message written
            // into its text view.
            if (adapter.getCount() == 0) {
                TextView tev = (TextView) (noneItemView.findViewById(R.id.notcoupon_tev));
                tev.setText("还没有红包哦~");
                noneItemView.setVisibility(View.VISIBLE);
            } else {
                noneItemView.setVisibility(View.GONE);
            }

            historyRecordView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);

        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定现金红包列表 项
     */
    @Override
    protected View createItemView(CashBonus item, int position, View convertView, ViewGroup parent) {
        CashBonusViewHolder holder = null;
        // Rows are inflated once and their text views cached in a holder kept as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cashbonus, null);
            holder = new CashBonusViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeView = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoView = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueView = (TextView) convertView.findViewById(R.id.cashbonus_value_tev);
            convertView.setTag(holder);

        } else {
            holder = (CashBonusViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.name);

        holder.timeView.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至"
                + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));

        holder.infoView.setText(item.description);

        // The amount goes through toYuan, becomes a string by + "", then has trailing zeros
        // trimmed.
        holder.valueView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.toYuan(item.amount) + ""));

        return convertView;
    }

    private class CashBonusViewHolder {
        TextView nameView;
        TextView timeView;
        TextView infoView;
        TextView valueView;
    }


    @Override
    public void onRequestSuccess(String tag, Object result) {
        super.onRequestSuccess(tag, result);

        // Runs after the base handling of the claim request; the dialog's listener makes the
        // fragment fetch the list again.
        showDialogWithListener("恭喜你", "您已领取现金红包，请至交易流水中查看详情！", "确定", new CashBonusDialogListener(this), false);
    }

    @Override
    protected void onItemSelected(CashBonus item) {
        showProgress();
        // Claim request: a PUT with an empty parameter map to the apply URL built from the item
        // id, with an empty tag and an Empty result type.
        Map<String, Object> params = new HashMap<String, Object>();
        requestPut("", EndPoint.getCashBonusApplyUrl(item.id + ""), params, Empty.class);
    }
}
