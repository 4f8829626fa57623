/*
 * Binds an HttpCallback to a ListModel<Transaction> response type and keeps the
 * MoneyRecordFragment it was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.framework.preconditions.HttpCallback;

class MoneyRecordCallback extends HttpCallback<ListModel<Transaction>> {

    final MoneyRecordFragment fragment;

    MoneyRecordCallback(MoneyRecordFragment fragment) {
        this.fragment = fragment;
    }
}
