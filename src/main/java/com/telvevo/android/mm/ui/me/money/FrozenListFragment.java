/*
 * Pages through Frozen records. onCreateLoader shows progress and returns an HttpLoader for the
 * frozen-list URI with paging parameters, typed by FrozenListCallback. createItemView fills
 * recycled rows of the list_principal_and_interest layout, which InterestListFragment also uses.
 * Each row shows the type message, the formatted creation time and the amount, and tapping a row
 * passes its url to DeepLinkHandler.
 */
package com.telvevo.android.mm.ui.me.money;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Frozen;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class FrozenListFragment extends CommonCMListFragment<Frozen> {

    @Override
    public Loader<ListModel<Frozen>> onCreateLoader(int id, Bundle args) {
        String url = appendPageParams(EndPoint.getFrozenListUri());

        showProgress();

        return new HttpLoader<ListModel<Frozen>>(
                getContext(), url, new FrozenListCallback(this).getType());
    }

    @Override
    protected View createItemView(Frozen item, int position, View convertView, ViewGroup parent) {

        FrozenViewHolder viewHolder;

        // The holder is built only for new rows; a recycled row brings its holder on the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_principal_and_interest, null);

            viewHolder = new FrozenViewHolder();
            viewHolder.orderNameView = (TextView) convertView.findViewById(R.id.order_name_tev);
            viewHolder.createdTimeView = (TextView) convertView.findViewById(R.id.created_time_tev);
            viewHolder.grossView = (TextView) convertView.findViewById(R.id.gross_tev);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FrozenViewHolder) convertView.getTag();
        }

        viewHolder.orderNameView.setText(item.type.message);

        String dateString = DateUtils.formatDateString(item.created_time);
        viewHolder.createdTimeView.setText(dateString);

        long gross = item.amount;

        // Positive amounts are formatted with YuanFenConverter, have trailing zeros trimmed and
        // get 元 appended. Zero or negative amounts always show the fixed text 0元, so a negative
        // value never appears with a sign.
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
    protected void onItemSelected(Frozen item) {
        DeepLinkHandler.handleUrl(getActivity(), item.url);
    }


    private class FrozenViewHolder {
        TextView orderNameView;
        TextView createdTimeView;
        TextView grossView;
    }
}
