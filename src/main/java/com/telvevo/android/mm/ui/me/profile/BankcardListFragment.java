/*
 * Lists the user's bank cards, each with its bank icon, bank name and masked number. A footer
 * holds add-card and card-info actions. The loader fetches the bank cards endpoint with the page
 * parameters. Tapping a card opens BankcardDetailActivity with its limits and id as string extras.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Bankcard;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.framework.content.HttpLoader;
import com.squareup.picasso.Picasso;

/**
 * 我的银行账户卡列表
 */
public class BankcardListFragment extends CommonCMListFragment<Bankcard> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list shows no empty view and no dividers.
        showEmptyView = false;
        hideDivider = true;
    }

    @Override
    public Loader<ListModel<Bankcard>> onCreateLoader(int id, Bundle args) {
        // The callback is built only for its getType(), which gives HttpLoader the
        // ListModel<Bankcard> type to parse.
        return new HttpLoader<ListModel<Bankcard>>(
                getContext(),
                appendPageParams(EndPoint.getBankCardsUrl()),
                new BankcardListCallback(this).getType()
        );
    }

    @Override
    protected void readArguments(Bundle b) {
        // The footer is added only while the list has no header or footer, so repeated
        // readArguments calls do not stack footers.
        if (listView.getHeaderViewsCount() == 0 && listView.getFooterViewsCount() == 0) {
            View footer = inflater.inflate(R.layout.list_bankcard_footer, null);
            footer.findViewById(R.id.addcard_view).setOnClickListener(new BankcardListCpcnClickListener(this));
            footer.findViewById(R.id.cardinfo_view).setOnClickListener(new BankcardListWebClickListener(this));
            listView.addFooterView(footer);
        }
        super.readArguments(b);
    }

    @Override
    protected View createItemView(Bankcard data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_bankcard, null, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.bank_icon_imv);
            holder.nameView = (TextView) convertView.findViewById(R.id.bank_name_tev);
            holder.numberView = (TextView) convertView.findViewById(R.id.card_number_tev);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first bank image is used if there is one. Otherwise any pending Picasso load on the
        // recycled view is canceled and the view is cleared, so an earlier card's icon does not
        // appear.
        if (data.bank.images.results.size() > 0) {
            loadImage(holder.iconView, data.bank.images.results.get(0).url);
        } else {
            Picasso.with(getActivity()).cancelRequest(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }
        holder.nameView.setText(data.bank.name);
        // Fixed asterisks are shown in front of bank_account_number.
        holder.numberView.setText("**** **** **** " + data.bank_account_number);

        return convertView;
    }

    @Override
    protected void onItemSelected(Bankcard data) {
        // 查看详情
        Intent intent = new Intent(getContext(), BankcardDetailActivity.class);

        // The limits are sent as decimal strings, and BankcardDetailActivity reads them back with
        // Long.parseLong.
        intent.putExtra("transaction_limit", data.bank.transaction_limit + "");
        intent.putExtra("daily_limit", data.bank.daily_limit + "");
        intent.putExtra("id", Long.toString(data.id));

        startActivity(intent);
    }

    /**
     * Caches a row's icon, name and number views; createItemView stores it as the row's tag.
     */
    private class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView numberView;
    }
}
