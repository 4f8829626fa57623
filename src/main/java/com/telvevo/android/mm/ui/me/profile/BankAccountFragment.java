/*
 * Shows the user's bank account number and available balance, with withdraw and recharge buttons.
 * onCreateView builds the view tree once and reuses it. Each onResume requests the user's Balance,
 * and onRequestSuccess, onRequestCanceled and onRequestFailure all end any swipe-refresh
 * animation. The refresh and click listeners are created with this fragment, and balance and
 * swipeRefreshLayout are package-private so they can be reached from the package.
 */
package com.telvevo.android.mm.ui.me.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMFragment;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.util.YuanFenConverter;

/**
 * 我的银行账户
 */
public class BankAccountFragment extends BaseCMFragment {

    private TextView accountNumberView;
    private TextView availableBalanceView;

    private Button withdrawButton;
    private Button chargeButton;

    Balance balance;

    private View rootView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept. Later onCreateView calls reuse it, so views and
        // listeners are bound only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bankaccount, null);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);

            if (swipeRefreshLayout != null) {
                // The swipe layout is optional. Refresh setup is skipped if the layout has none.
                swipeRefreshLayout.setColorSchemeResources(R.color.common_cm_color);
                swipeRefreshLayout.setOnRefreshListener(new BankAccountRefreshListener(this));
            }

            accountNumberView = (TextView) rootView.findViewById(R.id.account_number_tev);
            availableBalanceView = (TextView) rootView.findViewById(R.id.availablebalance_tev);

            withdrawButton = (Button) rootView.findViewById(R.id.withdraw_btn);
            withdrawButton.setOnClickListener(new BankAccountWithdrawClickListener(this));

            chargeButton = (Button) rootView.findViewById(R.id.charge_btn);
            chargeButton.setOnClickListener(new BankAccountRechargeClickListener(this));
        }

        // A View can have only one parent. Detaching the cached root from its old container avoids
        // the IllegalStateException that adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, with the progress indicator shown.
        loadBalance(true);
    }

    /**
     * The show flag only decides whether progress is shown. The request is the same either way.
     */
    void loadBalance(boolean show) {
        if (show) showProgress();
        requestGet("", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object response) {
        super.onRequestSuccess(tag, response);
        // The refresh spinner is stopped on success, cancel and failure alike, so it does not stay
        // spinning.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);

        balance = (Balance) response;
        // The account number comes from the cached user, not from the Balance response.
        accountNumberView.setText(App.getUser().ebankCardNumber);
        availableBalanceView.setText(YuanFenConverter.formatYuan(balance.available_balance));
    }

    @Override
    public void onRequestCanceled(String tag) {
        super.onRequestCanceled(tag);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestFailure(String tag, String errorMsg) {
        super.onRequestFailure(tag, errorMsg);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }
}
