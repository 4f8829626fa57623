/*
 * Purchase confirmation screen that reads the product, the amount in fen and the available balance
 * from its launching intent, then shows the rate, the period and the expected profit. It queries
 * the first usable discount coupon and interest coupon and preselects them. Picker screens send
 * the user's choice back over EventBus, which updates the coupon row and recomputes profit. The
 * buy button posts an order with the chosen coupons and opens the returned payment URL in
 * CPCNWrapperActivity. The coupon fields are package-visible so the picker listeners can read them
 * when clicked.
 */
package com.telvevo.android.mm.ui.product.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.holder.DiscountCouponHolder;
import com.telvevo.android.mm.holder.InterestCouponHolder;
import com.telvevo.android.mm.model.DiscountCoupon;
import com.telvevo.android.mm.model.InterestCoupon;
import com.telvevo.android.mm.model.PickDiscountCouponModel;
import com.telvevo.android.mm.model.PickInterestCouponModel;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.model.UrlModel;
import com.telvevo.android.mm.ui.cpcn.CPCNWrapperActivity;
import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.YuanFenConverter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买确认页
 *
 */
public class PayConfirmActivity extends BaseCMActivity {
    /**
     * 购买的理财产品
     */
    Product product;
    /**
     * 可用返金券
     */
    PickDiscountCouponModel discountCoupons;
    /**
     * 可用加息券
     */
    PickInterestCouponModel interestCoupons;
    /**
     * 用户选择的返金券
     */
    DiscountCoupon selectedDiscountCoupon = null;
    /**
     * 用户选择的加息券
     */
    InterestCoupon selectedInterestCoupon = null;
    /**
     * 购买金额
     */
    long fenToPay = 0;
    private TextView amountText;//支付金额
    private TextView rateText;//产品利率
    private TextView periodText;//产品周期
    private TextView expectProfitText;//预期收益
    private View discountCouponView;//返金卷选择view
    private TextView discountCouponText;//选择返金卷
    private View interestCouponView;//加息卷选择view
    private TextView interestCouponText;//选择加息卷
    /**
     * A value of 0 makes buyButtonOnclick send payment_way 0, and any other value sends 10; it
     * stays 0 when the intent lacks the extra.
     */
    private long availableMoney = 0;//可用余额

    @Override
    public void initViews() {
        // The product extra is required, since its name, rate and period are read right below; the
        // two amounts default to 0 if absent.
        product = (Product) getIntent().getSerializableExtra("product");
        fenToPay = getIntent().getLongExtra("fenToPay", 0);
        availableMoney = getIntent().getLongExtra("availableMoney", 0);

        setToolbarTitle(product.name);

        amountText = (TextView) findViewById(R.id.amount_tev);//支付金额
        rateText = (TextView) findViewById(R.id.rate_tev);//产品利率
        periodText = (TextView) findViewById(R.id.period_tev);//产品周期
        expectProfitText = (TextView) findViewById(R.id.product_expect_profit_tev);//预期收益

        discountCouponView = findViewById(R.id.pickdiscountcoupon_view);//返金卷选择view
        // The listeners keep this activity and read the live coupon fields at click time, not
        // values captured here.
        discountCouponView.setOnClickListener(new OpenDiscountCouponPickerListener(this));//选择返金卷
        discountCouponText = (TextView) findViewById(R.id.pickdiscountcoupon_tev);//选择返金卷
        interestCouponView = findViewById(R.id.pickinterestcoupon_view);//加息卷选择view
        interestCouponView.setOnClickListener(new OpenInterestCouponPickerListener(this));//选择加息卷
        interestCouponText = (TextView) findViewById(R.id.pickinterestcoupon_tev);//选择加息卷

        // fenToPay is in fen, so integer division by 100 shows whole yuan and drops the rest:
        // 12345 fen is shown as 123元.
        amountText.setText(Html.fromHtml(HighlightFormat.highlightOrange(fenToPay / 100 + "元", 0, 1)));
        // Rate and period text are set only when the value is positive.
        if (product.rate > 0)
            rateText.setText(HighlightFormat.toYuanString(product.rate) + "%");
        if (product.period > 0)
            periodText.setText(product.period + "天");

        // Both selections are still null here, so this shows the base profit with no coupon.
        updateProfit();
    }

