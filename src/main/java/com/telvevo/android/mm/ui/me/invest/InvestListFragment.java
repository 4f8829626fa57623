/*
 * Paged list of the current user's investments: onCreateLoader builds an HttpLoader for the user's
 * investment URL with page parameters, each row shows name, status, creation date and amount, and
 * a tap opens InvestDetailActivity for that investment. InvestListInterestFragment and
 * InvestListDoneFragment extend it and change only the loader URL and callback.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Investment;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class InvestListFragment extends CommonCMListFragment<Investment> {
    @Override
    public Loader<ListModel<Investment>> onCreateLoader(int id, Bundle args) {
        // Progress is shown each time a loader is created, including for later pages.
        showProgress();
        String url = appendPageParams(EndPoint.getInvestUri(App.getUserId()));
        // InvestListCallback is made only for its getType(), which tells HttpLoader the response
        // type.
        return new HttpLoader<>(getContext(),url,new InvestListCallback(this).getType());
    }

    @Override
    protected View createItemView(Investment investment, int i, View view, ViewGroup viewGroup) {
        View itemView;
        InvestViewHolder viewHolder;
        // View-holder reuse: a new row is inflated and its four TextViews cached in the tag once;
        // a recycled row gets its holder back from the tag.
        if (view == null) {
            itemView=inflater.inflate(R.layout.list_investportal, null, false);
            viewHolder=new InvestViewHolder();
            viewHolder.nameView=(TextView)itemView.findViewById(R.id.name_tev);
            viewHolder.stateView=(TextView)itemView.findViewById(R.id.state_tev);
            viewHolder.timeView=(TextView)itemView.findViewById(R.id.time_tev);
            viewHolder.feeView=(TextView)itemView.findViewById(R.id.total_fee_tev);
            itemView.setTag(viewHolder);
        }else {
            itemView=view;
            viewHolder=(InvestViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(investment.name);
        viewHolder.stateView.setText(investment.status.message);
        viewHolder.timeView.setText(DateUtils.formatDateString(investment.createdTime));
        // The amount is gross, formatted and trimmed as on the detail screen, but with no space
        // before the unit.
        viewHolder.feeView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter
                .formatYuan(investment.gross))+"元");

        return itemView;
    }

    @Override
    protected void onItemSelected(Investment investment) {
        Intent intent=new Intent(getContext(),InvestDetailActivity.class);
        // Sent as a string because InvestDetailActivity reads "id" with getStringExtra; a numeric
        // extra would not be found there.
        intent.putExtra("id",""+investment.id);
        startActivity(intent);
    }

    /**
     * Caches the row's four TextViews so recycled rows skip findViewById.
     */
    private class InvestViewHolder{
        TextView nameView;
        TextView stateView;
        TextView timeView;
        TextView feeView;
    }
}
