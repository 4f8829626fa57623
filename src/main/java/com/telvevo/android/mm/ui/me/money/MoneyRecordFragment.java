/*
 * Lists money transactions for the current user and serves as the base for
 * MoneyRecordIncomeFragment and MoneyRecordOutcomeFragment, which change only the query.
 * onCreateLoader shows progress and returns an HttpLoader for the money-record URL with paging
 * parameters, typed by MoneyRecordCallback. Rows show the type message, a signed and colored
 * amount, the formatted time and the status. A tap opens TransactionActivity with the transaction
 * id.
 */
package com.telvevo.android.mm.ui.me.money;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class MoneyRecordFragment extends CommonCMListFragment<Transaction> {

    /**
     * Green is for amounts shown with a plus sign, and black is for those shown with a minus sign.
     */
    private int positiveColor = Color.parseColor("#44db5e");
    private int negativeColor = Color.BLACK;

    @Override
    public Loader<ListModel<Transaction>> onCreateLoader(int id, Bundle args) {
        showProgress();

        String url = appendPageParams(EndPoint.getMoneyRecordUrl(App.getUserId()));

        return new HttpLoader<ListModel<Transaction>>(getContext(), url, new MoneyRecordCallback(this).getType());
    }

    @Override
    protected View createItemView(Transaction item, int position, View convertView, ViewGroup parent) {

        RecordViewHolder viewHolder;

        if (convertView == null) {
            // With a null root and attachToRoot false, inflate returns the inflated row itself.
            convertView = inflater.inflate(R.layout.list_moneyrecord, null, false);

            viewHolder = new RecordViewHolder();
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.amount_tev);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tev);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time_tev);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status_tev);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.type.message);

        String amountString = YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(item.amount));

        // The sign and color come from the type code, not from the amount. Code 1001 gives "- " in
        // black, and code 1000 or less gives "+ " in green.
        if (item.type.code > 1000) {
            amountString = "- " + amountString;
            viewHolder.amountView.setTextColor(negativeColor);

        } else {
            amountString = "+ " + amountString;
            viewHolder.amountView.setTextColor(positiveColor);
        }

        viewHolder.amountView.setText(amountString);

        viewHolder.timeView.setText(DateUtils.formatDateString(item.created_time));

        viewHolder.statusView.setText(item.status.message);

        return convertView;
    }


    @Override
    protected void onItemSelected(Transaction item) {
        Intent intent = new Intent(getContext(), TransactionActivity.class);
        // The id is sent as a String extra, built by concatenating it with an empty string.
        intent.putExtra("id", item.id + "");
        startActivity(intent);
    }

    private class RecordViewHolder {
        TextView nameView;
        TextView amountView;
        TextView timeView;
        TextView statusView;
    }
}
