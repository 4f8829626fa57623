/*
 * Shows one transaction's details. initViews reads the transaction id from the intent, loadData
 * requests that Transaction, and onRequestSuccess writes its number, type, signed amount, creation
 * time, payment time and status into the layout's text views.
 */
package com.telvevo.android.mm.ui.me.money;

import android.text.TextUtils;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;

/**
 * 交易详情
 */
public class TransactionActivity extends BaseCMActivity {

    private String transactionId;

    @Override
    public void initViews() {
        setToolbarTitle("流水详情");
        swipeRefreshEnabled = true;

        // The id is read once here and reused by each loadData call.
        transactionId = getIntent().getStringExtra("id");
    }

    @Override
    public void loadData() {
        showLoading();
        requestGet("", EndPoint.getTransactionByPkUrl(transactionId), Transaction.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object response) {
        super.onRequestSuccess(tag, response);
        Transaction result = (Transaction) response;

        ((TextView) findViewById(R.id.id_tev)).setText(result.payment_number_str);
        // When type is null, the type view keeps whatever text the layout gives it.
        if (result.type != null)
            ((TextView) findViewById(R.id.type_tev)).setText(result.type.message);
        ((TextView) findViewById(R.id.amount_tev)).setText(YuanFenConverter.formatYuanWithUnit(result.amount, true));
        ((TextView) findViewById(R.id.time1_tev)).setText(DateUtils.formatDateString(result.created_time));
        // TextUtils.isEmpty covers both null and empty, so a missing payment time shows as --.
        if (!TextUtils.isEmpty(result.payment_time)) {
            ((TextView) findViewById(R.id.time2_tev)).setText(DateUtils.formatDateString(result.payment_time));
        } else {
            ((TextView) findViewById(R.id.time2_tev)).setText("--");
        }
        ((TextView) findViewById(R.id.status_tev)).setText(result.status.message);
    }
}
