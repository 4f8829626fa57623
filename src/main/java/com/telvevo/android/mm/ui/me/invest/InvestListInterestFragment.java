/*
 * Variant of InvestListFragment that appends "&type=1" to the paged investment URL of the current
 * user and uses InvestInterestCallback for the loader's response type; rows and item taps are
 * inherited unchanged.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Investment;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.content.HttpLoader;

public class InvestListInterestFragment extends InvestListFragment{
    @Override
    public Loader<ListModel<Investment>> onCreateLoader(int id, Bundle args) {
        showProgress();
        String url= appendPageParams(EndPoint.getInvestUri(App.getUserId())) + "&type=1";
        return new HttpLoader<>(getContext(),url,new InvestInterestCallback(this).getType());
    }
}
