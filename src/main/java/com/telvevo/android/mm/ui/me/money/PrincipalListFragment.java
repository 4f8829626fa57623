/*
 * Lists principal rows from an HTTP endpoint and opens the investment detail for a tapped row. The
 * base list fragment drives the flow: onCreateLoader builds the request from the principal URL
 * plus the page parameters, createItemView binds each Principal to a recycled row, and
 * onItemSelected passes the row's id on to InvestDetailActivity.
 */
package com.telvevo.android.mm.ui.me.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Principal;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

/**
 * 本金明细
 */
public class PrincipalListFragment extends CommonCMListFragment<Principal> {

    /**
     * Builds the paged loader for principal rows. PrincipalListCallback is used here only for getType(),
     * which gives HttpLoader the ListModel<Principal> type to parse.
     */
    @Override
    public Loader<ListModel<Principal>> onCreateLoader(int id, Bundle args) {
        String url = appendPageParams(EndPoint.getPrincipalUri());
        showProgress();
        return new HttpLoader<ListModel<Principal>>(getContext(), url, new PrincipalListCallback(this).getType());
    }


    @Override
    protected View createItemView(Principal data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its views are looked up once
        // and kept in a ViewHolder stored as the tag, so scrolling skips findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = inflater.inflate(R.layout.list_principal_and_interest, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.order_name_tev);
            holder.createdTimeView = (TextView) convertView.findViewById(R.id.created_time_tev);
            holder.grossView = (TextView) convertView.findViewById(R.id.gross_tev);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(data.name);
        holder.createdTimeView.setText(DateUtils.formatDateString(data.created_time));
        // Positive amounts are formatted in yuan, have trailing zeros trimmed and get the 元
        // suffix. Zero or negative amounts show the fixed text 0元.
        if (data.amount > 0) {
            String s = YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(data.amount)) + "元";
            holder.grossView.setText(s);
        } else {
            holder.grossView.setText("0元");
        }
        return convertView;
    }

    @Override
    protected void onItemSelected(Principal data) {
        Intent intent = new Intent(getContext(), InvestDetailActivity.class);
        // Appending "" turns the numeric id into a String, so the extra is stored as a String and
        // not as a long.
        intent.putExtra("id", data.id + "");
        startActivity(intent);
    }

    /**
     * Caches a row's three text views; createItemView stores it as the row's tag.
     */
    private class ViewHolder {
        TextView nameView;
        TextView createdTimeView;
        TextView grossView;
    }

}
