/*
 * Binds an HttpCallback to a ListModel<Transaction> response type and keeps the
 * MoneyRecordIncomeFragment it was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.framework.preconditions.HttpCallback;

class MoneyRecordIncomeCallback extends HttpCallback<ListModel<Transaction>> {
    final MoneyRecordIncomeFragment fragment;

    MoneyRecordIncomeCallback(MoneyRecordIncomeFragment fragment) {
        this.fragment = fragment;
    }
}
