/*
 * Lists the user's investments with their principal and interest, built on BaseCMListFragment
 * rather than CommonCMListFragment and supplying its own root view. onCreateView inflates
 * fragment_principalandinterest_list once and returns that same view on later calls.
 * onCreateLoader shows progress and returns an HttpLoader for the user's invest URI with paging
 * parameters, typed by PrincipalAndInterestCallback. Rows show the name, status, date, principal
 * and combined interest, and a tap opens InvestDetailActivity with the record id.
 */
package com.telvevo.android.mm.ui.me.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.model.PrincipalAndInterest;
import com.telvevo.android.mm.ui.me.invest.InvestDetailActivity;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

public class PrincipalAndInterestListFragment extends BaseCMListFragment<PrincipalAndInterest> {

    /**
     * Lives as long as the fragment instance, so a recreated view keeps the hierarchy and state
     * from the first inflation.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the container does not receive the view here; the
            // framework adds the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_principalandinterest_list, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public Loader<ListModel<PrincipalAndInterest>> onCreateLoader(int id, Bundle args) {
        String url = appendPageParams(EndPoint.getInvestUri(App.getUserId()));

        showProgress();

        // The diamond infers ListModel<PrincipalAndInterest> from the method's return type.
        return new HttpLoader<>(
                getContext(), url, new PrincipalAndInterestCallback(this).getType());
    }

    @Override
    protected View createItemView(PrincipalAndInterest item, int position, View convertView, ViewGroup parent) {

        PrincipalViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_principal_and_interest_act, null);

            viewHolder = new PrincipalViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_tev);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.status_tev);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.date_tev);
            viewHolder.principalView = (TextView) convertView.findViewById(R.id.principal_amount_tev);
            viewHolder.interestView = (TextView) convertView.findViewById(R.id.interest_amount_tev);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (PrincipalViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.name);

        String dateString = DateUtils.formatDateString(item.created_time);
        viewHolder.dateView.setText(dateString);
        // Principal is shown as formatYuan returns it, without the trailing-zero trimming, the 元
        // suffix or the zero branch used by the other money lists.
        viewHolder.principalView.setText(YuanFenConverter.formatYuan(item.gross));

        // Interest is the sum of the three interest fields before formatting: 100, 20 and 0 give
        // formatYuan(120).
        viewHolder.interestView.setText(YuanFenConverter.formatYuan(item.interest + item.raise_interest + item.overdue_interest));

        viewHolder.statusView.setText(item.status.message);

        return convertView;
    }


    @Override
    protected void onItemSelected(PrincipalAndInterest item) {
        Intent intent = new Intent(getContext(), InvestDetailActivity.class);
        // Sent as a String extra, as InterestListFragment does for the same activity.
        intent.putExtra("id", item.id + "");
        startActivity(intent);
    }

    private class PrincipalViewHolder {
        TextView nameView;
        TextView dateView;
        TextView statusView;
        TextView principalView;
        TextView interestView;
    }
}
