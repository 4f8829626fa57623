/*
 * Recomputes the calculator's three profit readouts each time the invested-amount field changes.
 * The text is converted to fen and stored on the activity. That amount then goes through one
 * formula per readout, and the formulas differ only in the rate factor: the product's rate, 300 or
 * 35. The other two TextWatcher callbacks are empty.
 */
package com.telvevo.android.mm.ui.product;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.telvevo.android.mm.util.AmountFormat;
import com.telvevo.android.mm.util.YuanFenConverter;

class CalculatorTextWatcher implements TextWatcher {

	final CalculatorActivity activity;

	CalculatorTextWatcher(CalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {

		// The field is read from the activity rather than from s. When it is empty, all three
		// readouts show 0.00 and activity.amount keeps its previous value.
		if (!TextUtils.isEmpty(activity.investAmountEdit.getText().toString())) {
			activity.amount = YuanFenConverter.toFen(activity.investAmountEdit.getText().toString());
			activity.expectProfitTev.setText(AmountFormat.formatCents(activity.amount * activity.product.rate * activity.product.period / 1000 / 3600));
			// Example with amount 100000 and period 30: 100000 × 300 × 30 = 900000000, divided by
			// 1000 is 900000, divided by 3600 is 250, which is passed to formatCents.
			activity.moneyFundProfitTev.setText(AmountFormat.formatCents(activity.amount * 300 * activity.product.period / 1000 / 3600));
			activity.bankCurrentProfitTev.setText(AmountFormat.formatCents(activity.amount * 35 * activity.product.period / 1000 / 3600));
		} else {
			activity.expectProfitTev.setText("0.00");
			activity.moneyFundProfitTev.setText("0.00");
			activity.bankCurrentProfitTev.setText("0.00");
		}
	}

}
