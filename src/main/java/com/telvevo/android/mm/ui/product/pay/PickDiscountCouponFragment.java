/*
 * Paged list of discount coupons that can be used for one product and amount, shown inside
 * PickDiscountCouponActivity. It reads the current selection, the product id and the amount from
 * the activity's intent, loads pages through HttpLoader, and marks the selected row. Tapping a
 * row, or choosing the menu item, posts a DiscountCouponHolder on EventBus for PayConfirmActivity
 * to receive, then finishes the screen.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.CommonCMListFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.holder.DiscountCouponHolder;
import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.framework.content.HttpLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择返金券用的列表
 *
 */
public class PickDiscountCouponFragment extends CommonCMListFragment<DiscountCoupon> {
    /**
     * -1 means no coupon is selected; it is also the default when the intent has no selectid
     * extra.
     */
    private long selectedId = -1;
    private String productId;
    private String amount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        // productId and amount are read here and later used by onCreateLoader to build the request
        // URL; both arrive as strings from the opener.
        selectedId = intent.getIntExtra("selectid", -1);
        productId = intent.getStringExtra("productid");
        amount = intent.getStringExtra("amount");
    }

    @Override
    public Loader<ListModel<DiscountCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();

        // The format adds product and amount with '&', relying on the URL from appendPageParams
        // already having a query string; getType of a fresh handler gives the list type HttpLoader
        // parses into.
        return new HttpLoader<ListModel<DiscountCoupon>>(getContext(), String.format("%s&product_id=%s&amount=%s", appendPageParams(EndPoint.getCouponUrl(App.getUserId())), productId, amount), new DiscountCouponResponseHandler(this).getType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the fragment's onCreateOptionsMenu is not called and the menu item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the id matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, 0, "不使用").setTitle("不使用").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A holder with null tells PayConfirmActivity to clear its discount coupon; returning true
        // marks the item as handled.
        if (item.getItemId() == 1) {
            EventBus.getDefault().post(new DiscountCouponHolder(null));
            getActivity().finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected View createItemView(DiscountCoupon item, int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;

        // Recycled rows reuse the views stored in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_pickdiscountcoupon, null);
            holder = new CouponViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeText = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoText = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueText = (TextView) convertView.findViewById(R.id.discountcoupon_value_tev);
            holder.checkedImage = (TextView) convertView.findViewById(R.id.coupon_checked_img);

            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        holder.nameText.setText(item.name);
        holder.timeText.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至" + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));
        holder.infoText.setText(item.description);
        // Shows the coupon amount converted from fen to yuan, with trailing zeros trimmed.
        holder.valueText.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.toYuan(item.amount) + ""));

        // Both branches set the background, so a recycled row never keeps a stale check mark.
        if (selectedId == item.id)
            holder.checkedImage.setBackgroundResource(R.drawable.coupon_checked);
        else
            holder.checkedImage.setBackgroundResource(R.drawable.coupon_unchecked);

        return convertView;
    }

    @Override
    protected void onItemSelected(DiscountCoupon item) {
        // selectedId is updated and the adapter notified so the check mark moves before the event
        // is posted and the screen closes.
        selectedId = item.id;
        adapter.notifyDataSetChanged();

        EventBus.getDefault().post(new DiscountCouponHolder(item));
        getActivity().finish();
    }

    private class CouponViewHolder {
        TextView nameText;
        TextView timeText;
        TextView infoText;
        TextView valueText;
        TextView checkedImage;
    }
}
