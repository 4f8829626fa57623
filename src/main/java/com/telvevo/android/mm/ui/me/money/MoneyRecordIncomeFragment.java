/*
 * Variant of MoneyRecordFragment that keeps its rows and tap handling but appends type=0 to the
 * paged money-record URL and takes its parse type from MoneyRecordIncomeCallback.
 */
package com.telvevo.android.mm.ui.me.money;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.Transaction;
import com.telvevo.framework.content.HttpLoader;

public class MoneyRecordIncomeFragment extends MoneyRecordFragment {

    @Override
    public Loader<ListModel<Transaction>> onCreateLoader(int id, Bundle args) {
        showProgress();

        // type=0 is appended after appendPageParams, so it follows the paging parameters.
        String url = appendPageParams(EndPoint.getMoneyRecordUrl(App.getUserId())) + "&type=0";

        return new HttpLoader<ListModel<Transaction>>(getContext(), url, new MoneyRecordIncomeCallback(this).getType());
    }

}
