/*
 * Shows one investment's details: initViews binds the text views and reads the "id" extra,
 * loadData requests that investment, and onRequestSuccess fills the views from the returned
 * Investment and keeps it in investment. The two view handlers read that field and do nothing
 * until the response has arrived; one opens the contract list with the investment's contracts, the
 * other follows the investment's uri through DeepLinkHandler. The credit-right block is shown only
 * for product type code 20.
 */
package com.telvevo.android.mm.ui.me.invest;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Investment;
import com.telvevo.android.mm.util.DateUtils;
import com.telvevo.android.mm.util.DeepLinkHandler;
import com.telvevo.android.mm.util.HighlightFormat;
import com.telvevo.android.mm.util.Logger;
import com.telvevo.android.mm.util.YuanFenConverter;

public class InvestDetailActivity extends BaseCMActivity {
    private TextView stateView;
    private TextView nameView;
    private TextView numberView;
    private TextView rateView;
    private TextView amountView;
    private TextView accrualView;
    private TextView repaymentModeView;
    private TextView raiseInterestRateView;
    private TextView incomeView;
    private TextView startInterestView;
    private TextView expireView;
    private TextView productTypeView;
    private TextView transactionTimeView;
    /**
     * Container for the transaction price and relative rate; hidden unless the loaded investment
     * has type code 20.
     */
    private View creditRightView;
    private TextView transactionPriceView;
    private TextView relativeRateView;
    private String investmentId;
    /**
     * Null until onRequestSuccess; both view handlers check it before use.
     */
    private Investment investment;


    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("投资详情");
        numberView=(TextView) findViewById(R.id.number_tev);
        nameView=(TextView) findViewById(R.id.name_tev);
        rateView=(TextView) findViewById(R.id.rate_tev);
        amountView =(TextView) findViewById(R.id.investmentAmount_tev);
        repaymentModeView=(TextView) findViewById(R.id.repayment_mode_tev);
        startInterestView=(TextView) findViewById(R.id.startInterest_tev);
        incomeView=(TextView) findViewById(R.id.income_tev);
        expireView=(TextView) findViewById(R.id.expire_tev);
        transactionTimeView=(TextView) findViewById(R.id.transactionTime_tev);
        stateView=(TextView) findViewById(R.id.state_tev);
        raiseInterestRateView=(TextView) findViewById(R.id.raiseinteresRate_tev);
        productTypeView=(TextView) findViewById(R.id.product_type_tev);
        accrualView=(TextView) findViewById(R.id.accrualAmount_tev);
        transactionPriceView = (TextView) findViewById(R.id.transaction_price_tev);
        relativeRateView = (TextView) findViewById(R.id.relative_rate_tev);
        creditRightView = findViewById(R.id.creditright_info_view);
        // Hidden up front so it stays out of view while loading and for other product types.
        creditRightView.setVisibility(View.GONE);
        investmentId=getIntent().getStringExtra("id");
    }

    @Override
    public void loadData() {
        showLoading();
        // Empty tag; onRequestSuccess ignores the tag and casts any success to Investment.
        requestGet("", EndPoint.getInvestByPkUrl(investmentId), Investment.class);
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        super.onRequestSuccess(tag, data);

        //data
        investment = (Investment) data;

        //rate
        if (investment.rate>0) {
            rateView.setText(HighlightFormat.toYuanString(investment.rate)+"%");
        }else {
            // A zero or negative rate is only logged, leaving the rate view as the layout set it.
            Logger.error("error:mModel.rate="+investment.rate);
        }

        //raise rate
        if (investment.raiseinteresRate>0) {
            raiseInterestRateView.setText(HighlightFormat.toYuanString(investment.raiseinteresRate)+"%");
        }else {
            // A zero or negative raise rate displays as none instead of a percentage.
            raiseInterestRateView.setText("无");
        }

        //product type
        productTypeView.setText(investment.investType.message);

        //repayment mode
        repaymentModeView.setText(investment.repaymentType.message);

        //number
        numberView.setText(""+ investment.id);

        //name
        nameView.setText(investment.name);

        //original gross
        if(investment.originalGross>=0){
            // Amounts pass formatYuan, then trimTrailingZeros, before the unit; a negative amount
            // is only logged and leaves the view unchanged.
            amountView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter
                    .formatYuan(investment.originalGross))+" 元");
        }else {
            Logger.error("error:mModel.originalGross="+investment.originalGross);
        }

        //accrual
        if(investment.gross>=0){
            accrualView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter
                    .formatYuan(investment.gross))+" 元");
        }else {
            Logger.error("error:mModel.gross="+ investment.gross);
        }

        //start interest
        startInterestView.setText(investment.startDate);

        //income
        long income=investment.interest+investment.raiseInterest+investment.overdueInterest;
        // Income sums the three interest parts as a long, e.g. 100 + 20 + 0 gives 120 before
        // formatYuan, and unlike the other amounts it is not trimmed of trailing zeros.
        incomeView.setText(YuanFenConverter.formatYuan(income)+" 元");

        //expire
        expireView.setText(investment.endDate);

        //time
        transactionTimeView.setText(DateUtils.formatDateString(investment.createdTime));

        // state
        stateView.setText(investment.status.message);

        // Type code 20 fills and shows the credit-right block; any other type hides it, which also
        // resets it if a later response changes type.
        if(investment.investType.code == 20) {

            transactionPriceView.setText(YuanFenConverter.trimTrailingZeros(YuanFenConverter.formatYuan(investment.credit_gross)) + " 元");
            relativeRateView.setText(HighlightFormat.toYuanString(investment.relativeRate) + "%");

            creditRightView.setVisibility(View.VISIBLE);
        }else {
            creditRightView.setVisibility(View.GONE);
        }
    }

    public void contractViewOnclick(View v){
        if (investment == null) {
            return;
        }
        // Checked in this order so no step dereferences a missing list; no contracts shows a toast
        // instead of opening an empty list.
        if (investment.contracts==null||investment.contracts.results==null||investment.contracts.results.size()==0){
            showToast("暂时没有合同");
            return;
        }

        Intent intent=new Intent(InvestDetailActivity.this,InvestContractListActivity.class);
        // InvestContractListFragment.onCreateView reads this extra back; the id sent is orderId,
        // not the investment id, and becomes the fragment's contractId for email.
        intent.putExtra("contracts", investment.contracts);
        intent.putExtra("id", ""+ investment.orderId);
        startActivity(intent);
    }

    public void productViewOnclick(View v){
        // Does nothing until the investment has loaded.
        if (investment != null){
            DeepLinkHandler.handleUrl(this, investment.uri);
        }
    }
}
