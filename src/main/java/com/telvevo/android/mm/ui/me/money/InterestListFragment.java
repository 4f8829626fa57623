/*
 * Pages through Interest records from the interest-list URI with paging parameters, typed by
 * InterestListCallback, and shows progress while the loader is built. Rows reuse the
 * list_principal_and_interest layout with a cached holder and show the name, the formatted time
 * and the amount. Tapping a row opens InvestDetailActivity for that record's id instead of
 * following a link.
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
import com.telvevo.android.mm.model.Interest;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class InterestListFragment extends CommonCMListFragment<Interest> {

    @Override
    public Loader<ListModel<Interest>> onCreateLoader(int id, Bundle args) {
        String url = appendPageParams(EndPoint.getInterestListUri());

        showProgress();

        return new HttpLoader<ListModel<Interest>>(
                getContext(), url, new InterestListCallback(this).getType());
    }

    @Override
    protected View createItemView(Interest item, int position, View convertView, ViewGroup parent) {

        InterestViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_principal_and_interest, null);

            viewHolder = new InterestViewHolder();
            viewHolder.orderNameView = (TextView) convertView.findViewById(R.id.order_name_tev);
            viewHolder.createdTimeView = (TextView) convertView.findViewById(R.id.created_time_tev);
            viewHolder.grossView = (TextView) convertView.findViewById(R.id.gross_tev);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (InterestViewHolder) convertView.getTag();
        }

        // Shows the item's name, where FrozenListFragment shows the type message in the same view.
        viewHolder.orderNameView.setText(item.name);

        String dateString = DateUtils.formatDateString(item.created_time);
        viewHolder.createdTimeView.setText(dateString);

        long gross = item.amount;

        // Amounts above zero get trimmed formatting and the 元 suffix; zero and below render as the
        // fixed text 0元.
        if (gross > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(gross)));
            sb.append("元");
            viewHolder.grossView.setText(sb.toString());
        } else {
            viewHolder.grossView.setText("0元");
        }

        return convertView;
    }


    @Override
    protected void onItemSelected(Interest item) {
        Intent intent = new Intent(getContext(), InvestDetailActivity.class);
        // The id is sent as a String extra, built by concatenating it with an empty string.
        intent.putExtra("id", item.id + "");
        startActivity(intent);
    }

    private class InterestViewHolder {
        TextView orderNameView;
        TextView createdTimeView;
        TextView grossView;
    }
}