    @Override
    public void loadData() {
        // Each query asks for page 1 with page size 1, so the reply gives at most one default
        // coupon plus the count the picker listeners check; both use the key later matched in
        // onRequestSuccess.
        showLoading();

        requestGet("discountcoupon", EndPoint.getCouponUrl(App.getUserId()) + String.format("?page_size=1&page=1&product_id=%s&amount=%s", product.id, fenToPay), PickDiscountCouponModel.class);
        requestGet("interestcoupon", EndPoint.getRaiseInterestUrl(App.getUserId()) + String.format("?page_size=1&page=1&product_id=%s&amount=%s", product.id, fenToPay), PickInterestCouponModel.class);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, so events posted by a picker screen
        // opened on top of this one still arrive; the unregister in onDestroy keeps it paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the text views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DiscountCouponHolder event) {
        Logger.debug("event -> ChooseDiscountCouponEvent");
        // A holder with a null coupon is what the picker's menu item posts; it clears the
        // selection and shows 不使用.
        if (event != null && event.discountCoupon != null) {
            // The coupon amount is stored in fen and formatted as yuan for display.
            discountCouponText.setText(Html.fromHtml(HighlightFormat.highlightOrange("返" + YuanFenConverter.formatYuan(event.discountCoupon.amount) + "元", 1, 1)));
            selectedDiscountCoupon = event.discountCoupon;
        } else {
            selectedDiscountCoupon = null;
            discountCouponText.setText("不使用");
        }
        // Profit is recomputed after every change of either selection, including clearing it.
        updateProfit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(InterestCouponHolder event) {
        Logger.debug("event -> ChooseInterestCouponEvent");
        // A null coupon in the holder clears the interest selection, the same as for discount
        // coupons.
        if (event != null && event.interestCoupon != null) {
            interestCouponText.setText(Html.fromHtml(HighlightFormat.highlightOrange("+" + HighlightFormat.toYuanString(event.interestCoupon.rate) + "%", 1, 1)));
            selectedInterestCoupon = event.interestCoupon;
        } else {
            selectedInterestCoupon = null;
            interestCouponText.setText("不使用");
        }
        updateProfit();
    }

    /**
     * An order is placed only after both coupon queries have succeeded, because those fields are
     * set only in onRequestSuccess; otherwise it shows a network error and runs both queries
     * again.
     */
    public void buyButtonOnclick(View v) {
        if (discountCoupons != null && interestCoupons != null) {
            if (availableMoney == 0)
                createOrder(0);
            else
                createOrder(10);
        } else {
            showNetworkError();
            loadData();
        }
    }

    /**
     * Integer arithmetic in fen, multiplying before dividing so precision is kept until the end:
     * fenToPay 1000000, rate 500, period 90 gives 1000000*500*90/10000/360 = 12500 fen.
     */
    private void updateProfit() {
        long profit = 0;
        // An interest coupon's rate is added to the product rate before the multiplication; a
        // discount coupon's amount is added afterward as flat fen.
        if (selectedInterestCoupon == null)
            profit = fenToPay * product.rate * product.period / 10000 / 360;
        else
            profit = (product.rate + selectedInterestCoupon.rate) * fenToPay * product.period / 10000 / 360;
        if (selectedDiscountCoupon != null)
            profit += selectedDiscountCoupon.amount;

        // The total stays in fen and is formatted for display.
        expectProfitText.setText(AmountFormat.formatCents(profit));
    }

    /**
     * 创建购买订单
     */
    private void createOrder(int payment_way) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", 1);
        params.put("product_id", product.id);
        // Integer division, so product.price must be non-zero and any remainder is dropped: 100000
        // / 10000 gives quantity 10.
        params.put("quantity", fenToPay / product.price);
        params.put("amount", fenToPay);
        params.put("phone_number", App.getUser().phoneNumber);
        params.put("payment_way", payment_way);//支付方式
        params.put("channel_code", "android");

        // Coupon ids are added only when a coupon is selected; otherwise the keys are left out of
        // the request.
        if (selectedDiscountCoupon != null) {
            Logger.debug("use dscountcoupon id:" + selectedDiscountCoupon.id);
            params.put("coupon_id", selectedDiscountCoupon.id);
        }

        if (selectedInterestCoupon != null) {
            Logger.debug("use interestcoupon id:" + selectedInterestCoupon.id);
            params.put("raiseinterest_id", selectedInterestCoupon.id);
        }

        showLoading();
        // The reply comes back under the key "order" and is handled in onRequestSuccess.
        requestPost("order", EndPoint.getCreateOrderUrl(), params, UrlModel.class);
    }

    @Override
    public void onRequestSuccess(String key, Object v) {
        super.onRequestSuccess(key, v);

        // The keys match those passed to requestGet and requestPost.
        switch (key) {
            case "discountcoupon":
                discountCoupons = (PickDiscountCouponModel) v;
                Logger.debug("mDiscountCoupons.results.size() = " + discountCoupons.results.size());
                // Each successful reply replaces the current selection with its first result,
                // including replies to the retry in buyButtonOnclick; an empty list shows 无可用 and
                // clears it.
                if (discountCoupons.results.size() == 0) {
                    selectedDiscountCoupon = null;
                    discountCouponText.setText("无可用");
                } else {
                    selectedDiscountCoupon = discountCoupons.results.get(0);
                    discountCouponText.setText(Html.fromHtml(HighlightFormat.highlightOrange("返" + YuanFenConverter.formatYuan(selectedDiscountCoupon.amount) + "元", 1, 1)));
                }
                updateProfit();
                break;

            case "interestcoupon":
                interestCoupons = (PickInterestCouponModel) v;
                if (interestCoupons.results.size() == 0) {
                    selectedInterestCoupon = null;
                    interestCouponText.setText("无可用");
                } else {
                    selectedInterestCoupon = interestCoupons.results.get(0);
                    interestCouponText.setText(Html.fromHtml(HighlightFormat.highlightOrange("+" + HighlightFormat.toYuanString(selectedInterestCoupon.rate) + "%", 1, 1)));
                }
                updateProfit();
                break;

            case "order":
                UrlModel urlModel = (UrlModel) v;
                Logger.debug("url address:" + urlModel.url);
                // An empty or null URL is treated as a failed order and shows the network error.
                if (!TextUtils.isEmpty(urlModel.url)) {
                    Intent intent = new Intent(this, CPCNWrapperActivity.class);
                    intent.putExtra("url", urlModel.url);
                    startActivity(intent);
                } else {
                    showNetworkError();
                }
                break;
        }
    }
}
