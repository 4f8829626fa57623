/*
 * Paged list of interest coupons that can be used for one product and amount, shown inside
 * PickInterestCouponActivity. It reads the current selection, the product id and the amount from
 * the activity's intent, loads pages through HttpLoader, and marks the selected row. Tapping a
 * row, or choosing the menu item, posts an InterestCouponHolder on EventBus for PayConfirmActivity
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
import com.telvevo.android.mm.holder.InterestCouponHolder;
import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.ListModel;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.framework.content.HttpLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择加息券用的列表
 *
 */
public class PickInterestCouponFragment extends CommonCMListFragment<InterestCoupon> {
    /**
     * -1 stands for no selection and is also the default when the intent carries no selectid
     * extra.
     */
    private long selectedId = -1;
    private String productId;
    private String amount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = getActivity().getIntent();
        // onCreateLoader builds its URL from productId and amount, which the opener sends as
        // strings.
        selectedId = intent.getIntExtra("selectid", -1);
        productId = intent.getStringExtra("productid");
        amount = intent.getStringExtra("amount");
    }

    @Override
    public Loader<ListModel<InterestCoupon>> onCreateLoader(int id, Bundle args) {
        showProgress();
        // The product and amount filters are joined with '&' after the URL from appendPageParams;
        // getType of a fresh handler gives the list type for HttpLoader.
        return new HttpLoader<ListModel<InterestCoupon>>(getContext(), String.format("%s&product_id=%s&amount=%s", appendPageParams(EndPoint.getRaiseInterestUrl(App.getUserId())), productId, amount), new InterestCouponResponseHandler(this).getType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so this fragment's onCreateOptionsMenu gets called and the menu item is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the one checked in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, 0, "不使用").setTitle("不使用").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // A holder with null makes PayConfirmActivity drop its interest coupon; returning true
            // marks the item as handled.
            EventBus.getDefault().post(new InterestCouponHolder(null));
            getActivity().finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected View createItemView(InterestCoupon item, int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;

        // Views are looked up only when a row is first inflated; recycled rows take them from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_pickinterestcoupon, null);
            holder = new CouponViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.coupon_name_tev);
            holder.timeText = (TextView) convertView.findViewById(R.id.coupon_time_tev);
            holder.infoText = (TextView) convertView.findViewById(R.id.coupon_info_tev);
            holder.valueText = (TextView) convertView.findViewById(R.id.interestcoupon_value_tev);
            holder.checkedImage = (TextView) convertView.findViewById(R.id.coupon_checked_img);

            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        holder.nameText.setText(item.name);
        holder.timeText.setText(DateUtils.formatTime(item.start_time, "yyyy/MM/dd") + "至" + DateUtils.formatTime(item.end_time, "yyyy/MM/dd"));
        holder.infoText.setText(item.description);
        // Shows the coupon rate formatted by the same helper the confirm page uses for rates.
        holder.valueText.setText(HighlightFormat.toYuanString(item.rate));
        // Both branches set the background, so a recycled row never keeps an old check mark.
        if (selectedId == item.id)
            holder.checkedImage.setBackgroundResource(R.drawable.coupon_checked);
        else
            holder.checkedImage.setBackgroundResource(R.drawable.coupon_unchecked);
        return convertView;
    }

    @Override
    protected void onItemSelected(InterestCoupon item) {
        // The check mark is redrawn for the new selection before the event is posted and the
        // screen finishes.
        selectedId = item.id;
        adapter.notifyDataSetChanged();

        EventBus.getDefault().post(new InterestCouponHolder(item));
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
