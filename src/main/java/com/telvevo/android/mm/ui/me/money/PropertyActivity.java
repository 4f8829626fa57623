/*
 * Shows the user's asset breakdown. initViews binds the views and sets the base activity's load
 * mode and swipe refresh. loadData requests the user's Balance, and onRequestSuccess fills the
 * summary fields and the pie chart from it. The public handlers that take a View have the form
 * used by Android's XML onClick attribute, and each one opens a detail screen for principal,
 * interest, frozen funds or the bank account.
 */
package com.telvevo.android.mm.ui.me.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.App;
import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Balance;
import com.telvevo.android.mm.ui.me.profile.BankAccountActivity;
import com.telvevo.android.mm.util.YuanFenConverter;
import com.telvevo.android.mm.widget.PieChart;

/**
 * 我的资产
 */
public class PropertyActivity extends BaseCMActivity {

    private PieChart pieChart;

    private TextView totalPrincipalView;
    private TextView totalInterestView;
    private TextView interestView;
    private TextView allView;
    private TextView backPrincipalView;
    private TextView availableBalanceView;
    private TextView frozenAmountView;

    private Balance balance;

    @Override
    public void initViews() {
        setToolbarTitle("我的资产");
        dataLoadMode = REFRESH_ON_RESUME;
        swipeRefreshEnabled = true;
        pieChart = (PieChart) findViewById(R.id.piechart);
        totalPrincipalView = (TextView) findViewById(R.id.total_principal_tev);
        totalInterestView = (TextView) findViewById(R.id.total_interest_tev);
        interestView = (TextView) findViewById(R.id.interest_tev);
        allView = (TextView) findViewById(R.id.all_tev);
        backPrincipalView = (TextView) findViewById(R.id.back_principal_tev);
        availableBalanceView = (TextView) findViewById(R.id.available_balance_tev);
        frozenAmountView = (TextView) findViewById(R.id.frozen_amount_tev);
        showMask(R.drawable.mask_act_property);
    }

    @Override
    public void loadData() {
        showLoading();
        // The request uses an empty tag and the current user's id. Its result is read as a Balance
        // in onRequestSuccess.
        requestGet("", EndPoint.getBalanceByPkUrl(App.getUserId()), Balance.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object response) {
        super.onRequestSuccess(tag, response);
        // The response is cast without checking the tag, because this screen issues only the one
        // Balance request.
        balance = (Balance) response;

        totalPrincipalView.setText(YuanFenConverter.formatYuan(balance.history_principal));
        totalInterestView.setText(YuanFenConverter.formatYuan(balance.history_interest));
        interestView.setText(YuanFenConverter.formatYuan(balance.interest));
        backPrincipalView.setText(YuanFenConverter.formatYuan(balance.principal));
        availableBalanceView.setText(YuanFenConverter.formatYuan(balance.available_balance));

        // The frozen amount combines the withdrawal-frozen and investment-frozen balances. For
        // example, 300 and 200 give 500 before formatting.
        frozenAmountView.setText(YuanFenConverter.formatYuan(balance.withdraw_frozen_balance + balance.invest_frozen_balance));

        // The total is available balance plus principal plus both frozen balances. Historic
        // principal, historic interest and interest are left out. For example, available 1000,
        // principal 5000 and frozen 300 + 200 give 6500.
        long all = balance.invest_frozen_balance + balance.withdraw_frozen_balance + balance.available_balance + balance.principal;
        allView.setText(YuanFenConverter.formatYuan(all));
        // The chart gets the same three parts that make up the total, in this order: available
        // balance, principal, combined frozen balance.
        pieChart.setValues(balance.available_balance, balance.principal, balance.invest_frozen_balance + balance.withdraw_frozen_balance);

    }

    /**
     * The total-principal and total-interest handlers both open the same principal-and-interest
     * list.
     */
    public void totalprincipalButtonOnClick(View v) {
        Intent intent = new Intent(this, PrincipalAndInterestListActivity.class);
        startActivity(intent);
    }

    public void totalinterestButtonOnClick(View v) {
        Intent intent = new Intent(this, PrincipalAndInterestListActivity.class);
        startActivity(intent);
    }

    public void backinterestButtonOnclick(View v) {
        Intent intent = new Intent(this, InterestListActivity.class);
        startActivity(intent);
    }

    public void backprincipalButtonOnclick(View v) {
        Intent intent = new Intent(this, PrincipalListActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping the available balance opens the bank account screen rather than a detail list.
     */
    public void availablebalanceButtonOnclick(View v) {
        Intent intent = new Intent(this, BankAccountActivity.class);
        startActivity(intent);
    }

    public void frozanButtonOnclick(View v) {
        Intent intent = new Intent(this, FrozenListActivity.class);
        startActivity(intent);
    }

}
