/*
 * Computes returns for an amount, an annual rate and a number of days entered by the user, setting
 * the product's expected profit beside fixed money-fund and bank-deposit rates. Amounts are
 * converted to integer fen, every profit is computed in whole numbers, and each result is shown
 * through formatCents when submitButtonOnclick runs.
 */
package com.telvevo.android.mm.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.Constants;
import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

/**
 * 超级计算器
 */
public class SuperCalculatorActivity extends BaseCMActivity {

    private EditText amountInput; // 转入金额

    private EditText rateInput; // 预计利率

    private EditText timeInput; // 投资天数

    private TextView expectProfitText; // 预计收益

    private TextView fundProfitText; // 货币基金收益

    private TextView bankProfitText; // 银行活期收益

    private long amount;

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("收益计算器");
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        amountInput = (EditText) findViewById(R.id.invest_amount);
        rateInput = (EditText) findViewById(R.id.invest_rate);
        timeInput = (EditText) findViewById(R.id.invest_time);
        expectProfitText = (TextView) findViewById(R.id.product_expect_profit);
        fundProfitText = (TextView) findViewById(R.id.money_fund_profit);
        bankProfitText = (TextView) findViewById(R.id.bank_current_profit);
    }

    public void submitButtonOnclick(View view) {
        if (!TextUtils.isEmpty(amountInput.getText().toString()) &&
                !TextUtils.isEmpty(rateInput.getText().toString()) &&
                !TextUtils.isEmpty(timeInput.getText().toString())) {
            // 利率以万分之一为单位，一年按 360 天计
            amount = YuanFenConverter.toFen(amountInput.getText().toString());  //进行单位准换
            // The rate must be digits, optionally followed by one character and one or two digits,
            // such as 4.25; a rejected rate clears the field and nothing is computed.
            if(!rateInput.getText().toString().matches("^[0-9]+(.[0-9]{1,2})?$")){
                showToast("利率输入不正确，请重输");
                rateInput.setText("");
            }else {
                // The percent input is scaled by 100 and rounded, e.g. 4.25 becomes 425.
                long rate = Math.round(Double.parseDouble(rateInput.getText().toString()) * 100);
                // Days must be a whole number, because parseLong throws on any other text, such as
                // a decimal.
                long duration = Long.parseLong(timeInput.getText().toString());
                // Multiplying before dividing keeps the precision until the single truncating
                // division, e.g. 425 times 10000 fen times 30 days gives 127500000, which is then
                // divided by YEAR_RATE.
                long expectProfit = rate * amount * duration / Constants.YEAR_RATE;
                // The fund uses a fixed rate of 3 scaled by 100, so 300 on the same scale as rate,
                // and the bank uses a fixed 35.
                long fundProfit = (amount * 3 * 100) * duration / Constants.YEAR_RATE;
                long bankProfit = (amount * 35) * duration / Constants.YEAR_RATE;
                expectProfitText.setText(AmountFormat.formatCents(expectProfit));
                fundProfitText.setText(AmountFormat.formatCents(fundProfit));
                bankProfitText.setText(AmountFormat.formatCents(bankProfit));
            }
        } else {
            showToast("请输入数字");
        }
    }
}
