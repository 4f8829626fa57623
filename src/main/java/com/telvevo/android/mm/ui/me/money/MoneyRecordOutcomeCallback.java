/*
 * Binds an HttpCallback to a ListModel<Transaction> response type and keeps the
 * MoneyRecordOutcomeFragment it was created for.
 */
package com.telvevo.android.mm.ui.me.money;

import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.framework.preconditions.HttpCallback;

class MoneyRecordOutcomeCallback extends HttpCallback<ListModel<Transaction>> {

    final MoneyRecordOutcomeFragment fragment;

    MoneyRecordOutcomeCallback(MoneyRecordOutcomeFragment fragment) {
        this.fragment = fragment;
    }
}
