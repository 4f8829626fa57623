/*
 * Shows a product's name, rate and period and lets the user enter an amount. initViews reads the
 * Product from the "product" extra, fills the header views and attaches a CalculatorTextWatcher,
 * built with this activity, to the amount field. An options item opens a help page in
 * CommonWebActivity.
 */
package com.telvevo.android.mm.ui.product;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevo.android.mm.R;
import com.telvevo.android.mm.base.BaseCMActivity;
import com.telvevo.android.mm.global.EndPoint;
import com.telvevo.android.mm.model.Product;
import com.telvevo.android.mm.ui.other.CommonWebActivity;
import com.telvevo.android.mm.util.HighlightFormat;

public class CalculatorActivity extends BaseCMActivity {
	Product product;
	private TextView productNameTev;
	private TextView rateTev;
	private TextView periodTev;
	/**
	 * These are package-private, unlike the three fields above, so other classes in this package
	 * can read or set them.
	 */
	TextView expectProfitTev;
	TextView moneyFundProfitTev;
	TextView bankCurrentProfitTev;
	EditText investAmountEdit;
	long amount;

	@Override
	public void initViews() {
		super.initViews();
		this.setToolbarTitle("收益计算器");
		// Sets the base class's soft input mode to adjust-resize, so the layout can shrink for the
		// keyboard instead of being covered by it.
		softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

		// This extra must be present, because the checks below dereference product without a null
		// test.
		product = (Product) getIntent().getSerializableExtra("product");

		productNameTev = (TextView) findViewById(R.id.product_name);
		investAmountEdit = (EditText) findViewById(R.id.invest_amount);
		rateTev = (TextView) findViewById(R.id.rate_tev);
		periodTev = (TextView) findViewById(R.id.period_tev);
		expectProfitTev = (TextView) findViewById(R.id.product_expect_profit);

		moneyFundProfitTev = (TextView) findViewById(R.id.money_fund_profit);
		bankCurrentProfitTev = (TextView) findViewById(R.id.bank_current_profit);

		// The name is written only when non-null, and rate and period only when positive;
		// otherwise the layout's own text stays.
		if (product.name != null) {
			productNameTev.setText(product.name);
		}

		if (product.rate > 0) {
			rateTev.setText(HighlightFormat.toYuanString(product.rate) + "%");
		}

		if (product.period > 0) {
			periodTev.setText(product.period + "天");
		}

		investAmountEdit.addTextChangedListener(new CalculatorTextWatcher(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, "说明").setIcon(R.drawable.ic_question).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			Intent ppShowIntent = new Intent(CalculatorActivity.this, CommonWebActivity.class);
			ppShowIntent.putExtra("url", EndPoint.getCalculatorHelpPage());
			ppShowIntent.putExtra("title", " ");
			ppShowIntent.putExtra("zoom", false);
			this.startActivity(ppShowIntent);
			return true;
		} else {
			// Any other item id falls to the base class.
			return super.onOptionsItemSelected(item);
		}
	}
}
